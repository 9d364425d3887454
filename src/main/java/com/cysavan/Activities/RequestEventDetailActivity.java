/*
 * Loads one event from the backend by the event_id extra and shows its name, description,
 * location, date, time, price and picture. onCreate binds the views, sets up the toolbar and the
 * Book listener, then calls EVENT_DETAIL_API only when a connection exists. That request's
 * callback parses the data object with parseEvent into the shared model field and then calls
 * showEvent. model stays null until that callback succeeds. Once it is set, Book hands event_id,
 * the online flag and the whole model to ChooseActivity.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsyncGet;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows an event the user does not own and has not joined; "Book" starts the booking flow with
 * ChooseActivity.
 */
public class RequestEventDetailActivity extends AppCompatActivity {

    RequestEventDetailActivity context;
    ImageView image;
    TextView eventName, description, location, date, time, price;
    Button book;
    /**
     * Read from the launching intent in onCreate; it is appended to the request path and forwarded
     * to ChooseActivity.
     */
    String event_id = "";
    /**
     * Assigned only by the request callback, before showEvent reads it.
     */
    EventModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_event_detail);
        context = this;
        image = findViewById(R.id.image);
        eventName = findViewById(R.id.event_name);
        description = findViewById(R.id.description);
        location = findViewById(R.id.location);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        price = findViewById(R.id.price);
        book = findViewById(R.id.book);
        setToolbar();

        // Read before the request starts, because EVENT_DETAIL_API builds its path from it.
        event_id = getIntent().getStringExtra("event_id");
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to book until the event has loaded.
                if (model != null) {
                    Intent intent = new Intent(context, ChooseActivity.class);
                    intent.putExtra("event_id", event_id);
                    // The online flag is sent on its own as the backend's text, beside the full
                    // model.
                    intent.putExtra("online_event", model.getOnline_event());
                    // Passing the model as an extra requires EventModel to be Serializable or
                    // Parcelable.
                    intent.putExtra("eventModel", model);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                }
            }
        });

        // With no connection only a dialog appears; the views stay empty and model stays null, so
        // Book does nothing.
        if (ConnectivityReceiver.isConnected()) {
            EVENT_DETAIL_API();
        } else {
            util.IOSDialog(context, util.internet_Connection_Error);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText("Event Detail");
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbar's own title view shows the text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // There is no break, so after finish() the call still reaches the super call and
                // returns its result.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads one event object of the backend into an EventModel; start_time becomes event_time.
     * MyEventDetailActivity parses its event, and HomeActivity its list, with it too.
     */
    public static EventModel parseEvent(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException for a missing key, so every field except latitude,
        // longitutde and is_join is required; optString gives an empty string for those three.
        EventModel model = new EventModel();
        model.setId(jsonObject.getString("id"));
        model.setUser_id(jsonObject.getString("user_id"));
        model.setName(jsonObject.getString("name"));
        model.setDescription(jsonObject.getString("description"));
        model.setLocation(jsonObject.getString("location"));
        model.setLatitude(jsonObject.optString("latitude"));
        model.setLongitutde(jsonObject.optString("longitutde"));
        model.setPicture(jsonObject.getString("picture"));
        model.setPrice(jsonObject.getString("price"));
        model.setCurrency(jsonObject.getString("currency"));
        model.setBudget_price(jsonObject.getString("budget_price"));
        model.setBudget_currency(jsonObject.getString("budget_currency"));
        model.setEvent_date(jsonObject.getString("event_date"));
        model.setEvent_time(jsonObject.getString("start_time"));
        model.setEnd_date(jsonObject.getString("end_date"));
        model.setEnd_time(jsonObject.getString("end_time"));
        model.setVideo_link(jsonObject.getString("video_link"));
        model.setOnline_event(jsonObject.getString("online_event"));
        model.setOnline_stream_link(jsonObject.getString("online_stream_link"));
        model.setAttend_live_action(jsonObject.getString("attend_live_action"));
        model.setHost_country(jsonObject.getString("host_country"));
        model.setPayment_type(jsonObject.getString("payment_type"));
        model.setPayment_details(jsonObject.getString("payment_details"));
        model.setContributors(jsonObject.getString("contributors"));
        model.setContributions_raised(jsonObject.getString("contributions_raised"));
        model.setEvent_occur(jsonObject.getString("event_occur"));
        model.setIs_join(jsonObject.optString("is_join"));
        return model;
    }

    private void showEvent() {
        eventName.setText(model.getName());
        description.setText(model.getDescription());
        location.setText(model.getLocation());
        // event_date must be numeric text. Otherwise Long.parseLong throws NumberFormatException,
        // which the request callback's catch absorbs, leaving time, price and the picture unset.
        date.setText(util.convertTimeStampDateTime(Long.parseLong(model.getEvent_date())));
        time.setText(model.getEvent_time());
        // An empty currency falls back to a dollar sign, the sign the home list always shows.
        price.setText((model.getCurrency().isEmpty() ? "$" : model.getCurrency()) + model.getPrice());
        // Glide shows the placeholder drawable when the picture cannot be loaded.
        Glide.with(context).load(model.getPicture()).error(R.drawable.placeholder).into(image);
    }

    /**
     * Shows a progress dialog, GETs the event by id, and fills the screen from the reply in
     * getValueParse, which dismisses the dialog as soon as a result arrives.
     */
    private void EVENT_DETAIL_API() {
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        GetAsyncGet getAsyncGet = new GetAsyncGet(context, "https://app.eventra.example/apis/v1/event/" + event_id, null) {
            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                // A null or empty result ends here with nothing shown.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject mainJson = new JSONObject(result);
                        // code is read as a string; any value other than 200, in any case, takes
                        // the error branch.
                        if (mainJson.getString("code").equalsIgnoreCase("200")) {
                            // model is assigned before showEvent, so Book works even if showEvent
                            // throws part way through.
                            model = parseEvent(mainJson.getJSONObject("data"));
                            showEvent();
                        } else {
                            // An error_message equal to util.Invalid_Authorization sends the user
                            // to login; any other message is shown as a toast.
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
}
