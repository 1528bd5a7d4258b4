/*
 * Gson model of an app version notice: the latest version, where to download it, what's new, and
 * whether the update is mandatory. toString prints all four fields.
 */
package se.dravotra.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {
    @Expose
    @SerializedName("latestVersion")
    public String latestVersion;

    @Expose
    @SerializedName("downloadLocation")
    public String downloadLocation;

    @Expose
    @SerializedName("whatsNew")
    public String whatsNew;

    /**
     * Primitive, so it is false when the JSON omits it.
     */
    @Expose
    @SerializedName("mandatory")
    public boolean mandatory;

    @Override
    public String toString() {
        return "AppVersion{" +
                "latestVersion='" + latestVersion + '\'' +
                ", downloadLocation='" + downloadLocation + '\'' +
                ", whatsNew='" + whatsNew + '\'' +
                ", mandatory=" + mandatory +
                '}';
    }
}
