package se.dravotra.branding.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents the brands that can be configured in the web content.
 */

public class BrandingConfig {
    /**
     * A list of all different brands configured in the web part.
     */
    @Expose
    @SerializedName("products")
    public List<Product> products;

    /**
     * The default brand to use when no brand from products is selected.
     */
    @Expose
    @SerializedName("defaultBrand")
    public DefaultBrandConfig defaultBrand;

}
