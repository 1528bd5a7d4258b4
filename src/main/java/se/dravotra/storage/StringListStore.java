/*
 * Keeps string lists as JSON arrays in SharedPreferences. putList writes the serialized list.
 * getArray reads it back and treats a missing key as "[]", giving an empty array. prepend reads
 * the list, inserts the value at the front, writes it back and returns it.
 */
package se.dravotra.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringListStore {

    private final Gson gson = new Gson();
    private final SharedPreferences preferences;

    public StringListStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void putList(List<String> list, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, gson.toJson(list));
        editor.apply();
    }

    public String[] getArray(String key) {
        return gson.fromJson(preferences.getString(key, "[]"), String[].class);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public List<String> prepend(String key, String value) {
        String[] array = getArray(key);
        ArrayList<String> list = new ArrayList<>();
        // Arrays.asList is fixed-size, so the elements are copied into an ArrayList before
        // inserting; for example ["b","c"] with value "a" becomes ["a","b","c"].
        list.addAll(Arrays.asList(array));
        list.add(0, value);
        putList(list, key);
        return list;
    }

}
