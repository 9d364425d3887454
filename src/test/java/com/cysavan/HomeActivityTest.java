/*
 * Tests the home screen against a per-test backend: its banner pager and event list, where each
 * event's See More leads, the options menu, and the calendar entry and message it handles when
 * started after a booking. Helpers sign in, wait until both the pager and the list have adapters,
 * lay them out, and find an event row by its text. The calendar test registers a content provider
 * under the calendar authority. That provider answers every query with calendar id 7 and keeps
 * each inserted row in a static list, so the values HomeActivity writes can be read back.
 */
package com.cysavan;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.cysavan.Activities.*;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Home (banners, events, routing, menu, calendar) and a joined event's details. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * One backend per test, started before the test and stopped after it.
     */
    BackendServer server;

    @Before
    public void start() { server = TestSupport.startBackend(); }

    @After
    public void stop() { server.stop(); }

    /** Signs in and opens the Home the sign-in starts, once its banners and events are shown. */
    static HomeActivity home(String email, String password) {
        // The Intent signIn returns is the one the sign-in starts, so Home opens as it would after
        // a login. The wait covers both the banner and the event loads, and the pager is laid out
        // so its pages exist as children.
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, TestSupport.signIn(email, password)).setup().get();
        RecyclerView rv = h.findViewById(R.id.my_recycler_view);
        ViewPager vp = h.findViewById(R.id.view_pager);
        TestSupport.idleUntil(() -> rv.getAdapter() != null && vp.getAdapter() != null);
        TestSupport.layout(vp);
        return h;
    }

    /** The event row that shows this name. */
    static View row(HomeActivity h, String name) {
        // Lays the list out first so rows exist, then returns the first row whose texts include
        // the name. Throws AssertionError when no row matches.
        RecyclerView rv = h.findViewById(R.id.my_recycler_view);
        TestSupport.layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (TestSupport.texts(rv.getChildAt(i)).contains(name)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Clicks the row's See More and checks which activity the started Intent names.
     */
    static Intent seeMore(HomeActivity h, String name, Class<?> expected) {
        row(h, name).findViewById(R.id.see_more).performClick();
        Intent in = TestSupport.nextStarted(h);
        assertEquals(expected.getName(), in.getComponent().getClassName());
        return in;
    }

    @Test
    public void homeShowsBannersAndEvents() {
        // Alice's home shows two banners. The first has no play button; the second plays the
        // seeded intro video from the backend's base URL.
        HomeActivity h = home("alice@example.com", "alice123");
        ViewPager vp = h.findViewById(R.id.view_pager);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(View.GONE, vp.getChildAt(0).findViewById(R.id.video_play).getVisibility());
        vp.getChildAt(1).findViewById(R.id.video_play).performClick();
        Intent play = TestSupport.nextStarted(h);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/uploads/seed/intro.mp4", play.getStringExtra("extra_url"));
        // Event rows show the formatted start time, and the festival row also shows its price as
        // USD25.
        List<String> texts = TestSupport.texts(row(h, "Summer Music Festival"));
        assertTrue(texts.toString(), texts.contains(util.convertTimeStampDateTime(1798797600L)) && texts.contains("USD25"));
        assertTrue(TestSupport.texts(row(h, "Online Chess Cup")).contains(util.convertTimeStampDateTime(1801468800L)));
    }

    @Test
    public void joinedEventShowsAndPlaysItsLinks() throws Exception {
        // Dan creates an event with a video link and a stream link. Carol books it as a fan,
        // sending only the event and type fields, so it becomes an event she has joined.
        TestSupport.signIn("dan@example.com", "dan123");
        String id = TestSupport.api("/apis/v1/create-event", "name", "Dance Night", "event_date", "1798797600",
                "start_time", "20:00", "video_link", "https://video.example/dance.mp4",
                "online_stream_link", "https://stream.example/dance").getJSONObject("data").getString("id");
        TestSupport.signIn("carol@example.com", "carol123");
        assertEquals(200, TestSupport.api("/apis/v1/create-booking", "event_id", id, "booking_type", "3").getInt("code"));
        HomeActivity h = home("carol@example.com", "carol123");
        // A joined event's See More opens EventDetailActivity. Its video button plays the event's
        // video link, and its stream button views the stream link with ACTION_VIEW.
        Intent in = seeMore(h, "Dance Night", EventDetailActivity.class);
        EventDetailActivity d = Robolectric.buildActivity(EventDetailActivity.class, in).setup().get();
        assertEquals("Dance Night", TestSupport.text(d, R.id.event_name));
        assertEquals(util.convertTimeStampDateTime(1798797600L), TestSupport.text(d, R.id.date));
        d.findViewById(R.id.watch_video).performClick();
        Intent play = TestSupport.nextStarted(d);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://video.example/dance.mp4", play.getStringExtra("extra_url"));
        d.findViewById(R.id.stream_online).performClick();
        Intent view = TestSupport.nextStarted(d);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://stream.example/dance", view.getDataString());
    }

    /** Own event -> MyEventDetailActivity, any other unjoined -> RequestEventDetailActivity; each shows it. */
    @Test
    public void seeMoreRoutesOwnAndOtherEvents() {
        // Alice owns event 1, so See More also passes from_home true. Both detail screens are
        // waited on until they show the event name loaded from the backend.
        HomeActivity h = home("alice@example.com", "alice123");
        Intent own = seeMore(h, "Summer Music Festival", MyEventDetailActivity.class);
        assertEquals("1", own.getStringExtra("event_id"));
        assertTrue(own.getBooleanExtra("from_home", false));
        MyEventDetailActivity my = Robolectric.buildActivity(MyEventDetailActivity.class, own).setup().get();
        TestSupport.idleUntil(() -> TestSupport.text(my, R.id.event_name).equals("Summer Music Festival"));
        Intent other = seeMore(h, "Online Chess Cup", RequestEventDetailActivity.class);
        assertEquals("2", other.getStringExtra("event_id"));
        RequestEventDetailActivity r = Robolectric.buildActivity(RequestEventDetailActivity.class, other).setup().get();
        TestSupport.idleUntil(() -> TestSupport.text(r, R.id.event_name).equals("Online Chess Cup"));
    }

    @Test
    public void menuOpensScreensAndSignOutClearsPrefs() {
        HomeActivity h = home("alice@example.com", "alice123");
        // A PopupMenu with no anchor just supplies an empty Menu for onCreateOptionsMenu to fill.
        // The items must come in the order of the array below.
        Menu menu = new PopupMenu(h, null).getMenu();
        h.onCreateOptionsMenu(menu);
        Class<?>[] to = {AddEventActivity.class, EventInviteRequestsActivity.class, AddGroupActivity.class,
                UpdateProfileActivity.class, ChangePasswordActivity.class, LoginActivity.class};
        assertEquals(to.length, menu.size());
        // Items are selected in order and sign-out is last, so the preferences are checked only
        // after it. Sign-out leaves the key and the ID as empty strings.
        for (int i = 0; i < to.length; i++) {
            h.onOptionsItemSelected(menu.getItem(i));
            assertEquals(to[i].getName(), TestSupport.nextStarted(h).getComponent().getClassName());
        }
        assertEquals("", new SavePref(h).getAuthorization_key());
        assertEquals("", new SavePref(h).getID());
    }

    /** The device calendar: one calendar (id 7); inserted events are kept. */
    public static class Calendar extends ContentProvider {
        /**
         * Static so the test can read what HomeActivity inserted; it is cleared at the start of
         * the test because it outlives any one provider instance.
         */
        static final List<ContentValues> rows = new ArrayList<>();
        public boolean onCreate() { return true; }
        /**
         * Every query, whatever its arguments, returns one row with _id 7, the calendar id
         * HomeActivity then writes.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            c.addRow(new Object[]{7L});
            return c;
        }
        /**
         * Keeps the values and returns the Uri with the row count appended as its id, so the first
         * insert ends in /1.
         */
        public Uri insert(Uri u, ContentValues v) { rows.add(v); return ContentUris.withAppendedId(u, rows.size()); }
        public String getType(Uri u) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void startedAfterBookingAddsToCalendarAndShowsMessage() {
        // Clears earlier rows, then registers Calendar under com.android.calendar, the
        // CalendarContract authority, before Home starts.
        Calendar.rows.clear();
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        TestSupport.signIn("alice@example.com", "alice123");
        EventModel e = new EventModel();
        e.setName("Summer Music Festival");
        e.setLocation("Central Park");
        e.setEvent_date("1798797600");
        e.setEnd_date("1798808400");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("is_flag", true).putExtra("data", e);
        // is_flag true with an event in data makes Home insert a calendar entry and show a toast.
        // Start and end are turned from seconds into milliseconds, so 1798797600 becomes
        // 1798797600000.
        Robolectric.buildActivity(HomeActivity.class, in).setup();
        assertEquals("Event added to calendar", ShadowToast.getTextOfLatestToast());
        ContentValues v = Calendar.rows.get(0);
        assertEquals(7L, (long) v.getAsLong(Events.CALENDAR_ID));
        assertEquals(1798797600000L, (long) v.getAsLong(Events.DTSTART));
        assertEquals(1798808400000L, (long) v.getAsLong(Events.DTEND));
        assertEquals("Summer Music Festival", v.getAsString(Events.TITLE));
        assertEquals("Central Park", v.getAsString(Events.EVENT_LOCATION));
        // An end date that does not parse: one hour; a push message is shown in a dialog.
        e.setEnd_date("");
        // The same Intent, now with an empty end date and a message extra, starts a second Home.
        // The end falls back to the start plus 3,600,000 ms.
        Robolectric.buildActivity(HomeActivity.class, in.putExtra("data", e).putExtra("message", "See you there")).setup();
        assertEquals(1798797600000L + 3600000L, (long) Calendar.rows.get(1).getAsLong(Events.DTEND));
        // All shown dialogs are scanned, so the check holds wherever the message dialog falls
        // among them.
        boolean shown = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            shown |= d.isShowing() && m != null && m.getText().toString().equals("See you there");
        }
        assertTrue(shown);
    }
}
