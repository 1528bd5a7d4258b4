/*
 * Lets UpdatePresenter ask for runtime permissions and check rationale through its view.
 */
package se.dravotra.update;

public interface PermissionAware {
    void requestPermissions(String[] permissions, int requestCode);

    boolean shouldShowRequestPermissionRationale(String permission);
}
