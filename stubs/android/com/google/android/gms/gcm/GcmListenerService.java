// Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm), which no registry
// here serves. A push message arrives as this service's start intent: its "from" extra names the
// sender and all its extras are the message data.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle data = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            // This runs onMessageReceived on the main thread, unlike GCM, which calls it on a
            // background thread.
            onMessageReceived(data.getString("from"), data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
