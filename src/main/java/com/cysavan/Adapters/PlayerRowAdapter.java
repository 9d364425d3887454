/*
 * Each row keeps a reference to the MemberModel it currently shows. The name watcher, added once
 * per row view, and the birthday click both write through that reference, and onBindViewHolder
 * swaps it at every bind. The birthday dialog opens on today's date, allows nothing later than
 * today or earlier than 1 January 1950, and stores day/month/year text in the member and on
 * screen.
 */
package com.cysavan.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavan.ModelClasses.MemberModel;
import com.cysavan.R;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One row per team member: a name field and a birthday picked with the date picker. What is
 * entered is written into the same MemberModel objects the caller passed in. Read-only rows only
 * show the stored values.
 */
public class PlayerRowAdapter extends RecyclerView.Adapter<PlayerRowAdapter.RecyclerViewHolder> {

    Context context;
    ArrayList<MemberModel> list;
    /**
     * Disables both fields at bind time and also stops the birthday picker from opening.
     */
    boolean readOnly;

    public PlayerRowAdapter(Context context, ArrayList<MemberModel> list, boolean readOnly) {
        this.context = context;
        this.list = list;
        this.readOnly = readOnly;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.player_row_item, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // One watcher per row view; it writes to whichever member the row shows at the moment.
        holder.name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // member is null only during a bind, so text set by the bind itself is ignored.
                if (holder.member != null) {
                    holder.member.setName(s.toString());
                }
            }
        });
        holder.birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // readOnly is checked here as well as through the disabled view.
                if (!readOnly && holder.member != null) {
                    pickBirthday(holder, holder.member);
                }
            }
        });
        return holder;
    }

    private void pickBirthday(final RecyclerViewHolder holder, final MemberModel member) {
        // Today's date is read when the dialog opens and serves as both the default and the
        // maximum.
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        new SpinnerDatePickerDialogBuilder()
                .context(context)
                .callback(new DatePickerDialog.OnDateSetListener() {
                    // For example, 5 March 2001 arrives as monthOfYear 2 and is stored as
                    // "5/3/2001".
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Same day/month/year text as DataFormActivity, month made 1-based.
                        member.setBirthday(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        // The row may be showing another member by the time a date is set. In that
                        // case only the model changes and the row's text is left alone.
                        if (holder.member == member) {
                            holder.birthday.setText(member.getBirthday());
                        }
                    }
                })
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(true)
                .showDaySpinner(true)
                .defaultDate(mYear, mMonth, mDay)
                .maxDate(mYear, mMonth, mDay)
                .minDate(1950, 0, 1)
                .build()
                .show();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        MemberModel member = list.get(position);
        // Detached while the stored text is put back, so the watcher does not copy it into the
        // member this row showed before.
        holder.member = null;
        holder.name.setText(member.getName());
        holder.birthday.setText(member.getBirthday());
        holder.member = member;
        // Enabled state is set on every bind because row views are reused across binds.
        holder.name.setEnabled(!readOnly);
        holder.birthday.setEnabled(!readOnly);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        EditText name;
        TextView birthday;
        MemberModel member;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.player_name);
            birthday = itemView.findViewById(R.id.player_birthday);
        }
    }
}
