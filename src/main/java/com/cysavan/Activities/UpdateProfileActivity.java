/*
 * Edits the signed-in user's profile. The screen opens with the name, email, phone and picture
 * held in SavePref. Tapping the picture opens a cropper; its result comes back through
 * onActivityResult, which resolves a file path into selectedimage and previews it. Tapping update
 * checks connectivity and a non-empty name, then posts name, email, phone and any chosen picture
 * as a multipart form with the stored authorization key. A response with code "200" writes the
 * returned values back to SavePref and closes the screen.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsync;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfileActivity extends AppCompatActivity {
    /**
     * Set in onCreate and used as the Context for dialogs, Glide and the request callback.
     */
    UpdateProfileActivity context;
    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.email_address)
    TextView emailAddress;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.update)
    Button update;
    Uri fileUri;
private SavePref savePref;
    /**
     * Path of the cropped picture to upload; an empty value means no new picture is sent. Only
     * onActivityResult changes it.
     */
    private String selectedimage = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        // Binding must come before setdata, because the view fields stay null until then.
        ButterKnife.bind(this);
        setToolbar();
        context = this;
        savePref=new SavePref(context);
        setdata();
    }

    private void setdata() {
        // The placeholder shows while the stored image loads.
        Glide.with(context).load(savePref.getImage())
                .placeholder(R.drawable.placeholder).into(image) ;
        name.setText(savePref.getName());
        emailAddress.setText(savePref.getEmail());
        phone.setText(savePref.getPhone());
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView Title = toolbar.findViewById(R.id.title);
        Title.setText("Update Profile");
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the custom TextView in the toolbar already shows
        // it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen; the super call still runs and supplies the return
        // value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.image, R.id.update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image:
                // the cropped image comes back in onActivityResult with CropImage's request code
                CropImage.activity(fileUri)
                        .setAspectRatio(2, 2)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
                break;
            case R.id.update:
                if (ConnectivityReceiver.isConnected()) {
                    // The name is trimmed first, so a name of only spaces such as "   " is
                    // rejected and the button shakes.
                    if (name.getText().toString().trim().isEmpty()) {
                        util.IOSDialog(context, "Please Enter Your Name");
                        Animation ani = AnimationUtils.loadAnimation(this,  //add shake effect
                                R.anim.shake);
                        update.startAnimation(ani);
                    } else {
                        EDIT_PROFILE_API();
                    }
                } else {
                    util.IOSDialog(context, util.internet_Connection_Error);
                }
                break;
        }
    }

    /**
     * Builds the multipart form, shows a progress dialog and posts the form. The response is
     * handled in getValueParse.
     */
    private void EDIT_PROFILE_API() {
        util.hideKeyboard(context);
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        String MimeType;

        MultipartBody.Builder buildernew = new MultipartBody.Builder();
        buildernew.setType(MultipartBody.FORM);
        if (!selectedimage.isEmpty()) {
            // The MIME type comes from the path's ending only: "a.png" is sent as image/png, and
            // any other path, such as "a.jpg" or "a.webp", as image/jpeg.
            if (selectedimage.endsWith("png")) {
                MimeType = "image/png";
            } else {
                MimeType = "image/jpeg";
            }
            File file = new File(selectedimage);
            // The picture goes in a form part named "profile" under the file's own name.
            buildernew.addFormDataPart("profile", file.getName(), RequestBody.create(MediaType.parse(MimeType), file));
        }
        buildernew.addFormDataPart("name", name.getText().toString().trim());
        // Email and phone come from the read-only TextViews filled by setdata, so they resend the
        // stored values.
        buildernew.addFormDataPart("email", emailAddress.getText().toString().trim());
        buildernew.addFormDataPart("phone", phone.getText().toString().trim());
        final MultipartBody requestBody = buildernew.build();
        // The stored authorization key is passed with the request; when the reply arrives, the
        // override below receives the response text.
        new GetAsync(context, "https://app.eventplanner.example/apis/v1/user/edit", requestBody,savePref.getAuthorization_key()) {

            @Override
            public void getValueParse(String response) {
                // The dialog is dismissed before any parsing, so it closes whatever the response
                // holds.
                mDialog.dismiss();
                // A null or empty response leaves the screen open with no message.
                if (response != null && !response.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        if (jsonObject1.getString("code").equalsIgnoreCase("200")) {
                            util.hideKeyboard(context);
                            JSONObject jsonObject=jsonObject1.getJSONObject("data");
                            savePref.setEmail(jsonObject.getString("email"));
                            // Phone is read with optString, so a missing phone is stored as "".
                            // The other three use getString and throw if absent; the catch below
                            // only prints it, and values saved before the missing key stay saved.
                            savePref.setPhone(jsonObject.optString("phone"));
                            savePref.setName(jsonObject.getString("name"));
                            savePref.setImage(jsonObject.getString("profile"));
                            finish();
                            util.showToast(context,"Profile Updated Sucessfully!!!");
                        } else {
                            // Any other code shows the server's error_message; if that key is
                            // missing too, the exception is only printed.
                            util.IOSDialog(context, jsonObject1.getString("error_message"));

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the cropper are handled; other request codes pass through untouched.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // If the Uri cannot be resolved, this sets selectedimage to "", and the next
                // update then sends no picture.
                selectedimage = getAbsolutePath(this, result.getUri());
                Glide.with(this).load(selectedimage).into(image);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    /**
     * Resolves a content or file Uri to a filesystem path. Returns "" (no picture to send) for
     * other schemes, when no row is found, or when the query fails.
     */
    public String getAbsolutePath(Context context, Uri contentUri) {
        // Content Uris are resolved through the media DATA column.
        if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // try-with-resources closes the cursor. If the query returns null, the next call
            // throws and the catch turns that into "".
            try (Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null)) {
                // Throws if the provider has no DATA column; the catch turns that into an empty
                // result.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // A query with no rows falls through to the final empty result.
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        return "";
    }
}
