/*
 * Robolectric tests for push token registration, incoming push messages, and the open, dismiss and
 * pause actions of the notifications they create. Registration results arrive as local broadcasts,
 * collected into results by a receiver registered before each test; register runs
 * RegistrationIntentService once and takes the oldest result. Messages reach MyGcmListenerService
 * as intents built by message(), and the resulting notifications are read from Robolectric's
 * notification shadow by the sender's hashCode. Side effects land in the Backend rule's
 * ShopBackend, in SharedPreferences and in the Luna queue, which is read through AppHost.
 */
package se.dravotra.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.dravotra.AppHost;
import se.dravotra.pushnotifications.gcm.MyGcmListenerService;
import se.dravotra.pushnotifications.gcm.MyInstanceIDListenerService;
import se.dravotra.pushnotifications.gcm.PushPreferences;
import se.dravotra.pushnotifications.gcm.RegistrationIntentService;
import se.dravotra.spelbutik.MainHybridActivity;
import se.dravotra.spelbutik.R;
import se.dravotra.storage.StringListStore;
import se.dravotra.tools.DeviceInfo;
import standin.ShopBackend;

/** Jobs 4 to 8: push registration, push message, open, dismiss and pause a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String URL = "https://www.gamingcompany.example/spel/stryktipset";
    /**
     * A complete token payload: a guid, a numeric customer id and the URL the notification opens.
     * The drop test removes each of these in turn.
     */
    private static final String TOKEN = "{\"backendGuid\":\"g-1\",\"backendCustomerId\":7,\"url\":\"" + URL + "\"}";
    /**
     * One extra action, shown after the pause action. Its icon name leads to the list drawable.
     */
    private static final String ACTIONS = "[{\"icon\":\"mina-spel\",\"title\":\"Mina spel\",\"url\":\"https://www.gamingcompany.example/mina-spel\"}]";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final PushPreferences pushPreferences = new PushPreferences(PreferenceManager.getDefaultSharedPreferences(app));
    /**
     * Collects every registration result broadcast. register removes from the front, so results
     * are consumed oldest first.
     */
    private final List<Intent> results = new ArrayList<>();
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Before
    public void listenForResults() {
        // The receiver is registered before each test so that no result from register is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, RegistrationIntentService.registrationCompleteFilter());
    }

    private Intent register() throws Exception {
        // handleIntent runs the service on the test thread, but LocalBroadcastManager delivers
        // through the main looper, so the result only appears after idling.
        Robolectric.buildIntentService(RegistrationIntentService.class).create().handleIntent();
        AppHost.idleUntil("the registration result", () -> !results.isEmpty());
        return results.remove(0);
    }

    /**
     * These extras are what the listener service reads. hasPauseAction is passed as the string
     * "true", not as a boolean extra.
     */
    private static Intent message(String from, String text, String token) {
        return new Intent().putExtra("from", from).putExtra("title", "Stryktipset").putExtra("message", text)
                .putExtra("actions", ACTIONS).putExtra("token", token).putExtra("hasPauseAction", "true");
    }

    /**
     * Creates, starts and destroys the listener service with the message as its start intent, so
     * every message gets a fresh service instance.
     */
    private static void receive(Intent message) {
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1).destroy();
    }

    @Test
    public void registrationBroadcastsTokenThenStoresItAndTokenRefreshRegistersAgain() throws Exception {
        Intent result = register();

        // A first registration reports its own result code, gives the old token as an empty
        // string, stores the new token and marks it as sent.
        assertEquals(1337002, result.getIntExtra("extra_registration_result", 0));
        assertEquals("", result.getStringExtra("extra_registration_old_token"));
        assertEquals(result.getStringExtra("extra_registration_new_token"), pushPreferences.getToken());
        assertTrue(pushPreferences.isTokenSentToServer());

        // A token refresh does not register on its own. It starts RegistrationIntentService, which
        // the test finds on Robolectric's queue of started services.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void registrationAfterASentTokenIsReceivedAndAFailedFetchSendsGenerationFailed() throws Exception {
        String token = register().getStringExtra("extra_registration_new_token");
        // A second run finds the earlier token already sent. It reports that token as the old
        // token, under a different result code.
        Intent again = register();
        assertEquals(1337001, again.getIntExtra("extra_registration_result", 0));
        assertEquals(token, again.getStringExtra("extra_registration_old_token"));

        // Removing the active network makes the token fetch fail. The result then has an empty new
        // token, and the stored token is cleared and marked unsent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent failed = register();
        assertEquals(1337003, failed.getIntExtra("extra_registration_result", 0));
        assertEquals("", failed.getStringExtra("extra_registration_new_token"));
        assertEquals("", pushPreferences.getToken());
        assertFalse(pushPreferences.isTokenSentToServer());
    }

    @Test
    public void tokenUrlNamesTheOldTokenOnlyWhenItIsNew() {
        PushUrlBuilder builder = new PushUrlBuilder(new DeviceInfo(app));
        String base = "https://app.www.gameshop.example";
        assertEquals(base + "/app/registertoken?newAddress=gcm%3A%2F%2Fnew", builder.buildTokenUrl(app, base, "new", ""));
        assertEquals(base + "/app/registertoken?newAddress=gcm%3A%2F%2Fnew", builder.buildTokenUrl(app, base, "new", "new"));
        assertEquals(base + "/app/registertoken?newAddress=gcm%3A%2F%2Fnew&oldAddress=gcm%3A%2F%2Fold", builder.buildTokenUrl(app, base, "new", "old"));
    }

    @Test
    public void messageBecomesBigTextNotificationWithPauseFirstThenItsActions() {
        receive(message("sender-1", "Your coupon won", TOKEN));

        // Notifications are posted with the sender's hashCode as their id, so each sender has one
        // notification slot.
        Notification notification = notifications.getNotification("sender-1".hashCode());
        assertEquals("Stryktipset", shadowOf(notification).getContentTitle().toString());
        assertEquals("Your coupon won", shadowOf(notification).getBigText().toString());
        assertEquals(0xFFE60000, notification.color);
        assertEquals(Notification.PRIORITY_DEFAULT, notification.priority);
        // The pause action comes first, ahead of the actions from the actions extra.
        assertEquals("Pause", notification.actions[0].title.toString());
        assertEquals(R.drawable.ic_pause_24dp, notification.actions[0].getIcon().getResId());
        assertEquals("Mina spel", notification.actions[1].title.toString());
        assertEquals(R.drawable.ic_list_24dp, notification.actions[1].getIcon().getResId());
    }

    @Test
    public void secondMessageFromASenderStacksAndOtherSendersDoNot() {
        receive(message("sender-1", "First", TOKEN));
        receive(message("sender-1", "Second", TOKEN));
        receive(message("sender-2", "Other", TOKEN));

        Notification stacked = notifications.getNotification("sender-1".hashCode());
        // Stacked lines are listed newest first, and number counts the messages. sender-2 has its
        // own slot and shows plain big text.
        assertEquals(Arrays.asList("Second", "First"), charSequencesToStrings(shadowOf(stacked).getTextLines()));
        assertEquals(2, stacked.number);
        assertEquals("Other", shadowOf(notifications.getNotification("sender-2".hashCode())).getBigText().toString());
    }

    private static List<String> charSequencesToStrings(List<CharSequence> lines) {
        List<String> strings = new ArrayList<>();
        for (CharSequence line : lines) {
            strings.add(line.toString());
        }
        return strings;
    }

    @Test
    public void messageWhoseTokenLacksGuidCustomerOrUrlIsDropped() {
        // Each of the first three tokens lacks one required field, and an empty url counts as
        // missing. A token that is not JSON is dropped as well, and no notification is posted for
        // any of the four.
        receive(message("a", "no guid", "{\"backendCustomerId\":7,\"url\":\"" + URL + "\"}"));
        receive(message("b", "no customer", "{\"backendGuid\":\"g-1\",\"url\":\"" + URL + "\"}"));
        receive(message("c", "no url", "{\"backendGuid\":\"g-1\",\"backendCustomerId\":7,\"url\":\"\"}"));
        receive(message("d", "no token", "not json"));

        assertEquals(0, notifications.size());
    }

    @Test
    public void openingANotificationDismissesItAndShowsItsUrlAndABadUrlShowsNothing() throws Exception {
        receive(message("sender-1", "Your coupon won", TOKEN));
        // The content intent's saved intent serves as the launch intent, just as tapping the
        // notification would supply it.
        Intent launch = shadowOf(notifications.getNotification("sender-1".hashCode()).contentIntent).getSavedIntent();

        ActivityController<MainHybridActivity> controller = AppHost.startApp(launch);
        MainHybridActivity activity = controller.get();
        // Launching from the notification cancels it, loads its URL, and queues a Luna entry whose
        // dt field holds that URL.
        assertEquals(0, notifications.size());
        assertEquals(URL, shadowOf(AppHost.webView(activity)).getLastLoadedUrl());
        assertTrue(AppHost.lunaQueue().get(0).contains("\"dt\":\"" + URL + "\""));

        String bad = "https://shop.gameshop.example/spel";
        // A new intent carrying a disallowed action URL queues an error entry and leaves the web
        // view on the earlier URL.
        controller.newIntent(new Intent(launch).putExtra("extra_notification_action_url", bad));
        // The error entry is written only after the looper runs, so the test waits until the queue
        // holds two entries.
        AppHost.idleUntil("the error log", () -> AppHost.lunaQueue().size() == 2);
        assertTrue(AppHost.lunaQueue().get(1).contains("Notification URL not allowed: " + bad));
        assertEquals(URL, shadowOf(AppHost.webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void dismissingANotificationClearsItsLinesAndLogsThePageView() throws Exception {
        receive(message("sender-1", "Your coupon won", TOKEN));
        // The delete intent goes out as an ordinary broadcast, and the test waits for the
        // receiver's work through the Luna queue.
        app.sendBroadcast(shadowOf(notifications.getNotification("sender-1".hashCode()).deleteIntent).getSavedIntent());
        AppHost.idleUntil("the receiver", () -> !AppHost.lunaQueue().isEmpty());

        // Dismissing removes the lines stored for the sender under uuid_data_ plus the sender, and
        // logs the notification's title.
        assertFalse(new StringListStore(PreferenceManager.getDefaultSharedPreferences(app)).contains("uuid_data_sender-1"));
        assertTrue(AppHost.lunaQueue().get(0).contains("\"dt\":\"Notification dismissed: Stryktipset\""));
    }

    @Test
    public void pauseActionDismissesAndSendsThePauseRequest() throws Exception {
        receive(message("sender-1", "Your coupon won", TOKEN));
        // actions[0] is the pause action, and its saved intent is the one
        // PushNotificationPauseService handles.
        Intent pause = shadowOf(notifications.getNotification("sender-1".hashCode()).actions[0].actionIntent).getSavedIntent();

        Robolectric.buildIntentService(PushNotificationPauseService.class, pause).create().handleIntent();
        assertEquals(0, notifications.size());
        // The backend recorded one pause body built from the token's guid and customer id, and the
        // Luna entry names the action title.
        assertEquals(Arrays.asList("{\"guid\":\"g-1\",\"customerId\":7}"), backend.server().sent(ShopBackend.PAUSE));
        assertTrue(AppHost.lunaQueue().get(0).contains("\"dt\":\"Notifications paused: Pause\""));
    }
}
