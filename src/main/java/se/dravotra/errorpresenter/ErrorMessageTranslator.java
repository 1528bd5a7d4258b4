package se.dravotra.errorpresenter;

import android.webkit.WebViewClient;

import se.dravotra.spelbutik.R;

public class ErrorMessageTranslator {

    /**
     *
     * @param errorCode the error code from the client callback
     * @param isOnline true if the device is online
     * @return the String resource id
     */
    public int getTitleResId(int errorCode, boolean isOnline) {
        // Offline takes priority over every error code.
        int retVal;

        if (!isOnline) {
            retVal = R.string.webview_client_error_translator_error_title_offline;
        } else {
            // Only a timeout gets its own title. For example, online with ERROR_HOST_LOOKUP gives
            // the unknown title.
            switch (errorCode) {
                case WebViewClient.ERROR_TIMEOUT:
                    retVal = R.string.webview_client_error_translator_error_title_timeout;
                    break;
                default:
                    retVal = R.string.webview_client_error_translator_error_title_unknown;
                    break;
            }
        }

        return retVal;
    }

    /**
     *
     * @param errorCode the error code from the client callback
     * @param isOnline true if the device is online
     * @return the String resource id
     */
    public int getMessageResId(int errorCode,  boolean isOnline) {
        // Starts at the unknown message, which is kept for every online code except a timeout.
        int retVal = R.string.webview_client_error_translator_error_unknown;
        // Offline wins regardless of errorCode.
        if (!isOnline) {
            retVal = R.string.webview_client_error_translator_error_offline;
        } else {
            switch (errorCode) {
                case WebViewClient.ERROR_TIMEOUT:
                    retVal = R.string.webview_client_error_translator_error_timeout;
                    break;
            }
        }

        return retVal;
    }
}
