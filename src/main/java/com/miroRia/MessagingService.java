/*
 * Turns received Firebase Cloud Messaging messages into system notifications that open Dashbord
 * when tapped. onMessageReceived copies the notification's title and body into static fields, then
 * passes them to showNotification. On Android 8.0 and later, showNotification first creates a
 * high-importance channel and then posts the notification.
 */
package com.miroRia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MessagingService extends FirebaseMessagingService {
    /**
     * Hold the latest title and body. Because they are static, the whole process shares them and
     * each message overwrites them.
     */
    public static String title;
    public static String body;
    public static final String Channel_name = "notify_channel";
    public static final String Channel_id = "channel_id";
    public final static int NOTIFICATION_ID = 101;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Tapping the notification opens this Dashbord intent.
        Intent intent = new Intent(this, Dashbord.class);

        title = remoteMessage.getNotification().getTitle();
        body = remoteMessage.getNotification().getBody();

        showNotification(this, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), intent);

    }

    /**
     * Builds and posts the notification through the given context's manager. Every call uses
     * notify id 1, so a new message replaces the shown notification rather than adding another.
     */
    public void showNotification(Context context, String notification_title, String notification_message, Intent intent) {


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = "channel-01";


        // Channels exist only from API 26; creating an id that already exists does not add a
        // second channel, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel Name", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notification_title)
                .setContentText(notification_message)
                .setSmallIcon(R.mipmap.ic_launcher_round);
        // Wraps the intent in a back stack for the PendingIntent. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras each time.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(1, builder.build());

    }


}
