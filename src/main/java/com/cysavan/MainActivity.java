/*
 * Opens the booking form for the role the user taps and carries the event extras forward. onCreate
 * inflates the layout, binds the three image views, keeps the activity as the intent context and
 * sets up the toolbar. onClick chooses the target screen and, for champ and fan only, a type
 * extra. It then copies eventModel, event_id and free_paid from the launching intent and starts
 * the screen with a zoom transition.
 */
package com.cysavan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavan.Activities.DataFormActivity;
import com.cysavan.Activities.TeamActivity;
import com.cysavan.ModelClasses.EventModel;

/**
 * Booking step after free/paid: the user books as a champ, a team or a fan. The incoming
 * eventModel, event_id and free_paid extras are passed on to the form.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.champ_button)
    ImageView champButton;
    @BindView(R.id.team_button)
    ImageView teamButton;
    @BindView(R.id.fan_button)
    ImageView fanButton;
    /**
     * Holds this activity as the context for the intents that onClick builds.
     */
    MainActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because ButterKnife looks the bound views up in the
        // layout that was just inflated.
        ButterKnife.bind(this);
        context = this;
        setToolbar();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText("Book Event");
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbar's own title TextView shows "Book Event"
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes this screen. There is no break, but this is the last case, so
            // control falls out of the switch and super is still called.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The champ form gets type "1" and the fan form gets type "3". The team screen gets no
            // type extra at all.
            case R.id.champ_button:
                intent = new Intent(context, DataFormActivity.class);
                intent.putExtra("type", "1");
                break;
            case R.id.team_button:
                intent = new Intent(context, TeamActivity.class);
                break;
            case R.id.fan_button:
                intent = new Intent(context, DataFormActivity.class);
                intent.putExtra("type", "3");
                break;
            // A click from any other view returns here, so no screen is started.
            default:
                return;
        }
        // The cast makes Java pick the putExtra overload that takes a Parcelable. The extra is
        // null when the launching intent did not carry eventModel.
        intent.putExtra("eventModel", (EventModel) getIntent().getParcelableExtra("eventModel"));
        intent.putExtra("event_id", getIntent().getStringExtra("event_id"));
        intent.putExtra("free_paid", getIntent().getStringExtra("free_paid"));
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
