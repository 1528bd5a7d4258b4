/*
 * Hands out NetworkModule's default Gson through a Factory, calling provideGson anew on each
 * get(). AppComponentFactory caches one instance and passes it to the branding, update and push
 * Retrofit factories.
 */
package se.dravotra.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModuleGsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  @Override
  public Gson get() {
    return provide();
  }

  public NetworkModuleGsonFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  public Gson provide() {
    return Preconditions.<Gson>checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(NetworkModule module) {
    return new NetworkModuleGsonFactory(module);
  }
}
