/*
 * Supplies LocalBroadcastManager by calling AppModule.provideLocalBroadcastManager with the
 * Context from contextProvider each time get() runs; create and the constructor only store their
 * arguments. Preconditions turns a null return into a NullPointerException, and nothing is cached
 * here, so the lookup repeats on every get().
 */
package se.dravotra.di;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  @Override
  public LocalBroadcastManager get() {
    return provide();
  }

  public AppModuleLocalBroadcastManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public LocalBroadcastManager provide() {
    return Preconditions.<LocalBroadcastManager>checkNotNull(
        module.provideLocalBroadcastManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalBroadcastManager> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModuleLocalBroadcastManagerFactory(module, contextProvider);
  }
}
