/*
 * Dagger factory that builds a new AppDownloader on every get(), taking the UpdateApi from its
 * provider at that moment.
 */
package se.dravotra.update;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppDownloaderFactory implements Factory<AppDownloader> {
  private final Provider<UpdateApi> apiProvider;

  public AppDownloaderFactory(Provider<UpdateApi> apiProvider) {
    // This is checked only when JVM assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public AppDownloader get() {
    return new AppDownloader(apiProvider.get());
  }

  public static Factory<AppDownloader> create(Provider<UpdateApi> apiProvider) {
    return new AppDownloaderFactory(apiProvider);
  }
}
