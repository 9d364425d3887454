/*
 * Loads the groups for one event, given by the "event_id" extra, with a GET in onCreate and shows
 * them in a list. Each reply builds a fresh list and a fresh GroupListAdapter. When
 * Alert(position) is confirmed, INVITE_GROUP_API posts the event and group ids. On success that
 * row's is_invited becomes "1" locally and the adapter redraws without fetching again. The fetch
 * and the invite share list and adapter, so a position from the adapter must index the same list.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavan.Adapters.GroupListAdapter;
import com.cysavan.ModelClasses.GroupListModel;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.Parameters;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsync;
import com.cysavan.parser.GetAsyncGet;
import com.ligl.android.widget.iosdialog.IOSDialog;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's groups for an event; GroupListAdapter calls Alert(position) to invite one.
 */
public class GroupListActivity extends AppCompatActivity {
    GroupListActivity context;
    private SavePref savePref;
    RecyclerView myRecyclerView;
    TextView noData;
    GroupListAdapter adapter;
    /**
     * Replaced rather than cleared on each successful fetch. Positions handed to Alert index into
     * this list.
     */
    ArrayList<GroupListModel> list = new ArrayList<>();
    /**
     * Read once in onCreate and used both in the groups query and in every invite form.
     */
    String event_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        context = this;
        // Supplies the saved authorization key for the invite request.
        savePref = new SavePref(context);
        event_id = getIntent().getStringExtra("event_id");
        myRecyclerView = findViewById(R.id.my_recycler_view);
        noData = findViewById(R.id.no_data);
        // The layout manager is set at once; the adapter only arrives after the groups reply has
        // been parsed.
        myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        setToolbar();
        // Groups are fetched once per creation. Offline, the list stays empty and only the error
        // dialog appears.
        if (ConnectivityReceiver.isConnected()) {
            GROUPS_API();
        } else {
            util.IOSDialog(context, util.internet_Connection_Error);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText("Invite Group");
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbar's own TextView carries the title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home and simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void GROUPS_API() {
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        // The event id goes into the query string; for example, event_id 42 becomes ?event_id=42.
        new GetAsyncGet(context, "https://app.eventra.example/apis/v1/groups?event_id=" + event_id, null) {
            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                if (result == null || result.isEmpty()) {
                    return;
                }
                try {
                    JSONObject mainObj = new JSONObject(result);
                    if (mainObj.getString("code").equalsIgnoreCase("200")) {
                        JSONArray data = mainObj.getJSONArray("data");
                        // A new list per reply, so repeated fetches never duplicate rows.
                        list = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            GroupListModel model = new GroupListModel();
                            model.setId(object.getString("id"));
                            model.setName(object.getString("name"));
                            model.setIs_invited(object.getString("is_invited"));
                            // optJSONArray gives null when "members" is absent or not an array,
                            // and that value is passed to UserListActivity.parseUsers as-is.
                            model.setMembers(UserListActivity.parseUsers(object.optJSONArray("members")));
                            list.add(model);
                        }
                        // The empty-state text shows when the server returns zero groups. The
                        // adapter is still replaced, so old rows do not linger.
                        noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter = new GroupListAdapter(context, list);
                        myRecyclerView.setAdapter(adapter);
                    } else if (mainObj.getString("message").equals(util.Invalid_Authorization)) {
                        util.toLogin(context);
                    } else {
                        util.showToast(context, mainObj.getString("error_message"));
                    }
                } catch (Exception e) {
                    // Any parse error, including a missing required key, is only logged and leaves
                    // the previous list on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {
            }
        }.execute();
    }

    /**
     * Asks to confirm, then invites the group at position to the event.
     */
    public void Alert(final int position) {
        // Not cancelable, so the dialog closes only through Yes or No.
        new IOSDialog.Builder(context)
                .setCancelable(false)
                .setMessage("Are you sure to invite this group?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Connectivity is checked when the user confirms, not when the dialog
                        // opened.
                        if (ConnectivityReceiver.isConnected()) {
                            INVITE_GROUP_API(position);
                        } else {
                            util.IOSDialog(context, util.internet_Connection_Error);
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void INVITE_GROUP_API(final int position) {
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart(Parameters.EVENT_ID, event_id);
        // position indexes the current list and must still match the row the adapter showed when
        // Alert was called.
        builder.addFormDataPart(Parameters.GROUP_ID, list.get(position).getId());
        // Unlike the groups fetch, this POST carries the saved authorization key.
        new GetAsync(context, "https://app.eventra.example/apis/v1/invite-group", builder.build(), savePref.getAuthorization_key()) {
            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                if (result == null || result.isEmpty()) {
                    return;
                }
                try {
                    JSONObject mainObj = new JSONObject(result);
                    if (mainObj.getString("code").equalsIgnoreCase("200")) {
                        // The flag is set to "1" locally so the row can show the invited state
                        // without another fetch. notifyDataSetChanged then redraws every row.
                        list.get(position).setIs_invited("1");
                        adapter.notifyDataSetChanged();
                        util.showToast(context, mainObj.getString("message"));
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
