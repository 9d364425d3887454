/*
 * Drives the booking screens end to end under Robolectric against a backend started for each test,
 * then reads the stored booking back through the API as the event's owner. Shared helpers carry a
 * signed-in user from an event's detail through the free or paid choice to MainActivity. Further
 * helpers fill the form fields, hand the form a video through its activity result, and answer the
 * booking and success dialogs. Each test then checks the Intent that leaves the form and the
 * fields the backend saved. Signing in switches the user that later API calls and screens act as,
 * so bookings() is called only after the booking has been made.
 */
package com.cysavan;

import static com.cysavan.TestSupport.choose;
import static com.cysavan.TestSupport.click;
import static com.cysavan.TestSupport.dialogAfter;
import static com.cysavan.TestSupport.dialogMessage;
import static com.cysavan.TestSupport.idleUntil;
import static com.cysavan.TestSupport.nextStarted;
import static com.cysavan.TestSupport.press;
import static com.cysavan.TestSupport.text;
import static com.cysavan.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavan.Activities.ChooseActivity;
import com.cysavan.Activities.ChooseInviteTypeActivity;
import com.cysavan.Activities.DataFormActivity;
import com.cysavan.Activities.HomeActivity;
import com.cysavan.Activities.MyEventDetailActivity;
import com.cysavan.Activities.RequestEventDetailActivity;
import com.cysavan.Activities.TeamActivity;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.Util.util;
import com.ybs.countrypicker.CountryPicker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Booking (detail -> free/paid -> champ/team/fan -> form) and the owner's bookings. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * A new backend is started in setUp and stopped in tearDown for each test.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startBackend();
        // util.list is a shared static list that the country chooser offers. Clearing it before
        // refilling keeps exactly these three entries in this order, so the list choice at index 2
        // in fillCommon lands on NAIROBI, as the champion test expects.
        util.list.clear();
        util.list.addAll(Arrays.asList("BARINGO", "BOMET", "NAIROBI"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the activity through its create, start and resume setup with the given Intent and
     * returns the live instance, so tests can click and read its views.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Signs in, opens the event's detail, Book, chooses free or paid, Book: MainActivity. */
    static Activity toMain(String email, String password, String eventId, boolean paid) {
        TestSupport.signIn(email, password);
        RequestEventDetailActivity detail = open(RequestEventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RequestEventDetailActivity.class).putExtra("event_id", eventId));
        // Waits until the event name has been filled from the backend, so Book is pressed on a
        // loaded detail. The Intent that Book starts is then opened as ChooseActivity.
        idleUntil(() -> !text(detail, R.id.event_name).isEmpty());
        click(detail, R.id.book);
        ChooseActivity choose = open(ChooseActivity.class, nextStarted(detail));
        // In the free case no radio is clicked and the extra still comes out "0". The asserts
        // below check that the choice travels as free_paid "1" or "0", next to the event id and an
        // EventModel carrying the same id.
        if (paid) {
            click(choose, R.id.radio_paid);
        }
        click(choose, R.id.book);
        Intent main = nextStarted(choose);
        assertEquals(eventId, main.getStringExtra("event_id"));
        assertEquals(paid ? "1" : "0", main.getStringExtra("free_paid"));
        assertEquals(eventId, ((EventModel) main.getParcelableExtra("eventModel")).getId());
        // MainActivity is opened with the very Intent ChooseActivity started, so it receives all
        // three checked extras.
        return open(MainActivity.class, main);
    }

    /** Picks a date in the date picker stand-in that the view opens. */
    static void pickDate(View birthday, int y, int m, int d) {
        // Clicking the birthday view opens a DatePickerDialog once the main looper runs.
        // updateDate takes a zero-based month, so pickDate(v, 1990, 2, 5) is saved as 5/3/1990
        // (day/month/year), as the champion test checks.
        birthday.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(y, m, d);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Fills country (from util.list, or the picker stand-in), contact and e-mail. */
    static void fillCommon(AppCompatActivity a, boolean picker) {
        // The country field first offers two sources: item 0 picks from util.list, and item 1
        // opens the CountryPicker fragment tagged COUNTRY_PICKER.
        click(a, R.id.country);
        choose(picker ? 1 : 0);
        if (picker) {
            CountryPicker p = (CountryPicker) a.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
            // The picker's list is the second child of its root view. The loop clicks every row
            // equal to "Kenya" and does not stop at the first; if no row matches, nothing is
            // picked.
            ListView list = (ListView) ((android.view.ViewGroup) p.getView()).getChildAt(1);
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).equals("Kenya")) {
                    shadowOf(list).performItemClick(i);
                }
            }
            // Runs the main looper so the pick reaches the form before the contact number and
            // e-mail are typed.
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            // Index 2 is the third entry that setUp put in util.list, NAIROBI.
            choose(2);
        }
        type(a, R.id.contact_number, "5550199");
        type(a, R.id.email, "me@example.com");
    }

    /** A picked video, as the gallery hands it back (the forms' request 20); it holds no real video. */
    static Uri videoFile() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        return Uri.fromFile(video);
    }

    /** Next, Yes to the booking question, then OK once booked; returns the next screen. */
    static Intent confirm(Activity form) {
        // dialogAfter clicks Next and returns the message of the dialog it raises. Getting the
        // booking question means every field passed the form's checks.
        assertEquals("Are you sure to Book?", dialogAfter(form, R.id.next));
        press(AlertDialog.BUTTON_POSITIVE);
        // Yes sends the booking, which answers later, so the test idles until the success message
        // has replaced the question before pressing OK.
        idleUntil(() -> "Event Booked Successfully!!!".equals(dialogMessage()));
        press(AlertDialog.BUTTON_POSITIVE);
        // Robolectric returns null here when nothing was started. The paid tests ignore this
        // result: the calendar question comes first, and Home is started only after it is
        // answered.
        return shadowOf(form).getNextStartedActivity();
    }

    /** The event's bookings, as its owner sees them. */
    static JSONArray bookings(String ownerEmail, String password, String eventId) throws Exception {
        // Signing in as the owner means every later call in the test acts as that user. The tests
        // read index 0 as the booking they have just made on event 1.
        TestSupport.signIn(ownerEmail, password);
        return TestSupport.api("/apis/v1/event/" + eventId).getJSONObject("data").getJSONArray("bookings");
    }

    @Test
    public void championBooksFreeAndGoesHome() throws Exception {
        // This is the free champion path: MainActivity's champ button starts the data form with
        // type "1".
        Activity main = toMain("carol@example.com", "carol123", "1", false);
        click(main, R.id.champ_button);
        Intent form = nextStarted(main);
        assertEquals("1", form.getStringExtra("type"));
        DataFormActivity champ = open(DataFormActivity.class, form);
        assertEquals("I'm a Champ", text(champ, R.id.title));
        type(champ, R.id.name, "Carol Chen");
        pickDate(champ.findViewById(R.id.birthday), 1990, 2, 5);
        fillCommon(champ, false);
        champ.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(videoFile())); // no thumbnail: the video goes alone
        // A free booking goes straight to Home as a new task that clears the back stack. is_flag
        // stays false, so no calendar entry is asked for.
        Intent home = confirm(champ);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertFalse(home.getBooleanExtra("is_flag", false));
        // Read as alice, who owns event 1. fields() gives type 1, free 0, the champion's name as
        // both booking and member name, NAIROBI from the list, and the picked birthday 5/3/1990.
        JSONObject b = bookings("alice@example.com", "alice123", "1").getJSONObject(0);
        assertEquals("1|0|Carol Chen|NAIROBI|5550199|me@example.com|Carol Chen|5/3/1990", fields(b, 0));
        assertTrue(b.getString("video").endsWith(".mp4"));
        // No thumbnail was handed to the form, so the stored thumbnail is an empty string.
        assertEquals("", b.getString("video_thumb"));
    }

    /**
     * Joins the booking's type, paid flag, name, country, phone and e-mail with one member's name
     * and birthday, separated by |, so a whole booking compares in one assert. getString throws
     * JSONException on a missing key, and a member index out of range throws too, either of which
     * fails the test.
     */
    static String fields(JSONObject b, int member) throws Exception {
        JSONObject m = b.getJSONArray("members").getJSONObject(member);
        return b.getString("booking_type") + "|" + b.getString("is_paid") + "|" + b.getString("name") + "|" + b.getString("country")
                + "|" + b.getString("phone") + "|" + b.getString("email") + "|" + m.getString("name") + "|" + m.getString("birthday");
    }

    @Test
    public void teamBooksPaidAndAddsToCalendar() throws Exception {
        // This is the paid team path: toMain has already checked free_paid "1" before MainActivity
        // opens.
        Activity main = toMain("carol@example.com", "carol123", "1", true);
        click(main, R.id.team_button);
        TeamActivity team = open(TeamActivity.class, nextStarted(main));
        assertEquals("We are a Team", text(team, R.id.title));
        type(team, R.id.team_name, "Chess Club");
        // Item 1 of the how-many-people chooser asks for two members, so the adapter lays out two
        // rows.
        click(team, R.id.how_many_people);
        choose(1);
        RecyclerView rows = team.findViewById(R.id.my_recycler_view);
        idleUntil(() -> rows.getChildCount() == 2); // "how many people": 2
        // Row i gets the name Player i and a birthday in year 2000+i; month 0 and day 1 are saved
        // as 1/1/2000 and 1/1/2001.
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            ((TextView) row.findViewById(R.id.player_name)).setText("Player " + i);
            pickDate(row.findViewById(R.id.player_birthday), 2000 + i, 0, 1);
        }
        // The country comes from the CountryPicker, so the booking stores Kenya instead of a
        // util.list entry.
        fillCommon(team, true);
        team.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.cysavan.none/video/1"))); // no path
        // The content Uri before this one has no provider behind it. The booking still goes
        // through with the file picked here, as the .mp4 check below shows.
        team.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(videoFile()));
        // After the success OK, a paid booking asks about the device calendar. Yes starts Home
        // with is_flag true and the event as the data extra.
        confirm(team);
        assertEquals("Do you want event to be added to device calendar?", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        Intent home = nextStarted(team);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("is_flag", false));
        assertEquals("Summer Music Festival", ((EventModel) home.getParcelableExtra("data")).getName());
        JSONObject b = bookings("alice@example.com", "alice123", "1").getJSONObject(0);
        // Both members share the booking fields: type 2, paid 1, the team name as the booking
        // name, and Kenya from the picker.
        assertEquals("2|1|Chess Club|Kenya|5550199|me@example.com|Player 0|1/1/2000", fields(b, 0));
        assertEquals("2|1|Chess Club|Kenya|5550199|me@example.com|Player 1|1/1/2001", fields(b, 1));
        assertTrue(b.getString("video").endsWith(".mp4"));
        assertEquals("", b.getString("video_thumb"));
    }

    @Test
    public void ownerSeesBookingsReadOnlyAndInvites() throws Exception {
        // Two bookings for event 2 are made straight through the API. Carol's is a multipart form
        // with a one-byte video and thumbnail; dan's is plain form fields with two members and no
        // files.
        TestSupport.signIn("carol@example.com", "carol123");
        MediaType mp4 = MediaType.parse("video/mp4"), jpg = MediaType.parse("image/jpeg");
        TestSupport.api("/apis/v1/create-booking", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("event_id", "2").addFormDataPart("booking_type", "3").addFormDataPart("is_paid", "0")
                .addFormDataPart("name", "Carol Chen").addFormDataPart("country", "Kenya").addFormDataPart("phone", "5550103")
                .addFormDataPart("email", "carol@example.com").addFormDataPart("members", "[{\"name\":\"Carol Chen\",\"birthday\":\"5/3/1990\"}]")
                .addFormDataPart("video", "v.mp4", RequestBody.create(mp4, new byte[]{1}))
                .addFormDataPart("video_thumb", "t.jpg", RequestBody.create(jpg, new byte[]{1})).build());
        TestSupport.signIn("dan@example.com", "dan123");
        TestSupport.api("/apis/v1/create-booking", "event_id", "2", "booking_type", "2", "is_paid", "0", "name", "Dan Team",
                "country", "BOMET", "phone", "5550104", "email", "dan@example.com",
                "members", "[{\"name\":\"Dan\",\"birthday\":\"1/1/2000\"},{\"name\":\"Eve\",\"birthday\":\"2/2/2002\"}]");
        // Bob then opens event 2's detail with its booking list. Each row shows the booking name
        // and its type, with 3 shown as Fan and 2 as Team.
        TestSupport.signIn("bob@example.com", "bob123");
        MyEventDetailActivity mine = open(MyEventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyEventDetailActivity.class).putExtra("event_id", "2"));
        RecyclerView list = mine.findViewById(R.id.my_recycler_view);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Carol Chen", "Fan"), TestSupport.texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Dan Team", "Team"), TestSupport.texts(list.getChildAt(1)));

        // A Fan row opens the data form filled from the booking and locked: fields are disabled,
        // Next is hidden, and the event name is shown.
        list.getChildAt(0).performClick();
        DataFormActivity fan = open(DataFormActivity.class, nextStarted(mine));
        assertEquals("I'm a Fan", text(fan, R.id.title));
        assertEquals("Carol Chen|5/3/1990|Kenya|5550103|carol@example.com", text(fan, R.id.name) + "|" + text(fan, R.id.birthday)
                + "|" + text(fan, R.id.country) + "|" + text(fan, R.id.contact_number) + "|" + text(fan, R.id.email));
        assertFalse(fan.findViewById(R.id.name).isEnabled());
        assertEquals(View.GONE, fan.findViewById(R.id.next).getVisibility());
        assertEquals("Online Chess Cup", text(fan, R.id.event_name));
        // The video button plays the uploaded file, whose stored name still ends in v.mp4. The
        // stream button views the event's online link.
        click(fan, R.id.upload_video);
        assertTrue(nextStarted(fan).getStringExtra("extra_url").endsWith("v.mp4"));
        click(fan, R.id.streram_online);
        assertEquals("https://stream.example/chess-cup", nextStarted(fan).getDataString());

        // A Team row opens TeamActivity with one disabled row per member and its video section
        // hidden.
        list.getChildAt(1).performClick();
        TeamActivity team = open(TeamActivity.class, nextStarted(mine));
        RecyclerView rows = team.findViewById(R.id.my_recycler_view);
        idleUntil(() -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("Eve", "2/2/2002"), TestSupport.texts(rows.getChildAt(1)));
        // how_many_people shows the member count sent in the booking, 2.
        assertEquals("Dan Team|2|BOMET", text(team, R.id.team_name) + "|" + text(team, R.id.how_many_people) + "|" + text(team, R.id.country));
        assertFalse(rows.getChildAt(1).findViewById(R.id.player_name).isEnabled());
        assertEquals(View.GONE, team.findViewById(R.id.video_layout).getVisibility());
        click(team, R.id.streram_online);
        assertEquals("https://stream.example/chess-cup", nextStarted(team).getDataString());

        // Invite passes the event's id, name and venue on to ChooseInviteTypeActivity; this
        // event's venue reads Online.
        click(mine, R.id.invite);
        Intent invite = nextStarted(mine);
        assertEquals(ChooseInviteTypeActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("2|Online Chess Cup|Online", invite.getStringExtra("event_id") + "|" + invite.getStringExtra("event_name")
                + "|" + invite.getStringExtra("Venue"));
    }

    @Test
    public void formsRefuseMissingOrBadFields() {
        // MainActivity is opened directly with the extras that toMain shows ChooseActivity
        // passing, which skips the detail and choice screens.
        TestSupport.signIn("carol@example.com", "carol123");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("event_id", "1").putExtra("free_paid", "0");
        Activity main = open(MainActivity.class, in);
        click(main, R.id.fan_button);
        Intent fanIntent = nextStarted(main);
        // The fan button sends type "3".
        assertEquals("3", fanIntent.getStringExtra("type"));
        DataFormActivity fan = open(DataFormActivity.class, fanIntent);
        assertEquals("I'm a Fan", text(fan, R.id.title));
        // The fan form hides the member-count row, while the same Intent with type "2" shows it,
        // so the layout follows the type extra.
        assertEquals(View.GONE, fan.findViewById(R.id.how_many_people_layout).getVisibility());
        DataFormActivity names = open(DataFormActivity.class, new Intent(fanIntent).putExtra("type", "2"));
        assertEquals(View.VISIBLE, names.findViewById(R.id.how_many_people_layout).getVisibility());
        int[] fanFields = {R.id.name, R.id.birthday, R.id.country, R.id.contact_number, R.id.email};
        String[] fanValues = {"Fan", "1/1/2000", "BOMET", "5550199", "fan@example"};
        // There are six messages for five fields. The typed e-mail fan@example is refused as
        // invalid, which raises the sixth message.
        assertRefusals(fan, fanFields, fanValues, "Please Enter Name ", "Please Select Birthday", "Please Select Country Name",
                "Please Enter Contact Number", "Please Enter Email-Address", "Please Enter Vaild Email-Address");

        click(main, R.id.team_button);
        TeamActivity team = open(TeamActivity.class, nextStarted(main));
        type(team, R.id.team_name, "Club");
        // With the team name set and the first member row empty, Next names the members. A name
        // alone still fails until that row's birthday is picked.
        assertEquals("Please Enter Name & Birthday of All Members", dialogAfter(team, R.id.next));
        RecyclerView rows = team.findViewById(R.id.my_recycler_view);
        ((TextView) rows.getChildAt(0).findViewById(R.id.player_name)).setText("Ann");
        assertEquals("Please Enter Name & Birthday of All Members", dialogAfter(team, R.id.next));
        pickDate(rows.getChildAt(0).findViewById(R.id.player_birthday), 2000, 0, 1);
        // Clearing the team name makes it the first refusal again, so assertRefusals starts from
        // it. club@ is refused as an invalid address.
        type(team, R.id.team_name, "");
        assertRefusals(team, new int[]{R.id.team_name, R.id.country, R.id.contact_number, R.id.email},
                new String[]{"Club", "BOMET", "5550199", "club@"}, "Please Enter Team Name", "Please Select Country Name",
                "Please Enter Contact Number", "Please Enter Email-Address", "Please Enter Vaild Email-Address");
    }

    /** Next with the fields filled one by one shows each message in turn, then the question. */
    static void assertRefusals(Activity form, int[] fields, String[] values, String... messages) {
        // Message i is expected while only the first i fields are filled; after checking it, the
        // dialog is dismissed and field i is typed. With one more message than fields, the last
        // message comes from the last value itself, a bad e-mail, which the valid address typed
        // after the loop replaces.
        for (int i = 0; i < messages.length; i++) {
            assertEquals(messages[i], dialogAfter(form, R.id.next));
            ShadowDialog.getLatestDialog().dismiss();
            if (i < fields.length) {
                type(form, fields[i], values[i]);
            }
        }
        type(form, R.id.email, "ok@example.com");
        assertEquals("Are you sure to Book?", dialogAfter(form, R.id.next));
    }

    @Test
    public void onlineEventIsFreeOnlyAndPaidAnsweredNoGoesHome() throws Exception {
        // Event 2 is online, so the paid choice is disabled and Book still sends free_paid "0".
        TestSupport.signIn("carol@example.com", "carol123");
        RequestEventDetailActivity detail = open(RequestEventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RequestEventDetailActivity.class).putExtra("event_id", "2"));
        idleUntil(() -> !text(detail, R.id.event_name).isEmpty());
        click(detail, R.id.book);
        ChooseActivity choose = open(ChooseActivity.class, nextStarted(detail));
        assertFalse(choose.findViewById(R.id.radio_paid).isEnabled());
        click(choose, R.id.book);
        assertEquals("0", nextStarted(choose).getStringExtra("free_paid"));

        // This is a paid champion form on event 1, opened directly; here the birthday is typed
        // into the field instead of picked.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DataFormActivity.class)
                .putExtra("type", "1").putExtra("event_id", "1").putExtra("free_paid", "1");
        DataFormActivity champ = open(DataFormActivity.class, in);
        type(champ, R.id.name, "Carol");
        type(champ, R.id.birthday, "5/3/1990");
        fillCommon(champ, false);
        // Answering No to the calendar question still starts Home, cleared as a new task, but
        // without the is_flag extra at all.
        confirm(champ);
        assertEquals("Do you want event to be added to device calendar?", dialogMessage());
        press(AlertDialog.BUTTON_NEGATIVE);
        Intent home = nextStarted(champ);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertFalse(home.hasExtra("is_flag"));
        // The first three characters of fields() are booking_type and is_paid, which read "1|1"
        // for a paid champion.
        assertEquals("1|1", fields(bookings("alice@example.com", "alice123", "1").getJSONObject(0), 0).substring(0, 3));
    }
}
