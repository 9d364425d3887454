package com.cysavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cysavan.Activities.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared by the tests and the start command: the backend stand-in, waiting for the app's calls,
 * signing in through LoginActivity, and reading what a screen or dialog shows.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the backend stand-in on a free loopback port and points the app at it. Also reopens
     * ButterKnife's click guard: a static that stays shut when a test ends before the looper
     * runs the task that reopens it, which would drop the next test's first click.
     */
    public static BackendServer startBackend() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        BackendServer server = BackendServer.start(0);
        System.setProperty("cysavan.api", server.baseUrl());
        return server;
    }

    /** Grants what the manifest asks for, as a user answering SplashActivity's request would. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; the app's calls answer on other threads. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another screen and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Types the email and password on a new LoginActivity, taps sign in and returns that screen. */
    public static LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        // Started intents are recorded for the whole app: drop earlier ones so Home is the next.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        click(login, R.id.sign_in);
        return login;
    }

    /** Signs in on LoginActivity as a seeded user and returns the screen it opened (Home). */
    public static Intent signIn(String email, String password) {
        return nextStarted(login(email, password));
    }

    /** Clicks the view, then runs the main looper (ButterKnife's click debouncing resets there). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns the message of the dialog showing then (checks that stop before any request). */
    public static String dialogAfter(Activity activity, int id) {
        click(activity, id);
        return dialogMessage();
    }

    /** Sets the text of the screen's field. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text the screen's view shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Takes the device off the network (no active network). */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Lays the view out on a 1080x1920 screen, so a list creates its rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Calls the stand-in as the signed-in user (SavePref's key): GET, or POST of name, value pairs. */
    public static org.json.JSONObject api(String path, String... form) throws Exception {
        if (form.length == 0) {
            return api(path, (MultipartBody) null);
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < form.length; i += 2) {
            body.addFormDataPart(form[i], form[i + 1]);
        }
        return api(path, body.build());
    }

    /** Calls the stand-in as the signed-in user: GET when body is null, else POST of the body. */
    public static org.json.JSONObject api(String path, MultipartBody body) throws Exception {
        Request.Builder request = new Request.Builder().url(System.getProperty("cysavan.api") + path).header(
                "authorization_key", new com.cysavan.Util.SavePref(RuntimeEnvironment.getApplication()).getAuthorization_key());
        if (body != null) {
            request.post(body);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new org.json.JSONObject(response.body().string());
        }
    }

    /** Taps a button (AlertDialog.BUTTON_POSITIVE, ...) of the newest dialog, framework or AppCompat. */
    public static void press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps item i of the newest list dialog, framework or AppCompat. */
    public static void choose(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((androidx.appcompat.app.AlertDialog) dialog).getListView()).performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the newest dialog, or null when none is showing. */
    public static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Every visible text on the view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
