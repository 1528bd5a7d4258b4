/*
 * Stores the last push token and a flag that records whether it was sent to the server, both in
 * SharedPreferences. The setters write with apply, which saves in the background, and return this
 * so calls can be chained.
 */
package se.dravotra.pushnotifications.gcm;

import android.content.SharedPreferences;

public class PushPreferences {
    private final SharedPreferences preferences;

    public PushPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isTokenSentToServer() {
        // Returns false until the flag has been stored once. getToken likewise returns an empty
        // string until a token has been stored.
        return preferences.getBoolean("sentTokenToServer", false);
    }

    public String getToken() {
        return preferences.getString("gcmToken", "");
    }

    public PushPreferences setToken(String token) {
        preferences.edit().putString("gcmToken", token).apply();
        return this;
    }

    public PushPreferences setTokenSentToServer(boolean isSentToServer) {
        preferences.edit().putBoolean("sentTokenToServer", isSentToServer).apply();
        return this;
    }
}
