package com.cysavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cysavan.Activities.LoginActivity;
import com.cysavan.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;

/**
 * The start command (see README), not a test: runs the app in its host, Robolectric, against the
 * backend stand-in. It launches SplashActivity, lets its delayed navigation run and prints the
 * screen that shows and its texts; given -Demail and -Dpassword it then signs in there and prints
 * the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = TestSupport.startBackend();
        System.out.println("Backend stand-in: " + server.baseUrl());
        TestSupport.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        Activity screen = show(shadowOf(splash).getNextStartedActivity());
        String email = System.getProperty("email");
        if (email != null && screen instanceof LoginActivity) {
            ((EditText) screen.findViewById(R.id.email)).setText(email);
            ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.sign_in).performClick();
            show(TestSupport.nextStarted(screen));
        }
        server.stop();
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Screen: " + screen.getSimpleName());
        for (String text : TestSupport.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        return activity;
    }
}
