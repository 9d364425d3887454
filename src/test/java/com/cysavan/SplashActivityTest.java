/*
 * Drives SplashActivity under Robolectric: each test builds it, advances the main looper by 1800
 * ms so its delayed step runs, and then reads the next started intent. With permissions granted, a
 * stored authorization key decides between LoginActivity and HomeActivity. Without them, the first
 * started intent is the system permission request, and the next screen opens only after a result
 * is delivered.
 */
package com.cysavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cysavan.Activities.HomeActivity;
import com.cysavan.Activities.LoginActivity;
import com.cysavan.Activities.SplashActivity;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start screen seeds the shared lists and opens Login or Home after its delay. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Only meaningful after grantPermissions; otherwise the first started intent is the permission
     * request, as waitsForThePermissionAnswer shows.
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        // getNextStartedActivity takes one intent off the recorded list, so a second call returns
        // the one after it.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSavedKeyOpensLoginAndSeedsLists() {
        TestSupport.grantPermissions();
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The static lists are filled as a side effect of the splash running, so these checks must
        // follow launch.
        assertEquals(46, util.list.size());
        assertEquals("BARINGO", util.list.get(0));
        assertEquals("Other", util.list_tasks.get(util.list_tasks.size() - 1));
        // The splash stores "1" as the notification switch, which is the value the push tests
        // assume.
        assertEquals("1", new SavePref(RuntimeEnvironment.getApplication()).getStringLatest("notification_switch"));
    }

    @Test
    public void withSavedKeyOpensHome() {
        TestSupport.grantPermissions();
        // Only the presence of a stored key is checked; "abc" is never sent to any server here.
        new SavePref(RuntimeEnvironment.getApplication()).setAuthorization_key("abc");
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void waitsForThePermissionAnswer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // A null here shows the delay has passed without the splash moving on while the request is
        // unanswered.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // A new int array is all 0, which is PERMISSION_GRANTED, so only the first permission is
        // denied.
        int[] denied = new int[asked.length];
        denied[0] = PackageManager.PERMISSION_DENIED;
        // A denied permission does not keep the app on the splash.
        splash.onRequestPermissionsResult(20, asked, denied);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        // Login opens because no authorization key is stored in this test.
        assertTrue(shadowOf(splash).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }
}
