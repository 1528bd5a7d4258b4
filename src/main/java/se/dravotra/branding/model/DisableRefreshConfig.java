package se.dravotra.branding.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Each entry is a regular expression matched against the whole URL path.
 */
public class DisableRefreshConfig {
    /**
     * A list of all paths that should trigger the PTR to be disabled
     */
    @Expose
    @SerializedName("paths")
    public List<String> paths;
}
