/*
 * Lets a signed-in user change their password. The Change button first checks connectivity, then
 * validates the three fields in order; at the first failure it shows a dialog and shakes the
 * button. Only when every check passes does it send the old password and the trimmed new password
 * as a multipart form through GetAsync, along with the stored authorization key. The getValueParse
 * callback closes the progress dialog, then either shows the server message and closes the screen
 * on a "200" code, or shows the error message.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsync;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate. The fields are not private because the binding
     * class assigns them directly.
     */
    @BindView(R.id.current_password)
    EditText currentPassword;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.confirm_new_password)
    EditText confirmNewPassword;
    @BindView(R.id.change)
    Button change;

    /**
     * Kept as a field so the anonymous click listener and the GetAsync callback can pass the
     * activity as a Context.
     */
    ChangePasswordActivity context;
    private SavePref savePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout. The listener set below dereferences change, which would still be null if binding
        // came later.
        ButterKnife.bind(this);


        context=this;

        savePref=new SavePref(context);
        setToolbar();

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked before any validation, so an offline user sees only the
                // connection error even when every field is empty.
                if (ConnectivityReceiver.isConnected()) {
                    // Checks run in a fixed order and stop at the first failure. For example, an
                    // empty current password with a filled new password reports only the
                    // current-password message. These first two fields are trimmed, so spaces
                    // alone count as empty.
                    if (currentPassword.getText().toString().trim().isEmpty()) {
                        util.IOSDialog(context, "Please Enter Current Password");
                        change.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                    } else if (newPassword.getText().toString().trim().isEmpty()) {
                        util.IOSDialog(context, "Please Enter New Password");
                        change.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                    } else if (confirmNewPassword.getText().toString().isEmpty()) {
                        util.IOSDialog(context, "Please Enter Confirm Password");
                        change.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                    } else if (!newPassword.getText().toString().equals(confirmNewPassword.getText().toString())) {
                        util.IOSDialog(context, "Password not match");
                        change.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                    } else {
                        CHANGE_PASSWORD_API();
                    }
                } else {
                    util.IOSDialog(context, util.internet_Connection_Error);
                }
            }
        });

    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText("Change Password");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does no validation of its own and relies on the click handler having checked the fields. The
     * progress dialog is shown before the request and dismissed as the first step of the response
     * callback.
     */
    private void CHANGE_PASSWORD_API() {
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM sends the two parts as multipart/form-data.
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("old_password", currentPassword.getText().toString().trim());
        builder.addFormDataPart("new_password", newPassword.getText().toString().trim());

        final MultipartBody requestBody = builder.build();
        GetAsync getAsync = new GetAsync(context, "https://app.eventra.example/apis/v1/user/change_password", requestBody, savePref.getAuthorization_key()) {
            @Override
            public void retry() {

            }

            @Override
            public void getValueParse(String JsonResponse) {
                mDialog.dismiss();
                // On a null or empty response the dialog is already gone, and the screen stays
                // open with no message.
                if (JsonResponse != null && !JsonResponse.equalsIgnoreCase("")) {
                    try {
                        JSONObject mainObj = new JSONObject(JsonResponse);
                        // The code is compared as a string; getString converts a numeric 200 to
                        // "200", so either form matches.
                        if (mainObj.getString("code").equalsIgnoreCase("200")) {
                            util.showToast(context, mainObj.getString("message"));
                            // finish only schedules the activity's end, so hideKeyboard still runs
                            // with this context right after it.
                            finish();
                            util.hideKeyboard(context);
                        } else {
                            // If the reply lacks error_message, getString throws a JSONException.
                            // The catch below only prints it, so the user sees no message.
                            util.showToast(context, mainObj.getString("error_message"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        getAsync.execute();
    }
}
