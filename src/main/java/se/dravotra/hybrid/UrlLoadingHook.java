/*
 * Callbacks SvsWebView makes so its owner can steer links, pull-to-refresh and page-load
 * reactions.
 */
package se.dravotra.hybrid;

public interface UrlLoadingHook {
	boolean shouldOverrideUrl(String url);
	boolean isRefreshDisabled(String url);
	void onPageStarted(String url);
	void onPageFinished(String url);
	void onReceivedError(SvsWebView webView, int errorCode, String description, String failingUrl);
}
