/*
 * Dagger Factory that builds a new BrandingManager on every get() call, asking each provider for
 * its dependency at that moment. It holds the providers rather than their values, so what each
 * instance receives depends on the providers' own scoping. createFactory is a static shortcut to
 * the constructor.
 */
package se.dravotra.branding;

import dagger.internal.Factory;
import javax.inject.Provider;

import se.dravotra.branding.model.AppConfig;
import se.dravotra.logger.luna.LunaClient;
import se.dravotra.storage.JsonPreferences;
import se.dravotra.tools.color.HtmlColorParser;
import se.dravotra.tools.c.Logger;

public final  class BrandingManagerFactory implements Factory<BrandingManager> {
  private final Provider<BrandingService> serviceProvider;
  private final Provider<HtmlColorParser> colorParserProvider;
  private final Provider<LunaClient> lunaLoggerProvider;
  private final Provider<JsonPreferences<AppConfig>> cacheProvider;
  private final Provider<Logger> loggerProvider;

  public BrandingManagerFactory(
      Provider<BrandingService> serviceProvider,
      Provider<HtmlColorParser> colorParserProvider,
      Provider<LunaClient> lunaLoggerProvider,
      Provider<JsonPreferences<AppConfig>> cacheProvider,
      Provider<Logger> loggerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is
    // accepted here and fails later in get().
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert colorParserProvider != null;
    this.colorParserProvider = colorParserProvider;
    assert lunaLoggerProvider != null;
    this.lunaLoggerProvider = lunaLoggerProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BrandingManager get() {
    // Arguments follow the BrandingManager constructor order; lunaLoggerProvider supplies its
    // lunaClient parameter.
    return new BrandingManager(serviceProvider.get(), colorParserProvider.get(), lunaLoggerProvider.get(), cacheProvider.get(), loggerProvider.get());
  }

  public static Factory<BrandingManager> createFactory(
      Provider<BrandingService> serviceProvider,
      Provider<HtmlColorParser> colorParserProvider,
      Provider<LunaClient> lunaLoggerProvider,
      Provider<JsonPreferences<AppConfig>> cacheProvider,
      Provider<Logger> loggerProvider) {
    return new BrandingManagerFactory(
        serviceProvider, colorParserProvider, lunaLoggerProvider, cacheProvider, loggerProvider);
  }
}
