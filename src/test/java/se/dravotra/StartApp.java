package se.dravotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravotra.hybrid.SvsWebView;
import se.dravotra.spelbutik.MainHybridActivity;
import se.dravotra.spelbutik.R;
import standin.ShopBackend;

/**
 * Starts the app under Robolectric against the stand-in backend, as the README says, and prints
 * what a user would see. Run by {@code mvn -B -q test -Dtest=StartApp}; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopBackend backend = ShopBackend.start();
        try {
            MainHybridActivity activity = Robolectric.setupActivity(MainHybridActivity.class);
            AppHost.runStartedServices();
            AppHost.idleUntil("the start page and the branding config", () ->
                    activity.findViewById(R.id.webview) != null
                            && shadowOf((SvsWebView) activity.findViewById(R.id.webview)).getLastLoadedUrl() != null
                            && PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("branding_cache_name"));
            String url = AppHost.loadPage((SvsWebView) activity.findViewById(R.id.webview));
            AppHost.idleUntil("the update check", () -> AppHost.showingDialog() != null
                    || backend.requestCount(ShopBackend.UPDATE) > 0 && activity.isFinishing());
            System.out.println("Web view loaded: " + url);
            System.out.println("Status bar colour: #" + Integer.toHexString(activity.getWindow().getStatusBarColor()).toUpperCase());
            Dialog dialog = AppHost.showingDialog();
            System.out.println("Dialog showing: " + (dialog == null ? "none" : AppHost.dialogTitle(dialog)));
        } finally {
            backend.shutdown();
        }
    }
}
