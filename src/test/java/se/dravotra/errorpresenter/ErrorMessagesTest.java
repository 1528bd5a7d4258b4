/*
 * Plain JUnit tests, run without Robolectric, of how ErrorMessageTranslator picks titles and
 * messages and how WebViewErrorFilter decides whether to show a WebViewClient error code.
 */
package se.dravotra.errorpresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebViewClient;

import org.junit.Test;

import se.dravotra.spelbutik.R;

/** What the error overlay of job 11 says and offers. */
public class ErrorMessagesTest {
    private final ErrorMessageTranslator translator = new ErrorMessageTranslator();

    @Test
    public void offlineWinsThenTimeoutThenUnknown() {
        // The boolean behaves as an online flag. false picks the offline strings even for a
        // timeout; true picks the timeout strings for ERROR_TIMEOUT and the unknown strings for
        // any other code, such as ERROR_HOST_LOOKUP.
        assertEquals(R.string.webview_client_error_translator_error_title_offline, translator.getTitleResId(WebViewClient.ERROR_TIMEOUT, false));
        assertEquals(R.string.webview_client_error_translator_error_offline, translator.getMessageResId(WebViewClient.ERROR_TIMEOUT, false));
        assertEquals(R.string.webview_client_error_translator_error_title_timeout, translator.getTitleResId(WebViewClient.ERROR_TIMEOUT, true));
        assertEquals(R.string.webview_client_error_translator_error_timeout, translator.getMessageResId(WebViewClient.ERROR_TIMEOUT, true));
        assertEquals(R.string.webview_client_error_translator_error_title_unknown, translator.getTitleResId(WebViewClient.ERROR_HOST_LOOKUP, true));
        assertEquals(R.string.webview_client_error_translator_error_unknown, translator.getMessageResId(WebViewClient.ERROR_HOST_LOOKUP, true));
    }

    @Test
    public void filterHidesRetryForItsFiveCodesOnly() {
        WebViewErrorFilter filter = new WebViewErrorFilter();
        // Only these five codes hide the error. An arbitrary code such as 12345 is still shown, so
        // the filter lists codes to exclude rather than codes to include.
        for (int code : new int[]{WebViewClient.ERROR_FILE_NOT_FOUND, WebViewClient.ERROR_BAD_URL, WebViewClient.ERROR_UNSUPPORTED_SCHEME,
                WebViewClient.ERROR_REDIRECT_LOOP, WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME}) {
            assertFalse(filter.shouldShowError(null, code));
        }
        assertTrue(filter.shouldShowError(null, WebViewClient.ERROR_TIMEOUT));
        assertTrue(filter.shouldShowError(null, 12345));
        assertFalse(filter.shouldIgnoreError(null, WebViewClient.ERROR_TIMEOUT));
    }
}
