/*
 * Gson model for one notification action: an icon, a title and a URL. The icon is an enum whose
 * constants each carry the JSON string they read and write as. The no-argument constructor gives
 * all three fields as null, for the serializer or for callers that fill the public fields later.
 */
package se.dravotra.pushnotifications.notification.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class NotificationAction {

    @Expose
    @SerializedName("icon")
    public ActionIcon icon;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("url")
    public String url;

    public NotificationAction(){}

    /**
     * Stores the three values as given, with no checks, so any of them may be null.
     */
    public NotificationAction(final ActionIcon icon, final String title, final String url) {
        super();
        this.icon = icon;
        this.title = title;
        this.url = url;
    }

    public enum ActionIcon {

        @SerializedName("pausa")
        PAUSA("pausa"),
        @SerializedName("installningar")
        INSTALLNINGAR("installningar"),
        @SerializedName("mina-spel")
        MINA_SPEL("mina-spel");

        private final String value;
        private static final Map<String, ActionIcon> CONSTANTS = new HashMap<String, ActionIcon>();

        static {
            for (ActionIcon c: values()) {
                CONSTANTS.put(c.value, c);
            }
        }

        ActionIcon(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Exact, case-sensitive lookup: "pausa" gives PAUSA, while "Pausa" or null finds nothing
         * and throws IllegalArgumentException.
         */
        public static ActionIcon fromValue(String value) {
            ActionIcon constant = CONSTANTS.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
