package se.dravotra.tools.e;

/**
 * Single enum instance; every get call returns a fresh UrlValidator.
 */
public enum UrlValidatorFactory implements a.a.b_2<UrlValidator> {
    INSTANCE;

    @Override
    public UrlValidator get() {
        return new UrlValidator();
    }

    public static a.a.b_2<UrlValidator> create() {
        return INSTANCE;
    }
}
