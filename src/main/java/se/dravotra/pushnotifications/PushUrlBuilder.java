/*
 * Builds two request URLs from a base URL with Uri.Builder, which percent-encodes the query
 * values. The first registers a push token and can also name the token it replaces. The second
 * reports the app id, type and version together with the device model and OS version.
 */
package se.dravotra.pushnotifications;

import android.content.Context;
import android.net.Uri;

import se.dravotra.spelbutik.R;
import se.dravotra.tools.DeviceInfo;

public class PushUrlBuilder {
    private final DeviceInfo deviceInfo;
    public PushUrlBuilder(DeviceInfo deviceInfo){
        this.deviceInfo = deviceInfo;
    }

    public String buildTokenUrl(Context context, String baseUrl, String newToken, String oldToken) {
        final String addressPrefix = "gcm://";

        Uri.Builder builder = Uri.parse(baseUrl)
                .buildUpon()
                .appendEncodedPath(context.getString(R.string.config_register_token_path))
                .appendQueryParameter("newAddress", addressPrefix + newToken);
        // oldAddress is added only when the old token is non-null, non-empty and different from
        // the new one. For example, old "abc" with new "xyz" adds both addresses, while old "xyz"
        // with new "xyz" sends only newAddress.
        if (oldToken != null && oldToken.length() > 0 && !oldToken.equals(newToken)) {
            builder.appendQueryParameter("oldAddress", addressPrefix + oldToken);
        }

        return builder.build()
                .toString();
    }

    public String buildAppInfoUrl(String baseUrl, String applicationId, String applicationType, String applicationVersion) {
        return Uri.parse(baseUrl)
                .buildUpon()
                .appendQueryParameter("appName", applicationId)
                .appendQueryParameter("appType", applicationType)
                .appendQueryParameter("appVersion", applicationVersion)
                .appendQueryParameter("model", deviceInfo.getModel())
                .appendQueryParameter("osVersion", deviceInfo.getOsVersion())
                .build()
                .toString();
    }
}
