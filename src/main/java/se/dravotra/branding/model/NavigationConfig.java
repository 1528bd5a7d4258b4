/*
 * Holds the two navigation rule sets: regex paths that disable PTR, and leaveNativeAppAndroid
 * rules for links that leave the app.
 */
package se.dravotra.branding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NavigationConfig {
    /**
     * Rules for disabling the PTR
     */
    @Expose
    @SerializedName("disableRefresh")
    public DisableRefreshConfig disableRefresh;

    @Expose
    @SerializedName("leaveNativeAppAndroid")
    public LeaveNativeConfig leaveNativeAppAndroid;

}
