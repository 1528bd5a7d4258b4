/*
 * Checks two stores built on the default SharedPreferences: StringListStore, which keeps a string
 * list per key with the newest entry first, and JsonPreferences, which stores values as JSON
 * through Gson. Both tests use the one preferences instance, which Robolectric resets between
 * tests.
 */
package se.dravotra.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The stores that notification stacking (job 5) and the branding cache (job 9) rest on. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void stringListPrependsNewestFirstAndReadsMissingAsEmpty() {
        StringListStore store = new StringListStore(preferences);
        // A missing key reads as an empty array, not null.
        assertArrayEquals(new String[0], store.getArray("lines"));
        store.prepend("lines", "a");
        // prepend returns the whole list after adding, so "b" prepended to ["a"] gives ["b", "a"].
        assertEquals(Arrays.asList("b", "a"), store.prepend("lines", "b"));
        assertArrayEquals(new String[]{"b", "a"}, store.getArray("lines"));
        // remove deletes the key itself, which contains then reports as absent.
        store.remove("lines");
        assertFalse(store.contains("lines"));
    }

    @Test
    public void jsonPreferencesRoundTripGiveNullWhenAbsentAndThrowOnBadJson() throws Exception {
        JsonPreferences<int[]> json = new JsonPreferences<>(preferences);
        json.put(new int[]{1, 2}, "numbers");
        assertArrayEquals(new int[]{1, 2}, json.get("numbers", int[].class));
        // An absent key gives null.
        assertNull(json.get("other", int[].class));
        // Malformed JSON written raw under the key makes get throw Gson's JsonSyntaxException
        // instead of returning null; the empty catch is the expected path.
        preferences.edit().putString("other", "{broken").commit();
        try {
            json.get("other", int[].class);
            fail("bad JSON was read");
        } catch (JsonSyntaxException expected) {
        }
    }
}
