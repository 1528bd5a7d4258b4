package se.dravotra.spelbutik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

/**
 * Every instance must go through setupBaseFragment, or the check in onCreate(Bundle) throws
 * IllegalStateException.
 */
public abstract class BaseFragment extends Fragment {

    protected ViewGroup rootView;


    public abstract boolean handleBackPress();

    /**
     * Stores the fragment title and marks the fragment as set up.
     *
     * @param title the title of the fragment
     */
    public void setupBaseFragment(String title) {
        setFragmentTitle(title);
        markAsSetUp();
    }

    /**
     * Adds to the existing bundle if there is one, so arguments set earlier are kept.
     */
    private void markAsSetUp() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean("ARG_FRAGMENT_SETUP", true);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Null arguments and a missing flag both fail here.
        if (args == null || !args.getBoolean("ARG_FRAGMENT_SETUP")) {
            throw new IllegalStateException("BaseFragment has not been initialized properly, call setupBaseFragment(..) on your fragment before using it.");
        }
    }

    private void setFragmentTitle(String title) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("ARG_FRAGMENT_TITLE", title);
        setArguments(args);
    }

}
