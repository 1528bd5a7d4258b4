/*
 * Single activity that hosts a HybridFragment web view and drives it from outside. onCreate
 * injects dependencies, binds the layout and lays a splash overlay under a hidden fragment
 * container. On phones it waits for a push registration result broadcast, turns it into a start
 * URL and shows the fragment, unless a notification intent supplies its own URL. As the web view's
 * hook and request listener it sets status bar colors, orientation, external links and error
 * overlays, and the first finished page reveals the content and starts the update check.
 */
package se.dravotra.spelbutik;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import se.dravotra.animation.CircularRevealAnimator;
import se.dravotra.branding.BrandingManager;
import se.dravotra.errorpresenter.ErrorMessageTranslator;
import se.dravotra.errorpresenter.OverlayErrorListener;
import se.dravotra.errorpresenter.OverlayErrorPresenter;
import se.dravotra.errorpresenter.WebViewErrorFilter;
import se.dravotra.hybrid.HybridRequest;
import se.dravotra.hybrid.RequestListener;
import se.dravotra.hybrid.SvsWebView;
import se.dravotra.hybrid.UrlLoadingHook;
import se.dravotra.logger.luna.LunaClient;
import se.dravotra.pushnotifications.PushUrlBuilder;
import se.dravotra.pushnotifications.gcm.RegistrationIntentService;
import se.dravotra.pushnotifications.gcm.RegistrationWorker;
import se.dravotra.pushnotifications.notification.NotificationSender;
import se.dravotra.tools.NetworkStatus;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.c.Logger;
import se.dravotra.tools.e.UrlValidator;
import se.dravotra.tools.statusbar.StatusBarColorAnimator;
import se.dravotra.update.PermissionAware;
import se.dravotra.update.UpdatePresenter;
import se.dravotra.url.BaseUrlProvider;

public class MainHybridActivity extends AppCompatActivity implements PermissionAware, RequestListener, UrlLoadingHook {

    /**
     * Parent of the splash overlay and of the error overlays made in onReceivedError.
     */
    @Bind(R.id.activity_base_root)
    ViewGroup root;
    @Bind(R.id.activity_base_fragment_container)
    ViewGroup fragmentContainer;

    /* injected */
    Logger logger;
    BrandingManager brandingManager;
    NetworkStatus connectivity;
    BaseUrlProvider mainUrlConfig;
    BaseUrlProvider swaggerUrlConfig;
    PushUrlBuilder notificationUrlBuilder;
    LunaClient lunaTracker;
    NotificationSender notificationHandler;
    StatusBarColorAnimator statusBarColorAnimator;
    UrlValidator urlValidator;
    DeviceInfo deviceInfo;
    UpdatePresenter updatePresenter;
    LocalBroadcastManager localBroadcastManager;
    SharedPreferences preferences;

    /**
     * Added under root in onCreate; hideSplash acts only while it is visible.
     */
    private View splashView;
    /**
     * Stays null on large screens, so onResume and onPause then skip registering and
     * unregistering.
     */
    private BroadcastReceiver registrationReceiver;
    /**
     * The fragment most recently shown; onPageStarted tints its refresh indicator.
     */
    private HybridFragment hybridFragment;
    /**
     * Becomes true with the first registration result, after which onResume stops starting the
     * registration service.
     */
    private boolean registrationHandled  = false;

