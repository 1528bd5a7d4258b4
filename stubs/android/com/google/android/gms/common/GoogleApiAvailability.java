// Stand-in for Google Play services (com.google.android.gms:play-services-base), which no registry
// here serves. Play services are always present here, so availability answers SUCCESS and no error
// is ever resolvable.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // An empty dialog for every code, unlike Play services, which explains the error.
        return new Dialog(activity);
    }
}
