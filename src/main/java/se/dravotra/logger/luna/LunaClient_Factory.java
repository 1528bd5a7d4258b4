/*
 * Constructs a LunaClient from seven providers, asking each for a value on every get or
 * newInstance call, so whether clients share a Retrofit, queue or formatter is up to those
 * providers.
 */
package se.dravotra.logger.luna;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import se.dravotra.logger.luna.storage.EntryDao;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.NetworkStatus;
import se.dravotra.tools.c.Logger;

public final class LunaClient_Factory implements Factory<LunaClient> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<LunaApi> apiProvider;

  private final Provider<LunaMessageFormatter> formatterProvider;

  private final Provider<EntryDao> dbProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DeviceInfo> appInfoProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  @Override
  public LunaClient get() {
    return newInstance();
  }

  public LunaClient_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<LunaApi> apiProvider,
      Provider<LunaMessageFormatter> formatterProvider,
      Provider<EntryDao> dbProvider,
      Provider<Logger> loggerProvider,
      Provider<DeviceInfo> appInfoProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    // Checked only with assertions enabled; without them a null provider is stored and throws only
    // when newInstance calls it.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert appInfoProvider != null;
    this.appInfoProvider = appInfoProvider;
    assert networkStatusProvider != null;
    this.networkStatusProvider = networkStatusProvider;
  }

  public LunaClient newInstance() {
    // Argument order must match the LunaClient constructor exactly; dbProvider's EntryDao becomes
    // the client's queue.
    return new LunaClient(
        retrofitProvider.get(),
        apiProvider.get(),
        formatterProvider.get(),
        dbProvider.get(),
        loggerProvider.get(),
        appInfoProvider.get(),
        networkStatusProvider.get());
  }

  /**
   * Static entry point equal to calling the public constructor with the same providers.
   */
  public static Factory<LunaClient> create(
      Provider<Retrofit> retrofitProvider,
      Provider<LunaApi> apiProvider,
      Provider<LunaMessageFormatter> formatterProvider,
      Provider<EntryDao> dbProvider,
      Provider<Logger> loggerProvider,
      Provider<DeviceInfo> appInfoProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    return new LunaClient_Factory(
        retrofitProvider,
        apiProvider,
        formatterProvider,
        dbProvider,
        loggerProvider,
        appInfoProvider,
        networkStatusProvider);
  }
}
