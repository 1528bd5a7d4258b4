package se.dravotra.branding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Defines a configurable product in the web content.
 */

public class Product {
    /**
     * The sub url of the product; a page url containing it uses this product's brand.
     */
    @Expose
    @SerializedName("subUrl")
    public String subUrl;

    /**
     * The brand configuration to apply if the sub url above matches the product.
     */
    @Expose
    @SerializedName("brand")
    public BackgroundConfig brand;

}
