package se.dravotra.branding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Configuration data for the web part of the application.
 */

public class AppConfig {
    /**
     * The branding configuration. If the {@link BrandingConfig} is null, no custom branding should
     * be used.
     */
    @Expose
    @SerializedName("branding")
    public BrandingConfig branding;

    /**
     * The navigation config, if it's null no custom navigation rules should be used.
     */
    @Expose
    @SerializedName("navigation")
    public NavigationConfig navigation;
}
