/*
 * Runs the in-app update flow for an Activity. It checks for a newer version, asks the user, makes
 * sure installs from unknown sources and external-storage writes are allowed, downloads the APK to
 * external storage and hands it to the installer. attachView must be called first, because
 * checkForUpdates and startUpdate throw IllegalStateException otherwise. The offered AppVersion is
 * kept in the appVersion field and shared by every step, so permission callbacks and resumeUpdate
 * continue the same update. Permission results come back with request code 242, and settings
 * screens are opened with request code 243.
 */
package se.dravotra.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import java.io.File;
import java.net.URL;

import retrofit2.Call;

import se.dravotra.logger.luna.LunaClient;
import se.dravotra.spelbutik.R;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.c.Logger;
import se.dravotra.tools.e.UrlValidator;
import se.dravotra.version.AppVersion;

public class UpdatePresenter {
    /**
     * The flow reads this instead of Build.VERSION.SDK_INT, so the runtime-permission branch
     * follows the injected level.
     */
    final int sdkInt;
    private final UpdateChecker updateChecker;
    private final DeviceInfo appInfo;
    private final UrlValidator urlValidator;
    private final Logger logger;
    /**
     * view and activity are set together by attachView, and this class never clears them.
     */
    private PermissionAware view;
    /**
     * Holds the most recent download progress dialog; the download callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    private final LunaClient lunaLogger;
    private final AppDownloader downloader;
    private final AppInstaller installer;
    private Activity activity;
    /**
     * The version being offered. It is set when a check finds an update or when startUpdate is
     * called, and is null until then; resumeUpdate and the later steps test for that.
     */
    AppVersion appVersion;

    public UpdatePresenter(int sdkInt, LunaClient lunaLogger, UpdateChecker updateChecker, UrlValidator urlValidator, AppInstaller installer, DeviceInfo appInfo, Logger logger, AppDownloader downloader) {
        this.sdkInt = sdkInt;
        this.lunaLogger = lunaLogger;
        this.updateChecker = updateChecker;
        this.urlValidator = urlValidator;

        this.installer = installer;
        this.appInfo = appInfo;
        this.logger = logger;
        this.downloader = downloader;
    }

    /**
     * Called only at the start of checkForUpdates and startUpdate; the other steps use activity
     * without this check.
     */
    private void checkViewAttached() {
        if (view == null) {
            throw new IllegalStateException("UpdatePresenter.updateView == null, did you forget to call setView(...)?");
        }

        if (activity == null) {
            throw new IllegalStateException("UpdatePresenter.activity == null, did you forget to call setView(...)?");
        }
    }

    /**
     * Returns this so the call can be chained before checkForUpdates.
     */
    public UpdatePresenter attachView(PermissionAware view, Activity activity) {
        this.activity = activity;
        this.view = view;
        return this;
    }

    public void checkForUpdates() {
        checkViewAttached();

        // The installed versionName is compared with the server's latestVersion; when no update is
        // found, nothing further happens.
        updateChecker.checkForUpdate(appInfo.getVersionName(), new UpdateChecker.UpdateListener() {
            @Override
            public void onUpdateAvailable(AppVersion appVersion) {
                // Stored before the dialog is shown, because the button handlers and later
                // permission steps read it from the field.
                UpdatePresenter.this.appVersion = appVersion;
                showUpdateDialog();
            }
        });
    }

