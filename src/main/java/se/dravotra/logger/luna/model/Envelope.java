/*
 * Wraps one Event for JSON with a version and a method string. The short SerializedName keys v, m
 * and data set the field names. Expose only matters to a Gson built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package se.dravotra.logger.luna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Envelope {

    @SerializedName("v")
    @Expose
    public String version;

    @SerializedName("m")
    @Expose
    public String method;

    @SerializedName("data")
    @Expose
    public Event payload;

    public Envelope(String version, String method, Event payload) {
        this.version = version;
        this.method = method;
        this.payload = payload;
    }

}
