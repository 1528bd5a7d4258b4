/*
 * Delegates Retrofit creation to NetworkModule.provideRetrofit. On each get() it fetches the
 * base-URL provider, Gson and OkHttpClient, in that argument order, from their providers. Whether
 * those instances are shared between calls depends only on the providers, since nothing is kept
 * here.
 */
package se.dravotra.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import se.dravotra.url.BaseUrlProvider;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<BaseUrlProvider> configProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> clientProvider;

    /**
     * The asserts guard against null arguments only when assertions are enabled at runtime.
     */
    public RetrofitFactory(NetworkModule module, Provider<BaseUrlProvider> configProvider, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {  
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
     * A null Retrofit from the module ends in NullPointerException with the given message.
     */
    @Override public Retrofit get() {    
        return Preconditions.checkNotNull(
            module.provideRetrofit(configProvider.get(), gsonProvider.get(), clientProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(NetworkModule module, Provider<BaseUrlProvider> configProvider, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {  
        return new RetrofitFactory(module, configProvider, gsonProvider, clientProvider);
    }
}
