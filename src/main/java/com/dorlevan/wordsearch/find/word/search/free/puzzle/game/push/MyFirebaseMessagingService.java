/*
 * Receives push messages and turns their notification payload into a local system notification
 * that opens IntroActivity when tapped. onMessageReceived takes the title and body and hands them
 * to showNotification. showNotification builds the notification, creates the channel on Android
 * 8.0 and later if it is missing, and posts it. New registration tokens are only written to the
 * log.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity.IntroActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Messages without a notification payload, such as data-only ones, are ignored here.
        if (notification != null) {
            String title = notification.getTitle();
            String message = notification.getBody();
            showNotification(title, message);
        }
    }
    @Override
    public void onNewToken(String token) {
        Log.i("push_token", token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title   notification title of the received FCM message.
     * @param message notification body of the received FCM message.
     */
    public void showNotification(String title, String message) {

        try {

            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            Intent intent = new Intent(this, IntroActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this pending intent fire once; CLEAR_TOP removes any activities
            // above an existing IntroActivity so the tap returns to it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            String channelId = getString(R.string.default_notification_channel_id);
            String channelTitle = getString(R.string.default_notification_channel_title);
            // A fixed id means each new notification replaces the previous one instead of stacking
            // beside it.
            int notificationId = 0;

            // Vibration timings in milliseconds: the first value is the delay before vibrating,
            // then on and off durations alternate.
            long[] onesignalPattern = { 100, 200, 300, 400, 500, 400, 300, 200, 400 };

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setColor(getResources().getColor(android.R.color.holo_green_dark))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent)
                    .setLights(0xffff00ff, 1000, 300)
                    .setVibrate(onesignalPattern)
                    .setLargeIcon(icon)
                    .setTicker(title);

            // Priority only governs how the notification is shown below Android 8.0; from then on
            // the channel importance set below takes its place.
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                // Channel settings are fixed once the channel exists, so it is built only when
                // missing; a changed vibration pattern or importance will not reach devices that
                // already have the channel.
                if(channel == null) {
                    channel = new NotificationChannel(channelId, channelTitle, NotificationManager.IMPORTANCE_HIGH);
                    channel.enableVibration(true);
                    channel.setVibrationPattern(onesignalPattern);
                    notificationManager.createNotificationChannel(channel);
                }
            }

            notificationManager.notify(notificationId , notificationBuilder.build());

        } catch (Exception e) {
            // Any failure while building or posting is printed and swallowed, so the message is
            // dropped without crashing the service.
            e.printStackTrace();
        }
    }

}
