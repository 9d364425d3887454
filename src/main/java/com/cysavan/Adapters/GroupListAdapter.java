/*
 * Lists groups by name, with a join label reading "Group Invited" or "Invite Request" depending on
 * the group's is_invited flag. Tapping a row opens GroupMembersActivity with the whole
 * GroupListModel as "data". Tapping the label either shows an "Already Invited!" dialog or hands
 * the row position to the owning GroupListActivity through Alert.
 */
package com.cysavan.Adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavan.Activities.GroupListActivity;
import com.cysavan.Activities.GroupMembersActivity;
import com.cysavan.ModelClasses.GroupListModel;
import com.cysavan.R;
import com.cysavan.Util.util;

import java.util.ArrayList;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.RecyclerViewHolder> {

GroupListActivity context;
ArrayList<GroupListModel> list;
LayoutInflater Inflater;
private View view;

public GroupListAdapter(GroupListActivity context, ArrayList<GroupListModel> list) {
        this.context = context;
        this.list = list;
        Inflater = LayoutInflater.from(context);
        }

@Override
public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = Inflater.inflate(R.layout.home_list_row, parent, false);
        return new RecyclerViewHolder(view);
        }

@Override
public void onBindViewHolder(RecyclerViewHolder holder, int position ) {


        // Only "1" counts as invited; any other value, including "0", shows "Invite Request".
        if(list.get(position).getIs_invited().equals("1"))
        {
        holder.join.setText("Group Invited");
        }
        else{
        holder.join.setText("Invite Request");
        }


        holder.name.setText(list.get(position).getName());



        holder.itemView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        Intent in = new Intent(context,GroupMembersActivity.class);
        // Passing the model as an extra requires GroupListModel to be storable in an Intent.
        in.putExtra("data",list.get(position));
        context.startActivity(in);
        }
        });




        holder.join.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // The flag is read again at tap time from the list entry at the position captured during
        // binding.
        if(list.get(position).getIs_invited().equals("1")){
        util.IOSDialog(context,"Already Invited!");
        }else{
        // Alert receives the row's index in the list rather than the model itself.
        context.Alert(position);
        }
        }
        });

        }

@Override
public int getItemCount() {
        return list.size();
        }

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.join)
    TextView join;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}


}
