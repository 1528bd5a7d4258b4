/*
 * Creates a new PushUrlBuilder on every get call, passing it the DeviceInfo that the stored
 * provider returns at that moment. The static create method wraps a provider in this factory.
 */
package se.dravotra.pushnotifications;

import dagger.internal.Factory;
import javax.inject.Provider;

import se.dravotra.tools.DeviceInfo;

public final class PushUrlBuilderFactory implements Factory<PushUrlBuilder> {
    private final Provider<DeviceInfo> deviceInfoProvider;

    public PushUrlBuilderFactory(Provider<DeviceInfo> deviceInfoProvider) {
        // This check only runs when assertions are enabled.
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public PushUrlBuilder get() {
        return new PushUrlBuilder(
                deviceInfoProvider.get());
    }

    public static Factory<PushUrlBuilder> create(Provider<DeviceInfo> deviceInfoProvider) {
        return new PushUrlBuilderFactory(deviceInfoProvider);
    }
}
