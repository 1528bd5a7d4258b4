/*
 * Builds the app's HTTP pieces as a chain: a default Gson, a logging interceptor that forwards
 * OkHttp log lines to Logger.debug, an OkHttpClient carrying that interceptor, a Gson-backed
 * Retrofit on the given base URL, and the BrandingService made from it. Each method builds a new
 * object per call and leaves caching to AppComponentFactory.
 */
package se.dravotra.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import se.dravotra.branding.BrandingService;
import se.dravotra.url.BaseUrlProvider;
import se.dravotra.tools.c.Logger;

public class NetworkModule {

	Gson provideGson() {
		return new GsonBuilder().create();
	}

	HttpLoggingInterceptor provideLoggingInterceptor(final Logger logger) {
		HttpLoggingInterceptor loggingInterceptor =
					new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
						@Override
						public void log(String message) {
							logger.debug(message);
						}
					});
		// BODY level logs request and response lines, headers and bodies, so every call through a
		// client holding this interceptor writes its full payload to the debug log.
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

		return loggingInterceptor;
	}

	OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor) {
		return new OkHttpClient.Builder()
			   .addInterceptor(loggingInterceptor)
			   .build();
	}

	Retrofit provideRetrofit(BaseUrlProvider baseUrlProvider, Gson gson, OkHttpClient client) {
		// The base URL is read once, here; Retrofit throws IllegalArgumentException for a base URL
		// whose path does not end in a slash.
		return new Retrofit.Builder()
			   .addConverterFactory(GsonConverterFactory.create(gson))
			   .baseUrl(baseUrlProvider.getBaseUrl())
			   .client(client)
			   .build();
	}

	BrandingService provideBrandingService(Retrofit retrofit) {
		return retrofit.create(BrandingService.class);
	}

}
