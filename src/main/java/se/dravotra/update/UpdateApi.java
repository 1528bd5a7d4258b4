/*
 * Retrofit endpoints: a version manifest at a path relative to the base URL, and a streamed
 * download from any absolute URL.
 */
package se.dravotra.update;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import se.dravotra.version.AppVersion;

public interface UpdateApi {

    @GET("app/update.json")
    Call<AppVersion> getAppVersion();

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
