/*
 * Builds and posts notifications from NotificationData, stacking repeated messages for one uuid
 * (the senderId) into an inbox-style notification. sendNotification checks StringListStore for
 * earlier lines under a key derived from the uuid, stores the new stacked message, and picks the
 * big-text or inbox layout. Both layouts share buildNotification, the priority mapping, the
 * optional pause action and the custom actions. The uuid's hash code is the notification id, and
 * the PendingIntents carry id, title and uuid so that tap, pause and dismiss can find the
 * notification again. Clearing the stored lines makes the next message show as a single
 * notification again.
 */
package se.dravotra.pushnotifications.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;

import java.util.List;

import se.dravotra.pushnotifications.PushNotificationPauseService;
import se.dravotra.pushnotifications.notification.model.NotificationAction;
import se.dravotra.pushnotifications.notification.model.NotificationData;
import se.dravotra.pushnotifications.pauseapi.model.PauseRequest;
import se.dravotra.spelbutik.R;
import se.dravotra.storage.StringListStore;
import se.dravotra.tools.color.HtmlColorParser;
import se.dravotra.tools.c.Logger;

public class NotificationSender {
   private final Context context;
   private final StringListStore dataStore;
   private final NotificationManager notificationManager;
   private final HtmlColorParser colorParser;
   private final Logger logger;

   public NotificationSender(Context context,
                             NotificationManager notificationManager,
                             StringListStore dataStore,
                             HtmlColorParser colorParser,
                             Logger logger) {
      this.context = context;
      this.dataStore = dataStore;
      this.notificationManager = notificationManager;
      this.colorParser = colorParser;
      this.logger = logger;
   }

   /**
    * Cancels the notification posted under extra_notification_id and then clears its stored lines
    * in either case; hasExtra guards the read, so the default of 0 is never used as an id.
    */
   public void dismissNotification(Intent intent) {
      if (intent.hasExtra("extra_notification_id")) {
         notificationManager.cancel(intent.getIntExtra("extra_notification_id", 0));
      } else {
         logger.error("dismissNotification: NotificationData intent does not contain any notification id");
      }
      clearDataForUuid(intent);
   }

   /**
    * Reads back the guid and customer id that createPausePendingIntent stored; if the extras are
    * missing, the result has a null guid and customer id 0.
    */
   public PauseRequest parseNotificationData(Intent intent) {
      String guid = intent.getStringExtra("extra_notification_guid");
      int customerId = intent.getIntExtra("extra_notification_customer_id", 0);
      return new PauseRequest(guid, customerId);
   }

   /**
    * Reuses the launch intent with CLEAR_TOP and SINGLE_TOP so that an activity already on top
    * receives the action url instead of a new copy being stacked. The request code hashes the id
    * and the url joined as a string (id 42 and url "a" hash "42a"), so each action of one
    * notification gets its own PendingIntent; with equal codes, FLAG_UPDATE_CURRENT would
    * overwrite the earlier action's extras.
    */
   PendingIntent createActionPendingIntent(int id, String title, String actionUrl, String uuid) {
      Intent intent = createLaunchIntent(id, title, uuid);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("extra_notification_action_url", actionUrl);

      int requestCode = (id + actionUrl).hashCode();
      return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
   }

   /**
    * The request code hashes id, guid and customer id joined as a string (42, "g" and 7 give
    * "42g7"), which keeps pause intents for different notifications apart. FLAG_ONE_SHOT lets each
    * one fire only once.
    */
   PendingIntent createPausePendingIntent(int id, String title, String guid, int customerId, String uuid) {
      Intent intent = new Intent(context, PushNotificationPauseService.class);
      putNotificationExtras(intent, id, title, uuid);
      intent.putExtra("extra_notification_guid", guid);
      intent.putExtra("extra_notification_customer_id", customerId);
      int requestCode = (id + guid + customerId).hashCode();

      return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
   }

   /**
    * NotificationDeletedReceiver reads both extras set here. The request code is the uuid's hash,
    * the same value that serves as the notification id, so uuid must not be null.
    */
   PendingIntent createDeletePendingIntent(String uuid, String title) {
      Intent intent = new Intent("se.dravotra.pushnotifications.notification.action.DELETED");
      logger.debug("Create delete intent, uuid: " + uuid);
      intent.putExtra("extra_uuid", uuid);
      intent.putExtra("extra_notification_title", title);

      int requestCode = uuid.hashCode();
      return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
   }

   /**
    * Assumes the app has a launcher activity, because putNotificationExtras is called directly on
    * the returned intent.
    */
   Intent createLaunchIntent(int id, String title, String uuid) {
      PackageManager pm = context.getPackageManager();
      Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
      putNotificationExtras(intent, id, title, uuid);
      return intent;
   }

   /**
    * dismissNotification and clearDataForUuid read these three extras back.
    */
   void putNotificationExtras(Intent intent, int id, String title, String uuid) {
      intent.putExtra("extra_notification_id", id);
      intent.putExtra("extra_notification_title", title);
      intent.putExtra("extra_uuid", uuid);
   }

