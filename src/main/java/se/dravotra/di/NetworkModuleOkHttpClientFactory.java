/*
 * Builds the app OkHttpClient by taking the interceptor from loggingInterceptorProvider and
 * passing it to NetworkModule.provideOkHttpClient; Preconditions throws a NullPointerException if
 * the module returns null. Uncached, each get() would build a new client with its own connection
 * pool and dispatcher, so AppComponentFactory wraps it in DoubleCheck and one client is shared.
 */
package se.dravotra.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModuleOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  @Override
  public OkHttpClient get() {
    return provide();
  }

  public NetworkModuleOkHttpClientFactory(
      NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    assert module != null;
    this.module = module;
    assert loggingInterceptorProvider != null;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  public OkHttpClient provide() {
    return Preconditions.<OkHttpClient>checkNotNull(
        module.provideOkHttpClient(loggingInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModuleOkHttpClientFactory(module, loggingInterceptorProvider);
  }
}
