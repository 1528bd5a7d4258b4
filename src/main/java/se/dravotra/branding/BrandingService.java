package se.dravotra.branding;

import retrofit2.Call;
import retrofit2.http.GET;

import se.dravotra.branding.model.AppConfig;

/**
 * Service for configuration data for the web part of the application.
 *
 */
public interface BrandingService {

  /**
   * Fetches the app configuration.
   */
  @GET("app/installningar/config")
  Call<AppConfig> fetchConfig();
}