   // Storage key for the text lines collected for one notification uuid
   private String dataKey(String uuid) {
      return "uuid_data_" + uuid;
   }

   /**
    * True while an earlier message for this uuid is still stored, that is, it has not yet been
    * dismissed or cleared.
    */
   private boolean hasData(String uuid) {
      return dataStore.contains(dataKey(uuid));
   }

   /**
    * Runs from the delete receiver and from dismissNotification. Removing the key makes the next
    * message for this uuid show as a single notification again.
    */
   public void clearDataForUuid(Intent intent) {
      String uuid = intent.getStringExtra("extra_uuid");
      if (uuid != null) {
         dataStore.remove(dataKey(uuid));
      } else {
         logger.error("clearDataFprUUID: NotificationData intent doesn't contain any UUID");
      }
   }

   /**
    * Despite the name, this writes: it prepends contentText under the uuid's key and returns the
    * list that the store gives back. sendNotification calls it on both paths, so even a first
    * message gets stored.
    */
   public List<String> loadData(String uuid, String contentText) {
      String key = dataKey(uuid);
      return dataStore.prepend(key, contentText);
   }

   /**
    * Title and subject are parsed as HTML, the default notification sound is used, a tap opens the
    * launch intent with actionUrl, and swiping the notification away fires the delete broadcast.
    * An accent colour of 0 is the fallback that sendNotification passes to the parser, and it
    * leaves the colour unset.
    */
   private NotificationCompat.Builder buildNotification(Context context, int id, String title, String subject, String actionUrl, String uuid, int accentColor, Bitmap largeIcon, NotificationData.Priority priority) {
      Spanned contentTitle = Html.fromHtml(title);
      Spanned contentText = Html.fromHtml(subject);
      Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      PendingIntent pendingIntent = createActionPendingIntent(id, title, actionUrl, uuid);

      NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notif_svs)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setSound(notificationSound)
            .setContentIntent(pendingIntent)
            .setDeleteIntent(createDeletePendingIntent(uuid, title));
      if (accentColor != 0) {
         builder.setColor(accentColor);
      }
      if (largeIcon != null) {
         builder.setLargeIcon(largeIcon);
      }
      setPriority(builder, priority);
      return builder;
   }

   private void showNotification(String guid,
                                 int customerId,
                                 String uuid,
                                 String contentTitle,
                                 String contentText,
                                 String bigText,
                                 String actionUrl,
                                 String summaryText,
                                 int accentColor,
                                 Bitmap largeIcon,
                                 List<NotificationAction> actions, NotificationData.Priority priority, boolean containsPauseAction) {
      // The uuid hash doubles as the notification id, so a later notify call for the same uuid
      // replaces this notification in place.
      int notificationId = uuid.hashCode();

      Spanned contentTitleSpan = Html.fromHtml(contentTitle);
      Spanned bigTextSpan = Html.fromHtml(bigText);

      NotificationCompat.BigTextStyle messageStyle = new NotificationCompat.BigTextStyle();
      messageStyle.setBigContentTitle(contentTitleSpan);
      if (summaryText != null) {
         messageStyle.setSummaryText(summaryText);
      }
      messageStyle.bigText(bigTextSpan);

      NotificationCompat.Builder builder = buildNotification(context, notificationId, contentTitle, contentText, actionUrl, uuid, accentColor, largeIcon, priority)
            .setStyle(messageStyle);

      // The pause button is added before the custom actions, so it comes first among the buttons.
      if (containsPauseAction) {
         addPauseAction(builder, notificationId, guid, customerId, uuid);
      }

      addActions(builder, notificationId, uuid, actions);

      Notification notification = builder.build();
      notificationManager.notify(notificationId, notification);
   }

   private void showInboxNotification(String guid,
                                      int customerId,
                                      String uuid,
                                      String contentTitle,
                                      String contentText,
                                      List<String> joinedSummaryList,
                                      String actionUrl,
                                      String summaryText,
                                      int accentColor,
                                      Bitmap largeIcon,
                                      List<NotificationAction> actions, NotificationData.Priority priority, boolean containsPauseAction) {
      // Uses the same id scheme as showNotification, which is how the inbox version replaces the
      // earlier single notification for this uuid.
      int notificationId = uuid.hashCode();

      Spanned contentTitleSpan = Html.fromHtml(contentTitle);
      NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle()
            .setBigContentTitle(contentTitleSpan);

      // Each stored line is rendered as HTML, and setNumber shows the count of lines; for example,
      // three stored messages show 3.
      for (String joinedSummary : joinedSummaryList) {
         inboxStyle.addLine(Html.fromHtml(joinedSummary));
      }
      if (summaryText != null) {
         inboxStyle.setSummaryText(summaryText);
      }
      NotificationCompat.Builder builder = buildNotification(context, notificationId, contentTitle, contentText, actionUrl, uuid, accentColor, largeIcon, priority)
            .setStyle(inboxStyle)
            .setNumber(joinedSummaryList.size());

      if (containsPauseAction) {
         addPauseAction(builder, notificationId, guid, customerId, uuid);
      }

      addActions(builder, notificationId, uuid, actions);

      Notification notification = builder.build();
      notificationManager.notify(notificationId, notification);
   }

   /**
    * Maps the model priority onto the Notification constants; a null priority falls through to
    * PRIORITY_DEFAULT.
    */
   private void setPriority(NotificationCompat.Builder builder, NotificationData.Priority priority) {

      if (priority != null) {
         switch (priority) {
            case MAX:
               builder.setPriority(Notification.PRIORITY_MAX);
               return;
            case HIGH:
               builder.setPriority(Notification.PRIORITY_HIGH);
               return;
            case DEFAULT:
               builder.setPriority(Notification.PRIORITY_DEFAULT);
               return;
            case LOW:
               builder.setPriority(Notification.PRIORITY_LOW);
               return;
            case MIN:
               builder.setPriority(Notification.PRIORITY_MIN);
               return;
         }
      }
      builder.setPriority(Notification.PRIORITY_DEFAULT);
   }

   private void addPauseAction(NotificationCompat.Builder builder, int notificationId, String guid, int customerId, String uuid) {
      String pauseTitle = context.getString(R.string.notification_action_pause_title);
      builder.addAction(R.drawable.ic_pause_24dp,
                        pauseTitle,
                        createPausePendingIntent(notificationId, pauseTitle, guid, customerId, uuid));
   }

   private void addActions(NotificationCompat.Builder builder, int notificationId, String uuid, List<NotificationAction> actions) {
      // The list is iterated directly, so data.actions must not be null.
      for (NotificationAction action: actions) {
         // Every action reuses the notification id, so the url alone keeps their request codes
         // apart.
         PendingIntent notificationAction = createActionPendingIntent(notificationId, action.title, action.url, uuid);
         builder.addAction(getActionIcon(action.icon),
                           action.title,
                           notificationAction);
      }

   }

   /**
    * The stacked path uses titleStacked and messageStacked, while a first message uses title,
    * messageShort and messageLong. On both paths senderName becomes the summary text and the
    * parsed primaryColor falls back to 0.
    */
   public void sendNotification(NotificationData data) {
      logger.debug("sendNotification: " + data);

      logger.debug("sendNotification, senderId: " + data.senderId);
      // hasData must be read before loadData, because loadData stores the new line and would
      // otherwise make every message look stacked.
      boolean hasData = hasData(data.senderId);

      List<String> dataList = loadData(data.senderId, data.messageStacked);

      // Earlier lines stored for the same uuid turn this into a stacked inbox notification
      if (hasData) {
         logger.debug("Creating stacked notification");
         showInboxNotification(data.guid,
                               data.customerId,
                               data.senderId,
                               data.titleStacked,
                               data.messageStacked,
                               dataList,
                               data.url,
                               data.senderName,
                               colorParser.parseColor(data.primaryColor, 0),
                               loadLargeIcon(data.icon),
                               data.actions,
                               data.priority,
                               data.hasPauseAction);
      } else {
         logger.debug("Creating normal notification");
         showNotification(data.guid,
                          data.customerId,
                          data.senderId,
                          data.title,
                          data.messageShort,
                          data.messageLong,
                          data.url,
                          data.senderName,
                          colorParser.parseColor(data.primaryColor, 0),
                          loadLargeIcon(data.icon),
                          data.actions,
                          data.priority,
                          data.hasPauseAction);
      }
   }

   /**
    * Icons not listed give 0, and a null icon throws in the switch, so every action needs an icon
    * value.
    */
   private int getActionIcon(NotificationAction.ActionIcon icon) {
      int resource = 0;
      switch (icon) {
         case PAUSA:
            resource = R.drawable.ic_pause_24dp;
            break;
         case INSTALLNINGAR:
            resource = R.drawable.ic_settings_24dp;
            break;
         case MINA_SPEL:
            resource = R.drawable.ic_list_24dp;
            break;
      }
      return resource;
   }

   /**
    * Only STRYKTIPSET and ODDSET have artwork; any other type, or null, returns null, and
    * buildNotification then leaves out the large icon. RGB_565 decoding uses two bytes per pixel
    * instead of four, which halves the bitmap's memory.
    */
   private Bitmap loadLargeIcon(NotificationData.GameType gameType) {
      Bitmap notificationImageBitmap = null;
      if (gameType != null) {
         int notificationImage = 0;
         switch (gameType) {
            case STRYKTIPSET:
               notificationImage = R.drawable.icon_big_notification_stryk;
               break;
            case ODDSET:
               notificationImage = R.drawable.icon_big_notification_oddset;
               break;
         }

         if (notificationImage != 0) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;

            notificationImageBitmap = BitmapFactory.decodeResource(context.getResources(), notificationImage, opt);
         }
      }
      return notificationImageBitmap;
   }
}
