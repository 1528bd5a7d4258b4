/*
 * Dagger factory that builds a NetworkStatus from the Context supplied by its provider.
 */
package se.dravotra.tools;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextBoundFactory implements Factory<NetworkStatus> {

    private final Provider<Context> contextProvider;

    @Override
    public NetworkStatus get() {
        return newInstance();
    }

    public ContextBoundFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * Builds a fresh NetworkStatus on every call and fetches the Context again each time; get
     * delegates here, so nothing is cached.
     */
    public NetworkStatus newInstance() {
        return new NetworkStatus(contextProvider.get());
    }

    public static Factory<NetworkStatus> create(Provider<Context> contextProvider) {
        return new ContextBoundFactory(contextProvider);
    }
}
