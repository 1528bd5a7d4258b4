/*
 * Assigns AdminActivity's injected fields from six providers handed over at construction. create
 * only forwards to the constructor, and injectMembers asks each provider once per call and writes
 * the result straight into the activity's package-visible fields. Whether a call gets fresh or
 * shared objects depends entirely on the providers. The class must stay in AdminActivity's
 * package, because those fields have package visibility.
 */
package se.dravotra.admin;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

import se.dravotra.logger.luna.LunaClient;
import se.dravotra.pushnotifications.gcm.PushPreferences;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.c.Logger;
import se.dravotra.url.BaseUrlProvider;

/**
 * Fills the injected fields of AdminActivity, one provider per field, in the order of create().
 */
public final class AdminActivityMembersInjector implements MembersInjector<AdminActivity> {
    /**
     * The wildcard lets a provider of any Logger subtype be passed, and its get() result is still
     * assignable to the Logger field.
     */
    private final Provider<? extends Logger> loggerProvider;
    private final Provider<LunaClient> lunaClientProvider;
    private final Provider<BaseUrlProvider> baseUrlProvider;
    private final Provider<PushPreferences> pushPreferencesProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public AdminActivityMembersInjector(
            Provider<? extends Logger> loggerProvider,
            Provider<LunaClient> lunaClientProvider,
            Provider<BaseUrlProvider> baseUrlProvider,
            Provider<PushPreferences> pushPreferencesProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<SharedPreferences> preferencesProvider) {
        this.loggerProvider = loggerProvider;
        this.lunaClientProvider = lunaClientProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.pushPreferencesProvider = pushPreferencesProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<AdminActivity> create(
            Provider<? extends Logger> loggerProvider,
            Provider<LunaClient> lunaClientProvider,
            Provider<BaseUrlProvider> baseUrlProvider,
            Provider<PushPreferences> pushPreferencesProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<SharedPreferences> preferencesProvider) {
        return new AdminActivityMembersInjector(loggerProvider, lunaClientProvider, baseUrlProvider,
                pushPreferencesProvider, deviceInfoProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(AdminActivity instance) {
        // A null activity is rejected before any provider is asked, so no provider's get() runs
        // for a call that cannot succeed.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The providers are asked in field order, so if one throws, the fields after it stay
        // unset.
        instance.logger = loggerProvider.get();
        instance.lunaClient = lunaClientProvider.get();
        instance.baseUrlProvider = baseUrlProvider.get();
        instance.pushPreferences = pushPreferencesProvider.get();
        instance.deviceInfo = deviceInfoProvider.get();
        instance.preferences = preferencesProvider.get();
    }
}
