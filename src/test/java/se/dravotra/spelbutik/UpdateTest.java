package se.dravotra.spelbutik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import se.dravotra.AppHost;
import se.dravotra.version.AppVersion;
import standin.ShopBackend;

/** Job 12: the app update, and the presenter's branches. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * A download location the validator accepts, unlike the one the second test passes to trigger
     * the refusal.
     */
    private static final String DOWNLOAD = "https://download.gamingcompany.example/app/spelbutiken.apk";
    /**
     * Robolectric shows no permission prompt, so the tests pass these arrays to
     * onRequestPermissionsResult themselves to play the user's answer.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * Turns the secure INSTALL_NON_MARKET_APPS setting on; with it off, the "Allow unknown
     * sources" dialog comes first, as the second test shows.
     */
    private void allowUnknownSources() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
    }

    /**
     * Gson fills AppVersion from a literal JSON string, so AppVersion needs no setters;
     * downloadLocation is inserted unescaped and must contain no quote.
     */
    private static AppVersion version(String downloadLocation, boolean mandatory) {
        return new Gson().fromJson("{\"latestVersion\":\"3.2.0\",\"whatsNew\":\"New\",\"downloadLocation\":\"" + downloadLocation
                + "\",\"mandatory\":" + mandatory + "}", AppVersion.class);
    }

    /**
     * Waiting until this dialog has closed makes the next showingDialog call return the dialog
     * that follows, not this one.
     */
    private static AlertDialog clickPositiveOnDialog(String title) throws Exception {
        AlertDialog dialog = (AlertDialog) AppHost.showingDialog();
        assertEquals(title, AppHost.dialogTitle(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil("the dialog to close", () -> !dialog.isShowing());
        return dialog;
    }

    @Test
    public void updateDialogDownloadsAfterThePermissionAndHandsTheApkToTheInstaller() throws Exception {
        allowUnknownSources();
        MainHybridActivity activity = AppHost.startApp(null).get();
        AppHost.loadPage(AppHost.webView(activity));
        AppHost.idleUntil("the update dialog", () -> AppHost.showingDialog() != null);
        // A visible negative button marks this update as optional; assertMandatory checks the
        // opposite state.
        assertEquals(View.VISIBLE, ((AlertDialog) AppHost.showingDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        clickPositiveOnDialog("Version 3.2.0-120 is available");
        // Pressing update requests storage permission with code 242, and the next line answers it
        // as granted.
        assertEquals(242, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(242, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // The activity finishes after handing the APK over, so waiting on isFinishing waits until
        // the download is complete.
        AppHost.idleUntil("the installer", activity::isFinishing);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a content URI from the app's file provider rather than a file
        // path.
        assertEquals("content://se.dravotra.spelbutik.provider/external_files/update.apk", install.getDataString());
        // The bytes of update.apk in external storage must equal the stub APK that the backend
        // serves.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/data/spelbutiken.apk").toPath()),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "update.apk").toPath()));
    }

    /**
     * A mandatory dialog cannot be cancelled and hides its negative button, so the positive button
     * is the only way forward.
     */
    private static void assertMandatory(AlertDialog dialog) {
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void badDownloadUrlIsLoggedAndMandatoryUpdateWithUnknownSourcesOffGoesToSettingsAndResumes() throws Exception {
        MainHybridActivity activity = Robolectric.setupActivity(MainHybridActivity.class);
        // This URL is on a domain the validator rejects, so no dialog opens and the first Luna
        // queue entry carries the refusal message.
        activity.updatePresenter.startUpdate(version("https://download.gameshop.example/app.apk", false));
        assertNull(AppHost.showingDialog());
        assertTrue(AppHost.lunaQueue().get(0).contains("Download URL not allowed: https://download.gameshop.example/app.apk"));

        // Swaps in a mandatory version with an allowed URL, then calls the private
        // showUpdateDialog directly rather than going through startUpdate again.
        ReflectionHelpers.setField(activity.updatePresenter, "appVersion", version(DOWNLOAD, true));
        ReflectionHelpers.callInstanceMethod(activity.updatePresenter, "showUpdateDialog");
        assertMandatory((AlertDialog) AppHost.showingDialog());
        // The title has no build suffix because this JSON carries only latestVersion "3.2.0".
        clickPositiveOnDialog("Version 3.2.0 is available");
        assertMandatory((AlertDialog) AppHost.showingDialog());
        clickPositiveOnDialog("Allow unknown sources");
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, settings.intent.getAction());
        // Security settings open for result with code 243. Once unknown sources are allowed and
        // that result returns, the presenter goes on to request permission with 242.
        assertEquals(243, settings.requestCode);

        allowUnknownSources();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(242, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void deniedPermissionExplainsAndAsksAgainOrSendsToAppSettings() throws Exception {
        allowUnknownSources();
        MainHybridActivity activity = Robolectric.setupActivity(MainHybridActivity.class);
        // With unknown sources already allowed, startUpdate goes straight to the permission
        // request. That first request is kept so a later one can be told apart from it.
        activity.updatePresenter.startUpdate(version(DOWNLOAD, false));
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();

        // The rationale flag picks the branch: true gives an explanation and a new request, false
        // sends the user to the app settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        activity.onRequestPermissionsResult(242, STORAGE, DENIED);
        assertEquals("The update is downloaded to your storage, so the app needs permission to write there.",
                ((TextView) AppHost.showingDialog().findViewById(android.R.id.message)).getText().toString());
        clickPositiveOnDialog("Storage permission");
        // assertNotSame shows that a new request object was made, meaning the permission was
        // requested again.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        activity.onRequestPermissionsResult(242, STORAGE, DENIED);
        assertEquals("The update is downloaded to your storage. Allow storage in the app settings to update.",
                ((TextView) AppHost.showingDialog().findViewById(android.R.id.message)).getText().toString());
        clickPositiveOnDialog("Storage permission");
        ShadowActivity.IntentForResult appSettings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.intent.getAction());
        // The app details screen opens for this package with the same 243 code that the security
        // settings use.
        assertEquals("package:se.dravotra.spelbutik", appSettings.intent.getDataString());
        assertEquals(243, appSettings.requestCode);
    }
}
