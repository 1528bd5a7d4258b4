package se.dravotra.branding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a brand that can be configured per product in the web content.
 */

public class BackgroundConfig {
    /**
     * The color to use as background behind the content.
     */
    @Expose
    @SerializedName("backgroundColor")
    public String backgroundColor;

}
