/*
 * Receives push messages and turns the bundle's string values into a NotificationData, which it
 * hands to the NotificationSender. The title, message and actions values are used as they arrive.
 * The token value must deserialize into a BackendRegistration with a non-empty guid, a nonzero
 * customerId and a non-empty url. If it does not, the message is logged and dropped. The logger,
 * sender and URL resolver fields are filled in onCreate through the application component, and
 * every message uses them.
 */
package se.dravotra.pushnotifications.gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import se.dravotra.pushnotifications.notification.NotificationSender;
import se.dravotra.pushnotifications.notification.model.BackendRegistration;
import se.dravotra.pushnotifications.notification.model.NotificationAction;
import se.dravotra.pushnotifications.notification.model.NotificationData;
import se.dravotra.spelbutik.BaseApplication;
import se.dravotra.tools.c.Logger;
import se.dravotra.url.BaseUrlProvider;

public class MyGcmListenerService extends GcmListenerService {
    Logger logger;

    NotificationSender notificationHandler;

    BaseUrlProvider urlResolver;

    @Override
    public void onCreate() {
        super.onCreate();
        ((BaseApplication) getApplication()).getAppComponent().inject(this);
    }

    /**
     * Called when a remote message has been received.
     *
     * @param from   SenderID of the sender.
     * @param bundle Data bundle containing message data as key/value pairs.
     *               For Set of keys use {@link Bundle#keySet()}.
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        // The whole bundle is logged before parsing, so a dropped message can still be inspected
        // in the log.
        logger.logBundle("onMessageReceived, from: " + from + ", message bundle:", bundle);

        NotificationData notificationData = parseNotification(from, bundle);
        // A null result means the token failed validation, and no notification is shown.
        if (notificationData != null) {
            notificationHandler.sendNotification(notificationData);
        }
    }

    private NotificationData parseNotification(String from, Bundle bundle) {
        NotificationData notificationData;
        // A new Gson instance is created for every message.
        Gson gson = new Gson();

        String title = bundle.getString("title");
        String message = bundle.getString("message");
        String actionsJson = bundle.getString("actions");
        ArrayList<NotificationAction> actions = null;
        try {
            // The anonymous TypeToken subclass keeps the generic list type, so Gson builds
            // NotificationAction elements. A missing actions value gives a null string, which Gson
            // turns into a null result.
            actions = gson.fromJson(actionsJson, new TypeToken<ArrayList<NotificationAction>>() {
            }.getType());
        } catch (Exception e) {
            logger.logThrowable("Exception: Failed to deserialize notification actions; " + actionsJson, e);
        } catch (AssertionError e) {
            logger.logThrowable("AssertionError: Failed to deserialize notification actions; " + actionsJson, e);
        }
        // Missing or unreadable actions become an empty list, so the notification is still built,
        // just without actions.
        if (actions == null) actions = new ArrayList<>();

        String token = bundle.getString("token");
        BackendRegistration backendRegistration = null;
        try {
            // A missing or malformed token leaves backendRegistration null, and the first branch
            // below handles that case.
            backendRegistration = gson.fromJson(token, BackendRegistration.class);
        } catch (Exception ignored) {
            // A null registration is reported below.
        }
        // The checks run in order, and only the first one that fails is logged. A registration
        // with an empty guid is reported as a guid failure even if its url is also missing.
        if (backendRegistration == null) {
            logger.error("Failed to deserialize notification token; " + token);
            notificationData = null;
        } else if (backendRegistration.guid == null || backendRegistration.guid.length() == 0) {
            logger.error("Failed to deserialize notification token guid; " + token);
            notificationData = null;
        } else if (backendRegistration.customerId == 0) {
            logger.error("Failed to deserialize notification token customerId; " + token);
            notificationData = null;
        } else if (backendRegistration.url == null || backendRegistration.url.length() == 0) {
            logger.error("Failed to deserialize notification token url; " + token);
            notificationData = null;
        } else {
            // parseBoolean is true only for "true" in any letter case. An absent value gives
            // false.
            boolean hasPauseEnabled = Boolean.parseBoolean(bundle.getString("hasPauseAction"));
            // The registration's url is passed through the resolver before it is stored in the
            // notification.
            String resolvedUrl = urlResolver.resolveUrl(backendRegistration.url);
            // The arguments follow the NotificationData constructor's order. Title and message
            // each fill more than one of its positions, and the priority is always DEFAULT.
            notificationData = new NotificationData(
                    backendRegistration.guid,
                    backendRegistration.customerId,
                    resolvedUrl,
                    title,
                    message,
                    message,
                    title,
                    message,
                    null,
                    from,
                    "#e60000",
                    null,
                    actions,
                    NotificationData.Priority.DEFAULT,
                    hasPauseEnabled);
        }
        return notificationData;
    }
}
