/*
 * Dagger factory enum whose single constant returns a new AndroidLogger from every get call.
 */
package se.dravotra.tools.c;

import dagger.internal.Factory;

public enum  LoggerFactory implements Factory<AndroidLogger> {
    INSTANCE;

    @Override
    public AndroidLogger get() {
        return new AndroidLogger();
    }

    public static Factory<AndroidLogger> create() {
        return INSTANCE;
    }
}
