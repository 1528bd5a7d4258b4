/*
 * Reports whether Google Play services can be used on this device. When the problem is one the
 * user can fix, it also shows the library's error dialog.
 */
package se.dravotra.pushnotifications.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesChecker {
    private static final String TAG = PlayServicesChecker.class.getName();

    /**
     * @param context The context to use.
     * @return Not 0 if Play Services is not available.
     */
    public int checkPlayServices(Activity context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // The result is 0 when services are available, 1 when an error dialog was shown, and 2
        // when the device cannot be fixed. RegistrationIntentService starts registration only on
        // 0.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                Dialog dialog = googleApiAvailability.getErrorDialog(context, resultCode, 9000);
                // The dialog is shown immediately, and the method returns without waiting for the
                // user to respond.
                dialog.show();
                return 1;
            } else {
                Log.i(TAG, "This device is not supported.");
                return 2;
            }
        }
        return 0;
    }

}
