/*
 * Checks the entered email and password on the device, then posts them as a multipart form. The
 * form also carries the device type and the device token saved under "token". A successful reply's
 * "data" object is written field by field into SavePref, including the authorization key that
 * later requests send. HomeActivity then starts with the task cleared. Any other code shows the
 * server's error_message and leaves the fields as typed.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.Parameters;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsync;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen. On success the user's details and authorization key are saved and Home opens
 * as the only screen of the task.
 */
public class LoginActivity extends AppCompatActivity {
    LoginActivity context;
    EditText email, password;
    Button signIn;
    TextView forgotPassword;
    /**
     * Receives the signed-in user's details from the login reply.
     */
    private SavePref savePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        savePref = new SavePref(context);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        signIn = findViewById(R.id.sign_in);
        forgotPassword = findViewById(R.id.forgot_password);

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ForgotPasswordActivity.class));
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: connectivity, empty email, email format, empty password.
                // The first that fails shows its dialog and shakes the button, and nothing is
                // sent.
                if (ConnectivityReceiver.isConnected()) {
                    String mail = email.getText().toString().trim();
                    if (mail.isEmpty()) {
                        util.IOSDialog(context, "Please Enter Email-Address");
                        signIn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                    } else if (!util.isValidEmail(mail)) {
                        util.IOSDialog(context, "Please Enter Vaild Email-Address");
                        signIn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                    } else if (password.getText().toString().trim().isEmpty()) {
                        util.IOSDialog(context, "Please Enter Password");
                        signIn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                    } else {
                        LOGIN_API();
                    }
                } else {
                    util.IOSDialog(context, util.internet_Connection_Error);
                }
            }
        });
    }

    private void LOGIN_API() {
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The fields are read again here, trimmed the same way as in the checks.
        builder.addFormDataPart(Parameters.EMAIL, email.getText().toString().trim());
        builder.addFormDataPart(Parameters.PASSWORD, password.getText().toString().trim());
        builder.addFormDataPart(Parameters.DEVICE_TYPE, "android");
        // The token comes from SavePref under the key "token" and is whatever was saved there
        // earlier.
        builder.addFormDataPart(Parameters.DEVICE_TOKEN, SavePref.getDeviceToken(context, "token"));
        MultipartBody requestBody = builder.build();
        // An empty string goes where signed-in requests pass the authorization key.
        GetAsync getAsync = new GetAsync(context, "https://app.eventra.example/apis/v1/user/login", requestBody, "") {
            @Override
            public void retry() {
            }

            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                if (result == null || result.equalsIgnoreCase("")) {
                    return;
                }
                try {
                    JSONObject main = new JSONObject(result);
                    if (main.getString("code").equalsIgnoreCase("200")) {
                        JSONObject data = main.getJSONObject("data");
                        // getString throws if id, name, email or authorization_key is missing,
                        // which stops the flow before Home opens. Values saved before the missing
                        // key stay saved. Phone and profile use optString and default to "".
                        savePref.setID(data.getString("id"));
                        savePref.setName(data.getString("name"));
                        savePref.setEmail(data.getString("email"));
                        savePref.setPhone(data.optString("phone"));
                        savePref.setImage(data.optString("profile"));
                        savePref.setAuthorization_key(data.getString("authorization_key"));
                        util.hideKeyboard(context);
                        Intent intent = new Intent(context, HomeActivity.class);
                        // NEW_TASK together with CLEAR_TASK leaves Home as the only activity, so
                        // Back from Home does not return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    } else {
                        // A failure reply without error_message throws here, and the error is only
                        // logged.
                        util.IOSDialog(context, main.getString("error_message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        getAsync.execute();
    }
}
