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

/**
 * Fills the injected fields of MainHybridActivity, one provider per field. Which field a provider
 * feeds is fixed by its parameter position, not by its name.
 */
public final class MainHybridActivityMembersInjector implements MembersInjector {

    private final Provider<Logger> cacheProvider;
    private final Provider<BrandingManager> settingsProvider;
    private final Provider<NetworkStatus> helperProvider;
    private final Provider<BaseUrlProvider> dataProvider;
    /**
     * dataProvider and dataSourceProvider have the same type, so swapping them in a call still
     * compiles. The first feeds mainUrlConfig and the second feeds swaggerUrlConfig.
     */
    private final Provider<BaseUrlProvider> dataSourceProvider;
    private final Provider<PushUrlBuilder> pushProvider;
    private final Provider<LunaClient> lunaLoggerProvider;
    private final Provider<NotificationSender> notificationProvider;
    private final Provider<StatusBarColorAnimator> statusBarAnimatorProvider;
    private final Provider<UrlValidator> colorProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<UpdatePresenter> bootstrapProvider;
    private final Provider<LocalBroadcastManager> localBroadcastProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    @Override
    public void injectMembers(Object instance) {
        // An argument that is not a MainHybridActivity fails here with a ClassCastException.
        injectActivity((MainHybridActivity) instance);
    }

    public MainHybridActivityMembersInjector(
            Provider<Logger> cacheProvider,
            Provider<BrandingManager> settingsProvider,
            Provider<NetworkStatus> helperProvider,
            Provider<BaseUrlProvider> dataProvider,
            Provider<BaseUrlProvider> dataSourceProvider,
            Provider<PushUrlBuilder> pushProvider,
            Provider<LunaClient> lunaLoggerProvider,
            Provider<NotificationSender> notificationProvider,
            Provider<StatusBarColorAnimator> statusBarAnimatorProvider,
            Provider<UrlValidator> colorProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<UpdatePresenter> bootstrapProvider,
            Provider<LocalBroadcastManager> localBroadcastProvider,
            Provider<SharedPreferences> preferencesProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider shows up as
        // a NullPointerException at the first injection.
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert pushProvider != null;
        this.pushProvider = pushProvider;
        assert lunaLoggerProvider != null;
        this.lunaLoggerProvider = lunaLoggerProvider;
        assert notificationProvider != null;
        this.notificationProvider = notificationProvider;
        assert statusBarAnimatorProvider != null;
        this.statusBarAnimatorProvider = statusBarAnimatorProvider;
        assert colorProvider != null;
        this.colorProvider = colorProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert bootstrapProvider != null;
        this.bootstrapProvider = bootstrapProvider;
        assert localBroadcastProvider != null;
        this.localBroadcastProvider = localBroadcastProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * The arguments must follow the same order as the constructor, because the field each one
     * feeds depends on its position.
     */
    public static MembersInjector<MainHybridActivity> create(
            Provider<Logger> cacheProvider,
            Provider<BrandingManager> settingsProvider,
            Provider<NetworkStatus> helperProvider,
            Provider<BaseUrlProvider> dataProvider,
            Provider<BaseUrlProvider> dataSourceProvider,
            Provider<PushUrlBuilder> pushProvider,
            Provider<LunaClient> lunaLoggerProvider,
            Provider<NotificationSender> notificationProvider,
            Provider<StatusBarColorAnimator> statusBarAnimatorProvider,
            Provider<UrlValidator> colorProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<UpdatePresenter> bootstrapProvider,
            Provider<LocalBroadcastManager> localBroadcastProvider,
            Provider<SharedPreferences> preferencesProvider) {
        return new MainHybridActivityMembersInjector(
                cacheProvider,
                settingsProvider,
                helperProvider,
                dataProvider,
                dataSourceProvider,
                pushProvider,
                lunaLoggerProvider,
                notificationProvider,
                statusBarAnimatorProvider,
                colorProvider,
                deviceInfoProvider,
                bootstrapProvider,
                localBroadcastProvider,
                preferencesProvider);
    }

    /**
     * A null instance throws. Every call asks each provider again, so whether two activities get
     * the same object depends on how that provider is scoped.
     */
    public void injectActivity(MainHybridActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are assigned in this fixed order. If a provider throws, the fields after it
            // stay unset.
            instance.logger = cacheProvider.get();
            instance.brandingColors = settingsProvider.get();
            instance.connectivity = helperProvider.get();
            instance.mainUrlConfig = dataProvider.get();
            instance.swaggerUrlConfig = dataSourceProvider.get();
            instance.notificationUrlBuilder = pushProvider.get();
            instance.lunaTracker = lunaLoggerProvider.get();
            instance.notificationHandler = notificationProvider.get();
            instance.statusBarColorAnimator = statusBarAnimatorProvider.get();
            instance.urlValidator = colorProvider.get();
            instance.deviceInfo = deviceInfoProvider.get();
            instance.updatePresenter = bootstrapProvider.get();
            instance.localBroadcastManager = localBroadcastProvider.get();
            instance.preferences = preferencesProvider.get();
        }
    }
}
