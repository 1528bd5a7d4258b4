/*
 * Decides which WebView load errors warrant an error display. shouldShowError returns false for
 * file-not-found, bad URL, unsupported scheme, redirect loop and unsupported auth scheme, and true
 * for every other code. shouldIgnoreError returns false for any input.
 */
package se.dravotra.errorpresenter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewErrorFilter {

    public boolean shouldIgnoreError(WebView webView, int errorCode) {
        boolean retVal = false;

        return retVal;
    }

    public boolean shouldShowError(WebView webView, int errorCode) {
        boolean retVal = true;
        switch (errorCode) {
            case WebViewClient.ERROR_FILE_NOT_FOUND:
            case WebViewClient.ERROR_BAD_URL:
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
            case WebViewClient.ERROR_REDIRECT_LOOP:
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                retVal = false;
                break;

        }

        return retVal;
    }

}
