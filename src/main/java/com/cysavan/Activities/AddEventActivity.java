/*
 * Collects an event form, checks its required fields and posts it as a multipart request, with an
 * optional cropped picture, to the create-event endpoint. Clicks reach onClick, which opens one of
 * four things: a list chooser (pick), a date-then-time picker (pickDateTime), a venue prompt
 * (enterLocation) or the image cropper. It can also submit. The pickers and onActivityResult write
 * startDate, endDate, startTime, endTime and selectedimage, which ADD_EVENT_TASK checks and
 * ADD_EVENT_API reads. A reply with code 200 opens ChooseInviteTypeActivity with the new event's
 * id and closes this screen.
 */
package com.cysavan.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.Parameters;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsync;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The event form. Dates are kept as epoch seconds and times as "HH:mm" text, as create-event
 * takes them; on success the organiser goes on to choose how to invite.
 */
public class AddEventActivity extends AppCompatActivity {
    @BindView(R.id.currency_contribution)
    TextView currencyContribution;
    @BindView(R.id.currency_event_budget)
    TextView currencyEventBudget;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.upload)
    ImageView upload;
    @BindView(R.id.event_name)
    EditText eventName;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.video_link)
    EditText videoLink;
    @BindView(R.id.event_start_date_time)
    TextView eventStartDateTime;
    @BindView(R.id.event_end_date_time)
    TextView eventEndDateTime;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.attend_live_action)
    CheckBox attendLiveAction;
    @BindView(R.id.online_event)
    CheckBox onlineEvent;
    @BindView(R.id.stream_link)
    EditText streamLink;
    @BindView(R.id.allow_event_to_occur)
    TextView allowEventToOccur;
    @BindView(R.id.pay_option)
    TextView payOption;
    @BindView(R.id.host_county)
    TextView hostCounty;
    @BindView(R.id.event_budget)
    EditText eventBudget;
    @BindView(R.id.change)
    Button Add;
    @BindView(R.id.heading_payment_detail)
    TextView headingPaymentDetail;
    @BindView(R.id.payment_detail)
    EditText paymentDetail;
    @BindView(R.id.heading_stream_link)
    TextView headingStreamLink;

    /**
     * pick() shows these lists, and ADD_EVENT_API posts the chosen text unchanged. pick() matches
     * "Mpesa" and "Bank Transfer" by their exact text, so renaming either entry here also needs
     * the check in pick() changed.
     */
    static final String[] CURRENCIES = {"KES", "USD", "EUR", "GBP"};
    static final String[] OCCURRENCES = {"Once", "Daily", "Weekly", "Monthly"};
    static final String[] PAYMENT_TYPES = {"Free", "Mpesa", "Bank Transfer", "Cash"};

    /**
     * Set to this activity in onCreate so the anonymous listeners and callbacks below can pass it
     * wherever a Context is needed.
     */
    AddEventActivity context;
    private SavePref savePref;
    /** Path of the cropped picture, "" when none was chosen. */
    String selectedimage = "";
    /** Epoch seconds, 0 until picked. */
    long startDate = 0, endDate = 0;
    /**
     * Written together with startDate/endDate in onTimeSet, so a nonzero date always comes with a
     * non-empty time; that is why ADD_EVENT_TASK checks only the dates.
     */
    String startTime = "", endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        // Must follow setContentView, since binding looks the views up in the window's content;
        // until it runs every @BindView field is null.
        ButterKnife.bind(this);
        context = this;
        savePref = new SavePref(context);
        setToolbar();
        // The stream-link heading and field follow the checkbox. ADD_EVENT_API also checks the
        // box, so text left in the hidden field is not sent.
        onlineEvent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                headingStreamLink.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                streamLink.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText("Add Event");
        setSupportActionBar(toolbar);
        // getSupportActionBar() is only usable after setSupportActionBar; the built-in title is
        // hidden because the toolbar's own title view already shows the text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow just closes the form; nothing entered is kept.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** Called by AddEventActivity_ViewBinding for its twelve clickable views. */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.currency_contribution:
                pick("Select Currency", CURRENCIES, currencyContribution);
                break;
            case R.id.currency_event_budget:
                pick("Select Currency", CURRENCIES, currencyEventBudget);
                break;
            case R.id.image:
            case R.id.upload:
                // Opens a square (2:2) crop screen; its result comes back to onActivityResult
                // under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(null)
                        .setAspectRatio(2, 2)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
                break;
            case R.id.event_start_date_time:
                pickDateTime(true);
                break;
            case R.id.event_end_date_time:
                pickDateTime(false);
                break;
            case R.id.location:
                enterLocation();
                break;
            case R.id.allow_event_to_occur:
                pick("Allow Event To Occur", OCCURRENCES, allowEventToOccur);
                break;
            case R.id.pay_option:
                pick("Select Payment Type", PAYMENT_TYPES, payOption);
                break;
            case R.id.host_county:
                // The shared util.list is copied into a fresh array on each click, so the dialog
                // shows the list as it is at that moment.
                pick("Select Host Country", util.list.toArray(new String[0]), hostCounty);
                break;
            case R.id.amount:
                // A plain text field; the click only keeps it focused.
                break;
            case R.id.change:
                ADD_EVENT_TASK();
                break;
        }
    }

    /** Puts the chosen item in target; a payment type also shows or hides the payment details. */
    private void pick(String title, final String[] items, final TextView target) {
        // An items dialog closes on the first tap, and which is the tapped index into items.
        new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                target.setText(items[which]);
                // This is an identity check, so only the payment-type chooser toggles the details.
                // For example, "Cash" hides them and "Mpesa" shows them, and ADD_EVENT_API sends
                // the detail text only while it is visible.
                if (target == payOption) {
                    boolean needsDetails = items[which].equals("Mpesa") || items[which].equals("Bank Transfer");
                    headingPaymentDetail.setVisibility(needsDetails ? View.VISIBLE : View.GONE);
                    paymentDetail.setVisibility(needsDetails ? View.VISIBLE : View.GONE);
                }
            }
        }).show();
    }

    /** A date, then a time; shows e.g. "17-12-2026 18:30" and keeps epoch seconds and "HH:mm". */
    private void pickDateTime(final boolean start) {
        // One Calendar serves both dialogs. It starts at the current moment, so the pickers open
        // on today and now, and the date set in onDateSet survives into onTimeSet.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Only year, month and day change here; the hour and minute are overwritten in
                // onTimeSet. If the time dialog is dismissed instead, nothing is stored and the
                // fields keep their earlier values.
                calendar.set(year, month, day);
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        // Zeroing seconds and milliseconds makes the stored value an exact minute.
                        // For example, picking 18:30 gives epoch seconds that divide evenly by 60.
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // Locale.US keeps ASCII digits whatever the device language is, both here
                        // and in the displayed text.
                        String time = String.format(Locale.US, "%02d:%02d", hour, minute);
                        String text = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(calendar.getTime());
                        if (start) {
                            // Integer division turns milliseconds into epoch seconds, for example
                            // 1,700,000,000,000 ms into 1,700,000,000. The wall time picked is
                            // read in the device's time zone.
                            startDate = calendar.getTimeInMillis() / 1000;
                            startTime = time;
                            eventStartDateTime.setText(text);
                        } else {
                            endDate = calendar.getTimeInMillis() / 1000;
                            endTime = time;
                            eventEndDateTime.setText(text);
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void enterLocation() {
        // Pre-filling with the current venue means reopening the prompt edits the venue rather
        // than starting blank.
        final EditText input = new EditText(context);
        input.setHint("Venue");
        input.setText(location.getText());
        new AlertDialog.Builder(context).setTitle("Event Location").setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A blank entry leaves location empty, which ADD_EVENT_TASK then rejects.
                        location.setText(input.getText().toString().trim());
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    private void ADD_EVENT_TASK() {
        // Checks run in a fixed order and only the first failure is shown. For example, with no
        // name and no dates the user sees only the name message. Being offline returns early,
        // without the shake.
        String error = null;
        if (!ConnectivityReceiver.isConnected()) {
            util.IOSDialog(context, util.internet_Connection_Error);
            return;
        } else if (eventName.getText().toString().trim().isEmpty()) {
            error = "Please Enter Event Name";
        } else if (startDate == 0) {
            error = "Please Select Event Start Date & Time";
        } else if (endDate == 0) {
            error = "Please Select Event End Date & Time";
        } else if (location.getText().toString().trim().isEmpty()) {
            error = "Please Enter Event Location";
        } else if (hostCounty.getText().toString().trim().isEmpty()) {
            error = "Please Select Host Country";
        }
        if (error != null) {
            util.IOSDialog(context, error);
            Add.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
        } else {
            ADD_EVENT_API();
        }
    }

    private void ADD_EVENT_API() {
        // The progress dialog stays up until getValueParse dismisses it, whatever the reply.
        util.hideKeyboard(context);
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        boolean online = onlineEvent.isChecked();
        // True only while the last payment type chosen was Mpesa or Bank Transfer, because pick()
        // sets this visibility.
        boolean details = paymentDetail.getVisibility() == View.VISIBLE;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart(Parameters.NAME, eventName.getText().toString().trim());
        builder.addFormDataPart(Parameters.DESCRIPTION, description.getText().toString().trim());
        builder.addFormDataPart(Parameters.LOCATION, location.getText().toString().trim());
        // Dates go as epoch seconds in decimal text and times as "HH:mm", matching how
        // pickDateTime stores them.
        builder.addFormDataPart(Parameters.EVENT_DATE, String.valueOf(startDate));
        builder.addFormDataPart(Parameters.START_TIME, startTime);
        builder.addFormDataPart(Parameters.END_DATE, String.valueOf(endDate));
        builder.addFormDataPart(Parameters.END_TIME, endTime);
        builder.addFormDataPart(Parameters.PRICE, amount.getText().toString().trim());
        builder.addFormDataPart(Parameters.CURRENCY, currencyContribution.getText().toString());
        builder.addFormDataPart(Parameters.BUDGET_PRICE, eventBudget.getText().toString().trim());
        builder.addFormDataPart(Parameters.BUDGET_CURRENCY, currencyEventBudget.getText().toString());
        builder.addFormDataPart(Parameters.VIDEO_LINK, videoLink.getText().toString().trim());
        // The form encodes the online flag as "on"/"off" and the live-attendance flag as "1"/"0".
        builder.addFormDataPart(Parameters.ONLINE_EVENT, online ? "on" : "off");
        builder.addFormDataPart(Parameters.ONLINE_STREAM_LINK, online ? streamLink.getText().toString().trim() : "");
        builder.addFormDataPart(Parameters.ATTEND_LIVE_ACTION, attendLiveAction.isChecked() ? "1" : "0");
        builder.addFormDataPart(Parameters.EVENT_OCCUR, allowEventToOccur.getText().toString());
        builder.addFormDataPart(Parameters.HOST_COUNTRY, hostCounty.getText().toString());
        builder.addFormDataPart(Parameters.PAYMENT_TYPE, payOption.getText().toString());
        builder.addFormDataPart(Parameters.PAYMENT_DETAILS, details ? paymentDetail.getText().toString().trim() : "");
        // The picture part is added only after a crop. Its MIME type is inferred from the path's
        // ending: png, otherwise jpeg.
        if (!selectedimage.isEmpty()) {
            File file = new File(selectedimage);
            String mimeType = selectedimage.endsWith("png") ? "image/png" : "image/jpeg";
            builder.addFormDataPart(Parameters.PICTURE, file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
        }
        // The built body is posted with the saved authorization key, and the response text arrives
        // in getValueParse.
        new GetAsync(context, "https://app.eventra.example/apis/v1/create-event", builder.build(), savePref.getAuthorization_key()) {
            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                // A null or empty reply only closes the dialog; the form stays as filled.
                if (result == null || result.isEmpty()) {
                    return;
                }
                try {
                    JSONObject mainObj = new JSONObject(result);
                    // The code is compared as text, ignoring case. On success the new id (data.id)
                    // goes to the invite screen along with the shown name, venue and start text.
                    // finish() keeps Back from returning to the submitted form.
                    if (mainObj.getString("code").equalsIgnoreCase("200")) {
                        Intent intent = new Intent(context, ChooseInviteTypeActivity.class);
                        intent.putExtra("from_add", true);
                        intent.putExtra("event_id", mainObj.getJSONObject("data").getString("id"));
                        intent.putExtra("event_name", eventName.getText().toString().trim());
                        intent.putExtra("Venue", location.getText().toString().trim());
                        intent.putExtra("date", eventStartDateTime.getText().toString());
                        startActivity(intent);
                        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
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

            // retry does nothing, so no request is resent from here.
            @Override
            public void retry() {
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed crop replaces selectedimage; cancelling keeps the previous picture.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // The crop Uri's path is used directly as a file path by ADD_EVENT_API's File.
            selectedimage = result.getUri().getPath();
            Glide.with(context).load(selectedimage).into(image);
        }
    }
}
