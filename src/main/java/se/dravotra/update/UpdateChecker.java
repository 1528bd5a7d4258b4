/*
 * Fetches the published AppVersion through UpdateApi and compares its latestVersion with the
 * running version using VersionComparator. The listener hears only about a newer version. An equal
 * or older version produces no callback, and neither does a failed request, which is only logged.
 */
package se.dravotra.update;

import retrofit2.Call;

import se.dravotra.tools.d.SuccessCallback;
import se.dravotra.tools.c.Logger;
import se.dravotra.version.AppVersion;

public class UpdateChecker {
    private final UpdateApi api;
    private final VersionComparator versionComparator;
    private final Logger logger;

    public UpdateChecker(UpdateApi api, VersionComparator versionComparator, Logger logger) {
        this.api = api;
        this.versionComparator = versionComparator;
        this.logger = logger;
    }

    public void checkForUpdate(final String currentVersion, final UpdateListener listener) {
        api.getAppVersion().enqueue(new SuccessCallback<AppVersion>() {
            @Override
            public void onSuccess(AppVersion appVersion) {
                onVersionFetched(currentVersion, appVersion, listener);
            }

            @Override
            public void onFailure(Call<AppVersion> call, Throwable t) {
                logger.logThrowable("UpdateChecker failed to get AppVersion", t);
            }
        });
    }

    private void onVersionFetched(String currentVersion, AppVersion appVersion, UpdateListener listener) {
        logger.debug("checkAppVersion: Current: " + currentVersion + ", latest: " + appVersion.latestVersion);
        // isOlderThan returns true when either string cannot be parsed, so a malformed version
        // still reports an update.
        if (versionComparator.isOlderThan(currentVersion, appVersion.latestVersion)) {
            listener.onUpdateAvailable(appVersion);
        }
    }

    public interface UpdateListener {
        void onUpdateAvailable(AppVersion appVersion);
    }
}
