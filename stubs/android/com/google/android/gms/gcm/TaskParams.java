// Stand-in for the GCM network manager (com.google.android.gms:play-services-gcm), which no registry
// here serves: the parameters a task runs with.
package com.google.android.gms.gcm;

public class TaskParams {
    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
