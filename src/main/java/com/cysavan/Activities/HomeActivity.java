/*
 * Main screen after sign-in. Banners are fetched once in onCreate, and the event list is fetched
 * again on every onResume. The options menu opens the other screens or signs out. Launch extras
 * are handled before any request is made. Both fetches read a JSON reply keyed by "code", and an
 * authorization failure sends the user back to sign in. Events are parsed by
 * RequestEventDetailActivity.parseEvent and shown through CalenderAdapter.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysavan.Adapters.CalenderAdapter;
import com.cysavan.Adapters.HomeViewPagerAdapter;
import com.cysavan.ModelClasses.BannerModel;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsyncGet;

import java.util.ArrayList;
import java.util.TimeZone;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: banners in a pager, the event list below them and the options menu. Extras:
 * "is_flag" with "data" (EventModel) adds that event to the device calendar; "message" (a push)
 * is shown in a dialog.
 */
public class HomeActivity extends AppCompatActivity {
    HomeActivity context;
    ViewPager viewPager;
    RecyclerView myRecyclerView;
    TextView errorMessage;
    /**
     * Rebuilt from each successful banners reply and handed straight to a new pager adapter.
     */
    ArrayList<BannerModel> banner_list;
    /**
     * Rebuilt on every successful events reply; null until the first one arrives.
     */
    ArrayList<EventModel> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        viewPager = findViewById(R.id.view_pager);
        myRecyclerView = findViewById(R.id.my_recycler_view);
        errorMessage = findViewById(R.id.error_message);
        setToolbar();

