/*
 * Handles Firebase Cloud Messaging data messages and new registration tokens. For each message,
 * onMessageReceived pulls the text, notification code and optional image URL from the data map. It
 * then prepares the notification manager and, on Android 8.0 and later, a channel named after the
 * package. A notification is shown only when the saved switch is "1": picture messages go to
 * generatePictureStyleNotification, and the rest go to sendNotification. sendNotification reads
 * notification_code and the channel fields set earlier in the same call, so it depends on
 * onMessageReceived having run first.
 */
package com.cysavan.Service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cysavan.Activities.EventInviteRequestsActivity;
import com.cysavan.Activities.HomeActivity;
import com.cysavan.R;
import com.cysavan.Util.SavePref;
import com.cysavan.Util.generatePictureStyleNotification;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    String message;
    SavePref savePref;
    String notification_code;

    /**
     * The counter is static, so every instance in the process shares it, and it starts again at 0
     * when the process restarts. Each shown notification uses the current value as its id and then
     * increments it, so successive notifications appear side by side instead of replacing one
     * another.
     */
    private static int notificationId = 0;
    NotificationManager notificationManager;

    Notification notification;
    /**
     * Replaced by the package name on every message, so all notifications posted here share one
     * channel id.
     */
    String CHANNEL_ID = "";
    String CHANNEL_ONE_NAME = "Channel One";
    NotificationChannel notificationChannel;

    @Override

    public void onMessageReceived(RemoteMessage remoteMessage) {
        Context mContext = getApplicationContext();
        savePref=new SavePref(mContext);

        Log.e(TAG, "Notification Message Body: " + remoteMessage.getData());
        // Both values come from the data payload and are null when their key is absent.
        message=remoteMessage.getData().get("message");
        notification_code=remoteMessage.getData().get("notificationCode");

        // getManager fetches the system NotificationManager once and reuses it for later messages
        // handled by this instance.
        notificationManager = getManager();
        CHANNEL_ID  = getApplicationContext().getPackageName();
        // The channel is only configured here. It is registered with the system in
        // sendNotification, just before the notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(CHANNEL_ID , CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        }
        // A notification is shown only when the stored switch is exactly "1"; otherwise the
        // message is dropped. A message with an "image" URL becomes a picture notification.
        String image = remoteMessage.getData().get("image");
        if (savePref.getStringLatest("notification_switch").equals("1")){
            if (image != null && !image.isEmpty()) {
                // This path hands the title, text and image URL to
                // generatePictureStyleNotification, started with execute(). It does not pass
                // through sendNotification, so the counter and the channel registration there are
                // not used.
                new generatePictureStyleNotification(mContext, getString(R.string.app_name), message, image).execute();
            } else {
                sendNotification(getApplicationContext(),message);
            }
        }
    }
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("token___t", s);
        // Stores each new registration token through SavePref under the key "token".
        SavePref.setDeviceToken(getApplicationContext(),"token",s);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void sendNotification(Context context, String messageBody) {
        Intent intent;
        // Code "1" opens the invite requests screen without the message text. Every other code,
        // or none, opens the home screen with the message as an extra.
        if ("1".equals(notification_code)) {
            intent = new Intent(context, EventInviteRequestsActivity.class);
        } else {
            intent = new Intent(context, HomeActivity.class);
            intent.putExtra("message", messageBody);
        }
        intent.putExtra("is_from_push", true);
        // NEW_TASK is needed to start an activity from a service context. Combined with
        // CLEAR_TASK, it clears the existing task so the chosen screen opens as a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The notification's id is the request code, so each notification keeps its own
        // PendingIntent, target and extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification.Builder mBuilder = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(icon)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setOngoing(false)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel id again updates that channel instead of adding a
            // second one, so this can run for every notification. On Android 8.0 and later, the
            // builder's channel id must match the registered channel for the notification to
            // appear.
            mBuilder.setChannelId(CHANNEL_ID);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notification = mBuilder.build();
        // The id is used and then incremented. For example, the first notification gets id 0 and
        // request code 0, and the next one gets 1.
        notificationManager.notify(notificationId++, notification);
    }

    private NotificationManager getManager() {
        // The manager is looked up lazily and cached in the field, so repeated calls return the
        // same object.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
