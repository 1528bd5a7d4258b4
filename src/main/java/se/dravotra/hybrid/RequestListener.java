/*
 * Receives every HybridRequest that SvsWebView parsed from a page call.
 */
package se.dravotra.hybrid;

public interface RequestListener {
	void onRequest(HybridRequest request);
}
