/*
 * Shows a list of event invites fetched from the server and lets the user answer them. onCreate
 * binds the views and loads type "0". The two tab buttons restyle themselves and reload type "0"
 * or "1". INVITE_REQUESTS parses the JSON reply into EventModel rows, stores them in the list
 * field and passes that same list to a new EventInviteRequestAdapter, or shows a text message when
 * there are no rows. ACCEPT_INVITE_API posts an answer for the row at a given position in that
 * field and edits the row. After the user taps OK on a confirmation dialog, it switches to the
 * type "1" tab and reloads it. Every call to INVITE_REQUESTS first checks ConnectivityReceiver and
 * otherwise shows a connection error dialog.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysavan.Adapters.EventInviteRequestAdapter;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsync;
import com.cysavan.parser.GetAsyncGet;
import com.ligl.android.widget.iosdialog.IOSDialog;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventInviteRequestsActivity extends AppCompatActivity {
    /**
     * Filled by EventInviteRequestsActivity_ViewBinding when onCreate calls ButterKnife.bind.
     * upcoming and past act as two tabs: their text colour and the two underline views below mark
     * the selected one.
     */
    @BindView(R.id.upcoming)
    Button upcoming;
    @BindView(R.id.past)
    Button past;
    @BindView(R.id.upcoming_view)
    View upcomingView;
    @BindView(R.id.past_view)
    View pastView;
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    /**
     * Takes the recycler's place whenever a load returns no rows, with wording chosen by the
     * requested type.
     */
    @BindView(R.id.error_message)
    TextView errorMessage;
    /**
     * Assigned in onCreate before the first load. Every dialog, preference and request call below
     * uses it, so nothing may read it earlier.
     */
    EventInviteRequestsActivity context;
    /**
     * Replaced as a whole by each successful INVITE_REQUESTS reply. ACCEPT_INVITE_API reads and
     * edits it by position, so it is null until a load has succeeded.
     */
    ArrayList<EventModel> list;
    /**
     * Created anew only by a load that returns rows. A load with no rows leaves the earlier
     * adapter in place and hides the recycler instead.
     */
    EventInviteRequestAdapter adapter;
    /**
     * Supplies the authorization key passed with ACCEPT_INVITE_API requests.
     */
    private SavePref savePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_invite_requests);
        // Binding has to come before any load, because the reply handler writes to the bound
        // recycler, message view and tab views.
        ButterKnife.bind(this);
        setToolbar();
        context = EventInviteRequestsActivity.this;
        savePref = new SavePref(context);
        // Only one load runs at start-up, type "0", the same type the upcoming button requests.
        if (ConnectivityReceiver.isConnected()) {
            INVITE_REQUESTS("0");
        } else {
            util.IOSDialog(context, util.internet_Connection_Error);
        }
    }

    /**
     * Loads invite rows of the given type with a GET carrying limit=10000 in its query. It is
     * called with "0" from start-up and the upcoming tab, and with "1" from the past tab and after
     * an answer. The progress dialog is shown here and dismissed as soon as the reply handler
     * runs. type also picks the empty-list message.
     */
    private void INVITE_REQUESTS(String type) {
        ProgressDialog mDialog = com.cysavan.Util.util.initializeProgress(context);
        mDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("auth_key", "YOUR_AUTH_KEY");
        MultipartBody requestBody = builder.build();
        // The request runs asynchronously, and getValueParse below is handed the reply text. A
        // null or empty reply only dismisses the dialog and changes nothing else.
        GetAsyncGet getAsyncGet = new GetAsyncGet(context, "https://app.eventhub.example/apis/v1/invite-request/1?limit=10000&type=" + type, requestBody) {
            @Override
            public void getValueParse(String result) {
                // Read into a new list that replaces the field (the rows that accept answers) only
                // once the whole reply has been read, so a failed load keeps both as they were.
                ArrayList<EventModel> list = new ArrayList<>();
                if (list.size() > 0) {
                    list.clear();
                }
                // The dialog is dismissed before parsing, so it goes away on empty replies and on
                // replies that fail to parse, too.
                mDialog.dismiss();
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject mainJson = new JSONObject(result);
                        // code is compared as a string, and any other value goes to the error
                        // branch. That branch also needs an error_message key, or it throws into
                        // the catch.
                        if (mainJson.getString("code").equalsIgnoreCase("200")) {
                            JSONArray jsonArray = mainJson.getJSONArray("data");
                            // Every field except latitude, longitutde and is_join is read with
                            // getString. One missing key throws, the catch only logs it, and the
                            // list and adapter stay as they were.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                EventModel model = new EventModel();
                                model.setEvent_date(jsonObject.getString("event_date"));
                                model.setEvent_time(jsonObject.getString("start_time"));
                                model.setLatitude(jsonObject.optString("latitude"));
                                model.setLocation(jsonObject.getString("location"));
                                model.setLongitutde(jsonObject.optString("longitutde"));
                                model.setName(jsonObject.getString("name"));
                                model.setPicture(jsonObject.getString("picture"));
                                model.setPrice(jsonObject.getString("price"));
                                model.setVideo_link(jsonObject.getString("video_link"));
                                model.setDescription(jsonObject.getString("description"));
                                model.setId(jsonObject.getString("id"));
                                model.setCurrency(jsonObject.getString("currency"));
                                model.setBudget_currency(jsonObject.getString("budget_currency"));
                                model.setOnline_stream_link(jsonObject.getString("online_stream_link"));
                                model.setAttend_live_action(jsonObject.getString("attend_live_action"));
                                model.setOnline_event(jsonObject.getString("online_event"));
                                model.setBudget_price(jsonObject.getString("budget_price"));
                                model.setEnd_date(jsonObject.getString("end_date"));
                                model.setEnd_time(jsonObject.getString("end_time"));
                                model.setHost_country(jsonObject.getString("host_country"));
                                model.setPayment_type(jsonObject.getString("payment_type"));
                                model.setPayment_details(jsonObject.getString("payment_details"));
                                model.setContributors(jsonObject.getString("contributors"));
                                model.setContributions_raised(jsonObject.getString("contributions_raised"));
                                model.setEvent_occur(jsonObject.getString("event_occur"));
                                model.setInvite_id(jsonObject.getString("invite_id"));
                                model.setEvent_id(jsonObject.getString("event_id"));
                                model.setIs_join(jsonObject.optString("is_join"));
                                model.setAccept_status(jsonObject.getString("accept_status"));
                                // role must be a nested object. Its accept_status is stored as
                                // accept_status_role, apart from the invite-level accept_status
                                // read just above.
                                JSONObject roleObj = jsonObject.getJSONObject("role");
                                model.setRole(roleObj.getString("role"));
                                model.setAccept_status_role(roleObj.getString("accept_status"));
                                list.add(model);
                            }
                            // The field is assigned before the size check, so an empty data array
                            // also leaves the field empty.
                            EventInviteRequestsActivity.this.list = list;
                            if (list.size() > 0) {
                                // The field and the new adapter are given the same list object.
                                // ACCEPT_INVITE_API edits the field and then calls
                                // notifyDataSetChanged on this adapter.
                                adapter = new EventInviteRequestAdapter(context, list);
                                myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                                myRecyclerView.setAdapter(adapter);
                                myRecyclerView.setVisibility(View.VISIBLE);
                                myRecyclerView.setVisibility(View.VISIBLE);
                                errorMessage.setVisibility(View.INVISIBLE);
                            } else {
                                // For example, type "1" with an empty data array shows "No Joined
                                // Event Found", and type "0" shows "No Request Found".
                                if (type.equals("0")) {
                                    errorMessage.setText("No Request Found");
                                } else {
                                    errorMessage.setText("No Joined Event Found");
                                }
                                errorMessage.setVisibility(View.VISIBLE);
                                myRecyclerView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // An authorization failure, matched by exact message text, sends the
                            // user to login. Any other server error is only shown as a toast.
                            if (mainJson.getString("error_message").equals(util.Invalid_Authorization)) {
                                util.toLogin(context);
                            } else {
                                util.showToast(context, mainJson.getString("error_message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void retry() {

            }
        };
        getAsyncGet.execute();
    }

    /**
     * Sends accept_status for the row at position. The code treats "1" as accepted and any other
     * value as declined when it picks the message. list must hold that position from the last
     * load, or list.get throws before any request is made. is_join decides what success does to
     * the row: a join answer removes it, and a role answer only records the new role status on it.
     */
    public void ACCEPT_INVITE_API(final int position, final String accept_status, final boolean is_join) {
        ProgressDialog mDialog = com.cysavan.Util.util.initializeProgress(context);
        mDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("invite_id", list.get(position).getId());
        builder.addFormDataPart("accept_status", accept_status);
        MultipartBody requestBody = builder.build();
        // Unlike the load, this call passes the saved authorization key to GetAsync rather than
        // sending an auth_key form field.
        GetAsync getAsync = new GetAsync(context, "https://app.eventhub.example/apis/v1/accept-invite", requestBody, savePref.getAuthorization_key()) {
            @Override
            public void getValueParse(String result) {
                String message;
                mDialog.dismiss();
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject mainJson = new JSONObject(result);
                        if (mainJson.getString("code").equalsIgnoreCase("200")) {
                            if (is_join) {
                                message = accept_status.equals("1") ? "Event Join Request Accepted Successfuly" : "Event Join Request Declined!";
                                // The row leaves the field list here, but the adapter is only
                                // notified once the user taps OK in the dialog below.
                                list.remove(position);
                            } else {
                                message = accept_status.equals("1") ? "Role Request Accepted Successfuly" : "Role Request Declined!";
                                list.get(position).setAccept_status_role(accept_status);
                            }
                            // The dialog cannot be cancelled, so the notify, restyle and reload
                            // below run only through its OK button.
                            new IOSDialog.Builder(context).setCancelable(false)
                                    .setMessage(message)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // After notifying, the past tab is styled as selected
                                            // and type "1" is loaded. That load replaces the list
                                            // and, if it has rows, the adapter again.
                                            adapter.notifyDataSetChanged();
                                            past.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                            upcoming.setTextColor(getResources().getColor(R.color.black));
                                            pastView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                                            upcomingView.setBackgroundColor(getResources().getColor(R.color.white));
                                            if (ConnectivityReceiver.isConnected()) {
                                                INVITE_REQUESTS("1");
                                            } else {
                                                util.IOSDialog(context, util.internet_Connection_Error);
                                            }
                                        }
                                    }).show();
                        } else {
                            // Unlike the load, an authorization failure here is only shown as a
                            // toast, with no redirect to login.
                            util.showToast(context, mainJson.getString("error_message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void retry() {

            }
        };
        getAsync.execute();
    }


    /**
     * The layout's own title TextView shows the text, so the action bar's built-in title is turned
     * off. The up arrow uses a custom drawable and is handled in onOptionsItemSelected.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.title);
        title.setText("Event Invites");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow closes the activity, yet the event still goes on to super, whose result
            // is returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both tab buttons reach this method through the generated binding. The tapped button and its
     * underline take colorPrimaryDark, and the other goes black over a white underline; then that
     * tab's type is reloaded. A repeated tap on the selected tab reloads it again.
     */
    @OnClick({R.id.upcoming, R.id.past})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upcoming:
                upcoming.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                past.setTextColor(getResources().getColor(R.color.black));
                upcomingView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                pastView.setBackgroundColor(getResources().getColor(R.color.white));
                if (ConnectivityReceiver.isConnected()) {
                    INVITE_REQUESTS("0");
                } else {
                    util.IOSDialog(context, util.internet_Connection_Error);
                }

                break;
            case R.id.past:
                past.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                upcoming.setTextColor(getResources().getColor(R.color.black));
                pastView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                upcomingView.setBackgroundColor(getResources().getColor(R.color.white));
                if (ConnectivityReceiver.isConnected()) {
                    INVITE_REQUESTS("1");
                } else {
                    util.IOSDialog(context, util.internet_Connection_Error);
                }

                break;
        }
    }
}
