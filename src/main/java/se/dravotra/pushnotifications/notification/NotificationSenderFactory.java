/*
 * A Dagger factory that builds a new NotificationSender on every get call, pulling the context,
 * notification manager, string list store, colour parser and logger from the providers given at
 * construction. The static create method is a shortcut for the constructor.
 */
package se.dravotra.pushnotifications.notification;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import se.dravotra.storage.StringListStore;
import se.dravotra.tools.color.HtmlColorParser;
import se.dravotra.tools.c.Logger;

public final class NotificationSenderFactory implements Factory<NotificationSender> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<StringListStore> dataStoreProvider;

  private final Provider<HtmlColorParser> colorParserProvider;

  private final Provider<Logger> loggerProvider;

  @Override
  public NotificationSender get() {
    return createNotificationSender();
  }

  /**
   * The asserts catch null providers only when assertions are enabled; otherwise a null provider
   * fails at the first get call.
   */
  public NotificationSenderFactory(
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<StringListStore> dataStoreProvider,
      Provider<HtmlColorParser> colorParserProvider,
      Provider<Logger> loggerProvider) {    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
    assert colorParserProvider != null;
    this.colorParserProvider = colorParserProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Nothing is cached here, so each call yields a separate NotificationSender. Separate senders
   * see each other's stacked lines only when the store provider returns the same StringListStore.
   */
  public NotificationSender createNotificationSender() {    return new NotificationSender(
        contextProvider.get(), notificationManagerProvider.get(), dataStoreProvider.get(), colorParserProvider.get(), loggerProvider.get());  }

  public static Factory<NotificationSender> create(
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<StringListStore> dataStoreProvider,
      Provider<HtmlColorParser> colorParserProvider,
      Provider<Logger> loggerProvider) {  
    return new NotificationSenderFactory(contextProvider, notificationManagerProvider, dataStoreProvider, colorParserProvider, loggerProvider);
  }
}
