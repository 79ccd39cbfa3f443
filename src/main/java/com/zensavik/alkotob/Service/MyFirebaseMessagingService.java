/*
 * Receives Firebase Cloud Messaging pushes, turns each one into a system notification, and logs
 * newly issued registration tokens. onMessageReceived picks where the title and body come from by
 * checking for a data payload: with none it reads the notification payload, otherwise the "title"
 * and "body" data keys. Both paths then register the same channel on Android 8.0 and later, build
 * a NotificationCompat notification on it and post it under a random id.
 */
package com.zensavik.alkotob.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.zensavik.alkotob.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // An empty data map selects the notification payload; any data key at all, even one
        // without title or body, sends the message down the data branch.
        if(remoteMessage.getData().isEmpty()) /*get RemoteMessage.Notification*/
        {
            String body;
            RemoteMessage.Notification notification = remoteMessage.getNotification();

            body = remoteMessage.getNotification().getBody();

            // A fresh random id per message keeps earlier notifications from being replaced, since
            // notify with an id already shown updates that entry; ids can be negative and may,
            // rarely, repeat.
            int notificationId = new Random().nextInt();

            // Both branches use this same channel id, so every push lands in one channel the user
            // controls.
            String channelID = "com.zensavik.alkotob.test";

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26; creating a channel whose id already exists keeps
            // the user's settings, so calling this on every message does not reset them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelID,
                        "Notification",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("EDMT Channel");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                // The pattern reads: wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableLights(true);

                manager.createNotificationChannel(notificationChannel);

            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                    channelID);

            // Auto-cancel dismisses the notification when tapped; DEFAULT_ALL asks for default
            // sound, vibration and lights, though on API 26 and later the channel settings govern
            // these.
            builder.setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(notification.getTitle())
                    .setContentText(body)
                    .setContentInfo("")
            ;

            Notification notificationMain = builder.build();

            manager.notify(notificationId, notificationMain);
        }
        else
        {
            String title, body;
            Map<String, String> data = remoteMessage.getData();
            // A missing key yields null, which leaves that field of the notification unset.
            title = data.getOrDefault("title", null);
            body = data.getOrDefault("body", null);

            int notificationId = new Random().nextInt();

            String channelID = "com.zensavik.alkotob.test";

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationChannel notificationChannel = new NotificationChannel(channelID,
                        "Notification",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("EDMT Channel");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableLights(true);

                manager.createNotificationChannel(notificationChannel);

            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                    channelID);

            builder.setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentInfo("")
            ;

            Notification notification = builder.build();

            manager.notify(notificationId, notification);
        }

    }

    @Override
    public final void onNewToken(@NonNull String token) {
        // The token is only written to the log under the TOKENFIREBASE tag; nothing here stores or
        // sends it.
        Log.d("TOKENFIREBASE", token);
    }
}
