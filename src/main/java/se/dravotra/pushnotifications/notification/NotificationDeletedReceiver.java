/*
 * Handles the broadcast that fires when the user dismisses a notification. It first gets its
 * collaborators injected from the application component, then clears the stored stacked text for
 * the notification's uuid and logs a dismiss page view that carries the title.
 */
package se.dravotra.pushnotifications.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import se.dravotra.logger.luna.LunaClient;
import se.dravotra.spelbutik.BaseApplication;
import se.dravotra.spelbutik.R;
import se.dravotra.tools.c.Logger;

public class NotificationDeletedReceiver extends BroadcastReceiver {
   NotificationSender sender;
   LunaClient lunaTracker;
   Logger logger;

   public NotificationDeletedReceiver() {
   }

   @Override public void onReceive(Context context, Intent intent) {
      BaseApplication application = (BaseApplication)context.getApplicationContext();
      // The fields are filled here and not in the constructor, so inject must run before
      // handleDeletion reads sender, lunaTracker and logger.
      application.getAppComponent().inject(this);

      handleDeletion(context, intent, lunaTracker, sender, logger);
   }

   void handleDeletion(Context context, Intent intent, LunaClient lunaTracker, NotificationSender sender, Logger logger) {
      String title = intent.getStringExtra("extra_notification_title");
      logger.debug("NotificationData deleted, title: " + title);

      sender.clearDataForUuid(intent);

      // The title comes from the extra that createDeletePendingIntent set; if it is missing, the
      // stored data is still cleared and only the tracking call is skipped.
      if (title != null) {
         lunaTracker.logMessage(context.getString(R.string.luna_pageview_notification_dismiss) + title);
      } else {
         logger.error("No title set in notification delete intent");
      }
   }
}
