/*
 * Retrofit endpoint that POSTs a prepared log body to j.gif, relative to the Retrofit base URL.
 */
package se.dravotra.logger.luna;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LunaApi {
	@SuppressWarnings("unused")
	@POST("j.gif")
	Call<Void> postLog(@Body RequestBody body);
}
