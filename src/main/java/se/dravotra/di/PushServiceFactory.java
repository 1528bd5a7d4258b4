/*
 * Builds the PauseNotificationApi through ApiModule.providePushService, taking the Retrofit from
 * the injected provider on each get() call. The Retrofit provider must be able to supply an
 * instance, since the API proxy is created from it. A null proxy is rejected with
 * NullPointerException.
 */
package se.dravotra.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

import se.dravotra.pushnotifications.pauseapi.PauseNotificationApi;

public final class PushServiceFactory implements Factory<PauseNotificationApi> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public PushServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {  
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override public PauseNotificationApi get() {    
        return Preconditions.checkNotNull(
            module.providePushService(retrofitProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PauseNotificationApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {  
        return new PushServiceFactory(module, retrofitProvider);
    }
}
