/*
 * Supplies Retrofit to the Dagger graph. Each get() asks gsonProvider for the converter's Gson and
 * httpClientProvider for the client, then passes both to NetworkModule.createRetrofit. Gson is
 * fetched first, so it is created before the client on every call.
 */
package se.dravotra.logger.luna.injection;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} implementation for {@link NetworkModule#createRetrofit(com.google.gson.Gson, okhttp3.OkHttpClient)}.
 */
public final class RetrofitFactory implements Factory<retrofit2.Retrofit> {
  private final NetworkModule module;
  /**
   * Read on every provideRetrofit call. Its Gson becomes the JSON converter for request and
   * response bodies.
   */
  private final Provider<com.google.gson.Gson> gsonProvider;
  /**
   * Read on every provideRetrofit call. Its client, including its logging interceptor, carries
   * every request Retrofit makes.
   */
  private final Provider<okhttp3.OkHttpClient> httpClientProvider;

  public RetrofitFactory(NetworkModule module, Provider<com.google.gson.Gson> gsonProvider, Provider<okhttp3.OkHttpClient> httpClientProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  /** Provides the instance of a {@code Retrofit}. */
  @Override
  public retrofit2.Retrofit get() {
    return provideRetrofit();
  }

  public retrofit2.Retrofit provideRetrofit() {
    // A null Retrofit from the module makes checkNotNull throw with this message.
    return checkNotNull(module.createRetrofit(gsonProvider.get(), httpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<retrofit2.Retrofit> create(NetworkModule module, Provider<com.google.gson.Gson> gsonProvider, Provider<okhttp3.OkHttpClient> httpClientProvider) {
    return new RetrofitFactory(module, gsonProvider, httpClientProvider);
  }
}
