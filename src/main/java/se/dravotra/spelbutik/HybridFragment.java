/*
 * Fragment that shows one URL in the project's web view inside a swipe-to-refresh layout.
 * newInstance stores the layout id and URL in the arguments, onCreate reads them back, and
 * onCreateView inflates, binds and starts loading. The hosting activity is wired in as URL loading
 * hook and request listener when it implements those interfaces, and web view pause and resume
 * follow the fragment's lifecycle.
 */
package se.dravotra.spelbutik;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import se.dravotra.hybrid.HybridRequest;
import se.dravotra.hybrid.RequestListener;
import se.dravotra.hybrid.SvsWebView;
import se.dravotra.hybrid.UrlLoadingHook;

public class HybridFragment extends BaseFragment implements RequestListener {

    private static final String ARG_LAYOUT = "arg_layout_res";
    private static final String ARG_URL = "arg_url";

    /**
     * Both values come only from the arguments bundle and are read in onCreate.
     */
    private int layoutResId;
    private String url;

    @Bind(R.id.webview)
    SvsWebView mSvsWebView;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The arguments must be set before setupBaseFragment. That call adds its keys to the existing
     * bundle, and setting a new bundle afterwards would drop the setup flag and fail the check in
     * BaseFragment.
     */
    public static HybridFragment newInstance(int layoutResId, String url, String title, String fragmentTag) {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutResId);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        fragment.setupBaseFragment(title);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class throws here unless setupBaseFragment ran, before any argument is read
        // below.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        layoutResId = args.getInt(ARG_LAYOUT);
        url = args.getString(ARG_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(layoutResId, container, false);
        // Binding must come before the web view calls below, since the fields are null until then.
        ButterKnife.bind(this, rootView);
        // Requests from the page reach onRequest below, which passes them on to the activity.
        mSvsWebView.addRequestListener(this);
        mSvsWebView.setSwipeRefreshLayout(swipeRefreshLayout);
        // The URL is loaded each time the view is created, so a recreated view starts again from
        // the start URL.
        mSvsWebView.loadUrl(url);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both view fields, which is why the methods below check for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Runs after onCreateView, so the web view field is already bound here.
        if(activity != null && activity instanceof UrlLoadingHook) {
            mSvsWebView.setUrlLoadingHook((UrlLoadingHook) activity);
        }
    }

    /**
     * Does nothing once the view is destroyed or before it exists.
     */
    public void setRefreshColor(int color) {
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(color);
        }
    }

    @Override
    public void onRequest(HybridRequest hybridRequest) {
        FragmentActivity activity = getActivity();
        if(activity != null && activity instanceof RequestListener) {
            ((RequestListener) activity).onRequest(hybridRequest);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mSvsWebView != null) {
            mSvsWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mSvsWebView != null) {
            mSvsWebView.onPause();
        }
    }

    /**
     * Returns true only when the web view had history and went back one page; false lets the
     * activity take its default back action.
     */
    @Override
    public boolean handleBackPress() {
        boolean handleBack = false;
        if (mSvsWebView.canGoBack()) {
            handleBack = true;
            mSvsWebView.goBack();
        }

        return handleBack;
    }

}
