/*
 * Helpers that drive the app under Robolectric. startApp creates the main activity, hands its
 * queued service intents to runStartedServices, and then idles the main looper through idleUntil
 * until the web view has loaded a URL and the branding preference exists. After that, tests call
 * loadPage to fire the page callbacks and read outcomes through lunaQueue, showingDialog and
 * dialogTitle. Backend is a JUnit rule that starts a ShopBackend before each test and shuts it
 * down after it.
 */
package se.dravotra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import se.dravotra.hybrid.SvsWebView;
import se.dravotra.logger.luna.storage.EntryDao;
import se.dravotra.logger.luna.storage.LunaDatabaseHelper;
import se.dravotra.spelbutik.MainHybridActivity;
import se.dravotra.spelbutik.R;
import standin.ShopBackend;

/**
 * The host's part of a run under Robolectric, and no more: it runs the services the app starts,
 * lets the main looper and its clock go on, and gives the web view's client the page callbacks a
 * real web view would give for the URL it loads.
 */
public final class AppHost {

    /**
     * The class holds only static members, and the private constructor blocks instances.
     */
    private AppHost() {
    }

    /** Runs the stand-in backend around each test. */
    public static final class Backend extends ExternalResource {
        private ShopBackend server;

        @Override
        protected void before() throws Exception {
            // A new server is started for every test, so request counts and recorded bodies never
            // carry over from one test to the next.
            server = ShopBackend.start();
        }

        @Override
        protected void after() {
            try {
                server.shutdown();
            } catch (IOException e) {
                // after() cannot throw checked exceptions, so a failed shutdown is rethrown
                // unchecked and fails the test.
                throw new UncheckedIOException(e);
            }
        }

        public ShopBackend server() {
            return server;
        }
    }

    /**
     * Launches the app's activity with the given intent, runs the services it starts and waits
     * until the web view has loaded its first URL and the branding config has arrived.
     */
    public static ActivityController<MainHybridActivity> startApp(Intent launch) throws Exception {
        // setup() takes the activity through create, start and resume before the services it
        // started are run.
        ActivityController<MainHybridActivity> controller = Robolectric.buildActivity(MainHybridActivity.class, launch).setup();
        MainHybridActivity activity = controller.get();
        runStartedServices();
        // The three checks run in order: the web view exists, it has loaded a URL, and
        // branding_cache_name has been written to the default preferences. webView is looked up
        // again on every check because the view may not exist yet.
        idleUntil("the first page and the branding config", () -> webView(activity) != null
                && shadowOf(webView(activity)).getLastLoadedUrl() != null
                && PreferenceManager.getDefaultSharedPreferences(activity).contains("branding_cache_name"));
        return controller;
    }

    public static SvsWebView webView(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    /** The JSON of every Luna event still queued, oldest first. */
    public static List<String> lunaQueue() {
        // A new DAO and helper over the application context read the Luna queue the app wrote,
        // separately from any instance the app holds.
        EntryDao dao = new EntryDao(new LunaDatabaseHelper(RuntimeEnvironment.getApplication()));
        List<String> queued = new ArrayList<>();
        Cursor cursor = dao.query();
        while (dao.hasEntry(cursor)) {
            queued.add(dao.readEntry(cursor).json);
        }
        dao.close();
        return queued;
    }

    /** Runs every service the app has started, in the order started, until none is left. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runStartedServices() throws Exception {
        Intent intent;
        // Robolectric removes each started-service intent as it is read, and services started
        // while one runs join the queue, so the loop goes on until nothing is pending.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // The intent must name an explicit component, because the class is loaded from the
            // component's class name.
            Class service = Class.forName(intent.getComponent().getClassName());
            // IntentService subclasses go through handleIntent on the test thread. Any other
            // service gets one onStartCommand with flags 0 and start id 1, then is destroyed.
            if (IntentService.class.isAssignableFrom(service)) {
                Robolectric.buildIntentService(service, intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService((Class<? extends Service>) service, intent).create().startCommand(0, 1).destroy();
            }
        }
    }

    /** Lets the main looper run, 100 ms of its clock at a time, until the condition holds (10 s at most). */
    public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        // 200 rounds of 100 ms of looper time make the 10 s budget. The condition is checked after
        // each round, so the looper always runs at least once.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // The 50 ms real sleep gives work on other threads, such as network calls, wall-clock
            // time to finish, since idleFor only moves the looper's clock.
            Thread.sleep(50);
        }
        // fail throws, so the method returns normally only once the condition has held.
        fail("Timed out waiting for " + what);
    }

    /** Gives the web view's client page started and page finished for the URL it loaded last. */
    public static String loadPage(SvsWebView webView) throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        // Both callbacks get the last loaded URL and a null favicon, started before finished, so
        // the client sees the order a real page load produces.
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        shadow.getWebViewClient().onPageFinished(webView, url);
        return url;
    }

    /** The dialog showing now, or null. */
    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so isShowing filters it
        // out.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The title of a support AlertDialog. */
    public static String dialogTitle(Dialog dialog) {
        // Works only for dialogs that contain the support library's alertTitle view; any other
        // dialog makes findViewById return null.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }
}
