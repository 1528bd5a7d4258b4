/*
 * Manual entry point that launches the app under Robolectric against a ShopBackend and prints the
 * loaded URL, the status bar colour and the title of any dialog. It starts and shuts down the
 * backend itself, in a finally block, instead of using AppHost.Backend.
 */
package se.dravotra;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.spelbutik.MainHybridActivity;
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
            MainHybridActivity activity = AppHost.startApp(null).get();
            String url = AppHost.loadPage(AppHost.webView(activity));
            // First waits until the backend has counted at least one update request. Then it gives
            // the answer up to 2 s of wall time to raise a dialog; the second wait ends on either
            // a dialog or the deadline, so ending with no dialog is an accepted outcome.
            AppHost.idleUntil("the update check", () -> backend.requestCount(ShopBackend.UPDATE) > 0);
            long answered = System.currentTimeMillis() + 2000;
            AppHost.idleUntil("the update answer", () -> AppHost.showingDialog() != null || System.currentTimeMillis() > answered);
            System.out.println("Web view loaded: " + url);
            // The colour is an ARGB int, so the hex shows alpha first. toHexString drops leading
            // zero digits, so a fully transparent colour prints with fewer than eight digits.
            System.out.println("Status bar colour: #" + Integer.toHexString(activity.getWindow().getStatusBarColor()).toUpperCase());
            Dialog dialog = AppHost.showingDialog();
            System.out.println("Dialog showing: " + (dialog == null ? "none" : AppHost.dialogTitle(dialog)));
        } finally {
            backend.shutdown();
        }
    }
}
