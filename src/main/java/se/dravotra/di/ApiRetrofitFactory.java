/*
 * Adapts ApiModule.provideRetrofit to the Dagger Factory interface. Each get() pulls a base-URL
 * provider, a Gson and an OkHttpClient from the injected providers and passes them to the module.
 * Nothing is cached here, so every get() builds a new Retrofit.
 */
package se.dravotra.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import se.dravotra.url.BaseUrlProvider;

public final class ApiRetrofitFactory implements Factory<Retrofit> {
    private final ApiModule module;
    private final Provider<BaseUrlProvider> configProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> clientProvider;

    /**
     * The asserts only run when Java assertions are enabled; otherwise null arguments are stored
     * and fail later inside get().
     */
    public ApiRetrofitFactory(ApiModule module, Provider<BaseUrlProvider> configProvider, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {  
        assert module != null;
        this.module = module;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    /**
     * A null result from the module becomes a NullPointerException with the given message instead
     * of being returned.
     */
    @Override public Retrofit get() {    
        return Preconditions.checkNotNull(
            module.provideRetrofit(configProvider.get(), gsonProvider.get(), clientProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(ApiModule module, Provider<BaseUrlProvider> configProvider, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {  
        return new ApiRetrofitFactory(module, configProvider, gsonProvider, clientProvider);
    }
}
