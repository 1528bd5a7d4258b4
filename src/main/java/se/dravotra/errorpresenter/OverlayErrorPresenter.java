/*
 * Shows an error overlay inside a given container and reports the user's choice back. show() logs,
 * inflates and binds the layout, adds it to the container and wires both buttons to the listener,
 * passing this presenter so the listener can call dismiss(). dismiss() does nothing before show().
 * Otherwise it disables the buttons and fades the overlay out, removing it when the animation
 * ends.
 */
package se.dravotra.errorpresenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import se.dravotra.animation.ViewFader;
import se.dravotra.logger.luna.LunaClient;
import se.dravotra.spelbutik.R;

public class OverlayErrorPresenter {

    private final Context context;
    private final ViewGroup container;
    private final String title;
    private final String message;
    private final OverlayErrorListener listener;

    @Bind(R.id.retryable_overlay_error_title)
    TextView titleView;

    @Bind(R.id.retryable_overlay_error_message)
    TextView messageView;

    @Bind(R.id.retryable_overlay_error_retry_button)
    View retryButton;

    @Bind(R.id.retryable_overlay_error_cancel_button)
    View cancelButton;

    /**
     * Set by show(); null means the overlay was never shown, which dismiss() checks.
     */
    private View overlayView;

    private final LunaClient logger;

    public OverlayErrorPresenter(Context context, ViewGroup container, String title, String message,
                          OverlayErrorListener listener, LunaClient logger) {
        this.context = context;
        this.container = container;
        this.title = title;
        this.message = message;
        this.listener = listener;
        this.logger = logger;
    }

    public void show(boolean canRetry, boolean canCancel, String errorMessage) {

        // The page-view name is the resource prefix followed by the title; it names both log
        // entries.
        String pageViewString = context.getString(R.string.luna_pageview_errorpresenter) + this.title;
        logger.logMessage(pageViewString);

        // A null errorMessage adds nothing, so only the reason prefix is logged.
        String logMessage = context.getString(R.string.luna_log_warn_error_presenter_reason) + ((errorMessage == null) ? "" : errorMessage);
        logger.logStatus(pageViewString, 2, logMessage);

        // With neither flag set the overlay would have no button, so retry is turned on.
        if (!canRetry && !canCancel) {
            canRetry = true;
        }

        // Inflating with attachToRoot false lets the container supply layout params while the view
        // is added explicitly after binding.
        overlayView = LayoutInflater.from(context).inflate(R.layout.retryable_overlay_error, container, false);
        ButterKnife.bind(this, overlayView);
        container.addView(overlayView);

        titleView.setText(title);
        messageView.setText(message);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry(OverlayErrorPresenter.this);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(OverlayErrorPresenter.this);
            }
        });

        retryButton.setVisibility(canRetry ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(canCancel ? View.VISIBLE : View.GONE);
    }

    public void dismiss() {
        if (overlayView == null) {
            return;
        }

        // Disabling the buttons first keeps a tap during the fade from calling the listener again.
        retryButton.setEnabled(false);
        cancelButton.setEnabled(false);

        ViewFader.removeOnAnimationEnd(overlayView,
                ViewFader.fadeOut(overlayView, R.integer.anim_error_overlay_fadeout_duration));
    }

}
