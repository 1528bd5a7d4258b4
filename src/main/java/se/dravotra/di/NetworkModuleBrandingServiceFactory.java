/*
 * Turns the shared Retrofit into a BrandingService: each get() pulls the Retrofit from
 * retrofitProvider and calls NetworkModule.provideBrandingService, rejecting null with a
 * NullPointerException. Because AppComponentFactory caches both the Retrofit and this factory's
 * output, the service proxy is created once per component, on the app base URL.
 */
package se.dravotra.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

import se.dravotra.branding.BrandingService;

public final class NetworkModuleBrandingServiceFactory implements Factory<BrandingService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  @Override
  public BrandingService get() {
    return provide();
  }

  public NetworkModuleBrandingServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public BrandingService provide() {
    return Preconditions.<BrandingService>checkNotNull(
        module.provideBrandingService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrandingService> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModuleBrandingServiceFactory(module, retrofitProvider);
  }
}
