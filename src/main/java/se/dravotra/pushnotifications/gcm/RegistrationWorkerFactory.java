/*
 * Creates a new RegistrationWorker on each get call. It takes a context, logger, InstanceID,
 * LocalBroadcastManager and PushPreferences from five providers kept from construction onward. The
 * static create method wraps the providers. Every get asks each provider once, so whether separate
 * workers share these objects depends on the providers.
 */
package se.dravotra.pushnotifications.gcm;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;

import dagger.internal.Factory;
import javax.inject.Provider;

import se.dravotra.tools.c.Logger;

public final class RegistrationWorkerFactory implements Factory<RegistrationWorker> {
    private final Provider<Context> contextProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<InstanceID> instanceIdProvider;
    private final Provider<LocalBroadcastManager> broadcastManagerProvider;
    private final Provider<PushPreferences> pushPreferencesProvider;

    public RegistrationWorkerFactory(Provider<Context> contextProvider,
                                     Provider<Logger> loggerProvider,
                                     Provider<InstanceID> instanceIdProvider,
                                     Provider<LocalBroadcastManager> broadcastManagerProvider,
                                     Provider<PushPreferences> pushPreferencesProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null provider is stored
        // and fails later, when get calls it.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert instanceIdProvider != null;
        this.instanceIdProvider = instanceIdProvider;
        assert broadcastManagerProvider != null;
        this.broadcastManagerProvider = broadcastManagerProvider;
        assert pushPreferencesProvider != null;
        this.pushPreferencesProvider = pushPreferencesProvider;
    }

    @Override
    public RegistrationWorker get() {
        // The providers are asked in the same order as RegistrationWorker's constructor
        // parameters, and each call builds a fresh worker.
        return new RegistrationWorker(
                contextProvider.get(),
                loggerProvider.get(),
                instanceIdProvider.get(),
                broadcastManagerProvider.get(),
                pushPreferencesProvider.get());
    }

    public static Factory<RegistrationWorker> create(Provider<Context> contextProvider,
                                                     Provider<Logger> loggerProvider,
                                                     Provider<InstanceID> instanceIdProvider,
                                                     Provider<LocalBroadcastManager> broadcastManagerProvider,
                                                     Provider<PushPreferences> pushPreferencesProvider) {
        return new RegistrationWorkerFactory(contextProvider, loggerProvider, instanceIdProvider, broadcastManagerProvider, pushPreferencesProvider);
    }
}
