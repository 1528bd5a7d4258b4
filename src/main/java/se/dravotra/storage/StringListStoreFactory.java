/*
 * Supplies a fresh StringListStore on each get(), built around the SharedPreferences the provider
 * returns at that time. The constructor's assert rejects a null provider only when Java assertions
 * are enabled.
 */
package se.dravotra.storage;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StringListStoreFactory implements Factory<StringListStore> {
    private final Provider<SharedPreferences> preferencesProvider;

    public StringListStoreFactory(Provider<SharedPreferences> preferencesProvider) {  
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override public StringListStore get() {    
        return new StringListStore(preferencesProvider.get());
    }

    public static Factory<StringListStore> create(Provider<SharedPreferences> preferencesProvider) {  
        return new StringListStoreFactory(preferencesProvider);
    }
}
