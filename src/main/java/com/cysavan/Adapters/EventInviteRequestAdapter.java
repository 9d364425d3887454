/*
 * Lists event invitations with the event name, start and end dates and picture, and lets the user
 * open the event or answer both the join invite and the role offer. For each row, the join and
 * role controls are shown or hidden according to the event's accept_status and accept_status_role
 * strings. Taps on the accept and decline controls go to the owning EventInviteRequestsActivity
 * through ACCEPT_INVITE_API. Each call carries the row position, a status string and a flag that
 * tells a join answer from a role answer.
 */
package com.cysavan.Adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cysavan.Activities.EventInviteRequestsActivity;
import com.cysavan.Activities.RequestEventDetailActivity;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.R;
import com.cysavan.Util.util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class EventInviteRequestAdapter extends RecyclerView.Adapter<EventInviteRequestAdapter.RecyclerViewHolder> {

/**
 * Typed as the activity rather than a plain Context because the answer buttons call
 * ACCEPT_INVITE_API on it.
 */
EventInviteRequestsActivity context;
ArrayList<EventModel> list;
LayoutInflater Inflater;
private View view;

public EventInviteRequestAdapter(EventInviteRequestsActivity context, ArrayList<EventModel> list) {
        this.context = context;
        this.list = list;
        Inflater = LayoutInflater.from(context);
        }

@Override
public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = Inflater.inflate(R.layout.event_invite_request_item, parent, false);
        return new RecyclerViewHolder(view);
        }

@Override
public void onBindViewHolder(RecyclerViewHolder holder, int position ) {
        holder.name.setText(list.get(position).getName());

        // Both dates are numeric strings parsed as long and joined with " - "; if either is
        // non-numeric, NumberFormatException is thrown while binding.
        holder.date.setText("Event Date: " + util.convertTimeStampDateTime(Long.parseLong(list.get(position).getEvent_date())) + " - " + util.convertTimeStampDateTime(Long.parseLong(list.get(position).getEnd_date())));

        // If loading fails, the placeholder drawable is shown instead of the picture.
        Glide.with(context).load(list.get(position).getPicture()).error(R.drawable.placeholder).into(holder.image);
        // A tap on the whole row and a tap on the detail button do the same thing: open
        // RequestEventDetailActivity with the value from getEvent_id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        Intent in = new Intent(context,RequestEventDetailActivity.class);
        in.putExtra("event_id",list.get(position).getEvent_id());
        context.startActivity(in);
        }
        });

        holder.view_detail.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        Intent in = new Intent(context,RequestEventDetailActivity.class);
        in.putExtra("event_id",list.get(position).getEvent_id());
        context.startActivity(in);
        }
        });

        // "0" shows only the join controls. With "1", the role controls show only while
        // accept_status_role is "0", and otherwise everything is hidden. "2" hides everything. Any
        // other value leaves the visibility this recycled holder had from its previous bind.
        if(list.get(position).getAccept_status().equals("0"))
        {
        holder.joinLayout.setVisibility(View.VISIBLE);
        holder.roleLayout.setVisibility(View.GONE);
        holder.roleText.setVisibility(View.GONE);
        }
        else if(list.get(position).getAccept_status().equals("1")){
        holder.joinLayout.setVisibility(View.GONE);
        holder.roleLayout.setVisibility(View.VISIBLE);
        holder.roleText.setVisibility(View.VISIBLE);

        if(list.get(position).getAccept_status_role().equals("0")){
        holder.joinLayout.setVisibility(View.GONE);
        holder.roleLayout.setVisibility(View.VISIBLE);
        holder.roleText.setVisibility(View.VISIBLE);
        }else{
        holder.joinLayout.setVisibility(View.GONE);
        holder.roleLayout.setVisibility(View.GONE);
        holder.roleText.setVisibility(View.GONE);
        }

        }
        else if(list.get(position).getAccept_status().equals("2"))
        {
        holder.joinLayout.setVisibility(View.GONE);
        holder.roleLayout.setVisibility(View.GONE);
        holder.roleText.setVisibility(View.GONE);
        }


        // Set in every state, but the text only appears when the branches above left roleText
        // visible.
        holder.roleText.setText("Role: "+ list.get(position).getRole());

        holder.acceptJoin.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // "1" accepts; true marks this as the join answer, while the role button passes false.
        context.ACCEPT_INVITE_API(position,"1",true);
        }
        });

        holder.acceptRole.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        context.ACCEPT_INVITE_API(position,"1",false);
        }
        });



        holder.declineJoin.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // "2" declines; as with accepting, true is the join answer and false the role answer.
        context.ACCEPT_INVITE_API(position,"2",true);
        }
        });

        holder.declineRole.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        context.ACCEPT_INVITE_API(position,"2",false);
        }
        });

        }

@Override
public int getItemCount() {
        return list.size();
        }

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.view_detail)
    Button view_detail;
    @BindView(R.id.accept_join)
    TextView acceptJoin;
    @BindView(R.id.decline_join)
    TextView declineJoin;
    @BindView(R.id.join_layout)
    LinearLayout joinLayout;
    @BindView(R.id.role_text)
    TextView roleText;
    @BindView(R.id.accept_role)
    TextView acceptRole;
    @BindView(R.id.decline_role)
    TextView declineRole;
    @BindView(R.id.role_layout)
    LinearLayout roleLayout;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}


}
