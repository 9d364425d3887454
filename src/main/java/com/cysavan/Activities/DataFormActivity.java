/*
 * Collects a booking form (name, birthday, country, phone, email, an optional cropped profile
 * picture and an optional short video) and posts it as a multipart form to create a booking. The
 * same screen can also show an existing booking read-only, with its event card. onCreate picks the
 * mode from the "is_from_booking" extra, and the "type" extra sets the labels, the toolbar title
 * and the booking_type sent. Media choices come back through onActivityResult, which stores file
 * paths in selectedimage, video_path and thumb1; CREATE_BOOKING_API later reads those fields.
 * Submitting runs NextTask validation, then booking_dialog confirmation, then CREATE_BOOKING_API,
 * a success dialog, and either device_calender or HomeActivity on a cleared task.
 */
package com.cysavan.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.bumptech.glide.Glide;
import com.cysavan.ModelClasses.BookingModel;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsync;
import com.ligl.android.widget.iosdialog.IOSDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.ybs.countrypicker.CountryPicker;
import com.ybs.countrypicker.CountryPickerListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataFormActivity extends AppCompatActivity {


    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.upload)
    ImageView upload;
    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R.id.image_video)
    ImageView imageVideo;
    @BindView(R.id.upload_video)
    ImageView uploadVideo;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.contact_number)
    EditText contactNumber;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.how_many_people)
    TextView howManyPeople;
    @BindView(R.id.how_many_people_layout)
    LinearLayout howManyPeopleLayout;
    @BindView(R.id.event_name)
    TextView eventName;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.event_layout)
    CardView eventLayout;
    @BindView(R.id.image_event)
    ImageView imageEvent;
    @BindView(R.id.streram_online)
    Button streramOnline;
    /**
     * Booking type taken from the intent. "2" and "3" change the field labels, "1" and "2" pick
     * the toolbar title, and the raw value is sent as booking_type.
     */
    String type = "";
    /**
     * Self-reference assigned in onCreate, used as the Context for dialogs, Glide and intents,
     * including from anonymous listeners.
     */
    DataFormActivity context;
    @BindView(R.id.profile_picture_title)
    TextView profilePictureTitle;
    @BindView(R.id.short_video_title)
    TextView shortVideoTitle;
    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.birthday_title)
    TextView birthdayTitle;
    private SavePref savePref;
    Uri fileUri;
    /**
     * Request codes for camera capture and gallery pick; onActivityResult tells results apart by
     * them, so they must differ from each other and from CropImage's request code.
     */
    private int VIDEO_CAPTURE = 200;
    private int VIDEO_PICK = 20;
    /**
     * Absolute path of the cropped profile image. It stays "" until a crop succeeds, and "" means
     * no "profile" part is uploaded.
     */
    private String selectedimage = "";
    /**
     * Path of the chosen or recorded video; "" means neither a "video" nor a "video_thumb" part is
     * sent.
     */
    private String video_path = "";
    private String thumb1 = "";
    /**
     * Filled from the intent only in form mode; in read-only mode both stay "". free_paid "1"
     * later leads to the calendar prompt.
     */
    private String event_id = "";
    private String free_paid = "";
    /**
     * Only one of bookingModel and eventModel is set per launch: bookingModel in read-only mode,
     * eventModel in form mode.
     */
    BookingModel bookingModel;
    boolean is_from_booking = false;
    EventModel eventModel = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, and binding must happen before any
        // bound view is touched below.
        setContentView(R.layout.activity_dataform);
        ButterKnife.bind(this);
        context = this;
        savePref = new SavePref(context);

        // Defaults to false, so an intent without this extra opens the editable form.
        is_from_booking = getIntent().getBooleanExtra("is_from_booking", false);


        if (is_from_booking) {

            // The intent must carry extras with a "model" parcelable, otherwise the calls below
            // fail on null.
            bookingModel = getIntent().getExtras().getParcelable("model");


            // Only the first member of the booking is shown, so the member list must hold at least
            // one entry.
            name.setText(bookingModel.getMember_list().get(0).getName());
            birthday.setText(bookingModel.getMember_list().get(0).getBirthday());
            country.setText(bookingModel.getCountry());
            contactNumber.setText(bookingModel.getPhone());
            email.setText(bookingModel.getEmail());
            // An empty profile URL hides the whole picture block and its title, since a read-only
            // view has nothing to show or pick.
            if (!bookingModel.getProfile().isEmpty()) {
                Glide.with(context).load(bookingModel.getProfile()).into(image);
                imageLayout.setVisibility(View.VISIBLE);
                profilePictureTitle.setVisibility(View.VISIBLE);
            } else {
                imageLayout.setVisibility(View.GONE);
                profilePictureTitle.setVisibility(View.GONE);

            }
            if (!bookingModel.getVideo_thumb().isEmpty()) {
                Glide.with(context).load(bookingModel.getVideo_thumb()).into(imageVideo);
                // The play icon over the thumbnail marks it as tappable; the uploadVideo listener
                // below plays the stored video.
                uploadVideo.setVisibility(View.VISIBLE);
                uploadVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_play));
                videoLayout.setVisibility(View.VISIBLE);
                shortVideoTitle.setVisibility(View.VISIBLE);
            } else {
                videoLayout.setVisibility(View.GONE);
                shortVideoTitle.setVisibility(View.GONE);

            }
            // Hiding Next and disabling the fields keeps a viewed booking from being resubmitted;
            // onClick also checks is_from_booking for each picker.
            next.setVisibility(View.GONE);

            name.setEnabled(false);
            birthday.setEnabled(false);
            country.setEnabled(false);
            contactNumber.setEnabled(false);
            email.setEnabled(false);


            eventName.setText(bookingModel.getEvent_name());
            location.setText(bookingModel.getEvent_location());
            // The time view shows the event price with a dollar prefix, so a price of "25"
            // displays as "$25".
            time.setText("$" + bookingModel.getEvent_price());
            Glide.with(context).load(bookingModel.getEvent_picture()).into(imageEvent);
            // event_date must be a numeric timestamp string; anything else throws
            // NumberFormatException here, inside onCreate.
            date.setText(util.convertTimeStampDateTime(Long.parseLong(bookingModel.getEvent_date())));
            eventLayout.setVisibility(View.VISIBLE);
            // The literal "undefined" marks a booking without a stream link; the click listener
            // repeats the same check before opening it.
            if (!bookingModel.getOnline_stream_link().equals("undefined")) {
                streramOnline.setVisibility(View.VISIBLE);
            } else {
                streramOnline.setVisibility(View.GONE);
            }
        } else {
            // Kept only so device_calender can forward it to HomeActivity after a successful paid
            // booking.
            eventModel = getIntent().getExtras().getParcelable("eventModel");

            eventLayout.setVisibility(View.GONE);
            streramOnline.setVisibility(View.GONE);
            event_id = getIntent().getStringExtra("event_id");
            free_paid = getIntent().getStringExtra("free_paid");
        }


        // The "type" extra must be present in both modes, since equals is called on it directly.
        type = getIntent().getStringExtra("type");
        // These branches change only labels and visibility; NextTask never checks the picture or
        // the video, whatever the type.
        if (type.equals("2")) {
            howManyPeopleLayout.setVisibility(View.VISIBLE);
            nameTitle.setText("Names");
            birthdayTitle.setText("Birth-Dates");

        } else if (type.equals("3")) {
            howManyPeopleLayout.setVisibility(View.GONE);
            profilePictureTitle.setText("Profile Picture (Optional)");

            shortVideoTitle.setText("Short Video (Optional)");


        } else {
            howManyPeopleLayout.setVisibility(View.GONE);
        }

        // Must run after type is read, because setToolbar chooses the title from it.
        setToolbar();

        // Acts only in read-only mode, playing the booking's stored video in the player activity.
        // In form mode a tap here does nothing in this listener.
        uploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_from_booking) {
                    if (!bookingModel.getVideo().isEmpty()) {
                        context.startActivity(PlayerActivity.getVideoPlayerIntent(context, bookingModel.getVideo(), " ", 0));
                    }
                }
            }
        });
        // The button is visible only in read-only mode, so bookingModel is set whenever this runs.
        // The link opens in whatever app handles ACTION_VIEW for it.
        streramOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bookingModel.getOnline_stream_link().equals("undefined")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bookingModel.getOnline_stream_link())));
                }
            }
        });
    }

    /**
     * Tries the YouTube app through its vnd.youtube scheme first. If no activity handles that,
     * ActivityNotFoundException is thrown and the web watch page opens instead.
     */
    public static void watchYoutubeVideo(Context context, String id) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + id));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }

    /**
     * The title is written into the toolbar's own TextView, and the built-in action bar title is
     * turned off so only that text shows. "1" gives the champ title, "2" the team title, and every
     * other type, including "3", gives the fan title.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitle = toolbar.findViewById(R.id.title);
        if (type.equals("1")) {
            mTitle.setText("I'm a Champ");

        } else if (type.equals("2")) {
            mTitle.setText("We are a Team");

        } else {
            mTitle.setText("I'm a Fan");

        }
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes this screen and returns to whatever launched it.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each picker case is guarded by is_from_booking, so taps in read-only mode open nothing.
     */
    @OnClick({R.id.next, R.id.video_layout, R.id.image_layout, R.id.country, R.id.birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                NextTask();
                break;
            case R.id.video_layout:
                if (!is_from_booking) {
                    // "2" makes options build the video chooser.
                    options("2");
                }
                break;
            case R.id.image_layout:
                if (!is_from_booking) {
                    // An aspect ratio of 2:2 forces a square crop. The result returns through
                    // onActivityResult with CropImage's own request code.
                    CropImage.activity(fileUri).setAspectRatio(2, 2).setGuidelines(CropImageView.Guidelines.ON).start(this);
                }
                break;
            case R.id.country:
                if (!is_from_booking) {
                    options_country();
                }
                break;
            case R.id.birthday:
                if (!is_from_booking) {
                    // The picker opens on today's date and cannot go past it, so a birthday can't
                    // be in the future. The lower bound is 1 January 1950, because Calendar months
                    // start at 0.
                    Calendar calendar = Calendar.getInstance();
                    int mYear = calendar.get(Calendar.YEAR);
                    int mMonth = calendar.get(Calendar.MONTH);
                    int mDay = calendar.get(Calendar.DAY_OF_MONTH);


                    new SpinnerDatePickerDialogBuilder()
                            .context(context)
                            .callback(new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // monthOfYear is 0-based, so 1 is added, and nothing is
                                    // zero-padded: 5 March 1990 is written as "5/3/1990".
                                    birthday.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                                }
                            })
                            .spinnerTheme(R.style.NumberPickerStyle)
                            .showTitle(true)
                            .showDaySpinner(true)
                            .defaultDate(mYear, mMonth, mDay)
                            .maxDate(mYear, mMonth, mDay)
                            .minDate(1950, 0, 1)
                            .build()
                            .show();
                }
                break;
        }
    }


    /**
     * Offers two sources. Index 0 lists the entries of util.list, and index 1 opens the
     * CountryPicker library's full country list; either one writes the chosen name into the
     * country field.
     */
    private void options_country() {
        final Item[] items = {
                new Item("Kenyan Counties", null),

                new Item("All Countries", null),
        };


        // ArrayAdapter shows each Item through its toString, which is the text. Compound drawables
        // are cleared, so no icons appear.
        ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(
                context,
                android.R.layout.select_dialog_item,
                android.R.id.text1,
                items) {
            public View getView(int position, View convertView, ViewGroup parent) {
                //Use super class to create the View
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextSize(14);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv.setCompoundDrawablePadding(
                        (int) (5 * getResources().getDisplayMetrics().density + 0.5f));
                return v;
            }
        };

        new AlertDialog.Builder(context)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            CountryDialog();
                        } else if (item == 1) {
                            final CountryPicker picker = CountryPicker.newInstance("Select Country");
                            picker.setListener(new CountryPickerListener() {
                                @Override
                                public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                                    country.setText(name);
                                    picker.dismiss();
                                }
                            });

                            picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
                        }
                        // Closes the chooser after the chosen picker has been launched.
                        dialog.dismiss();
                    }


                }).show();
    }

    private void CountryDialog() {


        // Copies util.list into an array for the dialog, so the index "which" maps back to the
        // same position in util.list.
        CharSequence colors[] = util.list.toArray(new String[util.list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Country");
        builder.setItems(colors, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                country.setText(util.list.get(which));
            }
        });
        builder.create().show();
    }

    /**
     * Checks run in order, and the first failure shows one dialog and stops. Connectivity is
     * checked first, and email is checked for emptiness before its format. Name, phone and the
     * email format check use trimmed text; the birthday and country checks do not, since those
     * views are filled only by the pickers.
     */
    private void NextTask() {
        if (ConnectivityReceiver.isConnected()) {
            if (name.getText().toString().trim().isEmpty()) {
                util.IOSDialog(context, "Please Enter Name ");
            } else if (birthday.getText().toString().isEmpty()) {
                util.IOSDialog(context, "Please Select Birthday");
            } else if (country.getText().toString().isEmpty()) {
                util.IOSDialog(context, "Please Select Country Name");
            } else if (contactNumber.getText().toString().trim().isEmpty()) {
                util.IOSDialog(context, "Please Enter Contact Number");
            } else if (email.getText().toString().isEmpty()) {
                util.IOSDialog(context, "Please Enter Email-Address");
            } else if (!util.isValidEmail(email.getText().toString().trim())) {
                util.IOSDialog(context, "Please Enter Vaild Email-Address");
            } else {

                booking_dialog();
            }
        } else {
            util.IOSDialog(context, util.internet_Connection_Error);
        }
    }

    /**
     * Nothing is sent until the user confirms; "No" only closes the dialog.
     */
    private void booking_dialog() {
        new IOSDialog.Builder(context)


                .setMessage("Are you sure to Book?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CREATE_BOOKING_API();

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Builds one multipart form from the current field values and the stored media paths, then
     * sends it through GetAsync with the saved authorization key.
     */
    private void CREATE_BOOKING_API() {

        // members is a JSON array with a single object, for example
        // [{"name":"Ann","birthday":"5/3/1990"}]; the name is also sent as its own "name" field.
        JSONArray member_array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("name", name.getText().toString().trim());
            object.put("birthday", birthday.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        member_array.put(object);


        // The progress dialog is shown before the request starts and is dismissed first thing in
        // getValueParse, whatever the response.
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();


        final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        if (!selectedimage.isEmpty()) {

            // The media type is chosen from the path suffix: a path ending in "png" is sent as
            // image/png, and any other, such as a ".jpg" crop result, as image/jpeg.
            MediaType MEDIA_TYPE = selectedimage.endsWith("png") ?
                    MediaType.parse("image/png") : MediaType.parse("image/jpeg");


            File file_profile = new File(selectedimage);
            multipartBuilder.addFormDataPart("profile", file_profile.getName(), RequestBody.create(MEDIA_TYPE, file_profile));
        }

        // The thumbnail part goes with the video part. thumb1 is set in the same result branch
        // that sets video_path, and is empty when no thumbnail could be written.
        if (!video_path.isEmpty()) {
            MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/mp4");
            File file_video = new File(video_path);
            multipartBuilder.addFormDataPart("video", file_video.getName(), RequestBody.create(MEDIA_TYPE_VIDEO, file_video));

            if (!thumb1.isEmpty()) {
                MediaType MEDIA_TYPE_THUMB = thumb1.endsWith("png") ? MediaType.parse("image/png") : MediaType.parse("image/jpeg");
                File file_image_video = new File(thumb1);
                multipartBuilder.addFormDataPart("video_thumb", file_image_video.getName(), RequestBody.create(MEDIA_TYPE_THUMB, file_image_video));
            }
        }

        // Plain text fields. In form mode, free_paid and event_id are sent exactly as they came in
        // the intent, which can be null if those extras are missing.
        multipartBuilder.addFormDataPart("email", email.getText().toString().trim());
        multipartBuilder.addFormDataPart("members", member_array.toString());

        multipartBuilder.addFormDataPart("country", country.getText().toString().trim());
        multipartBuilder.addFormDataPart("booking_type", type);
        multipartBuilder.addFormDataPart("phone", contactNumber.getText().toString().trim());
        multipartBuilder.addFormDataPart("name", name.getText().toString().trim());
        multipartBuilder.addFormDataPart("is_paid", free_paid);
        multipartBuilder.addFormDataPart("event_id", event_id);

        MultipartBody requestBody = multipartBuilder.build();

        new GetAsync(context, "https://app.bookings.example/apis/v1/create-booking", requestBody, savePref.getAuthorization_key()) {
            @Override
            public void getValueParse(String response) {
                mDialog.dismiss();
                // A null or empty response ends here silently, with the progress dialog already
                // gone.
                if (response != null && !response.equalsIgnoreCase("")) {

                    JSONObject main = null;
                    try {
                        main = new JSONObject(response);

                        // The code is compared as a string, so a numeric 200 and the string "200"
                        // both count as success, because getString converts numbers to text.
                        if (main.getString("code").equalsIgnoreCase("200")) {

                            util.hideKeyboard(context);
                            new IOSDialog.Builder(context)

                                    .setCancelable(false)

                                    .setTitle(context.getResources().getString(R.string.app_name))

                                    .setMessage("Event Booked Successfully!!!")


                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // A free_paid of "1" goes through the calendar prompt;
                                            // any other value goes straight to HomeActivity.
                                            if (free_paid.equals("1")) {
                                                device_calender();
                                            } else {

                                                Intent i = new Intent(context, HomeActivity.class);
                                                // Clearing the task makes HomeActivity the new root,
                                                // so Back cannot return to this form after a
                                                // booking.
                                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(i);
                                                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                                            }
                                        }
                                    }).show();


                        } else {
                            // Any other code shows error_message. If that key is missing, a
                            // JSONException is thrown and printed by the catch below.
                            util.showToast(context, main.getString("error_message"));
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
        }.execute();
    }

    /**
     * Both answers end on HomeActivity with a cleared task. "Yes" also passes eventModel under
     * "data" and is_flag true, so HomeActivity receives the event to add to the calendar.
     */
    private void device_calender() {
        new IOSDialog.Builder(context)

                .setCancelable(false)

                .setTitle(context.getResources().getString(R.string.app_name))

                .setMessage("Do you want event to be added to device calendar?")


                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent i = new Intent(context, HomeActivity.class);
                        i.putExtra("data", eventModel);
                        i.putExtra("is_flag", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent i = new Intent(context, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        }).show();
    }

    /**
     * The title depends on type ("1" for image, anything else for video); within this activity it
     * is only called with "2".
     */
    private void options(String type) {


        String title = type.equals("1") ? "Select Image" : "Select Video";

        // Each Item is given an icon, but Item keeps only the text, and the adapter clears
        // compound drawables.
        final Item[] items = {
                new Item(getResources().getString(R.string.Camera), android.R.drawable.ic_menu_camera),

                new Item(getResources().getString(R.string.Choose_from_Gallery), android.R.drawable.ic_menu_gallery),

                new Item(getResources().getString(R.string.Cancel), android.R.drawable.ic_notification_clear_all)
        };


        ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(
                context,
                android.R.layout.select_dialog_item,
                android.R.id.text1,
                items) {
            public View getView(int position, View convertView, ViewGroup parent) {
                //Use super class to create the View
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextSize(14);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                //Add padding next to the text (support various screen densities)
                tv.setCompoundDrawablePadding(
                        (int) (5 * getResources().getDisplayMetrics().density + 0.5f));

                return v;
            }
        };

        new AlertDialog.Builder(context)
                .setTitle(title)

                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        if (item == 0) {
                            // Record a video of at most 15 seconds
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // EXTRA_DURATION_LIMIT is given in seconds and is passed to whichever
                            // camera app handles the capture.
                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                            startActivityForResult(intent, VIDEO_CAPTURE);
                            dialog.dismiss();
                        } else if (item == 1) {
                            if (type.equals("1")) {
                                Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                                pickPhoto.setType("image/*");
                                dialog.dismiss();

                            } else {
                                // The chosen video comes back under VIDEO_PICK, and
                                // onActivityResult handles it the same way as a capture.
                                Intent pickVideo = new Intent(Intent.ACTION_PICK);
                                pickVideo.setType("video/*");
                                startActivityForResult(pickVideo, VIDEO_PICK);
                            }

                        } else {


                            dialog.dismiss();


                        }
                    }
                }).show();
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so any earlier media choice and its paths
        // stay as they were.
        if (resultCode == RESULT_OK) {

            if (requestCode == VIDEO_CAPTURE) {
                // The video URI is turned into a file path, and a MINI_KIND thumbnail is written
                // to a JPEG. If no thumbnail bitmap is produced, getInsertedPath falls back to the
                // "" passed here, and the upload then omits video_thumb.
                video_path = getAbsolutePath(context, data.getData());
                thumb1 = getInsertedPath(ThumbnailUtils.createVideoThumbnail(video_path, MediaStore.Video.Thumbnails.MINI_KIND), "");

                // Glide loads the thumbnail from the JPEG file just written, not from the video.
                Glide.with(this).load(thumb1).into(imageVideo);
                uploadVideo.setVisibility(View.VISIBLE);
                uploadVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_play));
            } else if (requestCode == VIDEO_PICK) {
                video_path = getAbsolutePath(context, data.getData());
                thumb1 = getInsertedPath(ThumbnailUtils.createVideoThumbnail(video_path, MediaStore.Video.Thumbnails.MINI_KIND), "");


                Glide.with(this).load(thumb1).into(imageVideo);
                uploadVideo.setVisibility(View.VISIBLE);
                uploadVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_play));
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {

                    // The cropped image URI is resolved to a file path. An unresolvable URI gives
                    // "", and then no profile part is uploaded.
                    selectedimage = getAbsolutePath(this, result.getUri());
                    Glide.with(this).load(selectedimage).into(image);

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            }
        }
    }


    // Saves the bitmap as a JPEG in a public folder named after the app and returns its path, or
    // the given path when the bitmap is null or the file cannot be written
    public String getInsertedPath(Bitmap bitmap, String path) {

        // The folder sits in the public external storage root under the app name string; mkdir
        // creates only this last level.
        File newPath = new File(Environment.getExternalStoragePublicDirectory(getResources().getString(R.string.app_name)), "");
        if (!newPath.exists()) {
            newPath.mkdir();
        }

        // The file name is the current time in whole seconds, so a save at 1,700,000,123,456 ms
        // writes "1700000123.jpg".
        File img1 = new File(newPath.getAbsolutePath(), String.valueOf((System.currentTimeMillis() / 1000)) + ".jpg");
        Log.e("creating", "name " + img1.getName());
        String imgPath = img1.getAbsolutePath();
        // try-with-resources closes the stream on every path. A null bitmap makes compress throw,
        // and the general catch below turns that into the fallback path.
        try (FileOutputStream out = new FileOutputStream(img1)) {
            // JPEG at quality 80. If compress reports false, the written path is discarded and the
            // fallback is returned.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                imgPath = null;
            }
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imgPath = null;
        } catch (Exception e) {
            e.printStackTrace();
            imgPath = null;
        }
        if (imgPath == null) {
            return path;
        } else
            return imgPath;
    }

    private void bitmap(Uri fileUri) {
        try {
            MediaStore.Images.Media.getBitmap(context.getContentResolver(), fileUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Row model for both chooser dialogs. Only the text is kept, and ArrayAdapter displays it
     * through toString.
     */
    public static class Item {
        public final String text;

        public Item(String text, Integer icon) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Returns the file size in whole mebibytes, truncated: 5,767,168 bytes is 5632 KiB, which is
     * 5.5 MiB and returns 5. File.length gives 0 for a missing file, so that also returns 0.
     */
    public int calculateFileSize(String filePath) {
        File file = new File(filePath);
        return (int) (file.length() / 1024 / (float) 1024);
    }

    /**
     * A content URI is resolved through the MediaStore DATA column, and a file URI returns its own
     * path. Every other scheme, a query with no rows, or any exception during the query returns
     * "", which the upload takes as nothing chosen.
     */
    public String getAbsolutePath(Context context, final Uri uri) {

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources closes the cursor. A null cursor fails on the next line, and the
            // catch below absorbs that.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                // getColumnIndexOrThrow throws if the provider does not return the DATA column;
                // that exception is caught too.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return "";
    }
}
