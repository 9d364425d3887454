/*
 * Offers three ways to invite people to an event: open a user list, open a group list, or share a
 * text invitation through the system share sheet. The event id, name, venue and date arrive in the
 * launching intent and are forwarded unchanged to whichever list screen is opened. The from_add
 * flag is forwarded as well and also controls back navigation. When from_add is true, both the
 * back key and the toolbar arrow start HomeActivity in a fresh task instead of returning to the
 * previous screen.
 */
package com.cysavan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysavan.R;
import com.cysavan.Util.SavePref;

public class ChooseInviteTypeActivity extends AppCompatActivity {

    @BindView(R.id.icon_users)
    Button iconUsers;
    @BindView(R.id.icon_group)
    Button iconGroup;
    @BindView(R.id.done)
    Button done;
    ChooseInviteTypeActivity context;
    private SavePref savePref;
    /**
     * Read once in onCreate from the intent, defaulting to false when the extra is absent.
     */
    boolean from_add = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_invite_type);
        ButterKnife.bind(this);

        context = this;

        savePref = new SavePref(context);
        from_add = getIntent().getBooleanExtra("from_add", false);
        setToolbar();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText("Choose");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // Goes through onBackPressed rather than finish, so the arrow follows the same
                // from_add rule as the back key.
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * One handler serves all three buttons and tells them apart by the clicked view's id.
     */
    @OnClick({R.id.done, R.id.icon_group, R.id.icon_users})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_users:

                Intent i = new Intent(ChooseInviteTypeActivity.this, UserListActivity.class);
                i.putExtra("event_id", getIntent().getStringExtra("event_id"));
                i.putExtra("from_add", from_add);
                i.putExtra("event_name", getIntent().getStringExtra("event_name"));
                i.putExtra("Venue", getIntent().getStringExtra("Venue"));
                i.putExtra("date", getIntent().getStringExtra("date"));
                // The two list screens are started with different request codes, 200 here and 222
                // for groups.
                startActivityForResult(i, 200);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

                break;
            case R.id.icon_group:

                Intent intent = new Intent(ChooseInviteTypeActivity.this, GroupListActivity.class);
                intent.putExtra("from_add", from_add);
                intent.putExtra("event_id", getIntent().getStringExtra("event_id"));
                intent.putExtra("event_name", getIntent().getStringExtra("event_name"));
                intent.putExtra("Venue", getIntent().getStringExtra("Venue"));
                intent.putExtra("date", getIntent().getStringExtra("date"));
                startActivityForResult(intent, 222);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.done:
                // Shares directly without opening either list, taking the event id straight from
                // the launching intent.
                sharepost(getIntent().getStringExtra("event_id"));

                break;
        }
    }


    /**
     * Builds a plain-text invitation from the intent's event name, venue and date plus the saved
     * user name, followed by a link ending in event_id. It then lets the user pick an app to send
     * it with. A missing intent extra appears as "null" in the text, since string concatenation
     * prints null that way.
     */
    public void sharepost(String event_id) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");

        String event_name = getIntent().getStringExtra("event_name");
        String venue = getIntent().getStringExtra("Venue");
        String date = getIntent().getStringExtra("date");
        String your_name = savePref.getName();
        String sharevalue = "http://app.eventra.example/share/invite/" + event_id;
        String shareBody = "Hi Friend , You have been invited to the " + event_name + " Event to be held at "
                + venue + " on "
                + date + " and organized\n" + "by " + your_name + ". \n" + "\n" +
                "For further details, download the Eventra app (App link) on Play Store or App store.\n" + "\n" +
                sharevalue + "\n" + "\n" + "\n" + "Regards Eventra.";

        i.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser shows the app picker every time instead of using a default app.
        startActivity(Intent.createChooser(i, "Share Event External"));

    }


    @Override
    public void onBackPressed() {
        // NEW_TASK combined with CLEAR_TASK removes every activity in the current task before
        // HomeActivity starts, so pressing back from home cannot return here or to earlier
        // screens.
        if (from_add) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

        } else {
            super.onBackPressed();
        }
    }
}
