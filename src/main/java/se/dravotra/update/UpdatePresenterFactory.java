/*
 * Dagger factory that assembles an UpdatePresenter from eight providers, constructing a new
 * presenter on each get() and resolving every dependency at that moment. The providers are stored
 * unchanged and read only in get(). A provider that returns new objects therefore gives each
 * presenter its own checker, downloader and installer.
 */
package se.dravotra.update;

import dagger.internal.Factory;
import javax.inject.Provider;

import se.dravotra.logger.luna.LunaClient;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.c.Logger;
import se.dravotra.tools.e.UrlValidator;

public final class UpdatePresenterFactory implements Factory<UpdatePresenter> {
  private final Provider<Integer> sdkIntProvider;

  private final Provider<LunaClient> lunaLoggerProvider;

  private final Provider<UpdateChecker> updateCheckerProvider;

  private final Provider<UrlValidator> urlValidatorProvider;

  private final Provider<AppInstaller> installerProvider;

  private final Provider<DeviceInfo> appInfoProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<AppDownloader> downloaderProvider;

  public UpdatePresenterFactory(
      Provider<Integer> sdkIntProvider,
      Provider<LunaClient> lunaLoggerProvider,
      Provider<UpdateChecker> updateCheckerProvider,
      Provider<UrlValidator> urlValidatorProvider,
      Provider<AppInstaller> installerProvider,
      Provider<DeviceInfo> appInfoProvider,
      Provider<Logger> loggerProvider,
      Provider<AppDownloader> downloaderProvider) {
    // These asserts catch null providers only when JVM assertions are enabled; otherwise a missing
    // provider fails as a NullPointerException on the first get().
    assert sdkIntProvider != null;
    this.sdkIntProvider = sdkIntProvider;
    assert lunaLoggerProvider != null;
    this.lunaLoggerProvider = lunaLoggerProvider;
    assert updateCheckerProvider != null;
    this.updateCheckerProvider = updateCheckerProvider;
    assert urlValidatorProvider != null;
    this.urlValidatorProvider = urlValidatorProvider;
    assert installerProvider != null;
    this.installerProvider = installerProvider;
    assert appInfoProvider != null;
    this.appInfoProvider = appInfoProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert downloaderProvider != null;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public UpdatePresenter get() {
    // The arguments are positional and keep the UpdatePresenter constructor order: sdkInt,
    // lunaLogger, updateChecker, urlValidator, installer, appInfo, logger, downloader. No two
    // share a type, so a reordering fails to compile.
    return new UpdatePresenter(
        sdkIntProvider.get(),
        lunaLoggerProvider.get(),
        updateCheckerProvider.get(),
        urlValidatorProvider.get(),
        installerProvider.get(),
        appInfoProvider.get(),
        loggerProvider.get(),
        downloaderProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as
   * Factory<UpdatePresenter>.
   */
  public static Factory<UpdatePresenter> create(
      Provider<Integer> sdkIntProvider,
      Provider<LunaClient> lunaLoggerProvider,
      Provider<UpdateChecker> updateCheckerProvider,
      Provider<UrlValidator> urlValidatorProvider,
      Provider<AppInstaller> installerProvider,
      Provider<DeviceInfo> appInfoProvider,
      Provider<Logger> loggerProvider,
      Provider<AppDownloader> downloaderProvider) {
    return new UpdatePresenterFactory(
        sdkIntProvider,
        lunaLoggerProvider,
        updateCheckerProvider,
        urlValidatorProvider,
        installerProvider,
        appInfoProvider,
        loggerProvider,
        downloaderProvider);
  }
}
