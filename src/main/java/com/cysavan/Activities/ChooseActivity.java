/*
 * Lets the user pick a free or paid option for an event, then opens MainActivity with the event
 * model, the event id and the choice ("0" for free, "1" for paid). The event id and online flag
 * come from the launching intent. When the flag is "on", the paid option is disabled and its label
 * greyed, leaving free as the only choice. Listeners on the two radio buttons uncheck each other
 * so that only one stays selected.
 */
package com.cysavan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysavan.MainActivity;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.R;
import com.cysavan.Util.SavePref;

public class ChooseActivity extends AppCompatActivity {

    @BindView(R.id.radio_free)
    RadioButton radioFree;
    @BindView(R.id.radio_paid)
    RadioButton radioPaid;
    @BindView(R.id.book)
    Button book;
    @BindView(R.id.attend_live_action_text)
    TextView attendLiveActionText;

    ChooseActivity context;
    private SavePref savePref;
    /**
     * Filled from the intent in setdata and forwarded to MainActivity when booking.
     */
    String event_id = "";
    String online_event = "";
    String members = "";
    String country_ = "";
    String name = "";
    String contactNumber = "";
    String email = "";
    String selectedimage = "";
    String thumb = "";
    String video_path = "";
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        ButterKnife.bind(this);

        context = this;

        savePref = new SavePref(context);
        // setToolbar also calls setdata, so the intent values and the radio button state are
        // prepared during this call.
        setToolbar();

    }

    private void setdata() {

        event_id = getIntent().getStringExtra("event_id");
        online_event = getIntent().getStringExtra("online_event");

        // Free starts checked, so tapping Book without changing anything sends "0".
        radioFree.setChecked(true);

        // The intent must carry online_event, since equals is called on it. Only the exact value
        // "on" disables the paid option.
        if (online_event.equals("on")) {
            radioPaid.setEnabled(false);
            attendLiveActionText.setTextColor(getResources().getColor(R.color.gray));

        }

        // Each listener unchecks the other button. That unchecking fires the other listener with
        // isChecked false, which does nothing, so the two calls don't loop.
        radioFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    radioPaid.setChecked(false);
                }
            }
        });
        radioPaid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    radioFree.setChecked(false);
                }
            }
        });
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText(getResources().getString(R.string.choose_an_option));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);

        // Needs the bound radio buttons and intent extras, so it depends on ButterKnife.bind
        // having run earlier in onCreate.
        setdata();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.book)
    public void onClick() {
        String free_paid = "";
        // Any state where free is not checked maps to "1", the paid value.
        if (radioFree.isChecked()) {
            free_paid = "0";
        } else {
            free_paid = "1";

        }
        Intent intent = new Intent(ChooseActivity.this, MainActivity.class);
        // The EventModel parcelable is taken from the launching intent's extras and forwarded to
        // MainActivity.
        intent.putExtra("eventModel", (EventModel) getIntent().getExtras().getParcelable("eventModel"));
        intent.putExtra("event_id", event_id);
        intent.putExtra("free_paid", free_paid);
        startActivity(intent);

        // The zoom transition applies to the launch just started, so this call must follow
        // startActivity.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

    }
}
