/*
 * Supplies the pause-notification API in three dependent steps. A fixed SwaggerUrlProvider gives
 * the base URL. Retrofit is built from that URL, a Gson converter and the given OkHttp client. The
 * PauseNotificationApi proxy is then created from that Retrofit.
 */
package se.dravotra.di;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import se.dravotra.pushnotifications.pauseapi.PauseNotificationApi;
import se.dravotra.url.BaseUrlProvider;
import se.dravotra.url.SwaggerUrlProvider;

public class ApiModule {

    BaseUrlProvider provideConfig() {
        return new SwaggerUrlProvider();
    }

    /**
     * The base URL string is read once here, so a later change in the provider does not reach this
     * Retrofit instance.
     */
    Retrofit provideRetrofit(BaseUrlProvider baseUrlProvider, Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrlProvider.getBaseUrl())
                .client(okHttpClient)
                .build();
    }

    PauseNotificationApi providePushService(Retrofit retrofit) {
        return retrofit.create(PauseNotificationApi.class);
    }

}
