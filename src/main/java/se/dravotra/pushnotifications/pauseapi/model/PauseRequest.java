/*
 * Carries the guid and customerId for a pause request body. The Gson annotations fix the JSON
 * names, and Expose keeps both fields when Gson is set to serialize only exposed fields.
 */
package se.dravotra.pushnotifications.pauseapi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PauseRequest {
    @Expose
    @SerializedName(value = "guid")
    public String guid;

    @Expose
    @SerializedName(value = "customerId")
    public int customerId;

    public PauseRequest(String guid, int customerId) {
        this.guid = guid;
        this.customerId = customerId;
    }
}
