package se.dravotra.branding.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paths and domains are matched whole, ignoring case. Extensions are suffixes of the lowercased
 * path.
 */
public class LeaveNativeConfig {
    /**
     * A list of all paths that should exit the app
     */
    @Expose
    @SerializedName("paths")
    public List<String> paths;

    /**
     * A list of all domains that should exit the app
     */
    @Expose
    @SerializedName("domains")
    public List<String> domains;

    /**
     * A list of all extensions that should exit the app
     */
    @Expose
    @SerializedName("extensions")
    public List<String> extensions;

}
