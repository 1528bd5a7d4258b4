/*
 * Supplies the system NotificationManager by passing the Context from contextProvider to
 * AppModule.provideNotificationManager on each get(). Nothing is cached, so every get() repeats
 * the system service lookup.
 */
package se.dravotra.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleNotificationManagerFactory implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  @Override
  public NotificationManager get() {
    return provide();
  }

  public AppModuleNotificationManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * If the system service lookup yields null, the cast lets it through, and checkNotNull throws
   * here before any notification code sees it.
   */
  public NotificationManager provide() {
    return Preconditions.<NotificationManager>checkNotNull(
        module.provideNotificationManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManager> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModuleNotificationManagerFactory(module, contextProvider);
  }
}
