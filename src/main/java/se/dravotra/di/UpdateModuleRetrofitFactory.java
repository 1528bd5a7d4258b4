/*
 * Builds the update Retrofit: each get() resolves the base URL provider, the Gson and the
 * OkHttpClient from their providers, in that order, and passes them to
 * UpdateModule.provideRetrofit, throwing a NullPointerException if it returns null. In
 * AppComponentFactory the Gson and client are the NetworkModule instances also passed to the
 * branding and push Retrofit factories, while the base URL comes from UpdateModule.
 */
package se.dravotra.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import se.dravotra.url.BaseUrlProvider;

public final class UpdateModuleRetrofitFactory implements Factory<Retrofit> {
  private final UpdateModule module;

  private final Provider<BaseUrlProvider> baseUrlProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  @Override
  public Retrofit get() {
    return provide();
  }

  public UpdateModuleRetrofitFactory(
      UpdateModule module,
      Provider<BaseUrlProvider> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  /**
   * A base URL whose path does not end in a slash makes Retrofit throw IllegalArgumentException
   * here. DoubleCheck stores nothing when get() throws, so the next get() tries again.
   */
  public Retrofit provide() {
    return Preconditions.<Retrofit>checkNotNull(
        module.provideRetrofit(baseUrlProvider.get(), gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      UpdateModule module,
      Provider<BaseUrlProvider> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new UpdateModuleRetrofitFactory(module, baseUrlProvider, gsonProvider, clientProvider);
  }
}
