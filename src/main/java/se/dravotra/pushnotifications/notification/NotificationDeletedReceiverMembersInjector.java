/*
 * A Dagger members injector that fills the three package-visible fields of
 * NotificationDeletedReceiver from providers handed in at construction. The static create method
 * is a shortcut for the constructor, and injectMembers delegates to injectFields.
 */
package se.dravotra.pushnotifications.notification;

import dagger.MembersInjector;
import javax.inject.Provider;

import se.dravotra.logger.luna.LunaClient;
import se.dravotra.tools.c.Logger;

public final class NotificationDeletedReceiverMembersInjector implements MembersInjector<NotificationDeletedReceiver> {
  private final Provider<Logger> loggerProvider;

  private final Provider<LunaClient> lunaTrackerProvider;

  private final Provider<NotificationSender> senderProvider;

  @Override
  public void injectMembers(NotificationDeletedReceiver instance) {
    injectFields(instance);
  }

  /**
   * The asserts reject null providers only when the JVM runs with assertions enabled; otherwise a
   * null provider shows up later as a NullPointerException in injectFields.
   */
  public NotificationDeletedReceiverMembersInjector(
      Provider<Logger> loggerProvider,
      Provider<LunaClient> lunaTrackerProvider,
      Provider<NotificationSender> senderProvider) {    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert lunaTrackerProvider != null;
    this.lunaTrackerProvider = lunaTrackerProvider;
    assert senderProvider != null;
    this.senderProvider = senderProvider;
  }

  public static MembersInjector<NotificationDeletedReceiver> create(
      Provider<Logger> loggerProvider,
      Provider<LunaClient> lunaTrackerProvider,
      Provider<NotificationSender> senderProvider) {  
    return new NotificationDeletedReceiverMembersInjector(loggerProvider, lunaTrackerProvider, senderProvider);
  }

  /**
   * Every call asks each provider for an instance, so whether the receiver shares objects with
   * other classes depends on how the providers are scoped.
   */
  public void injectFields(NotificationDeletedReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.logger = loggerProvider.get();
    instance.lunaTracker = lunaTrackerProvider.get();
    instance.sender = senderProvider.get();
  }
}
