/*
 * Supplies the HttpLoggingInterceptor. Each get() pulls a Logger from trackerProvider and passes
 * it to NetworkModule.createLoggingInterceptor, which sends every OkHttp log line to that Logger.
 * Its input type matches what TrackerFactory yields, and its output type matches what
 * HttpClientFactory consumes.
 */
package se.dravotra.logger.luna.injection;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} implementation for {@link NetworkModule#createLoggingInterceptor(se.dravotra.tools.c.Logger)}.
 */
public final class LoggingInterceptorFactory implements Factory<okhttp3.logging.HttpLoggingInterceptor> {
  private final NetworkModule module;
  /**
   * Supplies the Logger that receives the HTTP log messages. It is read per call, not stored.
   */
  private final Provider<se.dravotra.tools.c.Logger> trackerProvider;

  public LoggingInterceptorFactory(NetworkModule module, Provider<se.dravotra.tools.c.Logger> trackerProvider) {
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  /** Provides the instance of a {@code HttpLoggingInterceptor}. */
  @Override
  public okhttp3.logging.HttpLoggingInterceptor get() {
    return provideLoggingInterceptor();
  }

  public okhttp3.logging.HttpLoggingInterceptor provideLoggingInterceptor() {
    // If the module returns null, checkNotNull throws rather than returning a missing interceptor.
    return checkNotNull(module.createLoggingInterceptor(trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<okhttp3.logging.HttpLoggingInterceptor> create(NetworkModule module, Provider<se.dravotra.tools.c.Logger> trackerProvider) {
    return new LoggingInterceptorFactory(module, trackerProvider);
  }
}
