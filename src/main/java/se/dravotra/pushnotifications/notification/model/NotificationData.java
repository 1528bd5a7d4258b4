/*
 * Holds the content of one push notification in final fields set once by a single constructor.
 * Three nested enums (game icon, priority, and the action icons used in its list) each map a wire
 * string to a constant through @SerializedName for Gson and through a static lookup table for
 * fromValue. toString lists every field for logging.
 */
package se.dravotra.pushnotifications.notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationData {

    public final String guid;
    public final int customerId;
    public final String url;
    public final String title;
    public final String messageShort;
    public final String messageLong;
    public final String titleStacked;
    public final String messageStacked;
    public final String senderName;
    public final String senderId;
    public final String primaryColor;
    public final GameType icon;
    public final List<NotificationAction> actions;
    public final Priority priority;
    /**
     * A separate flag, set by whoever builds the object; nothing here checks it against the
     * actions list.
     */
    public final boolean hasPauseAction;

    /**
     * Assigns all fifteen arguments in order and checks none, so nulls are kept. The list
     * reference is stored as passed, not copied, so later changes the caller makes to it show
     * through here.
     */
    public NotificationData(String guid, int customerId, String url, String title, String messageShort, String messageLong, String titleStacked, String messageStacked, String senderName, String senderId, String primaryColor, GameType icon, List<NotificationAction> actions, Priority priority, boolean hasPauseAction) {
        this.guid = guid;
        this.customerId = customerId;
        this.url = url;
        this.title = title;
        this.messageShort = messageShort;
        this.messageLong = messageLong;
        this.titleStacked = titleStacked;
        this.messageStacked = messageStacked;
        this.senderName = senderName;
        this.senderId = senderId;
        this.primaryColor = primaryColor;
        this.icon = icon;
        this.actions = actions;
        this.priority = priority;
        this.hasPauseAction = hasPauseAction;
    }

    public enum GameType {
        
        @SerializedName("stryktipset")
        STRYKTIPSET("stryktipset"),
        @SerializedName("oddset")
        ODDSET("oddset"),
        @SerializedName("matchen")
        MATCHEN("matchen"),
        @SerializedName("bomben")
        BOMBEN("bomben"),
        @SerializedName("mixen")
        MIXEN("mixen"),
        @SerializedName("topptipset")
        TOPPTIPSET("topptipset"),
        @SerializedName("m\u00e5ltipset")
        MÅLTIPSET("m\u00e5ltipset"),
        @SerializedName("europatipset")
        EUROPATIPSET("europatipset");

        private final String value;
        /**
         * Filled by the static block below, which runs after every constant is built, so values()
         * is complete there.
         */
        private static final Map<String, GameType> CONSTANTS = new HashMap<String, GameType>();

        static {
            for (GameType c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        GameType(String value) {
            this.value = value;
        }

        /**
         * Gives the wire string, not the constant name, e.g. BOMBEN gives "bomben".
         */
        @Override
        public String toString() {
            return this.value;
        }

        /**
         * fromValue("oddset") gives ODDSET. The lookup is case-sensitive, so "Oddset" throws
         * IllegalArgumentException with the value as the message, and null throws too because
         * HashMap.get(null) finds nothing.
         */
        public static GameType fromValue(String value) {
            GameType constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    /**
     * customerId is shown in quotes although it is an int, e.g. customerId='42'. Enums print
     * through their own toString, so the output reads priority=high and icon=mixen, not the
     * constant names.
     */
    @Override
    public String toString() {
        return "NotificationData{" +
                "guid='" + guid + '\'' +
                ", customerId='" + customerId + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", messageShort='" + messageShort + '\'' +
                ", messageLong='" + messageLong + '\'' +
                ", titleStacked='" + titleStacked + '\'' +
                ", messageStacked='" + messageStacked + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderId='" + senderId + '\'' +
                ", primaryColor='" + primaryColor + '\'' +
                ", icon=" + icon +
                ", actions=" + actions +
                ", priority=" + priority +
                ", hasPauseAction=" + hasPauseAction +
                '}';
    }

    /**
     * Five levels, written as the lower-case strings "max" through "min".
     */
    public enum Priority {

        @SerializedName("max")
        MAX("max"),
        @SerializedName("high")
        HIGH("high"),
        @SerializedName("default")
        DEFAULT("default"),
        @SerializedName("low")
        LOW("low"),
        @SerializedName("min")
        MIN("min");

        private final String value;
        private static final Map<String, Priority> CONSTANTS = new HashMap<String, Priority>();

        static {
            for (Priority c : values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        Priority(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Same strict lookup: any string that is not one of the five lower-case values, null
         * included, throws IllegalArgumentException.
         */
        public static Priority fromValue(String value) {
            Priority constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }
    }

}
