/*
 * Supplies the default SharedPreferences for the Context from contextProvider by calling
 * AppModule.provideSharedPreferences on every get(), throwing a NullPointerException on a null
 * return. AppComponentFactory leaves it uncached and feeds it to the base URL provider, JSON
 * config cache, string list store, push preferences and both activities, so all of them work on
 * the same default preferences file.
 */
package se.dravotra.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  @Override
  public SharedPreferences get() {
    return provide();
  }

  public AppModuleSharedPreferencesFactory(
      AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public SharedPreferences provide() {
    return Preconditions.<SharedPreferences>checkNotNull(
        module.provideSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModuleSharedPreferencesFactory(module, contextProvider);
  }
}
