/*
 * Exposes AppModule.provideSdkInt as a Factory<Integer>, boxing Build.VERSION.SDK_INT on each
 * get() for the app installer and update presenter.
 */
package se.dravotra.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleSdkIntFactory implements Factory<Integer> {
  private final AppModule module;

  @Override
  public Integer get() {
    return provide();
  }

  public AppModuleSdkIntFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Integer provide() {
    return Preconditions.<Integer>checkNotNull(
        module.provideSdkInt(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(AppModule module) {
    return new AppModuleSdkIntFactory(module);
  }
}
