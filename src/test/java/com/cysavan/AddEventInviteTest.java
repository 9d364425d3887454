/*
 * Walks through creating an event and inviting to it against a per-test BackendServer, with the
 * signed-in account as host. requiredForm and dateTime fill the add-event form through its
 * dialogs. Each test clicks a control, takes the intent the activity started and builds the next
 * screen from it, because Robolectric does not move between activities on its own. Results are
 * checked on screen through texts and on the server through api. The static lists in util feed the
 * county and role pickers, so choose(n) picks by position in those lists.
 */
package com.cysavan;

import static com.cysavan.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavan.Activities.AddEventActivity;
import com.cysavan.Activities.ChooseInviteTypeActivity;
import com.cysavan.Activities.GroupListActivity;
import com.cysavan.Activities.GroupMembersActivity;
import com.cysavan.Activities.HomeActivity;
import com.cysavan.Activities.UserListActivity;
import com.cysavan.Util.util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import backend.BackendServer;

/** Create an event, invite users with roles, invite a group, share the invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // every row on screen
public class AddEventInviteTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = startBackend();
        // Counties for the host-county picker: index 1 gives NAIROBI, as the stored host_country
        // shows.
        util.list = new ArrayList<>(Arrays.asList("BARINGO", "NAIROBI"));
        // Roles for the per-user picker: choose(0) gives Usher and choose(1) gives Photographer.
        util.list_tasks = new ArrayList<>(Arrays.asList("Usher", "Photographer"));
        // Signs in before each test, so created events and groups belong to user 1, the owner
        // stored in user_id.
        signIn("alice@example.com", "alice123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills a date-time field through its two dialogs. The time picker opens only after the date
     * is confirmed, so the second cast finds a TimePickerDialog; done out of order, that cast
     * would fail. Month 5 is the sixth month because Calendar counts from 0, which shows as 06 in
     * the date extra. Minutes are always 30, so hour 18 gives 18:30.
     */
    private static void dateTime(Activity a, int id, int day, int hour) {
        click(a, id);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2030, 5, day);
        press(AlertDialog.BUTTON_POSITIVE);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, 30);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * type, or null when there is none; the loop condition checks for ViewGroup on every pass, so
     * a plain view skips the loop.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the venue into the dialog that location opens. */
    private static void venue(AddEventActivity add, String venue) {
        click(add, R.id.location);
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class)).setText(venue);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** The required fields: name, start, end, venue (its dialog), host county. */
    private static AddEventActivity requiredForm() {
        // Fills the five required fields in the order the validation checks them; start and end
        // fall on the same day, from 18:30 to 22:30.
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        type(add, R.id.event_name, "Launch Party");
        dateTime(add, R.id.event_start_date_time, 1, 18);
        dateTime(add, R.id.event_end_date_time, 1, 22);
        venue(add, "Main Hall");
        click(add, R.id.host_county);
        choose(1);
        return add;
    }

    /** As AddEventActivity opens ChooseInviteTypeActivity for seeded event 1. */
    private static Intent inviteExtras() {
        // Carries the same extras AddEventActivity sends, which the first test checks key by key,
        // so ChooseInviteTypeActivity can be opened for a seeded event without creating one.
        return new Intent(RuntimeEnvironment.getApplication(), ChooseInviteTypeActivity.class).putExtra("from_add", true).putExtra("event_id", "1")
                .putExtra("event_name", "Summer Music Festival").putExtra("Venue", "Uhuru Park").putExtra("date", "01-06-2030 18:30");
    }

    @Test
    public void j6CreatesEventThenChoosesHowToInvite() throws Exception {
        AddEventActivity add = requiredForm();
        click(add, R.id.change);
        Intent next = nextStarted(add);
        assertEquals(ChooseInviteTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_add", false));
        assertEquals("Launch Party", next.getStringExtra("event_name"));
        assertEquals("Main Hall", next.getStringExtra("Venue"));
        assertEquals("01-06-2030 18:30", next.getStringExtra("date"));
        // The event_id extra is the new event's server id, used here to read back what was stored.
        JSONObject event = api("/apis/v1/event/" + next.getStringExtra("event_id")).getJSONObject("data");
        Calendar start = Calendar.getInstance();
        start.set(2030, 5, 1, 18, 30, 0);
        // The server keeps the start as epoch seconds; both sides use the default time zone, so
        // the Calendar millis divided by 1000 must match exactly.
        assertEquals(String.valueOf(start.getTimeInMillis() / 1000), event.getString("event_date"));
        // Joins five fields into one string so that a single failure shows them all; end_time
        // keeps only the clock time of the end.
        assertEquals("Launch Party|Main Hall|NAIROBI|1|22:30", event.getString("name") + "|" + event.getString("location")
                + "|" + event.getString("host_country") + "|" + event.getString("user_id") + "|" + event.getString("end_time"));

        ChooseInviteTypeActivity choose = Robolectric.buildActivity(ChooseInviteTypeActivity.class, next).setup().get();
        // With from_add set, back starts Home with exactly the new-task and clear-task flags
        // instead of returning to the form.
        choose.onBackPressed();
        Intent home = shadowOf(choose).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void everyFormControlDoesItsPart() throws Exception {
        AddEventActivity add = requiredForm();
        // The picker indexes map as the final assertion shows: currency 1 is USD, budget currency
        // 2 is EUR and occurrence 2 is Weekly.
        click(add, R.id.currency_contribution);
        choose(1);
        click(add, R.id.currency_event_budget);
        choose(2);
        click(add, R.id.allow_event_to_occur);
        choose(2);
        View heading = add.findViewById(R.id.heading_payment_detail), detail = add.findViewById(R.id.payment_detail);
        // Pay option 1 shows the payment heading, option 0 hides the detail field, and option 2,
        // stored as Bank Transfer, shows it again.
        click(add, R.id.pay_option);
        choose(1);
        assertEquals(View.VISIBLE, heading.getVisibility());
        click(add, R.id.pay_option);
        choose(0);
        assertEquals(View.GONE, detail.getVisibility());
        click(add, R.id.pay_option);
        choose(2);
        assertEquals(View.VISIBLE, detail.getVisibility());
        type(add, R.id.payment_detail, "Acct 42");
        // Ticking online_event reveals the stream-link field and stores online_event as on.
        add.findViewById(R.id.online_event).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.heading_stream_link).getVisibility());
        type(add, R.id.stream_link, "http://live.example/x");
        click(add, R.id.amount);
        // Clicking the amount field starts no screen, unlike upload and image.
        assertNull(shadowOf(add).getNextStartedActivity());
        type(add, R.id.amount, "50");
        click(add, R.id.upload);
        assertTrue(shadowOf(add).getNextStartedActivity().getComponent().getClassName().endsWith("CropImageActivity"));
        click(add, R.id.image);
        // Taking the crop request off the queue here means that nextStarted after change returns
        // the invite screen.
        Intent crop = shadowOf(add).getNextStartedActivity(); // the crop request, so nextStarted waits for the next screen
        File picture = File.createTempFile("pic", ".jpg");
        // Three arbitrary bytes; the test checks only that the upload lands under /uploads/.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Returns the file under the extra key that the form reads for the cropped picture.
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_URI", Uri.fromFile(picture)));
        click(add, R.id.change);
        JSONObject e = api("/apis/v1/event/" + nextStarted(add).getStringExtra("event_id")).getJSONObject("data");
        assertEquals("USD EUR Weekly Bank Transfer Acct 42 on http://live.example/x 50", e.getString("currency") + " "
                + e.getString("budget_currency") + " " + e.getString("event_occur") + " " + e.getString("payment_type") + " "
                + e.getString("payment_details") + " " + e.getString("online_event") + " " + e.getString("online_stream_link")
                + " " + e.getString("price"));
        assertTrue(e.getString("picture").contains("/uploads/"));
    }

    @Test
    public void addRefusesAnIncompleteForm() throws Exception {
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        // dialogAfter clicks change and returns the dialog text; the fields are filled one at a
        // time, so each message appears only after the field before it is set.
        assertEquals("Please Enter Event Name", dialogAfter(add, R.id.change));
        type(add, R.id.event_name, "Launch Party");
        assertEquals("Please Select Event Start Date & Time", dialogAfter(add, R.id.change));
        dateTime(add, R.id.event_start_date_time, 2, 18);
        assertEquals("Please Select Event End Date & Time", dialogAfter(add, R.id.change));
        dateTime(add, R.id.event_end_date_time, 3, 18);
        assertEquals("Please Enter Event Location", dialogAfter(add, R.id.change));
        venue(add, "Hall");
        assertEquals("Please Select Host Country", dialogAfter(add, R.id.change));
        click(add, R.id.host_county);
        choose(0);
        // With every field valid, losing the network is the only reason left for a refusal.
        offline();
        assertEquals(util.internet_Connection_Error, dialogAfter(add, R.id.change));
        assertNull(shadowOf(add).getNextStartedActivity());
        // No activity was started and the server still lists only its two seeded events, so
        // nothing was created.
        assertEquals(2, api("/apis/v1/events").getJSONArray("data").length());
    }

    @Test
    public void j7InvitesUsersWithRoles() throws Exception {
        ChooseInviteTypeActivity choose = Robolectric.buildActivity(ChooseInviteTypeActivity.class, inviteExtras()).setup().get();
        click(choose, R.id.icon_users);
        // The users screen is started for a result and carries the event id.
        Intent next = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals("1", next.getStringExtra("event_id"));
        UserListActivity list = Robolectric.buildActivity(UserListActivity.class, next).setup().get();
        RecyclerView users = list.findViewById(R.id.my_recycler_view);
        // Waits until three user rows are bound before reading the first one.
        idleUntil(() -> users.getChildCount() == 3);
        assertEquals("Bob Baker", texts(users).get(0));
        // Ticking a row's check box opens the role picker: the first row gets Photographer and the
        // third gets Usher, matching the invites read back below.
        users.getChildAt(0).findViewById(R.id.check_box).performClick();
        choose(1);
        users.getChildAt(2).findViewById(R.id.check_box).performClick();
        choose(0);
        click(list, R.id.invite);
        idleUntil(list::isFinishing);
        // Each invitee signs in to read its own invite requests of type 0 for event 1.
        signIn("bob@example.com", "bob123");
        JSONObject invite = api("/apis/v1/invite-request/1?type=0").getJSONArray("data").getJSONObject(0);
        assertEquals("1 Photographer", invite.getString("event_id") + " " + invite.getJSONObject("role").getString("role"));
        signIn("dan@example.com", "dan123");
        invite = api("/apis/v1/invite-request/1?type=0").getJSONArray("data").getJSONObject(0);
        assertEquals("1 Usher", invite.getString("event_id") + " " + invite.getJSONObject("role").getString("role"));
    }

    private static RecyclerView groups(Intent from) {
        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class, from).setup().get();
        RecyclerView rows = list.findViewById(R.id.my_recycler_view);
        // Waits until the list has bound at least one group row.
        idleUntil(() -> rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void j8InvitesGroupAndShowsItsMembers() throws Exception {
        // Creates the group through the API with users 2 and 3 as members.
        api("/apis/v1/group", "name", "Crew", "usersIds", "2,3");
        ChooseInviteTypeActivity choose = Robolectric.buildActivity(ChooseInviteTypeActivity.class, inviteExtras()).setup().get();
        click(choose, R.id.icon_group);
        RecyclerView rows = groups(shadowOf(choose).getNextStartedActivityForResult().intent);
        // Each row gives two texts, the group name and its action label.
        assertEquals(Arrays.asList("Crew", "Invite Request"), texts(rows));
        rows.getChildAt(0).findViewById(R.id.join).performClick();
        // Join asks for confirmation first; only the positive button sends the invite, after which
        // the label changes to Group Invited.
        assertEquals("Are you sure to invite this group?", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> texts(rows).contains("Group Invited"));
        // User 3, a member of the group, now has an invite request for event 1.
        signIn("carol@example.com", "carol123");
        assertEquals("1", api("/apis/v1/invite-request/1?type=0").getJSONArray("data").getJSONObject(0).getString("event_id"));
        rows.getChildAt(0).performClick();
        // The row's context is the GroupListActivity, whose started intent opens the members
        // screen.
        Intent members = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        GroupMembersActivity shown = Robolectric.buildActivity(GroupMembersActivity.class, members).setup().get();
        // The members screen shows the group name and then its members in order.
        assertEquals(Arrays.asList("Crew", "Bob Baker", "Carol Chen"), texts(shown.findViewById(android.R.id.content)));
    }

    @Test
    public void alreadyInvitedGroupIsNotInvitedAgain() throws Exception {
        // The new group's id comes from the API reply and is used to invite that group directly,
        // so the list opens with one invited group and one not invited.
        String crew = api("/apis/v1/group", "name", "Crew", "usersIds", "2").getJSONObject("data").getString("id");
        api("/apis/v1/group", "name", "Band", "usersIds", "3");
        api("/apis/v1/invite-group", "event_id", "1", "group_id", crew);
        RecyclerView rows = groups(new Intent().putExtra("event_id", "1"));
        // With two rows of two texts each, index 3 is the second group's label.
        assertEquals(Arrays.asList("Crew", "Group Invited", "Band", "Invite Request"), texts(rows));
        rows.getChildAt(0).findViewById(R.id.join).performClick();
        // For a group that is already invited, join shows this message instead of a confirmation.
        assertEquals("Already Invited!", dialogMessage());
        rows.getChildAt(1).findViewById(R.id.join).performClick();
        // Cancelling the confirmation leaves both the label and the server unchanged: the second
        // group still reports is_invited 0.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Invite Request", texts(rows).get(3));
        assertEquals("0", api("/apis/v1/groups?event_id=1").getJSONArray("data").getJSONObject(1).getString("is_invited"));
    }

    @Test
    public void j9SharesTheInvitationText() {
        ChooseInviteTypeActivity choose = Robolectric.buildActivity(ChooseInviteTypeActivity.class, inviteExtras()).setup().get();
        click(choose, R.id.done);
        // Done wraps an ACTION_SEND intent in a chooser; the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must hold the event name, the venue, the date, the host's name and the
        // share link path for event 1.
        for (String part : new String[]{"Summer Music Festival", "Uhuru Park", "01-06-2030 18:30", "by Alice Host", "/share/invite/1"}) {
            assertTrue(text, text.contains(part));
        }
    }
}
