/*
 * Sets a RegistrationIntentService's logger and worker from two providers kept from construction
 * onward. Each injectMembers call asks each provider once.
 */
package se.dravotra.pushnotifications.gcm;

import dagger.MembersInjector;
import javax.inject.Provider;

import se.dravotra.tools.c.Logger;

public final class RegistrationIntentServiceMembersInjector implements MembersInjector<RegistrationIntentService> {
    private final Provider<Logger> loggerProvider;
    private final Provider<RegistrationWorker> workerProvider;

    public RegistrationIntentServiceMembersInjector(
            Provider<Logger> loggerProvider,
            Provider<RegistrationWorker> workerProvider) {
        // These asserts only run when assertions are enabled.
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert workerProvider != null;
        this.workerProvider = workerProvider;
    }

    public static MembersInjector<RegistrationIntentService> create(
            Provider<Logger> loggerProvider,
            Provider<RegistrationWorker> workerProvider) {
        return new RegistrationIntentServiceMembersInjector(
                loggerProvider, workerProvider);
    }

    @Override
    public void injectMembers(RegistrationIntentService instance) {
        // A null instance is rejected before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.logger = loggerProvider.get();
        instance.worker = workerProvider.get();
    }
}
