/*
 * Starts the app with a loaded page before every test, then calls the SvsWebView's WebViewClient
 * callbacks by hand, as the web engine would. Page URLs decide the status bar colour, whether
 * pull-to-refresh is enabled, the screen orientation, and which links leave the app. The appcall
 * JavaScript interface changes orientation on request. Load errors add a retryable overlay as the
 * last child of root, which detaches after retry or cancel.
 */
package se.dravotra.spelbutik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import se.dravotra.AppHost;
import se.dravotra.hybrid.SvsWebView;

/** Jobs 9 to 11: branding, the web view, web errors. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /**
     * Page URLs in these tests are this base plus a path.
     */
    private static final String BASE = "https://app.www.gameshop.example";

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();
    private MainHybridActivity activity;
    private SvsWebView webView;
    private WebViewClient client;

    /**
     * Each test gets a fresh activity; the client is taken from the shadow so its callbacks can be
     * called directly.
     */
    @Before
    public void startApp() throws Exception {
        activity = AppHost.startApp(null).get();
        webView = AppHost.webView(activity);
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void serverBrandingColoursStatusBarDisablesRefreshAndSendsUrlsOutside() throws Exception {
        client.onPageStarted(webView, BASE + "/lotto/rader", null);
        // The status bar colour changes through an animation, so the check idles until the final
        // value is reached rather than asserting right after onPageStarted.
        AppHost.idleUntil("the status bar animation", () -> activity.getWindow().getStatusBarColor() == 0xFF960C23);

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        // The spinner colours live in private fields of the support library's SwipeRefreshLayout
        // (mProgress, then mRing, then mColors), so they are read by reflection.
        Object spinner = ReflectionHelpers.getField(ReflectionHelpers.getField(swipe, "mProgress"), "mRing");
        assertArrayEquals(new int[]{0xFFC8102E}, ReflectionHelpers.<int[]>getField(spinner, "mColors"));
        // Refresh is enabled on the lotto page and disabled on the live football page.
        assertTrue(swipe.isEnabled());
        client.onPageStarted(webView, BASE + "/spel/live/fotboll", null);
        assertFalse(swipe.isEnabled());

        // false means the web view loads the URL itself and no activity starts. true means the app
        // took it over with an ACTION_VIEW activity, here for a path on the same base and for a
        // tel: link.
        assertFalse(client.shouldOverrideUrlLoading(webView, BASE + "/lotto"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, BASE + "/kundservice"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(BASE + "/kundservice", outside.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0771"));
        assertEquals("tel:0771", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pullToRefreshReloadsHybridRequestTurnsScreenPageStartLocksPortraitBackGoesBack() throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        // Setting refreshing by hand stands in for a real pull, so the assertion after
        // onPageFinished proves the page finish turned the spinner off.
        swipe.setRefreshing(true);
        // the pull gesture ends in the layout's refresh listener
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The refresh listener reloads the web view exactly once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // a touch evaluates the refresh check, so the bridge script that follows comes from the page finished
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        client.onPageFinished(webView, BASE);
        assertFalse(swipe.isRefreshing());
        // file pages reach no other origin
        AppHost.idleUntil("the bridge script", () -> shadowOf(webView).getLastEvaluatedJavascript().contains("window.svsnative"));
        assertFalse(webView.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(webView.getSettings().getAllowUniversalAccessFromFileURLs());

        // The interface object is the SvsWebView itself. Requests are JSON with a method, an id
        // and an optional arg, and their effects arrive asynchronously, hence the idling.
        SvsWebView appcall = (SvsWebView) shadowOf(webView).getJavascriptInterface("appcall");
        appcall.processRequest("{\"method\":\"setOrientationLandscape\",\"id\":\"1\",\"arg\":{}}");
        AppHost.idleUntil("the orientation request", () -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        appcall.processRequest("{\"method\":\"setOrientationAuto\",\"id\":\"2\"}");
        AppHost.idleUntil("the orientation request", () -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // A page start forces portrait again, overriding the SENSOR orientation set through the
        // bridge.
        client.onPageStarted(webView, BASE + "/spel", null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // Back goes back in the web history while that is possible, and finishes the activity once
        // it is not.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorShowsOverlayRetryReloadsCancelGoesBackFilteredCodesHideRetry() throws Exception {
        // A timeout blanks the page through a javascript: URL and places the overlay as the last
        // child of root.
        client.onReceivedError(webView, WebViewClient.ERROR_TIMEOUT, "timeout", BASE + "/spel");
        assertEquals("javascript:document.body.innerHTML=\"\"", shadowOf(webView).getLastLoadedUrl());
        View overlay = activity.root.getChildAt(activity.root.getChildCount() - 1);
        assertEquals("Timed out", ((TextView) overlay.findViewById(R.id.retryable_overlay_error_title)).getText().toString());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.retryable_overlay_error_cancel_button).getVisibility());
        // Retry reloads the failing URL, and the overlay then fades out and detaches from root.
        overlay.findViewById(R.id.retryable_overlay_error_retry_button).performClick();
        assertEquals(BASE + "/spel", shadowOf(webView).getLastLoadedUrl());
        AppHost.idleUntil("the overlay to fade out", () -> overlay.getParent() == null);

        // With no active network the overlay reads "No connection" and hides retry; cancel then
        // goes back in the web history.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.onReceivedError(webView, WebViewClient.ERROR_BAD_URL, "bad url", BASE + "/spel");
        View offline = activity.root.getChildAt(activity.root.getChildCount() - 1);
        assertEquals("No connection", ((TextView) offline.findViewById(R.id.retryable_overlay_error_title)).getText().toString());
        assertEquals(View.GONE, offline.findViewById(R.id.retryable_overlay_error_retry_button).getVisibility());
        shadowOf(webView).setCanGoBack(true);
        offline.findViewById(R.id.retryable_overlay_error_cancel_button).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        AppHost.idleUntil("the overlay to fade out", () -> offline.getParent() == null);
    }
}
