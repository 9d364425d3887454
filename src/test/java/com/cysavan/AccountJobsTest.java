/*
 * Drives the account screens in Robolectric against a BackendServer that is started fresh for each
 * test and stopped after it. Each test signs in through TestSupport and moves between screens by
 * building the activity named in the last started intent. It waits on replies that arrive later
 * with idleUntil, then checks what the UI showed and what SavePref or the server now holds.
 * fromHomeMenu is the shared way to reach a screen from the Home menu.
 */
package com.cysavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cysavan.TestSupport.click;
import static com.cysavan.TestSupport.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cysavan.Activities.ChangePasswordActivity;
import com.cysavan.Activities.ForgotPasswordActivity;
import com.cysavan.Activities.HomeActivity;
import com.cysavan.Activities.LoginActivity;
import com.cysavan.Activities.UpdateProfileActivity;
import com.cysavan.Util.SavePref;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import backend.BackendServer;

/** Sign in and forgot password, change password and update profile, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private BackendServer server;
    /**
     * Reads the preferences the app writes through the application context, so the tests can see
     * what sign-in and profile updates stored.
     */
    private final SavePref pref = new SavePref(RuntimeEnvironment.getApplication());

    @Before
    public void start() {
        server = TestSupport.startBackend();
    }

    @After
    public void stop() {
        // Runs in @After, so the server is stopped even when a test fails and the next test's
        // startBackend gets a fresh one.
        server.stop();
    }

    /** Signs in as alice and opens a screen from Home's menu. */
    static <T extends Activity> T fromHomeMenu(int item, Class<T> cls) {
        // signIn returns the intent that the login screen started, and Home is built from it as
        // the app would build it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestSupport.signIn("alice@example.com", "alice123")).setup().get();
        shadowOf(home).clickMenuItem(item);
        Intent next = TestSupport.nextStarted(home);
        // Checks that the menu item really targets cls before building it, so a wrong menu mapping
        // fails here instead of building the wrong screen.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void signInAndForgotPassword() {
        Intent home = TestSupport.signIn("alice@example.com", "alice123");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The clear-task flag means Home replaces the login screen instead of sitting above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("Alice Host", pref.getName());
        // Sign-in stored the seeded account's id, "1", in preferences.
        assertEquals("1", pref.getID());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgot_password);
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, TestSupport.nextStarted(login)).setup().get();
        type(forgot, R.id.email_address, "bob@example.com");
        click(forgot, R.id.submit);
        // The reset reply arrives later, so the test idles until the dialog shows the exact
        // message, including the typed address.
        TestSupport.idleUntil(() -> "A password reset link has been sent to bob@example.com".equals(TestSupport.dialogMessage()));
        TestSupport.press(AlertDialog.BUTTON_POSITIVE);
        // Confirming the dialog closes the forgot-password screen.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void changePasswordKeepsTheNewOne() {
        ChangePasswordActivity change = fromHomeMenu(R.id.change_password, ChangePasswordActivity.class);
        type(change, R.id.current_password, "alice123");
        // The spaces around the new password are kept on purpose: signing in later with the same
        // padded text shows that the password is sent untrimmed.
        type(change, R.id.new_password, " Maple 5 ");
        type(change, R.id.confirm_new_password, " Maple 5 ");
        click(change, R.id.change);
        TestSupport.idleUntil(change::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), TestSupport.signIn("alice@example.com", " Maple 5 ").getComponent().getClassName());
        // The old password must now be refused with the invalid-credentials dialog.
        TestSupport.login("alice@example.com", "alice123");
        TestSupport.idleUntil(() -> "Invalid email or password".equals(TestSupport.dialogMessage()));
    }

    @Test
    public void updateProfileWithCroppedPicture() throws Exception {
        UpdateProfileActivity update = fromHomeMenu(R.id.update_profile, UpdateProfileActivity.class);
        // The padding is trimmed before saving, as the stored name shows afterwards.
        type(update, R.id.name, "  Alice Hart ");
        click(update, R.id.image);
        ShadowActivity.IntentForResult toCrop = shadowOf(update).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        // the cropper asks for a picture first; the user picks a 60x30 PNG
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
        File picked = new File(crop.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the cropper's pending picker request with the PNG's file URI; the test then
        // checks that the cropper finishes with its cropped result.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        assertTrue(crop.isFinishing());
        // Passes the cropper's result code and intent back to the update screen, doing the
        // hand-off that the system would do between the two activities.
        shadowOf(update).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        click(update, R.id.update);
        TestSupport.idleUntil(update::isFinishing);
        assertEquals("Alice Hart", pref.getName());
        assertEquals("alice@example.com", pref.getEmail());
        String image = pref.getImage();
        // The image URL is the assertion message, so a failure shows what was stored; the upload
        // is served under the backend's /uploads/ path as a .jpg even though a PNG was picked.
        assertTrue(image, image.startsWith(server.baseUrl() + "/uploads/") && image.endsWith(".jpg"));
        try (InputStream in = new URL(image).openStream()) {
            byte[] jpeg = in.readAllBytes();
            // A JPEG file starts with the bytes FF D8; masking with 0xFF turns the signed byte -1
            // into 255 so that it compares equal to 0xFF.
            assertEquals(0xFF, jpeg[0] & 0xFF);
            assertEquals(0xD8, jpeg[1] & 0xFF);
        }
    }
}
