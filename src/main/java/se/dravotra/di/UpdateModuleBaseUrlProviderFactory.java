/*
 * Wraps UpdateModule.provideBaseUrlProvider as a Factory, creating a new CdnUrlProvider on each
 * get() and failing with a NullPointerException on null; AppComponentFactory caches one for the
 * update Retrofit.
 */
package se.dravotra.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.dravotra.url.BaseUrlProvider;

public final class UpdateModuleBaseUrlProviderFactory implements Factory<BaseUrlProvider> {
  private final UpdateModule module;

  @Override
  public BaseUrlProvider get() {
    return provide();
  }

  public UpdateModuleBaseUrlProviderFactory(UpdateModule module) {
    assert module != null;
    this.module = module;
  }

  public BaseUrlProvider provide() {
    return Preconditions.<BaseUrlProvider>checkNotNull(
        module.provideBaseUrlProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseUrlProvider> create(UpdateModule module) {
    return new UpdateModuleBaseUrlProviderFactory(module);
  }
}
