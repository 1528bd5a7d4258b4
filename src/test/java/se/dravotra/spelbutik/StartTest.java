package se.dravotra.spelbutik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import se.dravotra.AppHost;
import se.dravotra.logger.luna.LunaExceptionHandler;
import se.dravotra.logger.luna.LunaBackgroundService;
import se.dravotra.pushnotifications.gcm.PushPreferences;
import se.dravotra.pushnotifications.gcm.RegistrationIntentService;
import standin.ShopBackend;

/** Jobs 1 to 3: start, start URL, tablet not supported. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Every start URL ends in this query string. Model and OS version come from Build and pass
     * through Uri.encode, so the expected value matches even when those values hold spaces or
     * symbols.
     */
    private static final String APP_INFO = "appName=se.dravotra.spelbutiken.android&appType=spelbutiken&appVersion=3.1.4-110&model="
            + Uri.encode(Build.MODEL) + "&osVersion=" + Uri.encode(Build.VERSION.RELEASE);

    /**
     * The application's shadow records started services and activities in order, and the
     * assertions read them back from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void startShowsSplashFetchesBrandingSchedulesLunaAndStartsRegistration() throws Exception {
        // setupActivity runs create, start and resume synchronously, so the assertions below see
        // the state right after the first launch.
        MainHybridActivity activity = Robolectric.setupActivity(MainHybridActivity.class);

        // Keeps only the messages logged under the "SvsLogger" tag, so exact strings can be
        // matched with contains.
        List<String> log = ShadowLog.getLogsForTag("SvsLogger").stream().map(item -> item.msg).collect(Collectors.toList());
        assertTrue(log.contains("** Main base URL: https://app.www.gameshop.example"));
        assertTrue(log.contains("** Swagger URL: https://api.www.gameshop.example"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof LunaExceptionHandler);
        // The first child of root is the splash overlay, and the fragment container stays
        // INVISIBLE until a page reveals it; the next test checks the reverse state.
        assertNotNull(activity.root.getChildAt(0).findViewById(R.id.overlay_splash_icon));
        assertEquals(View.INVISIBLE, activity.fragmentContainer.getVisibility());
        // getNextStartedService pops services in start order, so the Luna service with its
        // periodic task tag must be started before RegistrationIntentService, or both assertions
        // fail.
        Intent luna = shadowOf(app).getNextStartedService();
        assertEquals(LunaBackgroundService.class.getName(), luna.getComponent().getClassName());
        assertEquals("task_tag_periodic", luna.getStringExtra("tag"));
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AppHost.idleUntil("the branding config request", () -> backend.server().requestCount(ShopBackend.CONFIG) == 1);
    }

    @Test
    public void registrationLoadsStartUrlWithTokenAndFirstPageRevealsThenChecksForUpdate() throws Exception {
        MainHybridActivity activity = AppHost.startApp(null).get();

        // The token is read from the same default preferences that registration wrote to, so the
        // expected URL carries whatever token this run produced.
        String token = new PushPreferences(android.preference.PreferenceManager.getDefaultSharedPreferences(app)).getToken();
        String url = AppHost.loadPage(AppHost.webView(activity));
        assertEquals("https://app.www.gameshop.example/app/registertoken?newAddress=" + Uri.encode("gcm://" + token) + "&" + APP_INFO, url);
        // The update dialog appears only after the page has loaded, so once it shows, the
        // container is visible and the splash is GONE.
        AppHost.idleUntil("the update dialog", () -> AppHost.showingDialog() != null);
        assertEquals(View.VISIBLE, activity.fragmentContainer.getVisibility());
        assertEquals(View.GONE, activity.root.getChildAt(0).getVisibility());
        assertEquals("Version 3.2.0-120 is available", AppHost.dialogTitle(AppHost.showingDialog()));
    }

    @Test
    public void failedRegistrationKeepsThePlainBaseUrl() throws Exception {
        // With no active network registration fails, so the web view loads the base URL with "?"
        // and APP_INFO and no registertoken path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainHybridActivity activity = AppHost.startApp(null).get();

        assertEquals("https://app.www.gameshop.example?" + APP_INFO, shadowOf(AppHost.webView(activity)).getLastLoadedUrl());
    }

    /**
     * The "large" qualifier gives a large screen, which the activity answers with a dialog instead
     * of loading the app.
     */
    @Test
    @Config(qualifiers = "large")
    public void tabletDialogGoesToWebOrExitsAndBothFinish() throws Exception {
        // Registers a browser for the shop's web URL, so the ACTION_VIEW intent from the positive
        // button has a handler in the package manager.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gameshop.example"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        // Two launches share this test: the positive button must start the web URL and finish, and
        // the negative button must finish without starting anything.
        MainHybridActivity goToWeb = Robolectric.setupActivity(MainHybridActivity.class);
        AlertDialog dialog = (AlertDialog) AppHost.showingDialog();
        assertEquals("Tablets are not supported", AppHost.dialogTitle(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil("the activity to finish", goToWeb::isFinishing);
        assertEquals(web.getData(), shadowOf(goToWeb).getNextStartedActivity().getData());

        MainHybridActivity exit = Robolectric.setupActivity(MainHybridActivity.class);
        ((AlertDialog) AppHost.showingDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idleUntil("the activity to finish", exit::isFinishing);
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
