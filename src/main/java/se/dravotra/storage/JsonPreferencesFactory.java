/*
 * Creates a new JsonPreferences on each get() call, wrapping whatever SharedPreferences the
 * provider returns at that moment. T is fixed only by the caller's declared type at create(), and
 * nothing checks it at runtime.
 */
package se.dravotra.storage;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class JsonPreferencesFactory<T> implements Factory<JsonPreferences<T>> {
    private final Provider<SharedPreferences> preferencesProvider;

    public JsonPreferencesFactory(Provider<SharedPreferences> preferencesProvider) {  
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override public JsonPreferences<T> get() {    
        return new JsonPreferences<T>(preferencesProvider.get());
    }

    public static <T> Factory<JsonPreferences<T>> create(Provider<SharedPreferences> preferencesProvider) {  
        return new JsonPreferencesFactory<T>(preferencesProvider);
    }
}
