/*
 * Collects a team's booking for one event, or shows an existing booking read-only; onCreate picks
 * the mode from the "is_from_booking" intent flag. In form mode the member-count dialog rebuilds
 * team_player_list and the country dialogs fill the country field. The cropper sets selectedimage,
 * and a recorded or picked video sets video_path and thumb1 through onActivityResult. Next runs
 * NextTask, which checks the fields in a fixed order, asks for confirmation and then posts all
 * fields and files as one multipart form through GetAsync. A success code leads to HomeActivity,
 * with a calendar question first when free_paid is "1"; in booking mode all inputs are disabled
 * and the content comes from the parcelled BookingModel.
 */
package com.cysavan.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.bumptech.glide.Glide;
import com.cysavan.Adapters.PlayerRowAdapter;
import com.cysavan.ModelClasses.BookingModel;
import com.cysavan.ModelClasses.EventModel;
import com.cysavan.ModelClasses.MemberModel;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsync;
import com.ligl.android.widget.iosdialog.IOSDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.ybs.countrypicker.CountryPicker;
import com.ybs.countrypicker.CountryPickerListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity serves both modes, and the click handlers for the form fields check is_from_booking
 * so the read-only mode does not reach the form dialogs.
 */
public class TeamActivity extends AppCompatActivity {

