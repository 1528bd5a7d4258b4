/*
 * Stores objects of type T as JSON strings in SharedPreferences under a key chosen by the caller.
 * put serializes with Gson and writes through apply(). get returns null for an absent key and
 * otherwise deserializes the stored string into classOfT.
 */
package se.dravotra.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class JsonPreferences<T> {
    private final Gson gson = new Gson();
    private final SharedPreferences preferences;

    public JsonPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void put(T value, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, gson.toJson(value));
        editor.apply();
    }

    public T get(String key, Class<T> classOfT) throws Exception {
        return this.contains(key) ?
                gson.fromJson(preferences.getString(key, ""), classOfT)
                : null;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
