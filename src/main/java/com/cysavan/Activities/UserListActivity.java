/*
 * Lists the users from the backend, each with a check box, and sends the ticked ones, each with a
 * role, as invitations to the event named by the event_id extra. USERS_API fills list, builds a
 * fresh adapter and clears roles. Ticking a row opens chooseRole, whose pick stores a role under
 * that row's position. Unticking a row removes its role, and cancelling the dialog unticks the
 * row. INVITE_USERS_API reads only roles and list, so a row counts as invited only once a role is
 * picked. A successful invite returns RESULT_OK and closes the screen.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavan.Adapters.UserslistGroupAdapter;
import com.cysavan.ModelClasses.UserModel;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.Parameters;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsync;
import com.cysavan.parser.GetAsyncGet;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invites single users to an event. Ticking a user asks for the role, kept in roles by row
 * position; "Invite" sends every ticked user with its role.
 */
public class UserListActivity extends AppCompatActivity {
    UserListActivity context;
    private SavePref savePref;
    RecyclerView myRecyclerView;
    Button invite;
    UserslistGroupAdapter adapter;
    /**
     * Replaced on each successful load; the keys of roles index into it.
     */
    ArrayList<UserModel> list = new ArrayList<>();
    /** Row position -> chosen role, for the ticked rows only. */
    HashMap<Integer, String> roles = new HashMap<>();
    /**
     * Sent with the invitation; taken from the launching intent.
     */
    String event_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        context = this;
        savePref = new SavePref(context);
        event_id = getIntent().getStringExtra("event_id");
        myRecyclerView = findViewById(R.id.my_recycler_view);
        invite = findViewById(R.id.invite);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        setToolbar();
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the selection, so an offline user sees the
                // network dialog first.
                if (!ConnectivityReceiver.isConnected()) {
                    util.IOSDialog(context, util.internet_Connection_Error);
                } else if (roles.isEmpty()) {
                    util.IOSDialog(context, "Please Select Users");
                    // The button shakes as a cue beside the dialog.
                    invite.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    INVITE_USERS_API();
                }
            }
        });
        if (ConnectivityReceiver.isConnected()) {
            // The user list loads once, when the screen opens; there is no reload after that.
            USERS_API();
        } else {
            util.IOSDialog(context, util.internet_Connection_Error);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText("Invite Users");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the role of the user just ticked; cancelling unticks the row.
     */
    private void chooseRole(final int position) {
        // The array keeps the order of util.list_tasks, so the index the dialog reports in which
        // maps straight to a role.
        final String[] tasks = util.list_tasks.toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setTitle("Select Role")
                .setItems(tasks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking an item dismisses the dialog without calling the cancel
                        // listener, so the tick stays. A second pick for the same position
                        // overwrites the first.
                        roles.put(position, tasks[which]);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel and the back key both end in onCancel below.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // setChecked does not notify the tick listener, so roles is left alone
                        // here; no role was stored for this tick anyway.
                        adapter.setChecked(position, false);
                    }
                }).show();
    }

    /**
     * Reads a users array of the backend into UserModels; a missing array gives an empty list.
     * AllUserListActivity parses the users list, and GroupListActivity a group's members, with it
     * too.
     */
    static ArrayList<UserModel> parseUsers(JSONArray array) throws JSONException {
        ArrayList<UserModel> users = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            UserModel model = new UserModel();
            // id and name are required: getString throws JSONException for a row lacking either,
            // and the whole parse fails.
            model.setId(object.getString("id"));
            model.setName(object.getString("name"));
            users.add(model);
        }
        return users;
    }

    private void USERS_API() {
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        // GET of all users; a result of any kind dismisses the progress dialog first.
        new GetAsyncGet(context, "https://app.eventra.example/apis/v1/users", null) {
            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                // A null or empty reply leaves the list as it was.
                if (result == null || result.isEmpty()) {
                    return;
                }
                try {
                    JSONObject mainObj = new JSONObject(result);
                    if (mainObj.getString("code").equalsIgnoreCase("200")) {
                        list = parseUsers(mainObj.getJSONArray("data"));
                        // roles is cleared when the list is replaced, because its keys are
                        // positions in the old list.
                        roles.clear();
                        // false selects check boxes instead of Remove controls.
                        adapter = new UserslistGroupAdapter(context, list, false);
                        adapter.setOnUserCheckedListener(new UserslistGroupAdapter.OnUserCheckedListener() {
                            @Override
                            public void onUserChecked(int position, boolean isChecked) {
                                if (isChecked) {
                                    chooseRole(position);
                                } else {
                                    // position is boxed to an Integer, so this removes that key
                                    // from the map.
                                    roles.remove(position);
                                }
                            }
                        });
                        myRecyclerView.setAdapter(adapter);
                    } else if (mainObj.getString("message").equals(util.Invalid_Authorization)) {
                        util.toLogin(context);
                    } else {
                        util.showToast(context, mainObj.getString("error_message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {
            }
        }.execute();
    }

    /**
     * Posts event_id and members, a JSON array text such as [{"user_id":"4","role":"Usher"}].
     */
    private void INVITE_USERS_API() {
        // One object per roles entry, in HashMap key order. For example, roles {0:"Host"} with
        // list.get(0).getId() "7" gives [{"user_id":"7","role":"Host"}].
        JSONArray members = new JSONArray();
        try {
            for (Integer position : roles.keySet()) {
                JSONObject member = new JSONObject();
                member.put("user_id", list.get(position).getId());
                member.put("role", roles.get(position));
                members.put(member);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart(Parameters.EVENT_ID, event_id);
        builder.addFormDataPart(Parameters.MEMBERS, members.toString());
        // Sent as a multipart form POST carrying the saved authorization key.
        new GetAsync(context, "https://app.eventra.example/apis/v1/invite-users", builder.build(), savePref.getAuthorization_key()) {
            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                if (result == null || result.isEmpty()) {
                    return;
                }
                try {
                    JSONObject mainObj = new JSONObject(result);
                    if (mainObj.getString("code").equalsIgnoreCase("200")) {
                        util.showToast(context, mainObj.getString("message"));
                        // RESULT_OK tells the calling screen that the invitations were accepted.
                        setResult(RESULT_OK);
                        finish();
                    } else if (mainObj.getString("message").equals(util.Invalid_Authorization)) {
                        util.toLogin(context);
                    } else {
                        util.showToast(context, mainObj.getString("error_message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {
            }
        }.execute();
    }
}
