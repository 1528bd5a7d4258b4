/*
 * Wraps ApiModule.provideConfig as a Dagger Factory: each get() asks the module for a base-URL
 * provider and throws NullPointerException with a fixed message if it gets null.
 */
package se.dravotra.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.dravotra.url.BaseUrlProvider;

public final class ConfigFactory implements Factory<BaseUrlProvider> {
    private final ApiModule module;

    public ConfigFactory(ApiModule module) {  
        assert module != null;
        this.module = module;
    }

    @Override public BaseUrlProvider get() {    
        return Preconditions.checkNotNull(
            module.provideConfig(), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BaseUrlProvider> create(ApiModule module) {  
        return new ConfigFactory(module);
    }
}
