/*
 * Shows events as calendar schedule rows with a picture, name, description, price label and
 * formatted start date, and opens a detail screen when "see more" is tapped. onCreateViewHolder
 * inflates a row and ButterKnife binds its views into RecyclerViewHolder. onBindViewHolder then
 * fills those views from the list the caller passed in, and getItemCount reads the size of that
 * same list. Which detail screen opens depends on whether the user has joined the event and on
 * whether the stored user id matches the event's user id.
 */
package com.cysavan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cysavan.Activities.EventDetailActivity;
import com.cysavan.Activities.MyEventDetailActivity;
import com.cysavan.Activities.RequestEventDetailActivity;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.R;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class CalenderAdapter extends RecyclerView.Adapter<CalenderAdapter.RecyclerViewHolder> {

    Context context;
    /**
     * The caller's list, kept by reference, so later changes to it are shared with this adapter.
     */
    ArrayList<EventModel> list;
    LayoutInflater Inflater;
    private View view;

    public CalenderAdapter(Context context, ArrayList<EventModel> list) {
        this.context = context;
        this.list = list;
        Inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the field
        // only keeps the most recently created row.
        view = Inflater.inflate(R.layout.calender_schdule_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        holder.eventName.setText(list.get(position).getName());
        holder.location.setText(list.get(position).getDescription());
        // An empty currency falls back to a dollar sign, so a price of "20" shows "$20"; otherwise
        // the currency is prefixed as given, e.g. "€" with "20" gives "€20". The price goes into
        // the view held as time.
        if (list.get(position).getCurrency().isEmpty()) {
            holder.time.setText("$" + list.get(position).getPrice());
        } else {
            holder.time.setText(list.get(position).getCurrency() + list.get(position).getPrice());
        }
        Glide.with(context).load(list.get(position).getPicture()).

                into(holder.image);

        // event_date is a numeric string parsed to long before formatting; a non-numeric value
        // throws NumberFormatException during binding.
        holder.date.setText(util.convertTimeStampDateTime(Long.parseLong(list.get(position).getEvent_date())));

        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A joined event ("1") opens EventDetailActivity with the whole model as the
                // "data" extra, so EventModel must be storable in an Intent; any other value falls
                // through to the owner check.
                if (list.get(position).getIs_join().equals("1")) {
                    Intent in = new Intent(context, EventDetailActivity.class);
                    in.putExtra("data", list.get(position));
                    context.startActivity(in);
                } else {
                    SavePref sharedPre = new SavePref(context);
                    Log.e("dataaa", list.get(position).getUser_id() + " " + sharedPre.getID());
                    // The event's own user gets MyEventDetailActivity with from_home set to true;
                    // anyone else gets RequestEventDetailActivity. Both receive only the event id.
                    if (list.get(position).getUser_id().equals(sharedPre.getID())) {
                        Intent in = new Intent(context, MyEventDetailActivity.class);
                        in.putExtra("event_id", list.get(position).getId());
                        in.putExtra("from_home", true);
                        context.startActivity(in);
                    } else {
                        Intent in = new Intent(context, RequestEventDetailActivity.class);
                        in.putExtra("event_id", list.get(position).getId());
                        context.startActivity(in);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.event_name)
        TextView eventName;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.see_more)
        TextView seeMore;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Multiplies by 1000 because Date expects milliseconds, so timeStamp is in seconds; the output
     * is day, abbreviated month and year in the fixed GMT-4 zone, so near midnight the day can
     * differ from the device's local day.
     */
    private String getDate(long timeStamp) {
        Date expiry = new Date(timeStamp * 1000);

        SimpleDateFormat networkFormat = new SimpleDateFormat("dd-MMM-yyyy");

        networkFormat.setTimeZone(TimeZone.getTimeZone("GMT-4"));

        return networkFormat.format(expiry);
    }

}
