/*
 * Fetches every user once from the users endpoint when the screen opens, and only if a connection
 * is reported. It shows them in a checkable list whose ticks start from util.StoreContacts.
 * util.StoreContacts is the state shared with the calling screen: it is read when the list arrives
 * and replaced on Done. The adapter exists only after a reply with code 200, and Done depends on
 * it.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavan.Adapters.UserslistGroupAdapter;
import com.cysavan.ModelClasses.UserModel;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsyncGet;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Picks group members for AddGroupActivity: "Done" puts the ticked users in util.StoreContacts
 * and returns RESULT_OK. Users already in util.StoreContacts start ticked.
 */
public class AllUserListActivity extends AppCompatActivity {
    AllUserListActivity context;
    RecyclerView myRecyclerView;
    Button done;
    /**
     * Stays null until a reply with code 200 arrives, which is why Done tests it.
     */
    UserslistGroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_user_list);
        context = this;
        myRecyclerView = findViewById(R.id.my_recycler_view);
        done = findViewById(R.id.done);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        setToolbar();
        // The listener is set before loading starts, so Done already works during the load; it
        // then just closes the screen.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the list has loaded there is nothing to return, so the choice stays as it was.
                if (adapter != null) {
                    // The whole shared list is replaced, so a user unticked here is dropped from
                    // the choice the caller sees.
                    util.StoreContacts = adapter.getSelected();
                    setResult(RESULT_OK);
                }
                // Closing without setResult leaves the default RESULT_CANCELED for the caller.
                finish();
            }
        });
        // When offline only the dialog is shown; nothing retries, and the list stays empty.
        if (ConnectivityReceiver.isConnected()) {
            USERS_API();
        } else {
            util.IOSDialog(context, util.internet_Connection_Error);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText("Select Members");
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

    private void USERS_API() {
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        // A GET to the users endpoint; null is passed where AddEventActivity passes its
        // authorization key.
        new GetAsyncGet(context, "https://app.eventra.example/apis/v1/users", null) {
            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                if (result == null || result.isEmpty()) {
                    return;
                }
                try {
                    JSONObject mainObj = new JSONObject(result);
                    if (mainObj.getString("code").equalsIgnoreCase("200")) {
                        // Parsing is shared with UserListActivity, so both screens read the same
                        // user fields.
                        ArrayList<UserModel> list = UserListActivity.parseUsers(mainObj.getJSONArray("data"));
                        adapter = new UserslistGroupAdapter(context, list, false);
                        // Compares ids with equals for every pair, costing list size × chosen
                        // count; for example, 50 users and 3 chosen make 150 comparisons. A chosen
                        // user not in the list is silently ignored.
                        for (int i = 0; i < list.size(); i++) {
                            for (UserModel chosen : util.StoreContacts) {
                                if (chosen.getId().equals(list.get(i).getId())) {
                                    adapter.setChecked(i, true);
                                }
                            }
                        }
                        // The adapter is attached after the ticks are set, so the first drawing
                        // already shows them.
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
}
