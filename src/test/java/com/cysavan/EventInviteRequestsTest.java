/*
 * Checks the screen where a signed-in user answers event invitations, using a backend started per
 * test and invitations posted through the API beforehand. Invitations show on the upcoming tab
 * with join buttons. Accepting one moves the list to the past tab, where the invitation's role can
 * be accepted; declining one leaves the upcoming tab empty. Each answer or tab switch reloads the
 * list with a new adapter, which the click helper waits for, and rows are read only after a forced
 * layout. Other tests build rows from hand-made EventModel objects to check which buttons each
 * status pair shows, and cover a failed reload and an offline start.
 */
package com.cysavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavan.Activities.EventInviteRequestsActivity;
import com.cysavan.Activities.RequestEventDetailActivity;
import com.cysavan.Adapters.EventInviteRequestAdapter;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.Util.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/** Answering event invitations (upcoming / past tabs, join then role). */
@RunWith(RobolectricTestRunner.class)
public class EventInviteRequestsTest {
    /**
     * One backend per test, started before the test and stopped after it.
     */
    BackendServer server;

    @Before
    public void start() { server = TestSupport.startBackend(); }

    @After
    public void stop() { server.stop(); }

    /** Setup: the event's owner invites carol (id 3) with a role, as UserListActivity posts it. */
    static void invite(String email, String password, String eventId, String role) throws Exception {
        // Signs in as the owner before posting, so the invitation comes from that owner's event.
        // The backend must answer with code 200.
        TestSupport.signIn(email, password);
        assertEquals(200, TestSupport.api("/apis/v1/invite-users", "event_id", eventId, "members", "[{\"user_id\":\"3\",\"role\":\"" + role + "\"}]").getInt("code"));
    }

    static RecyclerView rv(EventInviteRequestsActivity a) { return a.findViewById(R.id.my_recycler_view); }

    /**
     * A RecyclerView creates child views only on layout, so the list is laid out before a row is
     * taken. getChildAt returns null for an index past the laid-out rows.
     */
    static View row(EventInviteRequestsActivity a, int i) {
        TestSupport.layout(rv(a));
        return rv(a).getChildAt(i);
    }

    /**
     * Builds the date line a row shows with the same util formatter, so the expected text matches
     * the formatter's output.
     */
    static String date(long start, long end) {
        return "Event Date: " + util.convertTimeStampDateTime(start) + " - " + util.convertTimeStampDateTime(end);
    }

    /** Clicks a row's button (or a tab), answers the dialog with OK when one is expected, waits for the reload. */
    static void click(EventInviteRequestsActivity a, View v, String message) {
        // The old adapter is kept so the wait below ends only once a reload has installed a
        // different one. A null message means the click raises no dialog to answer, as with a tab.
        RecyclerView.Adapter<?> old = rv(a).getAdapter();
        v.performClick();
        if (message != null) {
            TestSupport.idleUntil(() -> message.equals(TestSupport.dialogMessage()));
            TestSupport.press(AlertDialog.BUTTON_POSITIVE);
        }
        TestSupport.idleUntil(() -> rv(a).getAdapter() != old);
    }

    @Test
    public void answersInvitations() throws Exception {
        // Carol is invited to alice's event 1 as Singer and to bob's event 2 as Referee; both show
        // on upcoming with join buttons.
        invite("alice@example.com", "alice123", "1", "Singer");
        invite("bob@example.com", "bob123", "2", "Referee");
        TestSupport.signIn("carol@example.com", "carol123");
        EventInviteRequestsActivity a = Robolectric.buildActivity(EventInviteRequestsActivity.class).setup().get();
        TestSupport.idleUntil(() -> rv(a).getAdapter() != null);
        assertEquals(2, rv(a).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Summer Music Festival", date(1798797600L, 1798808400L), "View Detail", "Accept", "Decline"), TestSupport.texts(row(a, 0)));
        assertEquals(Arrays.asList("Online Chess Cup", date(1801468800L, 1801490400L), "View Detail", "Accept", "Decline"), TestSupport.texts(row(a, 1)));
        // The event picture loads asynchronously, so the test waits for a bitmap and then checks
        // it is not the placeholder drawable.
        ImageView img = row(a, 0).findViewById(R.id.image);
        TestSupport.idleUntil(() -> img.getDrawable() instanceof BitmapDrawable);
        assertFalse(((BitmapDrawable) img.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.placeholder)));
        // A row and its "View Detail" open that event's detail.
        row(a, 0).performClick();
        assertEquals("1", TestSupport.nextStarted(a).getStringExtra("event_id"));
        row(a, 1).findViewById(R.id.view_detail).performClick();
        Intent detail = TestSupport.nextStarted(a);
        assertEquals(RequestEventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("event_id"));
        // Joining the second one moves to the past tab, which shows its role to answer.
        click(a, row(a, 1).findViewById(R.id.accept_join), "Event Join Request Accepted Successfuly");
        assertEquals(0xFF0D3F7A, ((Button) a.findViewById(R.id.past)).getCurrentTextColor());
        assertEquals(Arrays.asList("Online Chess Cup", date(1801468800L, 1801490400L), "View Detail", "Role: Referee", "Accept", "Decline"), TestSupport.texts(row(a, 0)));
        // Accepting the role leaves only the event's name, date and View Detail.
        click(a, row(a, 0).findViewById(R.id.accept_role), "Role Request Accepted Successfuly");
        assertEquals(Arrays.asList("Online Chess Cup", date(1801468800L, 1801490400L), "View Detail"), TestSupport.texts(row(a, 0)));
        // Declining the other empties the upcoming tab.
        click(a, a.findViewById(R.id.upcoming), null);
        assertEquals(1, rv(a).getAdapter().getItemCount());
        // After the decline, the reloaded list shows the joined chess event.
        click(a, row(a, 0).findViewById(R.id.decline_join), "Event Join Request Declined!");
        assertEquals("Online Chess Cup", TestSupport.texts(row(a, 0)).get(0));
        a.findViewById(R.id.upcoming).performClick();
        TextView error = a.findViewById(R.id.error_message);
        // The empty tab is awaited through its message, which appears while the list is made
        // invisible.
        TestSupport.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("No Request Found", error.getText().toString());
        assertEquals(View.INVISIBLE, rv(a).getVisibility());
    }

