// Stand-in for the GCM network manager (com.google.android.gms:play-services-gcm), which no registry
// here serves. Scheduling a task starts its service with the task's tag.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GcmNetworkManager {
    static final String EXTRA_TAG = "tag";

    private final Context context;

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static GcmNetworkManager getInstance(Context context) {
        return new GcmNetworkManager(context.getApplicationContext());
    }

    public void schedule(PeriodicTask task) {
        // The task runs right away, unlike GCM, which defers it and repeats it each period.
        context.startService(new Intent(context, task.service).putExtra(EXTRA_TAG, task.tag));
    }
}
