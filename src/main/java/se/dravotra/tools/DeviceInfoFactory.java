/*
 * Dagger factory that produces DeviceInfo objects bound to the Context from its provider.
 */
package se.dravotra.tools;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeviceInfoFactory implements Factory<DeviceInfo> {

    private final Provider<Context> contextProvider;

    @Override
    public DeviceInfo get() {
        return newInstance();
    }

    public DeviceInfoFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public DeviceInfo newInstance() {
        // Each call yields a separate DeviceInfo around whatever Context the provider returns at
        // that moment.
        return new DeviceInfo(contextProvider.get());
    }

    public static Factory<DeviceInfo> create(Provider<Context> contextProvider) {
        return new DeviceInfoFactory(contextProvider);
    }
}
