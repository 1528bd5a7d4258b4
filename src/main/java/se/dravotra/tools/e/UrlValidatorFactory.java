/*
 * Dagger factory enum whose single constant returns a new UrlValidator from every get call.
 */
package se.dravotra.tools.e;

import dagger.internal.Factory;

public enum UrlValidatorFactory implements Factory<UrlValidator> {
    INSTANCE;

    @Override
    public UrlValidator get() {
        return new UrlValidator();
    }

    public static Factory<UrlValidator> create() {
        return INSTANCE;
    }
}