    @Test
    public void failedReloadKeepsTheShownRowsAnswerable() throws Exception {
        // With one invitation loaded, the API address is pointed at a port with nothing listening
        // before the past tab is pressed.
        invite("alice@example.com", "alice123", "1", "Singer");
        TestSupport.signIn("carol@example.com", "carol123");
        EventInviteRequestsActivity a = Robolectric.buildActivity(EventInviteRequestsActivity.class).setup().get();
        TestSupport.idleUntil(() -> rv(a).getAdapter() != null);
        String api = System.getProperty("cysavan.api");
        System.setProperty("cysavan.api", "http://127.0.0.1:1"); // the backend cannot be reached
        a.findViewById(R.id.past).performClick();
        // Waits for the failed load's progress dialog to close, then restores the address so the
        // next request reaches the backend.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        System.setProperty("cysavan.api", api);
        // The row from the first load is still on screen, and its accept succeeds against the
        // restored backend.
        row(a, 0).findViewById(R.id.accept_join).performClick();
        TestSupport.idleUntil(() -> "Event Join Request Accepted Successfuly".equals(TestSupport.dialogMessage()));
    }

    /**
     * Builds a row model with fixed fields and the two statuses under test. The name, such as E10,
     * tells which pair failed in an assert message.
     */
    static EventModel invite(String status, String roleStatus) {
        EventModel m = new EventModel();
        m.setName("E" + status + roleStatus);
        m.setEvent_date("0");
        m.setEnd_date("0");
        m.setPicture("");
        m.setRole("Judge");
        m.setAccept_status(status);
        m.setAccept_status_role(roleStatus);
        return m;
    }

    @Test
    public void rowRulesAndEmptyMessages() {
        // Carol has no invitations in this test, so upcoming shows No Request Found and past shows
        // No Joined Event Found.
        TestSupport.signIn("carol@example.com", "carol123");
        EventInviteRequestsActivity a = Robolectric.buildActivity(EventInviteRequestsActivity.class).setup().get();
        TextView error = a.findViewById(R.id.error_message);
        TestSupport.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("No Request Found", error.getText().toString());
        a.findViewById(R.id.past).performClick();
        TestSupport.idleUntil(() -> error.getText().toString().equals("No Joined Event Found"));
        // Join buttons only while unanswered; role text and buttons only once joined with the role unanswered.
        ArrayList<EventModel> list = new ArrayList<>(Arrays.asList(invite("0", "0"), invite("1", "0"), invite("1", "1"), invite("1", "2"), invite("2", "0")));
        // The adapter is set by hand with a layout manager, and the list is made visible again
        // because the empty load left it invisible.
        rv(a).setLayoutManager(new LinearLayoutManager(a));
        rv(a).setAdapter(new EventInviteRequestAdapter(a, list));
        rv(a).setVisibility(View.VISIBLE);
        // These are the expected sections for the five pairs: 0/0 shows join, 1/0 shows role, and
        // 1/1, 1/2 and 2/0 show neither.
        String[] shown = {"join", "role", "", "", ""};
        for (int i = 0; i < shown.length; i++) {
            View r = row(a, i);
            String seen = (r.findViewById(R.id.join_layout).getVisibility() == View.VISIBLE ? "join" : "")
                    + (r.findViewById(R.id.role_layout).getVisibility() == View.VISIBLE ? "role" : "");
            assertEquals(list.get(i).getName(), shown[i], seen);
            // The role text is shown or hidden together with the role buttons.
            assertEquals(r.findViewById(R.id.role_layout).getVisibility(), r.findViewById(R.id.role_text).getVisibility());
        }
        assertEquals("Role: Judge", ((TextView) row(a, 1).findViewById(R.id.role_text)).getText().toString());
    }

    @Test
    public void offlineShowsMessageAndSendsNothing() {
        // The dialog count is taken after going offline, so only the dialogs this screen raises
        // are counted.
        TestSupport.offline();
        int shown = ShadowDialog.getShownDialogs().size();
        EventInviteRequestsActivity a = Robolectric.buildActivity(EventInviteRequestsActivity.class).setup().get();
        assertEquals(util.internet_Connection_Error, TestSupport.dialogMessage());
        a.findViewById(R.id.past).performClick();
        // Every load shows a progress dialog first: only the two connection messages were shown.
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        // No load ran, so no adapter was ever set.
        assertEquals(null, rv(a).getAdapter());
    }
}