    /**
     * Does nothing when appVersion is null. Otherwise it logs to lunaLogger, then shows a dialog
     * whose positive button starts the update with the same AppVersion; whatsNew is treated as
     * HTML.
     */
    void showUpdateDialog() {
        if (appVersion != null) {
            logger.debug("askAppUpdate: " + appVersion.latestVersion);

            final String pageViewText = activity.getString(R.string.luna_pageview_appupdate_ask_update);
            lunaLogger.logMessage(pageViewText);
            lunaLogger.logStatus(pageViewText, 3,
                    activity.getString(R.string.luna_log_info_update_ask_message) + appVersion.latestVersion);

            AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.alertdialog_update_app_title, appVersion.latestVersion)).setMessage(Html.fromHtml(appVersion.whatsNew)).setPositiveButton(R.string.alertdialog_update_app_positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startUpdate(appVersion);
                }
            });

            // A mandatory update can't be dismissed
            if (appVersion.mandatory) {
                dialog.setCancelable(false);
            } else {
                // The negative button only closes the dialog. appVersion stays set, so
                // resumeUpdate would start this update directly.
                dialog.setNegativeButton(R.string.alertdialog_update_app_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    /* No op */
                    }
                });
            }

            // An exception from show() is logged instead of propagating to the caller.
            try {
                logger.debug("askAppUpdate: show dialog");
                dialog.show();
            } catch (Exception e) {
                logger.logThrowable("askAppUpdate: Problem showing dialog", e);
            }
        }
    }

    /**
     * With no stored version, it runs the check again, which needs attachView. Otherwise it goes
     * straight into startUpdate with the stored version.
     */
    public void resumeUpdate() {
        if (appVersion == null) {
            checkForUpdates();
        } else {
            startUpdate(appVersion);
        }
    }

    @SuppressLint("NewApi")
    public void startUpdate(AppVersion downloadedVersion) {
        checkViewAttached();

        // Stored so the permission and download steps that follow can read it.
        this.appVersion = downloadedVersion;
        String downloadUrl = appVersion.downloadLocation;
        // A download location that UrlValidator rejects ends the flow with an error log and no
        // dialog.
        if (urlValidator.isAllowedUrl(downloadUrl)) {
            // Example: with unknown sources disabled, the user is first sent to security settings.
            // With them enabled, on API 23 or higher and without the write permission, the
            // permission is requested. Otherwise the download starts at once.
            if (appInfo.isInstallFromUnknownSourcesEnabled()) {
                int readPermissionCheck = ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Below 23 the check result is ignored and the download goes ahead.
                if (sdkInt >= 23 && readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // Ask for the storage permission
                    lunaLogger.logMessage(activity.getString(R.string.luna_pageview_appupdate_request_permission));
                    // Request code 242 is the one onRequestPermissionsResult handles; the download
                    // continues from there.
                    view.requestPermissions(
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            242);
                } else {
                    downloadUpdate();
                }
            } else {
                requestNonMarketAppPermission();
            }
        } else {
            String pageViewText = activity.getString(R.string.luna_pageview_appupdate_updating);
            String errorText = activity.getString(R.string.luna_log_error_not_valid_download_url) + downloadUrl;
            lunaLogger.logStatus(pageViewText, 1, errorText);
            logger.error(errorText);
        }
    }

    /**
     * Explains that installing from unknown sources must be allowed and opens the security
     * settings with request code 243. A non-mandatory prompt can be declined, which only logs the
     * choice.
     */
    private void requestNonMarketAppPermission() {
        final String pageViewText = activity.getString(R.string.luna_pageview_appupdate_request_non_market_app_permission);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.app_update_request_non_market_app_permission_title)
                .setMessage(R.string.app_update_request_non_market_app_permission_text)
                .setPositiveButton(R.string.app_update_request_non_market_app_permission_dialog_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                        activity.startActivityForResult(intent, 243);
                    }
                });

        if (appVersion.mandatory) {
            dialog.setCancelable(false);
        } else {
            dialog.setNegativeButton(R.string.app_update_request_non_market_app_permission_dialog_negative,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            lunaLogger.logStatus(pageViewText, 3,
                                    activity.getString(R.string.luna_log_info_update_request_non_market_app_permission_decline));
                        }
                    });
        }

        try {
            dialog.show();
        } catch (Exception e) {
            logger.logThrowable("requestNonMarketAppPermission: Problem showing dialog", e);
        }
    }

    @SuppressLint("NewApi")
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns false for any request code other than 242, so the caller can pass the result on.
        boolean handled = true;
        switch (requestCode) {
            case 242: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadUpdate();
                } else {
                    // With empty results nothing happens, so a cancelled request stops the update
                    // without a message; below API 23, a denial does the same.
                    if (grantResults.length > 0 && sdkInt >= 23) {
                        // Android returns false from shouldShowRequestPermissionRationale after a
                        // denial with "don't ask again", so denyForever switches the rationale to
                        // the settings route.
                        boolean denyForever = !view.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // Permission denied: explain why it is needed
                        logger.error("Permission not granted, should request permission rationale");

                        showPermissionRationale(denyForever);
                    }
                }
                break;
            }
            default:
                handled = false;
        }
        return handled;
    }

    /**
     * Opens this app's details screen in system settings, using the same request code 243 as the
     * security settings.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", appInfo.getPackageName(), null));
        activity.startActivityForResult(intent, 243);
    }

    /**
     * Show extra info about why we need the external write permissions, then retry the update or open the app settings.
     */
    void showPermissionRationale(final boolean denyForever) {
        //In case we never fetch the app details before calling this
        if (appVersion == null) {
            logger.error("showUpdatePermissionRationale: appVersion==null");
        } else {
            // denyForever picks the extended texts. With true, the positive button opens app
            // settings, since asking again would not show the system prompt.
            final String pageViewText = activity.getString(
                    denyForever ? R.string.luna_pageview_appupdate_permission_rationale_extended : R.string.luna_pageview_appupdate_permission_rationale);
            final String dialogMessage = activity.getString(denyForever ? R.string.app_update_permission_rational_dialog_message_extended : R.string.app_update_permission_rational_dialog_message);

            lunaLogger.logMessage(pageViewText);

            AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.app_update_permission_rational_dialog_title)
                    .setMessage(dialogMessage)
                    .setPositiveButton(R.string.app_update_permission_rational_dialog_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (denyForever) {
                                openAppSettings();
                            } else {
                                // A retry goes back through startUpdate, so the URL,
                                // unknown-sources and permission checks all run again.
                                startUpdate(appVersion);
                            }
                        }
                    });
            if (appVersion.mandatory) {
                dialog.setCancelable(false);
            } else {
                dialog.setNegativeButton(R.string.app_update_permission_rational_dialog_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only logs the dialog message that was shown, and the update
                        // stops.
                        lunaLogger.logStatus(pageViewText, 3,
                                activity.getString(R.string.luna_log_info_update_update_rationale_decline) + dialogMessage);
                    }
                });
            }

            try {
                dialog.show();
            } catch (Exception e) {
                logger.logThrowable("showUpdatePermissionRationale: Problem showing dialog", e);
            }
        }
    }

    /**
     * Logs an error and does nothing when appVersion is null. Otherwise it starts the download
     * into the external storage root and shows a cancelable progress dialog.
     */
    void downloadUpdate() {
        if (appVersion == null) {
            logger.error("doAppUpdate: appVersion==null");
        } else {
            final String pageViewTitle = activity.getString(R.string.luna_pageview_appupdate_updating);
            lunaLogger.logMessage(pageViewTitle);
            lunaLogger.logStatus(pageViewTitle, 3,
                    activity.getString(R.string.luna_log_info_update_updating));

            try {
                String downloadLocation = appVersion.downloadLocation;
                logger.debug("doAppUpdate: " + downloadLocation);
                // A malformed location throws MalformedURLException here, which is caught below,
                // so neither the download nor the progress dialog starts.
                URL url = new URL(downloadLocation);
                // AppDownloader writes update.apk into this directory, replacing any earlier copy.
                File downloadDir = Environment.getExternalStorageDirectory();
                final Call call = downloader.download(downloadDir, url, new DownloadListener() {
                    @Override
                    public void onDownloaded(File downloadedFile) {
                        // The null check covers a callback that arrives before the progress dialog
                        // below has been assigned.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        installUpdate(downloadedFile);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        logger.logThrowable("Update error!", t);
                        lunaLogger.logStatus(
                                "AppDownloader", 1,
                                activity.getString(R.string.luna_log_error_failed_to_download_update) + t.getMessage());

                    }
                });

                // The dialog is created after the download is enqueued. It is indeterminate and
                // cancelable, and cancelling it cancels the Retrofit call.
                progressDialog = ProgressDialog.show(activity,
                        activity.getString(R.string.app_updater_download_progress_title),
                        activity.getString(R.string.app_updater_download_progress_message),
                        true,
                        true,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                call.cancel();
                            }
                        });

                progressDialog.show();
            } catch (SecurityException e) {
                logger.logThrowable("SecurityException while downloading file", e);
            } catch (Exception e) {
                logger.logThrowable("Exception while downloading file", e);
            }
        }
    }

    /**
     * A null file is ignored. Otherwise it logs the install step, launches the system installer
     * and finishes the activity, so this screen closes while the installer runs.
     */
    void installUpdate(File downloadedFile) {
        if (downloadedFile != null) {
            String pageViewText = activity.getString(R.string.luna_pageview_appupdate_installing);
            lunaLogger.logMessage(pageViewText);
            lunaLogger.logStatus(pageViewText, 3,
                    activity.getString(R.string.luna_log_info_update_installing));

            installer.launchInstaller(downloadedFile);
            activity.finish();
        }
    }

}
