/*
 * Log-message event. Its title code is fixed to l, and the level and message are serialized under
 * ll and msg.
 */
package se.dravotra.logger.luna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogEvent extends Event {

    @SerializedName("ll")
    @Expose
    public int level;

    @SerializedName("msg")
    @Expose
    public String message;

    public LogEvent(int level, String message) {
        super("l");
        this.level = level;
        this.message = message;
    }

}
