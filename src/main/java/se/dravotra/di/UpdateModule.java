/*
 * Builds the update-check network pieces: a CdnUrlProvider for the base URL, a Gson-backed
 * Retrofit on that URL using the caller's Gson and client, and the UpdateApi proxy made from it.
 * Each call returns a new object.
 */
package se.dravotra.di;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import se.dravotra.url.BaseUrlProvider;
import se.dravotra.url.CdnUrlProvider;
import se.dravotra.update.UpdateApi;

public class UpdateModule {

	BaseUrlProvider provideBaseUrlProvider() {
		return new CdnUrlProvider();
	}

	Retrofit provideRetrofit(BaseUrlProvider baseUrlProvider, Gson gson, OkHttpClient client) {
		return new Retrofit.Builder()
			   .addConverterFactory(GsonConverterFactory.create(gson))
			   .baseUrl(baseUrlProvider.getBaseUrl())
			   .client(client)
			   .build();
	}

	UpdateApi provideUpdateApi(Retrofit retrofit) {
		return retrofit.create(UpdateApi.class);
	}

}
