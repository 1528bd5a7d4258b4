/*
 * Supplies the HTTP logging interceptor by passing the Logger from loggerProvider to
 * NetworkModule.provideLoggingInterceptor on each get(), throwing a NullPointerException on a null
 * result. The interceptor captures the Logger when it is built, so a cached interceptor keeps
 * logging to that Logger; AppComponentFactory caches it along with the OkHttpClient built from it.
 */
package se.dravotra.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import se.dravotra.tools.c.Logger;

public final class NetworkModuleLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  private final Provider<Logger> loggerProvider;

  @Override
  public HttpLoggingInterceptor get() {
    return provide();
  }

  public NetworkModuleLoggingInterceptorFactory(
      NetworkModule module, Provider<Logger> loggerProvider) {
    assert module != null;
    this.module = module;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  public HttpLoggingInterceptor provide() {
    return Preconditions.<HttpLoggingInterceptor>checkNotNull(
        module.provideLoggingInterceptor(loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(
      NetworkModule module, Provider<Logger> loggerProvider) {
    return new NetworkModuleLoggingInterceptorFactory(module, loggerProvider);
  }
}
