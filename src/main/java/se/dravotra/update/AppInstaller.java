/*
 * Starts the system package installer for a downloaded APK. It picks how the file is exposed from
 * the injected SDK level, not from Build. A null file does nothing beyond a debug log.
 */
package se.dravotra.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.c.Logger;

public class AppInstaller {

    private final int sdkInt;
    private final Context context;
    private final Logger logger;
    private final DeviceInfo appInfo;

    public AppInstaller(int sdkInt, Context context, Logger logger, DeviceInfo appInfo) {
        this.sdkInt = sdkInt;
        this.context = context;
        this.logger = logger;
        this.appInfo = appInfo;
    }

    public void launchInstaller(File downloadedFile) {
        logger.debug("AppInstaller: launch installer, sdkInt: " + sdkInt);
        if (downloadedFile != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Above Android M (API 23) the file is handed over as a content URI from the FileProvider
            if (sdkInt > Build.VERSION_CODES.M) {
                // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                // with the authority packageName + ".provider" covers this file's path.
                Uri contentUri = FileProvider.getUriForFile(context, appInfo.getPackageName() + ".provider", downloadedFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // The read grant lets the installer open the content URI, and NEW_TASK lets
                // startActivity work from a non-Activity context.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setDataAndType(Uri.fromFile(downloadedFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }
}
