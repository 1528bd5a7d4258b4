package se.dravotra.tools.c;

/**
 * Single enum instance; every get call builds a new AndroidLogger.
 */
public enum  LoggerFactory implements a.a.b_2<AndroidLogger> {
    INSTANCE;

    @Override
    public AndroidLogger get() {
        return new AndroidLogger();
    }

    public static a.a.b_2<AndroidLogger> create() {
        return INSTANCE;
    }
}
