/*
 * Builds a new PushPreferences over the SharedPreferences from the provider on each get call. The
 * static create method wraps a provider in this factory.
 */
package se.dravotra.pushnotifications.gcm;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushPreferencesFactory implements Factory<PushPreferences> {
    private final Provider<SharedPreferences> preferencesProvider;

    public PushPreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
        // This check only runs when assertions are enabled.
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PushPreferences get() {
        return new PushPreferences(
                preferencesProvider.get());
    }

    public static Factory<PushPreferences> create(Provider<SharedPreferences> preferencesProvider) {
        return new PushPreferencesFactory(preferencesProvider);
    }
}
