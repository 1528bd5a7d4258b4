/*
 * Fills HybridFragment's two view fields from a view tree by id and clears them again on unbind.
 */
package se.dravotra.spelbutik;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import se.dravotra.hybrid.SvsWebView;

public class HybridFragment$$ViewBinder<T extends HybridFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is absent, so any layout given to HybridFragment must
    // contain both swipe_container and webview. The quoted field name only labels the error.
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'"), R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.mSvsWebView = (SvsWebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'mSvsWebView'"), R.id.webview, "field 'mSvsWebView'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the views be freed after the fragment's view is gone;
    // HybridFragment's null checks rely on this.
    target.swipeRefreshLayout = null;
    target.mSvsWebView = null;
  }
}
