/*
 * Runs token registration on IntentService's worker thread by passing each intent to a
 * RegistrationWorker. Static helpers start the service, either directly or only after a Play
 * services check. Another helper returns the filter that receivers use for the worker's result
 * broadcast.
 */
package se.dravotra.pushnotifications.gcm;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import se.dravotra.spelbutik.BaseApplication;
import se.dravotra.tools.c.Logger;

public class RegistrationIntentService extends IntentService {

    Logger logger;
    RegistrationWorker worker;

    public static void startRegistration(Context context) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        context.startService(intent);
    }

    public static void startIfPlayServicesAvailable(Activity activity) {
        PlayServicesChecker checker = new PlayServicesChecker();

        // Only the result 0 starts registration. On 1 the Play services dialog is left for the
        // user, and on 2 nothing further happens.
        if (checker.checkPlayServices(activity) == 0) {
            RegistrationIntentService.startRegistration(activity);
        }
    }

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    public void onCreate() {
        // Injection must happen before the logger is used on the next line.
        super.onCreate();
        ((BaseApplication) getApplication()).getAppComponent().inject(this);
        logger.debug("RegistrationIntentService created");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        worker.handleIntent(intent);
    }

    public static IntentFilter registrationCompleteFilter() {
        // The worker sends through LocalBroadcastManager, so receivers must register this filter
        // there to get the result.
        return new IntentFilter(RegistrationWorker.REGISTRATION_COMPLETE);
    }
}
