/*
 * Holds the recipes for the networking stack behind LunaApi. A Logger feeds the logging
 * interceptor, the interceptor feeds the OkHttpClient, and the client plus a Gson feed Retrofit,
 * which then creates the LunaApi implementation. Each factory in this package calls exactly one of
 * these package-private methods. The Context and base URL are fixed at construction and shared by
 * every call.
 */
package se.dravotra.logger.luna.injection;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import se.dravotra.logger.luna.LunaApi;
import se.dravotra.tools.c.AndroidLogger;
import se.dravotra.tools.c.Logger;

public class NetworkModule {

    private final Context context;
    private final String baseUrl;

    public NetworkModule(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    Context getContext() {
        return context;
    }

    Logger createTracker() {
        return new AndroidLogger();
    }

    Gson createGson() {
        return new GsonBuilder().create();
    }

    HttpLoggingInterceptor createLoggingInterceptor(final Logger logger) {
        // The anonymous adapter forwards each line OkHttp logs to the given Logger at debug level.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logger.debug(message);
            }
        });

        // BODY logs request and response headers and bodies, so every payload sent passes through
        // logger.debug.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        return logging;
    }

    OkHttpClient createHttpClient(HttpLoggingInterceptor loggingInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * The constructor's base URL is applied here. Retrofit rejects a null or malformed URL, so a
     * bad constructor argument only surfaces when Retrofit is first built.
     */
    Retrofit createRetrofit(Gson gson, OkHttpClient client) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(client)
                .build();
    }

    LunaApi createService(Retrofit retrofit) {
        return retrofit.create(LunaApi.class);
    }

}