        Intent intent = getIntent();
        // The flag defaults to false, so a normal launch skips the calendar step. The model is
        // checked separately because the flag does not guarantee the extra is present.
        if (intent.getBooleanExtra("is_flag", false)) {
            EventModel model = intent.getParcelableExtra("data");
            if (model != null) {
                addToCalendar(model);
            }
        }
        String message = intent.getStringExtra("message");
        if (message != null && !message.isEmpty()) {
            util.IOSDialog(context, message);
        }
        // Banners load only here, once per creation. Offline, no dialog is shown for them;
        // onResume reports the missing connection instead.
        if (ConnectivityReceiver.isConnected()) {
            BANNERS_API();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on every return from another screen, so coming
        // back from a menu screen reloads the events.
        if (ConnectivityReceiver.isConnected()) {
            EVENTS_API();
        } else {
            util.IOSDialog(context, util.internet_Connection_Error);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText("Home");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // No up arrow, because nothing sits above this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id picks a target screen. Sign out returns early because it has no target, and
        // any other id falls through to super.
        Class<?> target = null;
        switch (item.getItemId()) {
            case R.id.add_event:
                target = AddEventActivity.class;
                break;
            case R.id.invitations:
                target = EventInviteRequestsActivity.class;
                break;
            case R.id.add_group:
                target = AddGroupActivity.class;
                break;
            case R.id.update_profile:
                target = UpdateProfileActivity.class;
                break;
            case R.id.change_password:
                target = ChangePasswordActivity.class;
                break;
            case R.id.sign_out:
                util.toLogin(context);
                return true;
        }
        if (target != null) {
            startActivity(new Intent(context, target));
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void BANNERS_API() {
        // No progress dialog here, so banners load quietly while the events request shows its own.
        GetAsyncGet getAsyncGet = new GetAsyncGet(context, "https://app.eventra.example/apis/v1/banners", null) {
            @Override
            public void getValueParse(String result) {
                if (result == null || result.equalsIgnoreCase("")) {
                    return;
                }
                try {
                    JSONObject main = new JSONObject(result);
                    if (main.getString("code").equalsIgnoreCase("200")) {
                        JSONArray data = main.getJSONArray("data");
                        banner_list = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            BannerModel model = new BannerModel();
                            // optString gives "" for a missing key, so a banner with missing
                            // fields is still added.
                            model.setType(object.optString("type"));
                            model.setUrl(object.optString("url"));
                            model.setThumb(object.optString("thumb"));
                            banner_list.add(model);
                        }
                        viewPager.setAdapter(new HomeViewPagerAdapter(context, banner_list));
                    } else if (main.optString("message").equals(util.Invalid_Authorization)) {
                        util.toLogin(context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {
            }
        };
        getAsyncGet.execute();
    }

    private void EVENTS_API() {
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        GetAsyncGet getAsyncGet = new GetAsyncGet(context, "https://app.eventra.example/apis/v1/events", null) {
            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                if (result == null || result.equalsIgnoreCase("")) {
                    return;
                }
                try {
                    JSONObject main = new JSONObject(result);
                    if (main.getString("code").equalsIgnoreCase("200")) {
                        JSONArray data = main.getJSONArray("data");
                        list = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            // Each item goes through the shared parser, so the event fields match
                            // the detail screens.
                            list.add(RequestEventDetailActivity.parseEvent(data.getJSONObject(i)));
                        }
                        // The layout manager and adapter are set again on each reply. Zero events
                        // hide the list and show the "No Event Found" text.
                        if (list.size() > 0) {
                            myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                            myRecyclerView.setAdapter(new CalenderAdapter(context, list));
                            myRecyclerView.setVisibility(View.VISIBLE);
                            errorMessage.setVisibility(View.GONE);
                        } else {
                            errorMessage.setText("No Event Found");
                            errorMessage.setVisibility(View.VISIBLE);
                            myRecyclerView.setVisibility(View.GONE);
                        }
                    } else if (main.optString("message").equals(util.Invalid_Authorization)) {
                        util.toLogin(context);
                    } else {
                        // Falls back to message when error_message is absent; for example,
                        // {"code":"500","message":"Server busy"} toasts "Server busy".
                        util.showToast(context, main.optString("error_message", main.optString("message")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {
            }
        };
        getAsyncGet.execute();
    }

    /**
     * Inserts the event into the first calendar of the device. Dates are epoch seconds; an end
     * date that does not parse makes the event last one hour.
     */
    private void addToCalendar(EventModel model) {
        try {
            // Stays -1 when the query returns null or no rows, which triggers the "No calendar
            // found" toast.
            long calendarId = -1;
            // Only _ID is requested and the first row is taken with no sort order, so which
            // calendar that is depends on the provider. Without calendar permission the provider
            // throws, and the outer catch shows the failure toast.
            Cursor cursor = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    calendarId = cursor.getLong(0);
                }
                cursor.close();
            }
            if (calendarId == -1) {
                util.showToast(context, "No calendar found");
                return;
            }
            // Seconds become milliseconds: "3600" gives 3,600,000. A start date that is not
            // numeric throws to the outer catch.
            long start = Long.parseLong(model.getEvent_date()) * 1000;
            long end;
            try {
                end = Long.parseLong(model.getEnd_date()) * 1000;
            } catch (NumberFormatException e) {
                // parseLong also throws NumberFormatException for null, so a missing end date
                // lands here too. Example: start 3,600,000 gives end 3,600,000 + 3,600,000 =
                // 7,200,000.
                end = start + 60 * 60 * 1000;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.DTEND, end);
            values.put(CalendarContract.Events.TITLE, model.getName());
            values.put(CalendarContract.Events.DESCRIPTION, model.getDescription());
            values.put(CalendarContract.Events.EVENT_LOCATION, model.getLocation());
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            // The device's zone ID is stored with the event, while DTSTART and DTEND stay as UTC
            // milliseconds.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // The returned row Uri is not checked, so the success toast shows whenever insert
            // returns without throwing.
            getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            util.showToast(context, "Event added to calendar");
        } catch (Exception e) {
            e.printStackTrace();
            util.showToast(context, "Could not add event to calendar");
        }
    }
}
