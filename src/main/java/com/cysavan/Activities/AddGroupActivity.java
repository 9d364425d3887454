/*
 * Creates a group from a typed name and a set of members picked in AllUserListActivity. Picked
 * members live in the shared static list util.StoreContacts. onActivityResult and remove_member
 * rebuild the comma-separated friend_ids string and the member RecyclerView from that list.
 * Pressing create runs CREATE_GROUP_TASK, which checks connectivity, a non-empty name and a
 * non-empty friend_ids. CREATEGROUP_API then posts a multipart form with the saved authorization
 * key and handles the JSON reply. ButterKnife.bind must run in onCreate before any bound field is
 * used.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysavan.Adapters.UserslistGroupAdapter;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsync;
import com.ligl.android.widget.iosdialog.IOSDialog;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupActivity extends AppCompatActivity {
    @BindView(R.id.add_member)
    Button addMember;
    AddGroupActivity context;
    @BindView(R.id.create)
    Button create;
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    private SavePref savePref;
    @BindView(R.id.title___)
    EditText title;
    /**
     * Comma-separated member ids, such as "4,9,12". An empty string means no members have been
     * chosen, and group creation is blocked.
     */
    String friend_ids = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        // Binding right after setContentView fills the @BindView fields and routes clicks to
        // onClick through its @OnClick annotation.
        ButterKnife.bind(this);
        this.context = this;
        this.savePref = new SavePref(this.context);
        setToolbar();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarText = toolbar.findViewById(R.id.title);
        toolbarText.setText("Add Group");
        setSupportActionBar(toolbar);
        // The toolbar's own TextView shows the title, so the default action-bar title is hidden.
        // The home button shows the back1 drawable.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.add_member, R.id.create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_member:
                Intent in = new Intent(this.context, AllUserListActivity.class);
                // Request code 200 must match the check in onActivityResult, which reads the
                // picked members from util.StoreContacts.
                startActivityForResult(in, 200);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                return;
            case R.id.create:
                CREATE_GROUP_TASK();
                return;
            default:
                return;
        }
    }

    private void CREATE_GROUP_TASK() {
        if (ConnectivityReceiver.isConnected()) {
            // The checks run in order: an empty or whitespace-only name first, then missing
            // members. Each failure shows a dialog and shakes the create button without sending
            // anything.
            if (this.title.getText().toString().trim().isEmpty()) {
                util.IOSDialog(this.context, "Please Enter Group Name");
                this.create.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.shake));
                return;
            } else if (this.friend_ids.isEmpty()) {
                util.IOSDialog(this.context, "Please Select Group Members");
                this.create.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.shake));
                return;
            } else {
                CREATEGROUP_API();
                return;
            }
        }
        // Reached only when there is no connection, since every branch above returns.
        util.IOSDialog(this.context, util.internet_Connection_Error);
    }

    private void CREATEGROUP_API() {
        // The progress dialog is shown before the request and dismissed first in getValueParse, so
        // it closes on every reply path.
        final ProgressDialog mDialog = util.initializeProgress(this.context);
        mDialog.show();
        MultipartBody.Builder builder1 = new MultipartBody.Builder();
        builder1.setType(MultipartBody.FORM);
        builder1.addFormDataPart("name", this.title.getText().toString().trim());
        // usersIds carries the comma-joined friend_ids string as it is.
        builder1.addFormDataPart("usersIds", this.friend_ids);
        MultipartBody formBody = builder1.build();
        GetAsync simpleGetAsync = new GetAsync(this.context, "https://app.events-service.example/apis/v1/group", formBody, this.savePref.getAuthorization_key()) {
            @Override
            public void retry() {
            }

            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                // A null or empty reply returns silently once the dialog has closed.
                if (result == null || result.equalsIgnoreCase("")) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // code is read and compared as a string, so it must read "200". A missing code
                    // or message key throws JSONException, which is caught and only logged.
                    if (jsonObject.getString("code").equalsIgnoreCase("200")) {
                        util.hideKeyboard(AddGroupActivity.this.context);
                        // The success dialog can't be cancelled, so the activity finishes only
                        // through its OK button.
                        new IOSDialog.Builder(AddGroupActivity.this.context).setCancelable(false).setMessage("Group Added successfully!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AddGroupActivity.this.finish();
                            }
                        }).show();
                    } else if (jsonObject.getString("message").equals(util.Invalid_Authorization)) {
                        // An invalid-authorization reply clears the user's saved data and sends
                        // the user to LoginActivity.
                        util.toLogin(AddGroupActivity.this.context);
                    } else {
                        // Any other reply shows the server's message as a toast and leaves the
                        // screen open.
                        util.showToast(AddGroupActivity.this.context, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };
        simpleGetAsync.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String friend_name = "";
        // Only RESULT_OK counts, so a cancelled pick leaves friend_ids and the list unchanged.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Resetting first makes a new pick replace earlier ids instead of appending to them.
            // Example: contacts with ids 4, 9 and 12 give "4,9,12". The first id is assigned, and
            // each later id is added with a leading comma.
            this.friend_ids = "";
            // If the returned list is empty, friend_ids stays empty and the RecyclerView is left
            // as it was.
            if (util.StoreContacts.size() > 0) {
                for (int i = 0; i < util.StoreContacts.size(); i++) {
                    if (this.friend_ids.isEmpty()) {
                        this.friend_ids = util.StoreContacts.get(i).getId();
                        friend_name = util.StoreContacts.get(i).getName();
                    } else {
                        this.friend_ids += "," + util.StoreContacts.get(i).getId();
                        friend_name += "," + util.StoreContacts.get(i).getName();
                    }
                }
                this.myRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
                // The adapter gets the shared util.StoreContacts list itself rather than a copy
                // made here.
                UserslistGroupAdapter userslistGroupAdapter = new UserslistGroupAdapter(this.context, util.StoreContacts, true);
                this.myRecyclerView.setAdapter(userslistGroupAdapter);
            }
        }
    }

    /**
     * Removes one member by index from the shared list, then rebuilds friend_ids and the adapter
     * the same way onActivityResult does. position must be a valid index. Example: from "4,9,12",
     * remove_member(1) leaves "4,12".
     */
    public void remove_member(int position) {
        util.StoreContacts.remove(position);
        this.friend_ids = "";
        if (util.StoreContacts.size() > 0) {
            for (int i = 0; i < util.StoreContacts.size(); i++) {
                if (this.friend_ids.isEmpty()) {
                    this.friend_ids = util.StoreContacts.get(i).getId();
                } else {
                    this.friend_ids += "," + util.StoreContacts.get(i).getId();
                }
            }
        }
        // Unlike onActivityResult, this resets the adapter even when the list becomes empty.
        // Removing the last member therefore shows an empty list, and friend_ids becomes empty.
        this.myRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        UserslistGroupAdapter userslistGroupAdapter = new UserslistGroupAdapter(this.context, util.StoreContacts, true);
        this.myRecyclerView.setAdapter(userslistGroupAdapter);
    }
}
