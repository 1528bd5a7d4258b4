/*
 * Callback for the retry and cancel buttons of an overlay.
 */
package se.dravotra.errorpresenter;

public interface OverlayErrorListener {
    void onRetry(OverlayErrorPresenter errorDialog);

    void onCancel(OverlayErrorPresenter errorDialog);
}
