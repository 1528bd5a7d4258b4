/*
 * Fills MainHybridActivity's root and fragment container fields by id and clears them on unbind.
 */
package se.dravotra.spelbutik;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class MainHybridActivity$$ViewBinder<T extends MainHybridActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Both ids are required, so the activity's layout must contain them or binding fails.
    target.root = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.activity_base_root, "field 'root'"), R.id.activity_base_root, "field 'root'");
    target.fragmentContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.activity_base_fragment_container, "field 'fragmentContainer'"), R.id.activity_base_fragment_container, "field 'fragmentContainer'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the activity's views be freed once they are unbound.
    target.root = null;
    target.fragmentContainer = null;
    
  }
}
