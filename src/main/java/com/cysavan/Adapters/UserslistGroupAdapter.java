/*
 * Tick state lives in the checked set of row positions, not in the views, so a reused check box is
 * reset from that set at each bind. A tap updates the set and then tells the listener. setChecked
 * changes the set from code and rebinds the row without telling the listener. getSelected reads
 * the set back against list. Removable rows skip all of this and only forward Remove clicks.
 */
package com.cysavan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavan.Activities.AddGroupActivity;
import com.cysavan.ModelClasses.UserModel;
import com.cysavan.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Rows of user names. Removable rows (AddGroupActivity) carry a "Remove" control that calls
 * AddGroupActivity.remove_member; other rows carry a check box whose state the adapter keeps.
 */
public class UserslistGroupAdapter extends RecyclerView.Adapter<UserslistGroupAdapter.RecyclerViewHolder> {

    /**
     * Told when the user ticks or unticks a row's check box (not when setChecked is called).
     */
    public interface OnUserCheckedListener {
        void onUserChecked(int position, boolean isChecked);
    }

    Context context;
    ArrayList<UserModel> list;
    boolean removable;
    /**
     * Holds positions, not users, so they stay meaningful only while list keeps its order.
     */
    private final HashSet<Integer> checked = new HashSet<>();
    /**
     * May stay null; ticks are then only recorded in checked.
     */
    private OnUserCheckedListener listener;

    public UserslistGroupAdapter(Context context, ArrayList<UserModel> list, boolean removable) {
        this.context = context;
        this.list = list;
        this.removable = removable;
    }

    public void setOnUserCheckedListener(OnUserCheckedListener listener) {
        this.listener = listener;
    }

    public void setChecked(int position, boolean isChecked) {
        if (isChecked) {
            checked.add(position);
        } else {
            checked.remove(position);
        }
        // Rebinding shows the new state, and because the bind detaches the listener first, the
        // listener is not told.
        notifyItemChanged(position);
    }

    /**
     * The checked users, in list order.
     */
    public ArrayList<UserModel> getSelected() {
        ArrayList<UserModel> selected = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The loop runs over list, so stale positions beyond its size are skipped and the
            // result keeps list order.
            if (checked.contains(i)) {
                selected.add(list.get(i));
            }
        }
        return selected;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.users_list_group_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // Both visibilities are set every time because rows are reused.
        holder.remove.setVisibility(removable ? View.VISIBLE : View.GONE);
        holder.checkBox.setVisibility(removable ? View.GONE : View.VISIBLE);
        if (removable) {
            // When removable is true the context must be an AddGroupActivity, or the cast throws
            // on click. The position is read at click time, so it reflects later moves.
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddGroupActivity) context).remove_member(holder.getAdapterPosition());
                }
            });
            // Removable rows never get a check box listener; their box is hidden.
            return;
        }
        // The listener is detached while the recycled box is set, so only real taps report.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checked.contains(position));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The current position is read at tap time, because the bound position can go
                // stale after moves.
                int pos = holder.getAdapterPosition();
                if (isChecked) {
                    checked.add(pos);
                } else {
                    // pos is boxed to an Integer, so this removes that element from the set.
                    checked.remove(pos);
                }
                if (listener != null) {
                    listener.onUserChecked(pos, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView remove;
        CheckBox checkBox;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            remove = itemView.findViewById(R.id.remove);
            checkBox = itemView.findViewById(R.id.check_box);
        }
    }
}
