/*
 * Whenever the instance ID token is refreshed, starts RegistrationIntentService so that a new
 * token is fetched and its result is broadcast.
 */
package se.dravotra.pushnotifications.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {
    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
