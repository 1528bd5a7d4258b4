package se.dravotra.tools.c;

import android.os.Bundle;

/**
 * Logging contract implemented by AndroidLogger; only logBundle returns a value.
 */
public interface Logger {
    void debug(String s);
    void warn(String s);
    void error(String s);
    void logThrowable(String s, Throwable t);

    void debugObject(String s, Object o);
    String logBundle(String s, Bundle bundle);
}
