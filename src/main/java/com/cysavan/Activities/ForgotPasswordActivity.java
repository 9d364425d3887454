/*
 * Collects an email address, checks it on the device, and posts it as a multipart form to the
 * forgot-password endpoint, then shows the server's reply in a modal dialog. onViewClicked handles
 * both the back button and submit. Submit checks connectivity, then emptiness, then format, and
 * only then calls FORGOT_PASSWORD_API. The reply's "code" decides whether "message" or
 * "error_message" is shown, and only a success closes the screen once the dialog is dismissed.
 */
package com.cysavan.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavan.R;
import com.cysavan.Util.ConnectivityReceiver;
import com.cysavan.Util.Parameters;
import com.cysavan.Util.util;
import com.cysavan.parser.GetAsync;
import com.ligl.android.widget.iosdialog.IOSDialog;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send a password reset for the given email and shows its reply.
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.email_address)
    EditText emailAddress;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Set to this in onCreate and kept so the anonymous callbacks and util helpers receive the
     * activity as their context.
     */
    ForgotPasswordActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout; before this call they are null.
        ButterKnife.bind(this);
        context = this;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.submit:
                if (ConnectivityReceiver.isConnected()) {
                    // The text is trimmed, so an entry of only spaces counts as empty.
                    String mail = emailAddress.getText().toString().trim();
                    if (mail.isEmpty()) {
                        util.IOSDialog(context, "Please Enter Email-Address");
                        // The shake goes with the dialog as feedback; no request is sent on this
                        // path.
                        submit.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                    } else if (!util.isValidEmail(mail)) {
                        util.IOSDialog(context, "Please Enter Vaild Email-Address");
                        submit.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                    } else {
                        FORGOT_PASSWORD_API(mail);
                    }
                } else {
                    util.IOSDialog(context, util.internet_Connection_Error);
                }
                break;
        }
    }

    private void FORGOT_PASSWORD_API(String mail) {
        // The progress dialog opens before the request and is dismissed first in getValueParse, so
        // it also closes when the reply is empty or unparseable.
        final ProgressDialog mDialog = util.initializeProgress(context);
        mDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart(Parameters.EMAIL, mail);
        MultipartBody requestBody = builder.build();
        // An empty string goes where the signed-in screens pass the saved authorization key.
        GetAsync getAsync = new GetAsync(context, "https://app.eventra.example/apis/v1/user/forgot_password", requestBody, "") {
            @Override
            public void retry() {
            }

            @Override
            public void getValueParse(String result) {
                mDialog.dismiss();
                // A null or empty reply is dropped without any message, after the progress dialog
                // is already gone.
                if (result == null || result.equalsIgnoreCase("")) {
                    return;
                }
                try {
                    JSONObject main = new JSONObject(result);
                    // Example: {"code":"200","message":"Mail sent"} shows "Mail sent". Any other
                    // code reads error_message instead, and a missing key throws JSONException,
                    // which is only logged.
                    final boolean ok = main.getString("code").equalsIgnoreCase("200");
                    String text = ok ? main.getString("message") : main.getString("error_message");
                    util.hideKeyboard(context);
                    // The dialog is not cancelable, so it closes only through OK. ok is final so
                    // the listener can decide whether to finish the screen.
                    new IOSDialog.Builder(context).setCancelable(false).setMessage(text).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (ok) {
                                finish();
                            }
                        }
                    }).show();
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