    private void logStartupInfo() {
        logger.debug("*********************************************************************************");
        logger.debug("** Build type: release, Flavour: prod, Version: 3.1.4-110");
        logger.debug("** DeviceInfo: Package: " + deviceInfo.getPackageName() + ", version: " + deviceInfo.getVersionName() + ", identifier: " + deviceInfo.getDeviceIdHash());
        logger.debug("** Main base URL: " + mainUrlConfig.getBaseUrl());
        logger.debug("** Swagger URL: " + swaggerUrlConfig.getBaseUrl());
        logger.debug("** Luna base URL: " + lunaTracker.getBaseUrl());
        logger.debug("*********************************************************************************");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BaseApplication)getApplication())
                .getAppComponent()
                .inject(this);


        // Every injected field is null until the injection above, and the calls from here on use
        // them.
        logger.debug("MainHybridActivity.onCreate");
        logStartupInfo();
        lunaTracker.installExceptionHandler(this);
        brandingManager.fetchBrandingConfig();

        // The content view must be set before binding, or the required views are not found.
        setContentView(R.layout.activity_base_hybrid);
        ButterKnife.bind(this);

        updatePresenter.attachView(this, this);

        // Inflated against root only for layout params, then added at index 0 so it draws behind
        // the container; hiding the container lets the splash show until hideSplash reveals it.
        splashView = LayoutInflater.from(this).inflate(R.layout.overlay_splash, root, false);
        root.addView(splashView, 0);
        fragmentContainer.setVisibility(View.INVISIBLE);

        // On large screens only the dialog appears: no receiver, no periodic task and no intent
        // handling, so no page is ever loaded.
        if(deviceInfo.isLargeScreen()) {
            showTabletNotSupportedDialog();
        } else {
            // Created here but registered only in onResume, between onResume and onPause.
            registrationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String newToken = intent.getStringExtra(RegistrationWorker.EXTRA_REGISTRATION_NEW_TOKEN);
                    String oldToken = intent.getStringExtra(RegistrationWorker.EXTRA_REGISTRATION_OLD_TOKEN);
                    // EVENT_TOKEN_GENERATION_FAILED is the fallback when the extra is absent. It
                    // matches neither success case in handleRegistrationResult.
                    int resultCode = intent.getIntExtra(RegistrationWorker.EXTRA_REGISTRATION_RESULT, RegistrationWorker.EVENT_TOKEN_GENERATION_FAILED);
                    handleRegistrationResult(resultCode, newToken, oldToken);
                }
            };

            lunaTracker.schedulePeriodicTask(this);
            // Runs the launch intent through the same path as later intents, so a notification
            // that started the app shows its URL at once.
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.debug("MainHybridActivity.onNewIntent");
        // Replacing the stored intent lets handleNotificationIntent, now and after a later
        // registration result, see this newest intent.
        setIntent(intent);
        notificationHandler.dismissNotification(intent);
        handleNotificationIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.debug("MainHybridActivity.onResume");

        // The filter comes from the registration service, so the receiver hears that service's
        // completion broadcasts.
        if (registrationReceiver != null) {
            logger.debug("MainHybridActivity.onResume: registerReceiver");
            IntentFilter intentFilter = RegistrationIntentService.registrationCompleteFilter();
            localBroadcastManager.registerReceiver(registrationReceiver, intentFilter);
        }

        // Keeps asking for a token on every resume until a result has arrived.
        if(!registrationHandled) {
            logger.debug("MainHybridActivity.onResume: tryStartServiceWithGooglePlayCheck");
            RegistrationIntentService.startIfPlayServicesAvailable(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        logger.debug("MainHybridActivity.onPause");

        // Paired with the registration in onResume. A result sent while paused does not reach this
        // receiver, so registrationHandled stays false and the next onResume starts the service
        // again.
        if (registrationReceiver != null) {
            localBroadcastManager.unregisterReceiver(registrationReceiver);
        }
    }

    /**
     * Not cancelable, so the user must pick a button, and both buttons finish the activity.
     */
    private void showTabletNotSupportedDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tablet_not_supported_title))
                .setMessage(getString(R.string.dialog_tablet_not_supported_message))
                .setPositiveButton(getString(R.string.dialog_tablet_not_supported_goto_web), new DialogInterface.OnClickListener() { @Override
                    public void onClick(DialogInterface dialog, int id) {
                        openExternalUrl(getString(R.string.tablet_not_supported_open_external_url));
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_tablet_not_supported_exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * Starts the view intent only when at least one installed activity can handle it. Every
     * exception is swallowed, so a bad URL ends with nothing opened and no error shown.
     */
    private void openExternalUrl(String url) {
        try {
            boolean interpretable = false;
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            PackageManager packageManger = getPackageManager();
            List<ResolveInfo> activities = packageManger.queryIntentActivities(intent, 0);

            if (activities.size() > 0) {
                interpretable = true;
            }

            if (interpretable) {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Invalid external link was called
        } catch (Exception e) {
            // Unknown error
        }
    }

    /**
     * Replace removes whatever fragment the container held, so only one fragment is shown at a
     * time.
     */
    private void showFragment(BaseFragment destination) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_base_fragment_container, destination)
                .commit();
    }

    /**
     * Returns null when the container is empty; the cast assumes only BaseFragment instances are
     * put there.
     */
    private BaseFragment currentFragment() {
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.activity_base_fragment_container);
    }

    @Override
    public void onBackPressed() {
        BaseFragment currentFragment = currentFragment();
        // The fragment gets the first chance, e.g. going back in web history; only if it declines
        // or is missing does the default run, with any exception logged, not thrown.
        if (currentFragment == null || !currentFragment.handleBackPress()) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                logger.logThrowable("Exception handling onBackPressed", e);
            }
        }
    }

    /**
     * Both EVENT_TOKEN_RECEIVED and EVENT_TOKEN_FAILED_TO_RECEIVE add the tokens to the start URL.
     * Any other code keeps the plain base URL, and the app info is added in either case.
     */
    private void handleRegistrationResult(int resultCode, String newToken, String oldToken) {
        // Set first, so even a failed result stops further service starts from onResume.
        registrationHandled = true;
        logger.debug("handleGcmResult: " + resultCode);
        String startUrl = mainUrlConfig.getBaseUrl();
        // Both token events build the same token URL; any other code, including the receiver's
        // fallback for a missing extra, keeps the base URL.
        switch (resultCode) {
            case RegistrationWorker.EVENT_TOKEN_RECEIVED:
                startUrl = notificationUrlBuilder.buildTokenUrl(this, startUrl, newToken, oldToken);
                break;
            case RegistrationWorker.EVENT_TOKEN_FAILED_TO_RECEIVE:
                startUrl = notificationUrlBuilder.buildTokenUrl(this, startUrl, newToken, oldToken);
                break;
            default:
                break;
        }

        // Adds app info on top of whichever URL was chosen above.
        String appInfoStartUrl = notificationUrlBuilder.buildAppInfoUrl(
                startUrl,
                "se.dravotra.spelbutiken.android",
                "spelbutiken",
                "3.1.4-110");

        // A notification URL wins: if the intent has one, the start URL is never loaded.
        boolean notificationIntentUsed = handleNotificationIntent();
        if(!notificationIntentUsed) {
            logger.debug("Using start URL: " + appInfoStartUrl);
            showHybridFragment(appInfoStartUrl);
        }
    }

    /**
     * Returns true whenever the intent has the action URL extra, even if that URL is then
     * rejected, so the caller shows nothing in that case. Without the extra it returns false and
     * changes nothing.
     */
    private boolean handleNotificationIntent() {
        boolean notificationIntentUsed = true;
        Intent intent = getIntent();
        if (intent.hasExtra("extra_notification_action_url")) {
            String notificationTitle = intent.getStringExtra("extra_notification_title");
            String notificationUrl = getIntent().getStringExtra("extra_notification_action_url");
            // Resolved against the main base URL before validation, so a relative path from the
            // notification is checked in its full form.
            String resolvedUrl = mainUrlConfig.resolveUrl(notificationUrl);
            logger.debug("notification intent start url: " + resolvedUrl);
            // A rejected URL is logged both remotely and locally, and no fragment is shown for it.
            if (urlValidator.isAllowedUrl(resolvedUrl)) {
                lunaTracker.logMessage(resolvedUrl);
                showHybridFragment(resolvedUrl);
            } else {
                String errorMessage = getString(R.string.luna_log_error_not_valid_notification_url) + resolvedUrl;
                lunaTracker.logStatus(getClass().getName(), 1, errorMessage);
                logger.error(errorMessage);
            }
        } else {
            notificationIntentUsed = false;
        }

        return notificationIntentUsed;
    }

    private void showHybridFragment(String url) {
        // Each call makes a new fragment with an empty title and no tag, and that fragment
        // replaces the current one.
        hybridFragment = HybridFragment.newInstance(R.layout.fragment_hybrid_simple ,url, "", null);
        showFragment(hybridFragment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // The update presenter gets the first chance; only results it does not consume go to the
        // default handling.
        if (!updatePresenter.onRequestPermissionsResult(requestCode, permissions, grantResult)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult: " + requestCode);
        // 243: request code of the update install
        if (requestCode == 243) {
            // The update flow goes on after its install screen returns, whatever the result code.
            updatePresenter.resumeUpdate();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onPageStarted(String url) {
        // Every page start forces portrait, so a landscape or auto request from the page lasts
        // only until the next navigation.
        lockPortraitOrientation();
        int defaultBackgroundColor = ContextCompat.getColor(this, R.color.red_dark);
        int brandingColor = brandingManager.getBrandingBackgroundColor(url);
        // toHexString prints the color's unsigned bits in hex, e.g. 0xFFCC0000 logs as
        // "#ffcc0000".
        logger.debug("urlBegunLoading: " + url + ", brandingColor: #" + Integer.toHexString(brandingColor));
        // The default color is passed along with the branding color for the animator to use.
        statusBarColorAnimator.animateStatusBarColor(getWindow(), brandingColor, defaultBackgroundColor);

        if(hybridFragment != null) {
            hybridFragment.setRefreshColor(brandingColor);
        }
    }

    @Override
    public void onPageFinished(String url) {
        logger.debug("urlFinishedLoading: " + url);
        hideSplash();
    }

    @SuppressLint("NewApi")
    private void hideSplash() {
        try {
            // Acts only while the splash is present and visible, so any failure during the reveal
            // finishes the activity rather than leaving the splash covering the app.
            if (splashView != null && splashView.getVisibility() == View.VISIBLE) {
                logger.debug("hideSplash");
                final View splashImage = splashView.findViewById(R.id.overlay_splash_icon);
                new CircularRevealAnimator().startCircularReveal(splashView, splashImage, fragmentContainer, new CircularRevealAnimator.RevealCallback() {
                    @Override public void onEnd() {
                        // The update check waits until the reveal has ended, so it does not run
                        // while the splash is still covering the content.
                        updatePresenter.checkForUpdates();
                    }
                });
            }
        } catch (Exception e) {
            logger.logThrowable("Failed to hide splash", e);
            this.finish();
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Branding configuration alone decides which URLs open outside the web view.
        return brandingManager.shouldOpenExternal(url);
    }

    @Override
    public boolean isRefreshDisabled(String url) {
        return brandingManager.shouldDisableRefresh(url);
    }

    @Override
    public void onReceivedError(final SvsWebView webView, int errorCode, String description, final String failingUrl) {
        // A new filter and translator are made for each error. Retry is offered when
        // shouldShowError is true, and cancel unless shouldIgnoreError is true.
        WebViewErrorFilter errorFilter = new WebViewErrorFilter();
        final boolean retryable = errorFilter.shouldShowError(webView, errorCode);
        final boolean cancelable = !errorFilter.shouldIgnoreError(webView, errorCode);
        final boolean online = connectivity.isOnline();
        // Message and title depend on both the error code and whether the device is online.
        int msg = new ErrorMessageTranslator().getMessageResId(errorCode, online);
        int title = new ErrorMessageTranslator().getTitleResId(errorCode, online);
        logger.debug("urlReceivedError: " + failingUrl + ", errorCode: " + errorCode + ", description: " + description + ", retryable: " + retryable + ", cancelable: " + cancelable + ", online: " + online);
        String detailedMessage = description + ", errorCode: " + errorCode;
        OverlayErrorListener errorListener = new OverlayErrorListener() {
            @Override
            public void onRetry(OverlayErrorPresenter view) {
                logger.debug("retry " + failingUrl);
                // Retry reloads the URL that failed, not whatever page is current.
                webView.loadPage(failingUrl);
                view.dismiss();
            }

            @Override
            public void onCancel(OverlayErrorPresenter view) {
                logger.debug("cancel " + failingUrl);
                // Cancel steps the web view back, and each button closes the overlay.
                webView.navigateBack();
                view.dismiss();
            }
        };

        OverlayErrorPresenter presenter = new OverlayErrorPresenter(this, root, getString(title), getString(msg), errorListener, lunaTracker);
        presenter.show(retryable, cancelable, detailedMessage);
    }

    @Override
    public void onRequest(HybridRequest hybridRequest) {
        logger.debug("MainHybridActivity.hybridRequest: " + hybridRequest);
        if(hybridRequest != null) {
            // -1 marks an unknown method; none of the three constants below equals it, so unknown
            // methods change nothing.
            int newOrientation = -1;
            String requestMethod = hybridRequest.getMethod();
            if("setOrientationLandscape".equals(requestMethod)) {
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if("setOrientationPortrait".equals(requestMethod)) {
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if("setOrientationAuto".equals(requestMethod)) {
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            }

            // The orientation is set only when it differs from the current request, so repeated
            // identical requests do nothing.
            if(newOrientation != -1 && getRequestedOrientation() != newOrientation) {
                logger.debug("MainHybridActivity.hybridRequest: Switch orientation to: " + newOrientation);
                setRequestedOrientation(newOrientation);
            }
        }
    }

    private void lockPortraitOrientation() {
        // Checking first skips setRequestedOrientation when portrait is already requested.
        if(this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
