/*
 * Supplies the LunaApi service. Each get() pulls a Retrofit from retrofitProvider and asks the
 * module to create the LunaApi implementation from it. This is the last step of the chain, after
 * the logger, interceptor, client and Retrofit.
 */
package se.dravotra.logger.luna.injection;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} implementation for {@link NetworkModule#createService(retrofit2.Retrofit)}.
 */
public final class RetrofitServiceFactory implements Factory<se.dravotra.logger.luna.LunaApi> {
  private final NetworkModule module;
  /**
   * Read on each provideService call, so every call builds its service from the Retrofit the
   * provider returns then.
   */
  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public RetrofitServiceFactory(NetworkModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  /** Provides the instance of a {@code LunaApi}. */
  @Override
  public se.dravotra.logger.luna.LunaApi get() {
    return provideService();
  }

  public se.dravotra.logger.luna.LunaApi provideService() {
    // A null service from the module makes checkNotNull throw instead of returning null.
    return checkNotNull(module.createService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<se.dravotra.logger.luna.LunaApi> create(NetworkModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    return new RetrofitServiceFactory(module, retrofitProvider);
  }
}
