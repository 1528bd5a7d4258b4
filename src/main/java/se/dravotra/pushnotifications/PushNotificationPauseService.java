/*
 * Handles each intent on IntentService's worker thread. It logs a page view, dismisses the
 * notification the intent refers to, and sends a blocking pause request built from the intent's
 * data. onCreate must fill the four fields through the application component before onHandleIntent
 * runs. pauseNotifications receives its collaborators as parameters instead of reading the fields,
 * so it can also run with other instances.
 */
package se.dravotra.pushnotifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import se.dravotra.logger.luna.LunaClient;
import se.dravotra.pushnotifications.notification.NotificationSender;
import se.dravotra.pushnotifications.pauseapi.PauseNotificationApi;
import se.dravotra.pushnotifications.pauseapi.model.PauseRequest;
import se.dravotra.spelbutik.BaseApplication;
import se.dravotra.spelbutik.R;
import se.dravotra.tools.c.Logger;

public class PushNotificationPauseService extends IntentService {

    Logger logger;

    NotificationSender notificationHandler;

    PauseNotificationApi pauseApi;

    LunaClient lunaLogger;

    public PushNotificationPauseService() {
        // IntentService uses this name for its worker thread.
        super(PushNotificationPauseService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((BaseApplication) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        pauseNotifications(this, intent, lunaLogger, notificationHandler, pauseApi, logger);
    }

    void pauseNotifications(Context context, Intent intent, LunaClient lunaLogger, NotificationSender notificationHandler, PauseNotificationApi pauseApi, Logger logger) {
        logger.debug("PushNotificationPauseService.onHandleIntent");

        // If the intent has no title extra, getStringExtra returns null, and the concatenation
        // appends the text "null".
        lunaLogger.logMessage(context.getString(R.string.luna_pageview_notification_paused) + intent.getStringExtra("extra_notification_title"));

        notificationHandler.dismissNotification(intent);

        // The request data is parsed after the notification has been dismissed, so a parse failure
        // still leaves the notification dismissed.
        final PauseRequest pauseRequest = notificationHandler.parseNotificationData(intent);
        try {
            Call<Void> call = pauseApi.sendPause(pauseRequest);
            // execute blocks until the server answers, which is acceptable here because
            // onHandleIntent runs off the main thread. A non-2xx answer raises no exception and is
            // only logged as success false.
            Response<Void> response = call.execute();
            logger.debug("pauseNotifications, success: " + response.isSuccessful());
        } catch (IOException e) {
            logger.logThrowable("Failed to pause notifications", e);
        }

        logger.debug("PushNotificationPauseService.onHandleIntent, done");
    }
}
