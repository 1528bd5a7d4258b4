// Stand-in for the GCM network manager (com.google.android.gms:play-services-gcm), which no registry
// here serves. GcmNetworkManager starts this service with the task's tag, and the start runs the
// task once.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The returned result is ignored, unlike GCM, which retries on RESULT_RESCHEDULE.
            onRunTask(new TaskParams(intent.getStringExtra(GcmNetworkManager.EXTRA_TAG)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
