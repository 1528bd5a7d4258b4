/*
 * Supplies InstanceID by passing the Context from contextProvider to AppModule.provideInstanceId
 * on every get(), and fails with a NullPointerException if the module returns null.
 * AppComponentFactory does not cache its result, so each get() repeats the lookup.
 */
package se.dravotra.di;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleInstanceIdFactory implements Factory<InstanceID> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  @Override
  public InstanceID get() {
    return provide();
  }

  public AppModuleInstanceIdFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public InstanceID provide() {
    return Preconditions.<InstanceID>checkNotNull(
        module.provideInstanceId(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstanceID> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModuleInstanceIdFactory(module, contextProvider);
  }
}
