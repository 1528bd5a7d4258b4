/*
 * Gson model for a backend registration, mapping its fields to the JSON keys "backendGuid",
 * "backendCustomerId" and "url".
 */
package se.dravotra.pushnotifications.notification.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BackendRegistration {

    @Expose
    @SerializedName("backendGuid")
    public String guid;

    @Expose
    @SerializedName("backendCustomerId")
    public int customerId;

    @Expose
    @SerializedName("url")
    public String url;

}
