/*
 * Acts as the launch screen. It seeds a default notification setting, clears the deep-link flag,
 * logs the signing-key hash and asks for runtime permissions. It also fills the shared lookup
 * lists in util that other screens read. Once permissions are answered, or straight away when none
 * need asking, a delayed task opens the home screen if an authorization key is stored, or the
 * login screen if not. The lists are filled in the same onCreate that asks for permissions, but
 * the task is posted to the main thread, so it cannot run before onCreate returns and the lists
 * are always ready first.
 */
package com.cysavan.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.cysavan.R;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds between permissions being settled and the next screen starting.
     */
    private static int SPLASH_TIME_OUT = 1800;// 1.8 seconds





    SavePref savePref;


    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Maps a permission request code to the string resource shown as its rationale; filled by
     * requestAppPermissions.
     */
    private SparseIntArray mErrorString;

    /**
     * Overridden methods of Activity
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        savePref = new SavePref(this);
        // Only an empty stored value is replaced, so a choice the user has already saved survives
        // later launches.
        if (savePref.getStringLatest("notification_switch").isEmpty()){
            savePref.setStringLatest("notification_switch", "1");
        }
        List<String> segments = new ArrayList<>();
        segments.clear();

        // Each pass through the launch screen starts with the deep-link flag cleared.
        util.is_deeplink_access = false;



        // The returned hash is ignored; the call only writes the package name and key hashes to
        // the log.
        printKeyHash(SplashActivity.this);

        mErrorString = new SparseIntArray();
        // Runtime permission prompts exist only from API 23. Older devices grant everything at
        // install, so the flow goes straight on to the timed navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // logic for marshmallow and above devices.
            requestAppPermissions(new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.VIBRATE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    R.string.permission, REQUEST_PERMISSIONS);
        } else {
            // logic for below Marshmallow

            onPermissionsGranted(REQUEST_PERMISSIONS);
        }


        // A new list replaces the old one, so launching again does not duplicate entries; the 46
        // names are added in alphabetical order.
        util.list = new ArrayList<>();
        util.list.add("BARINGO");
        util.list.add("BOMET");
        util.list.add("BUNGOMA");
        util.list.add("BUSIA");
        util.list.add("ELGEYO-MARAKWET");
        util.list.add("EMBU");
        util.list.add("GARISSA");
        util.list.add("HOMA-BAY");
        util.list.add("ISIOLO");
        util.list.add("KAJIADO");
        util.list.add("KAKAMEGA");
        util.list.add("KERICHO");
        util.list.add("KIAMBU");
        util.list.add("KILIFI");
        util.list.add("KIRINYAGA");
        util.list.add("KISII");
        util.list.add("KISUMU");
        util.list.add("KITUI");
        util.list.add("KWALE");
        util.list.add("LAIKIPIA");
        util.list.add("LAMU");
        util.list.add("MACHAKOS");
        util.list.add("MAKUENI");
        util.list.add("MANDERA");
        util.list.add("MARSABIT");
        util.list.add("MERU");
        util.list.add("MIGORI");
        util.list.add("MOMBASA");
        util.list.add("MURANGA");
        util.list.add("NAIROBI");
        util.list.add("NAKURU");
        util.list.add("NANDI");
        util.list.add("NAROK");
        util.list.add("NYAMIRA");
        util.list.add("NYANDARUA");
        util.list.add("NYERI");
        util.list.add("SAMBURU");
        util.list.add("SIAYA");
        util.list.add("TAITA-TAVETA");
        util.list.add("TANA RIVER");
        util.list.add("THARAKA-NITHI");
        util.list.add("TURKANA");
        util.list.add("UASIN GISHU");
        util.list.add("VIHIGA");
        util.list.add("WAJIR");
        util.list.add("WEST POKOT");


        // Replaced on every launch like util.list; entries keep the order they are added in, with
        // "Other" appended last.
        util.list_tasks = new ArrayList<>();

        util.list_tasks.add("Guest of Honor");
        util.list_tasks.add("Chairperson");
        util.list_tasks.add("VIP");
        util.list_tasks.add("Key Note Speaker");
        util.list_tasks.add("Guest Speaker");
        util.list_tasks.add("Speaker");
        util.list_tasks.add("Just Be There");


        util.list_tasks.add("Big Fan");
        util.list_tasks.add("Fan");
        util.list_tasks.add("Family");
        util.list_tasks.add("Friend");
        util.list_tasks.add("Bae");
        util.list_tasks.add("Delegate");
        util.list_tasks.add("Food Manager");
        util.list_tasks.add("Drinks Manager");
        util.list_tasks.add("Logistics Manager");
        util.list_tasks.add("Finance Manager/Treasurer");
        util.list_tasks.add("Master Of Ceremony (MC)");
        util.list_tasks.add("Venue Manager");
        util.list_tasks.add("Security & Safety Manager");
        util.list_tasks.add("Health & Wellness Manager");
        util.list_tasks.add("Tech & Equipment Manager");
        util.list_tasks.add("Marketing Manager");
        util.list_tasks.add("Entertainment Manager");
        util.list_tasks.add("Sports Manager");
        util.list_tasks.add("Children’s Corner Manager");

        util.list_tasks.add("Coach");
        util.list_tasks.add("Referee");
        util.list_tasks.add("Official");
        util.list_tasks.add("Medic");
        util.list_tasks.add("Staff");
        util.list_tasks.add("Press");
        util.list_tasks.add("Media");
        util.list_tasks.add("Sponsor");



        util.list_tasks.add("DJ");
        util.list_tasks.add("Dancer");
        util.list_tasks.add("Singer");
        util.list_tasks.add("Band");


        util.list_tasks.add("Usher");
        util.list_tasks.add("Security");
        util.list_tasks.add("Bouncer");
        util.list_tasks.add("First Aid");
        util.list_tasks.add("Player");
        util.list_tasks.add("Cheering Squad");
        util.list_tasks.add("Trainer");
        util.list_tasks.add("Teacher");
        util.list_tasks.add("Chef");
        util.list_tasks.add("Cook");
        util.list_tasks.add("Janitor");



        util.list_tasks.add("Merchandiser");
        util.list_tasks.add("Model");
        util.list_tasks.add("Entertainer");
        util.list_tasks.add("Celebrity");
        util.list_tasks.add("Service");
        util.list_tasks.add("Team");
        util.list_tasks.add("Yule Mse");
        util.list_tasks.add("Crew");




        util.list_tasks.add("Other");






    }

    /**
     * Checks every requested permission at once and picks one of three paths: continue at once
     * when all are granted, show a rationale Snackbar first, or ask the system directly. Either
     * request path reaches onPermissionsGranted only through onRequestPermissionsResult.
     */
    public void requestAppPermissions(@NonNull final String[] requestedPermissions, final int stringId, final int requestCode) {
        mErrorString.put(requestCode, stringId);
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        boolean shouldShowRequestPermissionRationale = false;
        for (String permission : requestedPermissions) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only if
            // every permission is granted; with 9 permissions of which 2 are denied, it ends at
            // -2.
            permissionCheck = permissionCheck + ContextCompat.checkSelfPermission(this, permission);
            // A single permission that wants a rationale is enough to show the Snackbar for the
            // whole group.
            shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale) {
                // An indefinite Snackbar stays until acted on, so navigation waits until the user
                // taps GRANT and answers the system dialog.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), stringId, Snackbar.LENGTH_INDEFINITE);
                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.setAction("GRANT", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(SplashActivity.this, requestedPermissions, requestCode);
                    }
                }).show();
            } else {
                ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
            }
        } else {
            // Everything is already granted, so the timer starts without any prompt.
            onPermissionsGranted(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An interrupted request delivers an empty array, which schedules nothing. Once the user
        // has answered, the app goes on whether every permission was granted or not; a denied one
        // only limits the feature that needs it.
        if (grantResults.length > 0) {
            onPermissionsGranted(requestCode);
        }


    }


    /**
     * Despite the name, this is reached after any answered request. It posts the switch to the
     * next screen on the main thread after SPLASH_TIME_OUT, so each call schedules one navigation.
     */
    private void onPermissionsGranted(int requestCode) {
        // Showing splash screen with a timer.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i;
                // A non-empty stored authorization key counts as a logged-in session and skips the
                // login screen.
                if (!savePref.getAuthorization_key().isEmpty()) {
                    i = new Intent(SplashActivity.this, HomeActivity.class);
                } else {
                    i = new Intent(SplashActivity.this, LoginActivity.class);
                }
                startActivity(i);
                // close this activity
                finish();
                // Must follow startActivity and finish so the zoom animations replace the default
                // transition.
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Computes a SHA-1 digest of each signing certificate, Base64-encodes it and logs it. It
     * returns the hash of the last signature in the array, or null if the package lookup or the
     * digest fails, since each failure is only logged.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                // A fresh digest per signature keeps one certificate's bytes from mixing into the
                // next hash.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT appends a line break, so the returned string ends with "\n".
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));

                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }
}
