package se.dravotra.branding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Defines the default brand to use.
 */

public class DefaultBrandConfig {
    /**
     * The brand to use when no brand is defined in the {@link BrandingConfig}.
     */
    @Expose
    @SerializedName("brand")
    public BackgroundConfig brand;
}
