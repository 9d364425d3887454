/*
 * Shows one event, read from an EventModel parcel under "data". The name, description, venue,
 * date, time and picture are set once in onCreate. The model stays in a field because the video
 * and stream buttons read its links when clicked. Each button is made visible and wired only when
 * its link passes a check; otherwise it keeps its layout visibility.
 */
package com.cysavan.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.bumptech.glide.Glide;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.R;
import com.cysavan.Util.util;

/**
 * Details of an event the user has joined, passed in as "data"; its video plays in the player
 * and its stream link opens outside the app.
 */
public class EventDetailActivity extends AppCompatActivity {

    EventDetailActivity context;
    EventModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        context = this;
        setToolbar();

        // getParcelableExtra returns null when the extra is absent, and the model reads below
        // would then throw.
        model = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.event_name)).setText(model.getName());
        ((TextView) findViewById(R.id.description)).setText(model.getDescription());
        ((TextView) findViewById(R.id.location)).setText(model.getLocation());
        ((TextView) findViewById(R.id.date)).setText(util.convertTimeStampDateTime(Long.parseLong(model.getEvent_date())));
        ((TextView) findViewById(R.id.time)).setText(model.getEvent_time());
        // If the picture fails to load, Glide shows the placeholder drawable instead.
        Glide.with(context).load(model.getPicture()).error(R.drawable.placeholder).into((ImageView) findViewById(R.id.image));

        Button watchVideo = findViewById(R.id.watch_video);
        // TextUtils.isEmpty is true for both null and "", so either case leaves the button in its
        // layout state and unwired.
        if (!TextUtils.isEmpty(model.getVideo_link())) {
            watchVideo.setVisibility(View.VISIBLE);
            watchVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read from model at click time and passed to the player screen.
                    startActivity(PlayerActivity.getVideoPlayerIntent(context, model.getVideo_link(), " ", 0));
                }
            });
        }

        Button streamOnline = findViewById(R.id.stream_online);
        // "undefined" is what the backend sends for an event without a stream link.
        if (!TextUtils.isEmpty(model.getOnline_stream_link()) && !model.getOnline_stream_link().equals("undefined")) {
            streamOnline.setVisibility(View.VISIBLE);
            streamOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW hands the URI to whichever app handles it, for example a browser
                    // for an https link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getOnline_stream_link())));
                }
            });
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText("Event Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // There is no break, but this is the only case, so control leaves the switch and the
            // super call still runs.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
