/*
 * Dagger factory that creates a new AppInstaller on every get(), resolving each of its four
 * dependencies from its provider at call time.
 */
package se.dravotra.update;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.c.Logger;

public final class AppInstallerFactory implements Factory<AppInstaller> {
  private final Provider<Integer> sdkIntProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DeviceInfo> appInfoProvider;

  public AppInstallerFactory(
      Provider<Integer> sdkIntProvider,
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider,
      Provider<DeviceInfo> appInfoProvider) {
    // These asserts run only when JVM assertions are enabled; without them, a null provider fails
    // later as a NullPointerException in get().
    assert sdkIntProvider != null;
    this.sdkIntProvider = sdkIntProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert appInfoProvider != null;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public AppInstaller get() {
    // The arguments follow the AppInstaller constructor order. The Integer from sdkIntProvider is
    // unboxed to int, so a null value would throw here.
    return new AppInstaller(
        sdkIntProvider.get(),
        contextProvider.get(),
        loggerProvider.get(),
        appInfoProvider.get());
  }

  public static Factory<AppInstaller> create(
      Provider<Integer> sdkIntProvider,
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider,
      Provider<DeviceInfo> appInfoProvider) {
    return new AppInstallerFactory(
        sdkIntProvider, contextProvider, loggerProvider, appInfoProvider);
  }
}
