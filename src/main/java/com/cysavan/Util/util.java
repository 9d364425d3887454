package com.cysavan.Util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cysavan.Activities.LoginActivity;
import com.cysavan.ModelClasses.UserModel;
import com.cysavan.R;
import com.ligl.android.widget.iosdialog.IOSDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shared lists, texts and small UI helpers used by every screen.
 */
public class util {

    /**
     * Host counties; filled by SplashActivity on every start.
     */
    public static ArrayList<String> list = new ArrayList<>();
    /**
     * Roles offered when inviting; filled by SplashActivity on every start.
     */
    public static ArrayList<String> list_tasks = new ArrayList<>();
    /**
     * Members chosen in AllUserListActivity, read back by AddGroupActivity.
     */
    public static ArrayList<UserModel> StoreContacts = new ArrayList<>();
    public static boolean is_deeplink_access = false;

    public static String internet_Connection_Error = "Please check your internet connection";
    /**
     * Must equal the backend's error_message for a bad or missing authorization key.
     */
    public static String Invalid_Authorization = "Invalid Authorization Key";

    /**
     * Shows the text in a non-cancelable dialog with a single OK button.
     */
    public static void IOSDialog(Context context, String text) {
        new IOSDialog.Builder(context)
                .setCancelable(false)
                .setMessage(text)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard of the focused view; does nothing unless context is an Activity
     * with a focused view.
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns a "Please wait..." dialog that the caller shows and dismisses.
     */
    public static ProgressDialog initializeProgress(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Clears the user's saved data and opens LoginActivity as the only screen of the task: sign
     * out, and every reply that refuses the authorization key.
     */
    public static void toLogin(Activity activity) {
        new SavePref(activity).clearPreferences();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    public static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Formats epoch seconds in the device time zone, e.g. "17-Dec-2026 05:30 PM".
     */
    public static String convertTimeStampDateTime(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        return format.format(new Date(timeStamp * 1000));
    }
}
