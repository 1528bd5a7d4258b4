/*
 * Supplies the OkHttpClient to the Dagger graph. Each get() first pulls a HttpLoggingInterceptor
 * from the injected provider and then hands it to NetworkModule.createHttpClient. The interceptor
 * therefore has to be obtainable before any client can be built.
 */
package se.dravotra.logger.luna.injection;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} implementation for {@link NetworkModule#createHttpClient(okhttp3.logging.HttpLoggingInterceptor)}.
 */
public final class HttpClientFactory implements Factory<okhttp3.OkHttpClient> {
  private final NetworkModule module;
  /**
   * Queried on every provideHttpClient call, not at construction, so each client gets whatever
   * interceptor the provider returns at that moment.
   */
  private final Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  public HttpClientFactory(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider) {
    assert module != null;
    this.module = module;
    assert loggingInterceptorProvider != null;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  /** Provides the instance of a {@code OkHttpClient}. */
  @Override
  public okhttp3.OkHttpClient get() {
    return provideHttpClient();
  }

  public okhttp3.OkHttpClient provideHttpClient() {
    // The provider runs before the module method, and a null client makes checkNotNull throw.
    return checkNotNull(module.createHttpClient(loggingInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<okhttp3.OkHttpClient> create(NetworkModule module, Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new HttpClientFactory(module, loggingInterceptorProvider);
  }
}
