/*
 * Downloads an image from a URL on a background thread, then on the main thread posts a
 * notification that shows it as a big picture. The constructor stores the context, message and
 * URL. doInBackground fetches and decodes the image. onPostExecute builds the notification around
 * the result, which may be null. On Android O and later it first registers a channel whose id is
 * the package name. Tapping the notification opens MainActivity, and a static counter gives each
 * notification its own id.
 */
package com.cysavan.Util;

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
import android.os.AsyncTask;
import android.os.Build;

import com.cysavan.MainActivity;
import com.cysavan.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A class that loads an image and displays it in a picture-style notification
 */
public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

    private Context mContext;
    private String title, message, imageUrl;

    Notification notification;
    /**
     * This field is static, so all instances share it. Each posted notification uses the current
     * value and then increments it, starting from 0.
     */
    private static int notificationId;
    NotificationManager notificationManager;
    String CHANNEL_ONE_NAME = "Channel One";
    /**
     * onPostExecute overwrites this with the package name before it is used.
     */
    String CHANNEL_ID = "";
    NotificationChannel notificationChannel;

    public generatePictureStyleNotification(Context context, String title, String message, String imageUrl) {
        super();
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        InputStream in;
        try {
            URL url = new URL(this.imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            in = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(in);
            in.close();
            connection.disconnect();
            return myBitmap;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        // Only the side effect is needed here: it fills the notificationManager field that notify
        // uses below.
        getManager();
        CHANNEL_ID = mContext.getPackageName();
        // NotificationChannel exists only from API 26. Below that, notificationChannel stays null
        // and the builder is used without a channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        }
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("key", "value");
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Request code 100 is the same
        // for every instance.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 100, intent, PendingIntent.FLAG_ONE_SHOT);
        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);

        Uri alarmSound;
        alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The second setLargeIcon call replaces the first, so the downloaded bitmap, not the
        // launcher icon, ends up as the large icon, unless the download failed.
        Notification.Builder builder = new Notification.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(icon)
                .setContentTitle(mContext.getResources().getString(R.string.app_name))
                .setOngoing(false)
                .setContentText(message)
                .setAutoCancel(true)
                .setLargeIcon(result == null ? icon : result)
                .setStyle(new Notification.BigPictureStyle()
                        .bigPicture(result))
                .setSound(alarmSound)
                .setContentIntent(pendingIntent);

        // The channel must be registered before notify on O and later. Creating a channel whose id
        // already exists does not add a second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notification = builder.build();
        // The post-increment gives the first notification id 0 and the next one 1, so later
        // notifications are added rather than replacing earlier ones.
        notificationManager.notify(notificationId++, notification);
    }

    /**
     * The manager is created lazily on first call and cached, so later calls return the same
     * instance.
     */
    private NotificationManager getManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