    /**
     * Held as the concrete activity type so anonymous listeners can pass it wherever a Context or
     * this activity is needed.
     */
    TeamActivity context;
    /**
     * Hidden in booking mode, which keeps NextTask and the booking upload out of reach there.
     */
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.profile_picture_title)
    TextView profilePictureTitle;
    @BindView(R.id.event_layout)
    CardView eventLayout;
    @BindView(R.id.team_name)
    EditText teamName;
    /**
     * Shows the member count; in form mode a tap opens the count dialog, and in booking mode it
     * shows the size of the stored member list.
     */
    @BindView(R.id.how_many_people)
    TextView howManyPeople;
    /**
     * One PlayerRowAdapter row per member; the adapter gets true in booking mode and false in form
     * mode.
     */
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.contact_number)
    EditText contactNumber;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.upload)
    ImageView upload;
    @BindView(R.id.short_video_title)
    TextView shortVideoTitle;
    @BindView(R.id.image_video)
    ImageView imageVideo;
    @BindView(R.id.upload_video)
    ImageView uploadVideo;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.image_event)
    ImageView imageEvent;
    @BindView(R.id.event_name)
    TextView eventName;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.location)
    TextView location;
    /**
     * Visible only in booking mode, and only when the stored stream link is not "undefined".
     */
    @BindView(R.id.streram_online)
    Button streramOnline;
    /**
     * Supplies the authorization key sent with the booking request.
     */
    private SavePref savePref;
    /**
     * Member rows for a new booking: it starts with one blank member and is replaced whenever a
     * count is chosen. PlayerRowAdapter receives this same list object, and NextTask and
     * CREATE_BOOKING_API read names and birthdays from it.
     */
    private ArrayList<MemberModel> team_player_list;

    /**
     * Request codes for the intents started from options; VIDEO_CAPTURE and VIDEO_PICK select the
     * branch taken in onActivityResult.
     */
    private int MEDIA_TYPE_GALLERY = 1;
    private int MEDIA_TYPE_CAPTURE = 2;
    private int VIDEO_CAPTURE = 200;
    private int VIDEO_PICK = 20;

    /**
     * Local paths of the chosen profile image, the video and its thumbnail. An empty string means
     * nothing was chosen, and CREATE_BOOKING_API adds a file part only for a non-empty path.
     */
    private String selectedimage = "";
    private String video_path = "";
    private String thumb1 = "";
    /**
     * Read from the intent in form mode and sent as "event_id" and "is_paid". After a successful
     * booking, free_paid also decides whether the calendar question appears ("1") or the app goes
     * straight home.
     */
    private String event_id = "";
    private String free_paid = "";


    Uri fileUri;
    /**
     * True when opened to view an existing booking; bookingModel is set only in that case and
     * eventModel only in the other.
     */
    boolean is_from_booking = false;
    BookingModel bookingModel;
    EventModel eventModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        // Binding must come first, because every branch below reads or changes the bound views.
        ButterKnife.bind(this);
        context = this;
        savePref=new SavePref(context);

        // Booking mode needs the parcelable extra "model". Form mode needs "eventModel",
        // "event_id" and "free_paid". Both branches read getExtras(), so the starting intent must
        // carry extras.
        is_from_booking = getIntent().getBooleanExtra("is_from_booking", false);
        if (is_from_booking) {
            bookingModel = getIntent().getExtras().getParcelable("model");

            myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter gets the booking's own member list, so each row shows a stored member.
            myRecyclerView.setAdapter(new PlayerRowAdapter(context, bookingModel.getMember_list(), true));

            country.setText(bookingModel.getCountry());
            contactNumber.setText(bookingModel.getPhone());
            email.setText(bookingModel.getEmail());
            // The count comes from the stored list; three stored members show "3".
            howManyPeople.setText(String.valueOf(bookingModel.getMember_list().size()));
            teamName.setText(bookingModel.getName());
            // Profile image and video are shown only when the booking holds a non-empty link;
            // otherwise the layout and its title are hidden together.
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
                uploadVideo.setVisibility(View.VISIBLE);
                // The play icon marks the thumbnail as tappable; the uploadVideo listener below
                // opens the stored video.
                uploadVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_play));
                videoLayout.setVisibility(View.VISIBLE);
                shortVideoTitle.setVisibility(View.VISIBLE);
            } else {
                videoLayout.setVisibility(View.GONE);
                shortVideoTitle.setVisibility(View.GONE);
            }

            // Hiding Next and disabling the fields makes the screen read-only; onClick also skips
            // the field dialogs in this mode.
            next.setVisibility(View.GONE);
            howManyPeople.setEnabled(false);
            country.setEnabled(false);
            contactNumber.setEnabled(false);
            email.setEnabled(false);
            teamName.setEnabled(false);

            eventName.setText(bookingModel.getEvent_name());
            location.setText(bookingModel.getEvent_location());
            // The time view shows the event price with a dollar sign, so a price of "25" appears
            // as "$25".
            time.setText("$" + bookingModel.getEvent_price());
            Glide.with(context).load(bookingModel.getEvent_picture()).into(imageEvent);
            // The stored event date must be a numeric timestamp string, because Long.parseLong
            // throws NumberFormatException on any other text.
            date.setText(util.convertTimeStampDateTime(Long.parseLong(bookingModel.getEvent_date())));

            eventLayout.setVisibility(View.VISIBLE);

            // "undefined" stands for no link. Any other value, even an empty one, shows the
            // button, and its click handler then ignores an empty link.
            if (!bookingModel.getOnline_stream_link().equals("undefined")) {
                streramOnline.setVisibility(View.VISIBLE);
            } else {
                streramOnline.setVisibility(View.GONE);
            }

        } else {
            // eventModel is kept for the calendar step after a paid booking, where it is passed on
            // to HomeActivity.
            eventModel = getIntent().getExtras().getParcelable("eventModel");

            event_id = getIntent().getStringExtra("event_id");
            free_paid = getIntent().getStringExtra("free_paid");

            // The form starts with one blank member, so a one-person team can be booked without
            // choosing a count.
            team_player_list = new ArrayList<>();
            MemberModel memberModel = new MemberModel("", "");
            team_player_list.add(memberModel);

            // The event card and stream button belong to booking mode only.
            eventLayout.setVisibility(View.GONE);
            streramOnline.setVisibility(View.GONE);
            myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            myRecyclerView.setAdapter(new PlayerRowAdapter(context, team_player_list, false));
        }

        // Plays only in booking mode and only with a non-empty video link; in form mode the icon
        // marks a picked thumbnail and taps do nothing.
        uploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_from_booking && !bookingModel.getVideo().isEmpty()) {
                    context.startActivity(PlayerActivity.getVideoPlayerIntent(context, bookingModel.getVideo(), " ", 0));
                }
            }
        });

        setToolbar();


        streramOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is visible only in booking mode, so bookingModel is set whenever this
                // runs. The link opens in whatever app handles ACTION_VIEW for it.
                if (!bookingModel.getOnline_stream_link().isEmpty())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bookingModel.getOnline_stream_link())));
            }
        });
    }

    /**
     * Writes the title into the layout's own TextView and turns off the action bar title so the
     * text is not shown twice. The back arrow uses a custom drawable and is handled in
     * onOptionsItemSelected.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.title);
        title.setText("We are a Team");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, returning to the screen that started it; the item is
        // still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Lists util.list as plain items. The chosen index maps back into the same list, so the stored
     * text matches the shown text.
     */
    private void CountryDialog() {
        CharSequence[] items = util.list.toArray(new String[util.list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Country");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                country.setText(util.list.get(item));

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Offers two sources for the country name: the first item opens CountryDialog over util.list,
     * and the second opens a CountryPicker. Both write only the country name into the country
     * view.
     */
    private void options_country() {

        final DataFormActivity.Item[] items = {
                new DataFormActivity.Item("Kenyan Countries", null),
                new DataFormActivity.Item("All Countries", null),
        };

        // Styles each row with text size 14, clears any compound drawable, and sets a 5 dp
        // drawable padding converted to pixels with rounding; at density 2.0 that is 5 × 2 + 0.5 =
        // 10.5, which the cast cuts to 10 px.
        ArrayAdapter<DataFormActivity.Item> adapter = new ArrayAdapter<DataFormActivity.Item>(context, android.R.layout.select_dialog_item, android.R.id.text1, items) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextSize(14);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView.setCompoundDrawablePadding(
                        (int) (5 * getResources().getDisplayMetrics().density + 0.5f));

                return view;
            }
        };

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
            // Kept as a field of the listener so the inner CountryPickerListener can dismiss the
            // picker after a choice.
            CountryPicker picker = null;

            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    CountryDialog();
                } else if (item == 1) {

                    picker = CountryPicker.newInstance("Select Country");

                    picker.setListener(new CountryPickerListener() {
                        @Override
                        public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {

                            country.setText(name);

                            picker.dismiss();

                        }
                    });

                    // The picker is a dialog fragment, so it is shown through the support fragment
                    // manager under a tag.
                    picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");

                }
                // Closes the choice dialog in both cases, after the follow-up dialog or picker has
                // been opened.
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Offers team sizes from 1 to 10. Index i yields a new list of i + 1 blank members and a fresh
     * adapter, so names and birthdays typed earlier are dropped. For example the entry "4" has
     * index 3, giving four blank rows and the text "4".
     */
    private void How_many_peopleDialog() {
        ArrayList list = new ArrayList();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("7");
        list.add("8");
        list.add("9");
        list.add("10");

        // The list holds only Strings, so it converts to a String array usable as dialog items.
        CharSequence[] items = (CharSequence[]) list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select How Many People");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                // A new list object is made before filling; the adapter built below is handed this
                // list, and NextTask later reads the same one.
                team_player_list = new ArrayList<>();
                if (team_player_list.size() > 0) {
                    team_player_list.clear();
                }
                // Items are zero-based, so the shown count is index + 1.
                howManyPeople.setText(String.valueOf(item + 1));

                if (item == 0) {
                    MemberModel memberModel1 = new MemberModel("", "");
                    team_player_list.add(memberModel1);

                } else if (item == 1) {

                    MemberModel memberModel1 = new MemberModel("", "");
                    MemberModel memberModel2 = new MemberModel("", "");
                    team_player_list.add(memberModel1);
                    team_player_list.add(memberModel2);

                } else if (item == 2) {

                    MemberModel memberModel1 = new MemberModel("", "");
                    MemberModel memberModel2 = new MemberModel("", "");
                    MemberModel memberModel3 = new MemberModel("", "");
                    team_player_list.add(memberModel1);
                    team_player_list.add(memberModel2);
                    team_player_list.add(memberModel3);

                } else if (item == 3) {

                    MemberModel memberModel1 = new MemberModel("", "");
                    MemberModel memberModel2 = new MemberModel("", "");
                    MemberModel memberModel3 = new MemberModel("", "");
                    MemberModel memberModel4 = new MemberModel("", "");
                    team_player_list.add(memberModel1);
                    team_player_list.add(memberModel2);
                    team_player_list.add(memberModel3);
                    team_player_list.add(memberModel4);

                } else if (item == 4) {

                    MemberModel memberModel1 = new MemberModel("", "");
                    MemberModel memberModel2 = new MemberModel("", "");
                    MemberModel memberModel3 = new MemberModel("", "");
                    MemberModel memberModel4 = new MemberModel("", "");
                    MemberModel memberModel5 = new MemberModel("", "");
                    team_player_list.add(memberModel1);
                    team_player_list.add(memberModel2);
                    team_player_list.add(memberModel3);
                    team_player_list.add(memberModel4);
                    team_player_list.add(memberModel5);

                } else if (item == 5) {

                    MemberModel memberModel1 = new MemberModel("", "");
                    MemberModel memberModel2 = new MemberModel("", "");
                    MemberModel memberModel3 = new MemberModel("", "");
                    MemberModel memberModel4 = new MemberModel("", "");
                    MemberModel memberModel5 = new MemberModel("", "");
                    MemberModel memberModel6 = new MemberModel("", "");
                    team_player_list.add(memberModel1);
                    team_player_list.add(memberModel2);
                    team_player_list.add(memberModel3);
                    team_player_list.add(memberModel4);
                    team_player_list.add(memberModel5);
                    team_player_list.add(memberModel6);

                } else if (item == 6) {

                    MemberModel memberModel1 = new MemberModel("", "");
                    MemberModel memberModel2 = new MemberModel("", "");
                    MemberModel memberModel3 = new MemberModel("", "");
                    MemberModel memberModel4 = new MemberModel("", "");
                    MemberModel memberModel5 = new MemberModel("", "");
                    MemberModel memberModel6 = new MemberModel("", "");
                    MemberModel memberModel7 = new MemberModel("", "");
                    team_player_list.add(memberModel1);
                    team_player_list.add(memberModel2);
                    team_player_list.add(memberModel3);
                    team_player_list.add(memberModel4);
                    team_player_list.add(memberModel5);
                    team_player_list.add(memberModel6);
                    team_player_list.add(memberModel7);

                } else if (item == 7) {

                    MemberModel memberModel1 = new MemberModel("", "");
                    MemberModel memberModel2 = new MemberModel("", "");
                    MemberModel memberModel3 = new MemberModel("", "");
                    MemberModel memberModel4 = new MemberModel("", "");
                    MemberModel memberModel5 = new MemberModel("", "");
                    MemberModel memberModel6 = new MemberModel("", "");
                    MemberModel memberModel7 = new MemberModel("", "");
                    MemberModel memberModel8 = new MemberModel("", "");

                    team_player_list.add(memberModel1);
                    team_player_list.add(memberModel2);
                    team_player_list.add(memberModel3);
                    team_player_list.add(memberModel4);
                    team_player_list.add(memberModel5);
                    team_player_list.add(memberModel6);
                    team_player_list.add(memberModel7);
                    team_player_list.add(memberModel8);

                } else if (item == 8) {

                    MemberModel memberModel1 = new MemberModel("", "");
                    MemberModel memberModel2 = new MemberModel("", "");
                    MemberModel memberModel3 = new MemberModel("", "");
                    MemberModel memberModel4 = new MemberModel("", "");
                    MemberModel memberModel5 = new MemberModel("", "");
                    MemberModel memberModel6 = new MemberModel("", "");
                    MemberModel memberModel7 = new MemberModel("", "");
                    MemberModel memberModel8 = new MemberModel("", "");
                    MemberModel memberModel9 = new MemberModel("", "");

                    team_player_list.add(memberModel1);
                    team_player_list.add(memberModel2);
                    team_player_list.add(memberModel3);
                    team_player_list.add(memberModel4);
                    team_player_list.add(memberModel5);
                    team_player_list.add(memberModel6);
                    team_player_list.add(memberModel7);
                    team_player_list.add(memberModel8);
                    team_player_list.add(memberModel9);

                } else if (item == 9) {

                    MemberModel memberModel1 = new MemberModel("", "");
                    MemberModel memberModel2 = new MemberModel("", "");
                    MemberModel memberModel3 = new MemberModel("", "");
                    MemberModel memberModel4 = new MemberModel("", "");
                    MemberModel memberModel5 = new MemberModel("", "");
                    MemberModel memberModel6 = new MemberModel("", "");
                    MemberModel memberModel7 = new MemberModel("", "");
                    MemberModel memberModel8 = new MemberModel("", "");
                    MemberModel memberModel9 = new MemberModel("", "");
                    MemberModel memberModel10 = new MemberModel("", "");

                    team_player_list.add(memberModel1);
                    team_player_list.add(memberModel2);
                    team_player_list.add(memberModel3);
                    team_player_list.add(memberModel4);
                    team_player_list.add(memberModel5);
                    team_player_list.add(memberModel6);
                    team_player_list.add(memberModel7);
                    team_player_list.add(memberModel8);
                    team_player_list.add(memberModel9);
                    team_player_list.add(memberModel10);

                }

                // Setting a new adapter redraws the rows for the new list.
                myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                myRecyclerView.setAdapter(new PlayerRowAdapter(context, team_player_list, false));

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * ButterKnife routes the bound clicks here. In booking mode the country, count, image and
     * video taps are ignored, and Next is hidden so its case is not reached.
     */
    @OnClick({R.id.country, R.id.next, R.id.image_layout, R.id.how_many_people, R.id.video_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.country:
                if (!is_from_booking) {
                    options_country();
                }
                break;
            case R.id.how_many_people:
                if (!is_from_booking) {
                    How_many_peopleDialog();
                }
                break;
            case R.id.next:

                NextTask();

                break;
            case R.id.image_layout:
                if (!is_from_booking) {
                    // Opens the cropper with a square 2:2 crop and guidelines; its result returns
                    // to onActivityResult under CropImage's own request code.
                    CropImage.activity(fileUri)
                            .setAspectRatio(2, 2)
                            .setGuidelines(CropImageView.Guidelines.ON).start(this);
                }
                break;
            case R.id.video_layout:
                // "2" makes options title its dialog "Select Video" and pick videos from the
                // gallery.
                if (!is_from_booking)
                    options("2");
                break;
        }
    }

    /**
     * Runs only with a connection. Checks run in this order, and the first failure shows its
     * message and stops: team name, each member's name and birthday, country, contact number
     * (trimmed), email presence, and email format (trimmed). Only when every check passes does the
     * confirmation dialog appear.
     */
    private void NextTask() {
        if (ConnectivityReceiver.isConnected()) {
            boolean isAllement = true;
            // Any member with an empty name or birthday makes the flag false, and later members
            // cannot set it back.
            for (int i = 0; i < team_player_list.size(); i++) {
                if (team_player_list.get(i).getName().isEmpty() || team_player_list.get(i).getBirthday().isEmpty()) {
                    isAllement = false;
                }
            }
            if (teamName.getText().toString().isEmpty()) {
                util.IOSDialog(context, "Please Enter Team Name");
            } else if (!isAllement) {

                util.IOSDialog(context, "Please Enter Name & Birthday of All Members");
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
            // Without a connection the shared connection error message is shown and no check runs.
            util.IOSDialog(context, util.internet_Connection_Error);
        }
    }

    /**
     * The booking is sent only after "Yes"; "No" closes the dialog and leaves the form as it is.
     */
    private void booking_dialog() {
        new IOSDialog.Builder(context)
                .setMessage("Are you sure to Book?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CREATE_BOOKING_API();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Builds the members array, then the multipart form, and posts it with GetAsync under the
     * stored authorization key. A progress dialog is shown before the request and dismissed as
     * soon as the response callback runs.
     */
    private void CREATE_BOOKING_API() {
        // Each member becomes an object with "name" and "birthday", so two members give an array
        // such as [{"name":"A","birthday":"B"},{"name":"C","birthday":"D"}], sent as the "members"
        // text field.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < team_player_list.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("name", team_player_list.get(i).getName());
                obj.put("birthday", team_player_list.get(i).getBirthday());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(obj);
        }


        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The MIME type comes from the file ending, and the check is case-sensitive: "photo.png"
        // is sent as image/png but "photo.PNG" as image/jpeg.
        if (!selectedimage.isEmpty()) {
            MediaType MEDIA_TYPE_JPG = selectedimage.endsWith("png") ?
                    MediaType.parse("image/png") : MediaType.parse("image/jpeg");
            final File sourceFile = new File(selectedimage);
            // The part sends the file's own name as its filename, and OkHttp reads the file's
            // contents from the path when the request is written.
            builder.addFormDataPart("profile", sourceFile.getName(), RequestBody.create(MEDIA_TYPE_JPG, sourceFile));
        }

        // The thumbnail goes with the video; thumb1 is empty when no thumbnail could be written.
        if (!video_path.isEmpty()) {
            // Video is always labelled video/mp4, whatever container the recorder or gallery
            // produced.
            MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/mp4");
            final File sourceFile = new File(video_path);
            builder.addFormDataPart("video", sourceFile.getName(), RequestBody.create(MEDIA_TYPE_VIDEO, sourceFile));

            // thumb1 comes from getInsertedPath and ends in ".jpg", so this resolves to
            // image/jpeg.
            if (!thumb1.isEmpty()) {
                MediaType MEDIA_TYPE_THUMB = thumb1.endsWith("png") ? MediaType.parse("image/png") : MediaType.parse("image/jpeg");
                final File sourceFile1 = new File(thumb1);
                builder.addFormDataPart("video_thumb", sourceFile1.getName(), RequestBody.create(MEDIA_TYPE_THUMB, sourceFile1));
            }

        }


        // Text fields are trimmed except is_paid and event_id, which go as received from the
        // intent; booking_type is always "2".
        builder.addFormDataPart("email", email.getText().toString().trim());
        builder.addFormDataPart("members", jsonArray.toString());
        builder.addFormDataPart("country", country.getText().toString().trim());
        builder.addFormDataPart("booking_type", "2");
        builder.addFormDataPart("phone", contactNumber.getText().toString().trim());
        builder.addFormDataPart("name", teamName.getText().toString().trim());
        builder.addFormDataPart("is_paid", free_paid);
        builder.addFormDataPart("event_id", event_id);

        // Each part is added in form mode only, so the order of these calls is the order of the
        // parts in the request.
        MultipartBody requestBody = builder.build();
        new GetAsync(context, "https://api.example/apis/v1/create-booking", requestBody, savePref.getAuthorization_key() ) {
            @Override
            public void getValueParse(String response) {
                mDialog.dismiss();
                // A null or empty response only dismisses the progress dialog, with no message
                // shown.
                if (response != null && !response.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a "code" of "200" counts as success. Any other code shows the
                        // response's "error_message" in a toast, and a parse error is only
                        // printed.
                        if (jsonObject.getString("code").equalsIgnoreCase("200")) {
                            util.hideKeyboard(context);
                            // Not cancelable, so the user must press OK, which is where the next
                            // step is chosen.
                            new IOSDialog.Builder(context)
                                    .setCancelable(false)
                                    .setTitle(context.getResources().getString(R.string.app_name))
                                    .setMessage("Event Booked Successfully!!!")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // free_paid "1" leads to the calendar question; any
                                            // other value clears the task and opens HomeActivity.
                                            if (free_paid.equals("1")) {
                                                device_calender();
                                            } else {
                                                Intent mainIntent = new Intent(context, HomeActivity.class);
                                                // NEW_TASK with CLEAR_TASK removes this activity and
                                                // the rest of the back stack, so back cannot return
                                                // to the submitted form.
                                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(mainIntent);
                                                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                                            }
                                        }
                                    }).show();
                        } else {
                            util.showToast(context, jsonObject.getString("error_message"));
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
     * Either answer clears the task and opens HomeActivity. "Yes" also sends eventModel under
     * "data" with "is_flag" set to true.
     */
    private void device_calender() {
        new IOSDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getResources().getString(R.string.app_name))
                .setMessage("Do you want event to be added to device calendar?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent mainIntent = new Intent(context, HomeActivity.class);
                        mainIntent.putExtra("data", eventModel);
                        mainIntent.putExtra("is_flag", true);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "No" goes home like the unpaid path, without the event extras.
                dialog.dismiss();
                Intent mainIntent = new Intent(context, HomeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        }).show();
    }

    /**
     * Builds a three-item chooser from DataFormActivity.Item entries: camera, gallery and cancel.
     * Its title depends on image_video, "Select Image" for "1" and "Select Video" for anything
     * else.
     */
    private void options(final String image_video) {
        String selectImage = image_video.equals("1") ? "Select Image" : "Select Video";
        final DataFormActivity.Item[] items = {
                new DataFormActivity.Item(getResources().getString(R.string.Camera), android.R.drawable
                        .ic_menu_camera),
                new DataFormActivity.Item(getResources().getString(R.string.Choose_from_Gallery), android
                        .R.drawable.ic_menu_gallery),
                new DataFormActivity.Item(getResources().getString(R.string.Cancel), android.R.drawable
                        .ic_notification_clear_all),
        };

        // Rows are styled the same way as in options_country, with the item icons cleared.
        ArrayAdapter<DataFormActivity.Item> adapter = new ArrayAdapter<DataFormActivity.Item>(context, android.R.layout
                .select_dialog_item, android.R.id.text1, items) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextSize(14);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView.setCompoundDrawablePadding(
                        (int) (5 * getResources().getDisplayMetrics().density + 0.5f));

                return view;
            }
        };

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setTitle(selectImage);
        dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                // The first item always starts video recording, whatever image_video is, and its
                // result arrives under VIDEO_CAPTURE.
                if (item == 0) {
                    Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // limit recording to 15 seconds
                    videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                    startActivityForResult(videoIntent, VIDEO_CAPTURE);
                    dialog.dismiss();

                } else if (item == 1) {
                    // The gallery item picks an image under MEDIA_TYPE_GALLERY for "1" and a video
                    // under VIDEO_PICK otherwise.
                    if (image_video.equals("1")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, MEDIA_TYPE_GALLERY);
                        dialog.dismiss();
                    } else {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                        galleryIntent.setType("video/*");
                        startActivityForResult(galleryIntent, VIDEO_PICK);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Ignores any result that is not RESULT_OK. A crop stores its resolved path in selectedimage
     * and shows it. A recorded or picked video stores its path in video_path, writes a MINI_KIND
     * thumbnail through getInsertedPath into thumb1, and shows it with the play icon.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {

                    // getAbsolutePath returns "" when the URI cannot be resolved, and then no
                    // profile part is uploaded.
                    selectedimage = getAbsolutePath(this, result.getUri());
                    Glide.with(this).load(selectedimage).into(image);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            } else if (requestCode == VIDEO_CAPTURE) {


                video_path = getAbsolutePath(context, data.getData());

                // createVideoThumbnail can return null; getInsertedPath then returns the "" passed
                // here, so thumb1 stays empty and no thumbnail part is sent.
                thumb1 = getInsertedPath(ThumbnailUtils.createVideoThumbnail(video_path, MediaStore.Video.Thumbnails.MINI_KIND), "");

                Glide.with(this)
                        .load(thumb1)
                        .into(imageVideo);
                // The play icon only marks the preview here; the uploadVideo listener plays
                // nothing outside booking mode.
                uploadVideo.setVisibility(View.VISIBLE);
                uploadVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_play));


            } else if (requestCode == VIDEO_PICK) {
                // Same handling as a recorded video. A new choice overwrites any earlier video and
                // thumbnail path.
                video_path = getAbsolutePath(context, data.getData());
                thumb1 = getInsertedPath(ThumbnailUtils.createVideoThumbnail(video_path, MediaStore.Video.Thumbnails.MINI_KIND), "");
                Glide.with(this)
                        .load(thumb1)
                        .into(imageVideo);
                uploadVideo.setVisibility(View.VISIBLE);
                uploadVideo.setImageDrawable(getResources().getDrawable(R.drawable.video_play));

            }
        }

    }

    /**
     * Saves the bitmap as a JPEG under a public external folder named after the app name. The file
     * is named after the current time in whole seconds, so 12,345,678 ms becomes "12345.jpg". Two
     * saves within the same second write to the same file, and the later one replaces the earlier.
     * A null bitmap or a failed write returns the given path instead.
     */
    public String getInsertedPath(Bitmap bitmap, String path) {
        // The folder is a public external directory named by the app_name string. mkdir creates
        // only the last level, and if it fails the write below throws, so the method returns path.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(getResources().getString(R.string.app_name)), "");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        Long tsLong = System.currentTimeMillis() / 1000;
        String ts = tsLong.toString() + ".jpg";

        File file = new File(mediaStorageDir.getAbsolutePath(), ts);
        // Logs, at error level, the name of the file about to be written.
        Log.e("creating", "name " + file.getName());
        String savedAt = file.getAbsolutePath();
        // try-with-resources closes the stream on every path; compress returning false also counts
        // as a failed write.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                savedAt = null;
            }
            out.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            savedAt = null;
        } catch (Exception e) {
            e.printStackTrace();
            savedAt = null;
        }
        // Returns the written file's path, or the caller's fallback when any step failed.
        return savedAt == null ? path : savedAt;
    }

    private void bitmap(Uri uri) {
        try {
            MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the size in whole megabytes, rounded down. The long division first gives kilobytes,
     * then dividing by 1024f gives megabytes as a float, which the cast truncates; 5,767,168 bytes
     * gives 5632 KB, then 5.5, then 5. A missing file has length 0 and gives 0.
     */
    public int calculateFileSize(String _path) {
        File file = new File(_path);
        long filesize = file.length();
        return (int) (filesize / 1024 / 1024f);
        //1024 size of byte if u want to kb
    }

    /**
     * Resolves a URI to a filesystem path. A "content" URI is looked up through the media DATA
     * column, and a "file" URI returns its path directly. Any other scheme, an empty query result
     * or an exception during the lookup returns "", which the upload takes as nothing chosen.
     */
    public String getAbsolutePath(final Context context, final Uri uri) {
        // For media rows the DATA column holds the file's path on the device.
        String[] projection = {MediaStore.Images.Media.DATA};

        // The scheme comparison ignores case, so "CONTENT" and "content" both take this branch.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                // getColumnIndexOrThrow throws when the provider has no such column; the catch
                // below turns that into an empty return.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read; an empty cursor falls through to "".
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

    /**
     * A dialog row label with an icon resource id. toString returns the text, which is what
     * ArrayAdapter shows by default.
     */
    public static class Item {
        public final String text;
        public final int icon;

        public Item(String text, Integer icon) {
            this.text = text;
            this.icon = icon;
        }

        @Override
        public String toString() {
            return text;
        }
    }

}
