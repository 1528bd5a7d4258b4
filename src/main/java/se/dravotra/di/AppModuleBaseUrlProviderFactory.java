/*
 * Adapts AppModule.provideBaseUrlProvider to Dagger's Factory: get() takes the preferences and
 * logger from their providers, calls the module, and rejects a null result with a
 * NullPointerException. It keeps no result itself; AppComponentFactory wraps it in DoubleCheck so
 * that the module method runs once per component.
 */
package se.dravotra.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import se.dravotra.url.BaseUrlProvider;
import se.dravotra.tools.c.Logger;

public final class AppModuleBaseUrlProviderFactory implements Factory<BaseUrlProvider> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Logger> loggerProvider;

  @Override
  public BaseUrlProvider get() {
    return provide();
  }

  public AppModuleBaseUrlProviderFactory(
      AppModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Logger> loggerProvider) {
    // assert runs only when assertions are enabled; without them, a null argument surfaces later
    // as a NullPointerException inside provide().
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  public BaseUrlProvider provide() {
    return Preconditions.<BaseUrlProvider>checkNotNull(
        module.provideBaseUrlProvider(preferencesProvider.get(), loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseUrlProvider> create(
      AppModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Logger> loggerProvider) {
    return new AppModuleBaseUrlProviderFactory(module, preferencesProvider, loggerProvider);
  }
}
