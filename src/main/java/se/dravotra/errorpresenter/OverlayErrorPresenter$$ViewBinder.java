/*
 * Fills and clears the view fields of an OverlayErrorPresenter. bind looks up each id in the
 * source through the finder, which fails with the quoted field name if a view is missing. It also
 * casts the title and message views to TextView. unbind nulls all four fields so the presenter
 * stops holding the views.
 */
package se.dravotra.errorpresenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import se.dravotra.spelbutik.R;

public class OverlayErrorPresenter$$ViewBinder<T extends OverlayErrorPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.retryable_overlay_error_title, "field 'titleView'"), R.id.retryable_overlay_error_title, "field 'titleView'");
    target.messageView = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.retryable_overlay_error_message, "field 'messageView'"), R.id.retryable_overlay_error_message, "field 'messageView'");
    target.retryButton = finder.findRequiredView(source, R.id.retryable_overlay_error_retry_button, "field 'retryButton'");
    target.cancelButton = finder.findRequiredView(source, R.id.retryable_overlay_error_cancel_button, "field 'cancelButton'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.messageView = null;
    target.retryButton = null;
    target.cancelButton = null;
  }
}
