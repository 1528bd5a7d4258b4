/*
 * Supplies a MainHybridActivity with its fourteen collaborators by pulling one value from each
 * stored Provider and writing it straight into the activity's fields. The constructor and the
 * static create method only store the providers; nothing is fetched until injectMembers or
 * injectActivity runs. Each injection therefore asks every provider anew and gets whatever
 * instance that provider hands out. The activity fields are assigned directly, so each one named
 * here must exist on MainHybridActivity with a matching type and stay reachable from this package.
 */
package se.dravotra.spelbutik;

import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import se.dravotra.branding.BrandingManager;
import se.dravotra.logger.luna.LunaClient;
import se.dravotra.pushnotifications.PushUrlBuilder;
import se.dravotra.pushnotifications.notification.NotificationSender;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.NetworkStatus;
import se.dravotra.tools.c.Logger;
import se.dravotra.tools.e.UrlValidator;
import se.dravotra.tools.statusbar.StatusBarColorAnimator;
import se.dravotra.update.UpdatePresenter;
import se.dravotra.url.BaseUrlProvider;

public final class MainHybridActivityMembersInjector implements MembersInjector<MainHybridActivity> {

    /**
     * Each provider is kept for the injector's lifetime and read once per injection; the provider
     * names follow the constructor parameters, not the activity fields they fill.
     */
    private final Provider<Logger> loggerProvider;
    private final Provider<BrandingManager> brandingManagerProvider;
    private final Provider<NetworkStatus> networkStatusProvider;
    /**
     * Fills the activity's mainUrlConfig; which BaseUrlProvider ends up there depends only on its
     * position among the constructor arguments.
     */
    private final Provider<BaseUrlProvider> mainUrlConfigProvider;
    /**
     * mainUrlConfigProvider and swaggerUrlConfigProvider have the same type, so swapping them in a
     * call still compiles.
     */
    private final Provider<BaseUrlProvider> swaggerUrlConfigProvider;
    private final Provider<PushUrlBuilder> pushUrlBuilderProvider;
    private final Provider<LunaClient> lunaLoggerProvider;
    private final Provider<NotificationSender> notificationSenderProvider;
    private final Provider<StatusBarColorAnimator> statusBarAnimatorProvider;
    private final Provider<UrlValidator> urlValidatorProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<UpdatePresenter> updatePresenterProvider;
    private final Provider<LocalBroadcastManager> localBroadcastProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * Entry point reached through the MembersInjector interface; it adds nothing and hands the
     * work to injectActivity, so calling either has the same effect.
     */
    @Override
    public void injectMembers(MainHybridActivity instance) {
        injectActivity(instance);
    }

    public MainHybridActivityMembersInjector(
            Provider<Logger> loggerProvider,
            Provider<BrandingManager> brandingManagerProvider,
            Provider<NetworkStatus> networkStatusProvider,
            Provider<BaseUrlProvider> mainUrlConfigProvider,
            Provider<BaseUrlProvider> swaggerUrlConfigProvider,
            Provider<PushUrlBuilder> pushUrlBuilderProvider,
            Provider<LunaClient> lunaLoggerProvider,
            Provider<NotificationSender> notificationSenderProvider,
            Provider<StatusBarColorAnimator> statusBarAnimatorProvider,
            Provider<UrlValidator> urlValidatorProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<UpdatePresenter> updatePresenterProvider,
            Provider<LocalBroadcastManager> localBroadcastProvider,
            Provider<SharedPreferences> preferencesProvider) {
        // Java assert statements are checked only when assertions are enabled at runtime;
        // otherwise a null provider is stored as given and first shows up as an exception inside
        // injectActivity.
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert brandingManagerProvider != null;
        this.brandingManagerProvider = brandingManagerProvider;
        assert networkStatusProvider != null;
        this.networkStatusProvider = networkStatusProvider;
        assert mainUrlConfigProvider != null;
        this.mainUrlConfigProvider = mainUrlConfigProvider;
        assert swaggerUrlConfigProvider != null;
        this.swaggerUrlConfigProvider = swaggerUrlConfigProvider;
        assert pushUrlBuilderProvider != null;
        this.pushUrlBuilderProvider = pushUrlBuilderProvider;
        assert lunaLoggerProvider != null;
        this.lunaLoggerProvider = lunaLoggerProvider;
        assert notificationSenderProvider != null;
        this.notificationSenderProvider = notificationSenderProvider;
        assert statusBarAnimatorProvider != null;
        this.statusBarAnimatorProvider = statusBarAnimatorProvider;
        assert urlValidatorProvider != null;
        this.urlValidatorProvider = urlValidatorProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert updatePresenterProvider != null;
        this.updatePresenterProvider = updatePresenterProvider;
        assert localBroadcastProvider != null;
        this.localBroadcastProvider = localBroadcastProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Takes the same fourteen parameters in the same order as the constructor; callers must keep
     * that order, because two of the parameters share the BaseUrlProvider type.
     */
    public static MembersInjector<MainHybridActivity> create(
            Provider<Logger> loggerProvider,
            Provider<BrandingManager> brandingManagerProvider,
            Provider<NetworkStatus> networkStatusProvider,
            Provider<BaseUrlProvider> mainUrlConfigProvider,
            Provider<BaseUrlProvider> swaggerUrlConfigProvider,
            Provider<PushUrlBuilder> pushUrlBuilderProvider,
            Provider<LunaClient> lunaLoggerProvider,
            Provider<NotificationSender> notificationSenderProvider,
            Provider<StatusBarColorAnimator> statusBarAnimatorProvider,
            Provider<UrlValidator> urlValidatorProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<UpdatePresenter> updatePresenterProvider,
            Provider<LocalBroadcastManager> localBroadcastProvider,
            Provider<SharedPreferences> preferencesProvider) {
        return new MainHybridActivityMembersInjector(
                loggerProvider,
                brandingManagerProvider,
                networkStatusProvider,
                mainUrlConfigProvider,
                swaggerUrlConfigProvider,
                pushUrlBuilderProvider,
                lunaLoggerProvider,
                notificationSenderProvider,
                statusBarAnimatorProvider,
                urlValidatorProvider,
                deviceInfoProvider,
                updatePresenterProvider,
                localBroadcastProvider,
                preferencesProvider);
    }

    public void injectActivity(MainHybridActivity instance) {
        // A null activity is rejected before any provider is called, so a failed injection
        // triggers no provider work.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are filled in declaration order, and several activity field names differ from
            // their providers: NetworkStatus goes into connectivity, LunaClient into lunaTracker
            // and NotificationSender into notificationHandler.
            instance.logger = loggerProvider.get();
            instance.brandingManager = brandingManagerProvider.get();
            instance.connectivity = networkStatusProvider.get();
            instance.mainUrlConfig = mainUrlConfigProvider.get();
            // If any provider throws, the fields assigned above it stay set and the ones below
            // keep their previous values.
            instance.swaggerUrlConfig = swaggerUrlConfigProvider.get();
            instance.notificationUrlBuilder = pushUrlBuilderProvider.get();
            instance.lunaTracker = lunaLoggerProvider.get();
            instance.notificationHandler = notificationSenderProvider.get();
            instance.statusBarColorAnimator = statusBarAnimatorProvider.get();
            instance.urlValidator = urlValidatorProvider.get();
            instance.deviceInfo = deviceInfoProvider.get();
            instance.updatePresenter = updatePresenterProvider.get();
            instance.localBroadcastManager = localBroadcastProvider.get();
            instance.preferences = preferencesProvider.get();
        }
    }
}
