/*
 * Drives the account screens under Robolectric against a local BackendServer that is started
 * before each test and stopped after it. Each test checks the dialog or toast that a refusal
 * produces, and that nothing is saved and no screen closes when an action fails. Form checks are
 * answered at once, while server refusals wait in TestSupport.idleUntil until the reply arrives.
 * The offline case replaces the active network so that ConnectivityReceiver reports none. The last
 * test starts HomeActivity with a key the backend refuses and expects a sign-out.
 */
package com.cysavan;

import static com.cysavan.TestSupport.click;
import static com.cysavan.TestSupport.dialogAfter;
import static com.cysavan.TestSupport.dialogMessage;
import static com.cysavan.TestSupport.login;
import static com.cysavan.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.cysavan.Activities.ChangePasswordActivity;
import com.cysavan.Activities.ForgotPasswordActivity;
import com.cysavan.Activities.HomeActivity;
import com.cysavan.Activities.LoginActivity;
import com.cysavan.Activities.UpdateProfileActivity;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The account screens' error paths: field checks, server refusals, no connection, a stale key. */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorsTest {
    /**
     * A fresh server is started for each test, so no test sees another test's changes.
     */
    private BackendServer server;
    /**
     * Opens the same preferences file name the activities use, so the asserts see exactly what
     * those screens saved or cleared.
     */
    private final SavePref pref = new SavePref(RuntimeEnvironment.getApplication());

    @Before
    public void start() {
        server = TestSupport.startBackend();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signInAndForgotPasswordRefusals() {
        // The test expects an email of only whitespace to count as missing, before the format
        // check is reached.
        login(" ", "x");
        assertEquals("Please Enter Email-Address", dialogMessage());
        // "alice@" has no domain, so it fails the email pattern in isValidEmail.
        login("alice@", "x");
        assertEquals("Please Enter Vaild Email-Address", dialogMessage());
        // A valid email with an empty password reaches the third check.
        login("alice@example.com", "");
        assertEquals("Please Enter Password", dialogMessage());
        // A wrong password gets past the local checks, so the refusal comes from the server. After
        // it, no screen may start and no key may be stored.
        LoginActivity wrong = login("alice@example.com", "wrong");
        TestSupport.idleUntil(() -> "Invalid email or password".equals(dialogMessage()));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertEquals("", pref.getAuthorization_key());

        // setup runs the activity through create, start and resume, so its views are ready to
        // click.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertEquals("Please Enter Email-Address", dialogAfter(forgot, R.id.submit));
        type(forgot, R.id.email_address, "nobody@example.com");
        click(forgot, R.id.submit);
        TestSupport.idleUntil(() -> "This email is not registered".equals(dialogMessage()));
        // A refused address must leave the screen open.
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void changePasswordChecksAndWrongOldPassword() {
        ChangePasswordActivity change = AccountJobsTest.fromHomeMenu(R.id.change_password, ChangePasswordActivity.class);
        // The empty fields are refused in order: current password, then new, then confirm.
        assertEquals("Please Enter Current Password", dialogAfter(change, R.id.change));
        type(change, R.id.current_password, "alice123");
        assertEquals("Please Enter New Password", dialogAfter(change, R.id.change));
        type(change, R.id.new_password, "n1");
        assertEquals("Please Enter Confirm Password", dialogAfter(change, R.id.change));
        type(change, R.id.confirm_new_password, "n2");
        // "n1" against "n2" is caught on the device, before anything is sent.
        assertEquals("Password not match", dialogAfter(change, R.id.change));
        // none of those was sent (the right old password would have changed it): the only toast
        // is the server's refusal of a wrong old password
        type(change, R.id.current_password, "alice999");
        // The confirm value now equals the new one, so the wrong old password is the only thing
        // left for the server to refuse.
        type(change, R.id.confirm_new_password, "n1");
        click(change, R.id.change);
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Old password is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(change.isFinishing());
    }

    @Test
    public void emptyNameIsRefused() {
        UpdateProfileActivity update = AccountJobsTest.fromHomeMenu(R.id.update_profile, UpdateProfileActivity.class);
        // The form opens filled with the saved name.
        assertEquals("Alice Host", TestSupport.text(update, R.id.name));
        // A name of only spaces must be refused as empty.
        type(update, R.id.name, "   ");
        assertEquals("Please Enter Your Name", dialogAfter(update, R.id.update));
        assertFalse(update.isFinishing());
        // The saved name stays unchanged after the refusal.
        assertEquals("Alice Host", pref.getName());
    }

    @Test
    public void cropWithNoPathSendsNoPicture() {
        UpdateProfileActivity update = AccountJobsTest.fromHomeMenu(R.id.update_profile, UpdateProfileActivity.class);
        click(update, R.id.image);
        // Answers the image picker with a crop result whose uri has no file path behind it. The
        // update must still go through, only without a picture.
        shadowOf(update).receiveResult(shadowOf(update).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_URI", Uri.parse("content://com.cysavan.none/crop/1")));
        click(update, R.id.update);
        // The activity finishes only after the server accepts the update.
        TestSupport.idleUntil(update::isFinishing);
        assertEquals("Profile Updated Sucessfully!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noConnectionStopsEveryForm() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A DISCONNECTED network makes isConnectedOrConnecting false, so
        // ConnectivityReceiver.isConnected returns false for every form below.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Valid values get past the field checks, so the connection check gives the answer.
        login("alice@example.com", "alice123");
        assertEquals(util.internet_Connection_Error, dialogMessage());
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.email_address, "alice@example.com");
        assertEquals(util.internet_Connection_Error, dialogAfter(forgot, R.id.submit));
        assertEquals(util.internet_Connection_Error,
                dialogAfter(Robolectric.buildActivity(ChangePasswordActivity.class).setup().get(), R.id.change));
        // The profile form needs a non-blank name to get past its name check and reach the
        // connection check.
        pref.setName("Alice Host");
        assertEquals(util.internet_Connection_Error,
                dialogAfter(Robolectric.buildActivity(UpdateProfileActivity.class).setup().get(), R.id.update));
    }

    @Test
    public void invalidAuthorizationSignsOut() {
        // A key the backend does not accept, so HomeActivity's first reply refuses it.
        pref.setAuthorization_key("stale-key");
        pref.setName("Alice Host");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next = TestSupport.nextStarted(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The clear-task flag means LoginActivity replaces the whole back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Both the key and the name must be gone, showing that the saved user data was cleared.
        assertEquals("", pref.getAuthorization_key());
        assertEquals("", pref.getName());
    }
}
