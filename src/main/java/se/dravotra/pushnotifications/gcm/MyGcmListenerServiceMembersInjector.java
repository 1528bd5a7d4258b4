/*
 * Sets the logger, notification sender and URL resolver fields of a MyGcmListenerService from
 * three providers kept from construction onward. Each injectMembers call asks every provider once,
 * in field order, so the service gets the providers' current results and nothing is cached here.
 * The static create method is a shorthand for the constructor.
 */
package se.dravotra.pushnotifications.gcm;

import dagger.MembersInjector;
import javax.inject.Provider;

import se.dravotra.pushnotifications.notification.NotificationSender;
import se.dravotra.tools.c.Logger;
import se.dravotra.url.BaseUrlProvider;

public final class MyGcmListenerServiceMembersInjector implements MembersInjector<MyGcmListenerService> {
    private final Provider<Logger> loggerProvider;
    private final Provider<NotificationSender> notificationHandlerProvider;
    private final Provider<BaseUrlProvider> urlResolverProvider;

    public MyGcmListenerServiceMembersInjector(
            Provider<Logger> loggerProvider,
            Provider<NotificationSender> notificationHandlerProvider,
            Provider<BaseUrlProvider> urlResolverProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null provider is stored
        // and fails later with a NullPointerException inside injectMembers.
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert notificationHandlerProvider != null;
        this.notificationHandlerProvider = notificationHandlerProvider;
        assert urlResolverProvider != null;
        this.urlResolverProvider = urlResolverProvider;
    }

    public static MembersInjector<MyGcmListenerService> create(
            Provider<Logger> loggerProvider,
            Provider<NotificationSender> notificationHandlerProvider,
            Provider<BaseUrlProvider> urlResolverProvider) {
        return new MyGcmListenerServiceMembersInjector(
                loggerProvider, notificationHandlerProvider, urlResolverProvider);
    }

    @Override
    public void injectMembers(MyGcmListenerService instance) {
        // A null instance is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These assignments overwrite any values the fields already hold.
        instance.logger = loggerProvider.get();
        instance.notificationHandler = notificationHandlerProvider.get();
        instance.urlResolver = urlResolverProvider.get();
    }
}
