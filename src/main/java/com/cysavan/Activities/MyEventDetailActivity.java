/*
 * Fetches one event by the "event_id" extra and fills both the header views and the bookings list
 * from one reply. EVENT_DETAIL_API hands the "data" object to showEvent. showEvent parses the
 * event into model and builds list from the optional "bookings" array. BookingAdapter reads that
 * list directly and opens each booking, flagged as coming from a booking. Invite stays inert until
 * model is set, then passes the event name, venue and displayed date text to
 * ChooseInviteTypeActivity.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cysavan.ModelClasses.BookingModel;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.ModelClasses.MemberModel;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsyncGet;

import java.util.ArrayList;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The owner's view of an event: its details and its bookings. A booking opens read-only in the
 * form it was made with; "Invite" invites more people.
 */
public class MyEventDetailActivity extends AppCompatActivity {

    MyEventDetailActivity context;
    ImageView image;
    TextView eventName, description, location, date, time, price, errorMessage;
    Button invite;
    RecyclerView myRecyclerView;
    /**
     * Starts as "", then onCreate replaces it with the extra, which is null when absent.
     */
    String event_id = "";
    /**
     * Null until a detail reply parses successfully; the Invite button checks it.
     */
    EventModel model;
    /**
     * Shared with BookingAdapter, which reads it by position, and replaced on each successful
     * reply.
     */
    ArrayList<BookingModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_event_detail);
        context = this;
        image = findViewById(R.id.image);
        eventName = findViewById(R.id.event_name);
        description = findViewById(R.id.description);
        location = findViewById(R.id.location);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        price = findViewById(R.id.price);
        invite = findViewById(R.id.invite);
        errorMessage = findViewById(R.id.error_message);
        myRecyclerView = findViewById(R.id.my_recycler_view);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        setToolbar();

        event_id = getIntent().getStringExtra("event_id");

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the reply arrives, or after a failed one, is ignored.
                if (model != null) {
                    Intent intent = new Intent(context, ChooseInviteTypeActivity.class);
                    intent.putExtra("event_id", event_id);
                    intent.putExtra("event_name", model.getName());
                    intent.putExtra("Venue", model.getLocation());
                    // Passes the date as formatted on screen, not the raw timestamp.
                    intent.putExtra("date", date.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                }
            }
        });

        if (ConnectivityReceiver.isConnected()) {
            EVENT_DETAIL_API();
        } else {
            util.IOSDialog(context, util.internet_Connection_Error);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText("My Event");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled: it finishes the screen, and the item still goes on to
        // super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every field uses getString, so a booking missing any key, including "members", throws. That
     * aborts the rest of showEvent after the header views are already filled.
     */
    private BookingModel parseBooking(JSONObject jsonObject) throws JSONException {
        BookingModel booking = new BookingModel();
        booking.setBooking_type(jsonObject.getString("booking_type"));
        booking.setName(jsonObject.getString("name"));
        booking.setCountry(jsonObject.getString("country"));
        booking.setPhone(jsonObject.getString("phone"));
        booking.setEmail(jsonObject.getString("email"));
        booking.setProfile(jsonObject.getString("profile"));
        booking.setVideo(jsonObject.getString("video"));
        booking.setVideo_thumb(jsonObject.getString("video_thumb"));
        booking.setEvent_name(jsonObject.getString("event_name"));
        booking.setEvent_location(jsonObject.getString("event_location"));
        booking.setEvent_price(jsonObject.getString("event_price"));
        booking.setEvent_picture(jsonObject.getString("event_picture"));
        booking.setEvent_date(jsonObject.getString("event_date"));
        booking.setOnline_stream_link(jsonObject.getString("online_stream_link"));
        ArrayList<MemberModel> members = new ArrayList<>();
        JSONArray membersArray = jsonObject.getJSONArray("members");
        for (int j = 0; j < membersArray.length(); j++) {
            JSONObject member = membersArray.getJSONObject(j);
            // Each member keeps only its name and birthday, and both keys are required.
            members.add(new MemberModel(member.getString("name"), member.getString("birthday")));
        }
        booking.setMember_list(members);
        return booking;
    }

    private void showEvent(JSONObject data) throws JSONException {
        model = RequestEventDetailActivity.parseEvent(data);
        eventName.setText(model.getName());
        description.setText(model.getDescription());
        location.setText(model.getLocation());
        // event_date is parsed as a long before util.convertTimeStampDateTime formats it. A value
        // that is not numeric throws and stops showEvent at this point.
        date.setText(util.convertTimeStampDateTime(Long.parseLong(model.getEvent_date())));
        time.setText(model.getEvent_time());
        // An empty currency falls back to "$": currency "" with price "25" shows "$25", and
        // currency "EUR" shows "EUR25".
        price.setText((model.getCurrency().isEmpty() ? "$" : model.getCurrency()) + model.getPrice());
        // Glide loads the picture asynchronously and shows the placeholder drawable if loading
        // fails.
        Glide.with(context).load(model.getPicture()).error(R.drawable.placeholder).into(image);

        list = new ArrayList<>();
        // bookings is optional. A missing or non-array value leaves the list empty, and the error
        // message view shows instead.
        JSONArray bookings = data.optJSONArray("bookings");
        if (bookings != null) {
            for (int i = 0; i < bookings.length(); i++) {
                list.add(parseBooking(bookings.getJSONObject(i)));
            }
        }
        // A new BookingAdapter per reply; it needs no arguments because it reads list from the
        // enclosing activity.
        if (list.size() > 0) {
            myRecyclerView.setAdapter(new BookingAdapter());
            myRecyclerView.setVisibility(View.VISIBLE);
            errorMessage.setVisibility(View.GONE);
        } else {
            myRecyclerView.setVisibility(View.GONE);
            errorMessage.setVisibility(View.VISIBLE);
        }
    }

    private void EVENT_DETAIL_API() {
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        GetAsyncGet getAsyncGet = new GetAsyncGet(context, "https://app.eventra.example/apis/v1/event/" + event_id, null) {
            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject mainJson = new JSONObject(result);
                        if (mainJson.getString("code").equalsIgnoreCase("200")) {
                            showEvent(mainJson.getJSONObject("data"));
                        } else {
                            // Compares error_message with util.Invalid_Authorization; otherwise
                            // the same text is shown as a toast.
                            if (mainJson.getString("error_message").equals(util.Invalid_Authorization)) {
                                util.toLogin(context);
                            } else {
                                util.showToast(context, mainJson.getString("error_message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void retry() {

            }
        };
        getAsyncGet.execute();
    }

    /**
     * One row per booking: its name and whether it is a champ ("1"), team ("2") or fan ("3").
     */
    class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.booking_row_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Final, so the click listener opens the booking that was bound to this row rather
            // than whatever the position holds later.
            final BookingModel booking = list.get(position);
            holder.name.setText(booking.getName());
            String type = booking.getBooking_type();
            // Example: "1" gives Champ and "2" gives Team; any other value, not only "3", gives
            // Fan.
            holder.type.setText(type.equals("1") ? "Champ" : type.equals("2") ? "Team" : "Fan");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type "2" opens TeamActivity; every other value opens DataFormActivity.
                    Intent intent = new Intent(context, booking.getBooking_type().equals("2") ? TeamActivity.class : DataFormActivity.class);
                    intent.putExtra("is_from_booking", true);
                    // The BookingModel is put into the intent itself, so it must be Parcelable or
                    // Serializable. The booking type is also sent separately under "type".
                    intent.putExtra("model", booking);
                    intent.putExtra("type", booking.getBooking_type());
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the enclosing list directly, so the count always matches the list this adapter
            // was created for, as long as list is not replaced without a new adapter.
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView name, type;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.booking_name);
                type = itemView.findViewById(R.id.booking_type);
            }
        }
    }
}
