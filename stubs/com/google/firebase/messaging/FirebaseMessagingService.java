// Stand-in for Firebase Cloud Messaging's service (not served by any registry here): a plain Service.
// The push service itself is not rebuilt; whoever delivers a message calls onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
