/*
 * Covers group creation. AllUserListActivity and AddGroupActivity share the picked members through
 * the static list util.StoreContacts instead of the result intent, which is why results are
 * delivered here with null data. The first test picks members on the real picker screen; the
 * second fills util.StoreContacts directly and replays the result. Each test checks the member
 * rows on screen and the group the server then returns.
 */
package com.cysavan;

import static com.cysavan.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavan.Activities.AddGroupActivity;
import com.cysavan.Activities.AllUserListActivity;
import com.cysavan.ModelClasses.UserModel;
import com.cysavan.Util.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/** Create a group, picking its members in AllUserListActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // every row on screen
public class AddGroupTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = startBackend();
        // Emptied before each test so that members picked in an earlier test do not show up.
        util.StoreContacts = new ArrayList<>();
        signIn("alice@example.com", "alice123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createsGroupWithPickedMembers() throws Exception {
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        click(add, R.id.add_member);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        AllUserListActivity all = Robolectric.buildActivity(AllUserListActivity.class, pick).setup().get();
        RecyclerView users = all.findViewById(R.id.my_recycler_view);
        // Waits until three user rows are bound before reading their names.
        idleUntil(() -> users.getChildCount() == 3);
        assertEquals(Arrays.asList("Bob Baker", "Carol Chen", "Dan Diaz"), texts(users).subList(0, 3));
        // Ticks the first and third users, who become the two members.
        users.getChildAt(0).findViewById(R.id.check_box).performClick();
        users.getChildAt(2).findViewById(R.id.check_box).performClick();
        click(all, R.id.done);
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());
        // Null data is enough because the members are read from util.StoreContacts, which the
        // picker filled.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, null);
        RecyclerView members = add.findViewById(R.id.my_recycler_view);
        idleUntil(() -> members.getChildCount() == 2);
        // Each member row gives its name and then its Remove label.
        assertEquals(Arrays.asList("Bob Baker", "Remove", "Dan Diaz", "Remove"), texts(members));
        type(add, R.id.title___, "Chess club");
        click(add, R.id.create);
        idleUntil(() -> "Group Added successfully!".equals(dialogMessage()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(add.isFinishing());
        // The new group is the first one the server returns, with its members in the order they
        // were picked.
        JSONObject group = api("/apis/v1/groups?event_id=1").getJSONArray("data").getJSONObject(0);
        assertEquals("Chess club", group.getString("name"));
        assertEquals("Bob Baker", group.getJSONArray("members").getJSONObject(0).getString("name"));
        assertEquals("Dan Diaz", group.getJSONArray("members").getJSONObject(1).getString("name"));
    }

    /**
     * Builds a member with only id and name set.
     */
    private static UserModel user(String id, String name) {
        UserModel u = new UserModel();
        u.setId(id);
        u.setName(name);
        return u;
    }

    /** As if AllUserListActivity returned util.StoreContacts. */
    private static void pickMembers(AddGroupActivity add) {
        click(add, R.id.add_member);
        // The request is taken off the queue only to answer it; whatever util.StoreContacts holds
        // at this point becomes the member rows.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, null);
    }

    @Test
    public void refusesAndRemovesMembers() throws Exception {
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        util.StoreContacts = new ArrayList<>(Arrays.asList(user("2", "Bob Baker"), user("3", "Carol Chen"), user("4", "Dan Diaz")));
        pickMembers(add);
        RecyclerView members = add.findViewById(R.id.my_recycler_view);
        idleUntil(() -> members.getChildCount() == 3);
        // The name is checked before the members, so three members without a name are still
        // refused.
        assertEquals("Please Enter Group Name", dialogAfter(add, R.id.create));

        // Removing the middle row leaves the first and third users; the server later reports two
        // members, with id 4 second.
        members.getChildAt(1).findViewById(R.id.remove).performClick();
        idleUntil(() -> members.getChildCount() == 2);
        assertEquals(Arrays.asList("Bob Baker", "Remove", "Dan Diaz", "Remove"), texts(members));
        type(add, R.id.title___, "Pair");
        click(add, R.id.create);
        idleUntil(() -> "Group Added successfully!".equals(dialogMessage()));
        JSONArray made = api("/apis/v1/groups?event_id=1").getJSONArray("data").getJSONObject(0).getJSONArray("members");
        assertEquals(2, made.length());
        assertEquals("4", made.getJSONObject(1).getString("id"));

        AddGroupActivity again = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        // Removing a row shrank util.StoreContacts itself, so this screen opens with the two
        // remaining members instead of three.
        pickMembers(again);
        RecyclerView rows = again.findViewById(R.id.my_recycler_view);
        idleUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.remove).performClick();
        idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.remove).performClick();
        idleUntil(() -> rows.getChildCount() == 0);
        // Removing every row empties the shared list.
        assertEquals(0, util.StoreContacts.size());
        type(again, R.id.title___, "Nobody");
        // An empty member list is refused even with a name, and the server still holds only the
        // one group made above.
        assertEquals("Please Select Group Members", dialogAfter(again, R.id.create));
        assertEquals(1, api("/apis/v1/groups?event_id=1").getJSONArray("data").length());
    }
}
