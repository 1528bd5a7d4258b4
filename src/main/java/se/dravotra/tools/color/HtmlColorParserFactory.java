/*
 * Dagger factory that builds an HtmlColorParser around the Logger from its provider.
 */
package se.dravotra.tools.color;

import javax.inject.Provider;

import dagger.internal.Factory;
import se.dravotra.tools.c.Logger;

public final class HtmlColorParserFactory implements Factory<HtmlColorParser> {

    private final Provider<Logger> loggerProvider;

    @Override
    public HtmlColorParser get() {
        return newInstance();
    }

    public HtmlColorParserFactory(Provider<Logger> loggerProvider) {
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
    }

    public HtmlColorParser newInstance() {
        // Creates a new parser on each call and fetches the Logger anew; get delegates here and
        // caches nothing.
        return new HtmlColorParser(loggerProvider.get());
    }

    public static Factory<HtmlColorParser> create(Provider<Logger> loggerProvider) {
        return new HtmlColorParserFactory(loggerProvider);
    }
}
