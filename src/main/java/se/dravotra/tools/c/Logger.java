/*
 * Logging contract with three message levels, plus calls for a throwable, any object and a Bundle,
 * where logBundle also returns a String.
 */
package se.dravotra.tools.c;

import android.os.Bundle;

public interface Logger {
    void debug(String message);
    void warn(String message);
    void error(String message);
    void logThrowable(String message, Throwable t);

    void debugObject(String message, Object object);
    String logBundle(String message, Bundle bundle);
}
