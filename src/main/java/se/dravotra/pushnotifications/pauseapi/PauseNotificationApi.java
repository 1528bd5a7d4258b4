/*
 * Declares a Retrofit PUT call that sends a PauseRequest as the request body, converted by
 * Retrofit's converter. The path is resolved relative to the Retrofit base URL.
 */
package se.dravotra.pushnotifications.pauseapi;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import se.dravotra.pushnotifications.pauseapi.model.PauseRequest;

public interface PauseNotificationApi {
    @PUT("notification/playersubscriptions/sendpause/guid")
    Call<Void> sendPause(@Body PauseRequest pauseRequest);
}
