package se.dravotra.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.net.URISyntaxException;
import java.net.URLDecoder;

public class ExternalUrlOpener {

    private static final String TAG = ExternalUrlOpener.class.getName();

    public void openExternal(Context context, String externalUrlString) {
        Log.d(TAG, "svslogger: open external" + externalUrlString);
        if (externalUrlString != null && externalUrlString.toLowerCase()
                .startsWith("intent://")) {//parse intent URI
            openIntentUrl(context, externalUrlString);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrlString)));
            } catch (Exception e) {
                //ignore, broken link or href
            }
        }
    }

    void openIntentUrl(Context context, String externalUrlString) {
        try {
            Intent intent = Intent.parseUri(externalUrlString, Intent.URI_INTENT_SCHEME);
            if (intent != null) {
                // Adding BROWSABLE and clearing the component and selector means only activities
                // that accept browsable implicit intents can match, not an explicit target named
                // inside the URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // Resolving first decides between the parsed intent and the fallback; with no
                // match and no fallback, nothing is started.
                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(intent);
                } else {//resolve fallback
                    String fallback = extractFallbackUrl(externalUrlString);
                    if (fallback != null) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
                    }
                }
            }
        } catch (URISyntaxException | ActivityNotFoundException ex) {
            Log.e(TAG, "Can't resolve intent://", ex);
        }
    }

    String extractFallbackUrl(String externalUrlString) {
        final String KEY_FALLBACK_URL = "browser_fallback_url=";
        try {
            int startIndex = externalUrlString.indexOf(KEY_FALLBACK_URL);
            if (startIndex >= 0) {
                // Takes everything after the key, keeps the part before the next ';' and
                // percent-decodes it, so "S.browser_fallback_url=x%2Fy;end" yields "x/y"; a
                // missing key returns null.
                String encoded = externalUrlString.substring(startIndex+KEY_FALLBACK_URL.length());
                return URLDecoder.decode(encoded.split(";")[0], "UTF-8");
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to find browser fallback url", e);
        }
        return null;
    }
}
