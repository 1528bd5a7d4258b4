/*
 * Fills the four package-visible fields of a PushNotificationPauseService from providers that are
 * kept from construction onward. The static create method and the constructor store one provider
 * per field. Each injectMembers call then asks every provider once, so the instance receives
 * whatever that provider returns at that moment. These fields must be set before the service's
 * onHandleIntent reads them.
 */
package se.dravotra.pushnotifications;

import dagger.MembersInjector;
import javax.inject.Provider;

import se.dravotra.logger.luna.LunaClient;
import se.dravotra.pushnotifications.notification.NotificationSender;
import se.dravotra.pushnotifications.pauseapi.PauseNotificationApi;
import se.dravotra.tools.c.Logger;

public final class PauseServiceMembersInjector implements MembersInjector<PushNotificationPauseService> {
    private final Provider<Logger> loggerProvider;
    private final Provider<NotificationSender> notificationHandlerProvider;
    private final Provider<PauseNotificationApi> pauseApiProvider;
    private final Provider<LunaClient> lunaLoggerProvider;

    public PauseServiceMembersInjector(
            Provider<Logger> loggerProvider,
            Provider<NotificationSender> notificationHandlerProvider,
            Provider<PauseNotificationApi> pauseApiProvider,
            Provider<LunaClient> lunaLoggerProvider) {
        // These assert statements only run when the JVM has assertions enabled. Otherwise a null
        // provider is stored here and fails later with a NullPointerException inside
        // injectMembers.
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert notificationHandlerProvider != null;
        this.notificationHandlerProvider = notificationHandlerProvider;
        assert pauseApiProvider != null;
        this.pauseApiProvider = pauseApiProvider;
        assert lunaLoggerProvider != null;
        this.lunaLoggerProvider = lunaLoggerProvider;
    }

    public static MembersInjector<PushNotificationPauseService> create(
            Provider<Logger> loggerProvider,
            Provider<NotificationSender> notificationHandlerProvider,
            Provider<PauseNotificationApi> pauseApiProvider,
            Provider<LunaClient> lunaLoggerProvider) {
        return new PauseServiceMembersInjector(
                loggerProvider, notificationHandlerProvider, pauseApiProvider, lunaLoggerProvider);
    }

    @Override
    public void injectMembers(PushNotificationPauseService instance) {
        // A null instance is rejected before any provider is asked, so no provider's get runs for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in declaration order, and each provider is asked exactly once per
        // call.
        instance.logger = loggerProvider.get();
        instance.notificationHandler = notificationHandlerProvider.get();
        instance.pauseApi = pauseApiProvider.get();
        instance.lunaLogger = lunaLoggerProvider.get();
    }
}
