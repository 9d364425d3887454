/*
 * Checks how MyFirebaseMessagingService turns incoming push data into notifications under
 * Robolectric, with a backend server from TestSupport started before each test and stopped after
 * it. Most tests call receive, which can first store the notification_switch preference and then
 * hands a RemoteMessage to a newly created service. They then read what the shadow
 * NotificationManager recorded, pick a notification by its text, and inspect the intent its
 * content PendingIntent would launch. The token test instead checks that the value given to
 * onNewToken reaches the server on the next sign-in.
 */
package com.cysavan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cysavan.Activities.EventInviteRequestsActivity;
import com.cysavan.Activities.HomeActivity;
import com.cysavan.Service.MyFirebaseMessagingService;
import com.cysavan.Util.SavePref;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** Push messages and the device token, and picture notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * Replaced before every test by a server started from a fresh seed, so no stored users, tokens
     * or keys carry from one test to the next.
     */
    BackendServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() { server = TestSupport.startBackend(); }

    @After
    public void stop() { server.stop(); }

    /** Hands a data message (key, value pairs) to the service the host created. */
    void receive(String switchValue, String... kv) {
        // A null switchValue leaves whatever switch is already stored, which
        // pushesStillPostAfterSigningOutAndIn relies on.
        if (switchValue != null) new SavePref(app).setStringLatest("notification_switch", switchValue);
        RemoteMessage.Builder b = new RemoteMessage.Builder("x");
        // kv is read in pairs, key then value: "notificationCode", "1", "message", "m" gives i = 0
        // and i = 2. An odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) b.addData(kv[i], kv[i + 1]);
        // Each call builds and creates a new service instance rather than reusing one.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(b.build());
    }

    List<Notification> posted() {
        // Returns everything posted so far in this test, including notifications from earlier
        // receive calls.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The posted notification whose text is this message. */
    Notification withText(String text) {
        for (Notification n : posted()) {
            // String.valueOf turns a missing text into "null", so a notification without text is
            // skipped rather than throwing.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        }
        // Throwing instead of returning null makes every lookup an assertion that the message was
        // posted.
        throw new AssertionError("not posted: " + text);
    }

    /**
     * Fails with a NullPointerException if the notification has no content intent.
     */
    static Intent opens(Notification n) { return shadowOf(n.contentIntent).getSavedIntent(); }

    @Test
    public void inviteMessageNotifiesAndOpensInvitations() {
        receive("1", "notificationCode", "1", "message", "Alice invited you");
        Notification n = withText("Alice invited you");
        // The title comes from the app name resource, not from the message data.
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(EventInviteRequestsActivity.class.getName(), opens(n).getComponent().getClassName());
    }

    @Test
    public void newTokenIsSentOnNextSignIn() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-42");
        TestSupport.signIn("bob@example.com", "bob123");
        assertEquals("token-42", server.deviceToken("bob@example.com"));
    }

    /** Switch off: nothing posted; a code other than "1", or none, opens Home with the message. */
    @Test
    public void switchAndCodeDecideTheNotification() {
        // With the switch at "0" the service posts nothing, even for code "1".
        receive("0", "notificationCode", "1", "message", "m");
        assertTrue(posted().isEmpty());
        // Code "2" falls through to Home, which also gets the message as the "message" extra.
        receive("1", "notificationCode", "2", "message", "Booking confirmed");
        Intent in = opens(withText("Booking confirmed"));
        assertEquals(HomeActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("Booking confirmed", in.getStringExtra("message"));
        // No notificationCode key at all behaves like a code other than "1".
        receive("1", "message", "No code");
        assertEquals(HomeActivity.class.getName(), opens(withText("No code")).getComponent().getClassName());
    }

    /** The switch the splash set outlives signing out from Home and in again without the splash. */
    @Test
    public void pushesStillPostAfterSigningOutAndIn() {
        new SavePref(app).setStringLatest("notification_switch", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestSupport.signIn("alice@example.com", "alice123")).setup().get();
        shadowOf(home).clickMenuItem(R.id.sign_out);
        TestSupport.signIn("bob@example.com", "bob123");
        // The null switch keeps the "1" stored above through the sign-out and sign-in.
        receive(null, "notificationCode", "2", "message", "Welcome back, Bob");
        assertEquals(HomeActivity.class.getName(), opens(withText("Welcome back, Bob")).getComponent().getClassName());
    }

    @Test
    public void imageMessagePostsPictureOpeningMain() {
        receive("1", "notificationCode", "1", "message", "New banner", "image", server.baseUrl() + "/uploads/seed/banner.png");
        receive("1", "notificationCode", "1", "message", "No picture", "image", server.baseUrl() + "/uploads/seed/missing.png");
        // Picture messages may post late, so the looper is run until both are there, failing after
        // about 15 seconds.
        TestSupport.idleUntil(() -> posted().size() == 2);
        Notification n = withText("New banner");
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(MainActivity.class.getName(), opens(n).getComponent().getClassName());
        // The second URL yields no image, yet the message is still posted without a picture.
        assertNull(withText("No picture").extras.getParcelable(Notification.EXTRA_PICTURE));
    }
}
