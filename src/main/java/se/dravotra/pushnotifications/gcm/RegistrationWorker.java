/*
 * Fetches a push token from InstanceID and announces the outcome as a local broadcast. The
 * broadcast carries one of three result codes plus the new and previous tokens. The stored flag
 * and token are read before handleIntent overwrites them, so each broadcast reflects the values
 * saved by the previous run. getToken blocks, so the worker needs a background thread, which
 * RegistrationIntentService provides.
 */
package se.dravotra.pushnotifications.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;

import se.dravotra.spelbutik.R;
import se.dravotra.tools.c.Logger;

public class RegistrationWorker {
    private final Context context;
    private final Logger logger;
    private final InstanceID instanceId;
    private final LocalBroadcastManager broadcastManager;
    private final PushPreferences pushPreferences;

    public RegistrationWorker(Context context,
                              Logger logger,
                              InstanceID instanceId,
                              LocalBroadcastManager broadcastManager,
                              PushPreferences pushPreferences) {

        this.context = context;
        this.logger = logger;
        this.instanceId = instanceId;
        this.broadcastManager = broadcastManager;
        this.pushPreferences = pushPreferences;
    }

    public void handleIntent(Intent intent) {
        logger.debug("RegistrationIntentServiceWorker.onHandleIntent");
        // On failure these defaults are what gets saved, so after a failed run the flag is false
        // and the stored token is empty.
        boolean sentToken = false;
        String token = "";
        try {
            // The sender id comes from the app's resources, and the scope is the string "GCM".
            token = instanceId.getToken(
                    context.getString(R.string.gcm_defaultSenderId),
                    "GCM");
            sendRegistrationToServer(token);
            sentToken = true;
        } catch (Exception e) {
            logger.logThrowable("RegistrationIntentServiceWorker: Failed to complete token refresh", e);
            // This also runs if sendRegistrationToServer throws. The failure broadcast carries
            // empty strings for both tokens.
            broadcastResult(EVENT_TOKEN_GENERATION_FAILED, "", "");
        }

        // Saving happens after the broadcast. For example, a first successful run reads flag false
        // and sends FAILED_TO_RECEIVE with an empty old token, then saves true. The next run
        // therefore sends TOKEN_RECEIVED and passes the saved token as the old one.
        pushPreferences.setTokenSentToServer(sentToken)
                .setToken(token);
    }

    private void sendRegistrationToServer(String token) {
        logger.debug("RegistrationIntentServiceWorker.sendRegistrationToServer: " + token);
        // These stored values come from the previous handleIntent run, because the new values are
        // saved only after this method returns.
        boolean sentTokenToServer = pushPreferences.isTokenSentToServer();
        String oldToken = pushPreferences.getToken();
        if (!sentTokenToServer) {
            broadcastResult(EVENT_TOKEN_FAILED_TO_RECEIVE, token, oldToken);
        } else {
            logger.debug("RegistrationIntentServiceWorker.sendRegistrationToServer: sending token");
            broadcastResult(EVENT_TOKEN_RECEIVED, token, oldToken);
        }
    }

    /**
     * Receivers match on this action and read the result code from EXTRA_REGISTRATION_RESULT, with
     * the tokens in the other two extras.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String EXTRA_REGISTRATION_RESULT = "extra_registration_result";
    public static final String EXTRA_REGISTRATION_NEW_TOKEN = "extra_registration_new_token";
    public static final String EXTRA_REGISTRATION_OLD_TOKEN = "extra_registration_old_token";
    public static final int EVENT_TOKEN_RECEIVED = 1337001;
    public static final int EVENT_TOKEN_FAILED_TO_RECEIVE = 1337002;
    public static final int EVENT_TOKEN_GENERATION_FAILED = 1337003;

    private void broadcastResult(int result, String newToken, String oldToken) {
        Intent intent = new Intent(REGISTRATION_COMPLETE);
        intent.putExtra(EXTRA_REGISTRATION_RESULT, result);
        intent.putExtra(EXTRA_REGISTRATION_NEW_TOKEN, newToken);
        intent.putExtra(EXTRA_REGISTRATION_OLD_TOKEN, oldToken);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        logger.debug("RegistrationIntentServiceWorker.signalResult: Broadcasting registration result: " + result);
        // A LocalBroadcastManager broadcast reaches only receivers registered with it inside this
        // app's process.
        broadcastManager.sendBroadcast(intent);
    }
}
