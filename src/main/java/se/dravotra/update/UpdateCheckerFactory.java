/*
 * Dagger factory that constructs a new UpdateChecker on every get(), taking the API, comparator
 * and logger from their providers at that moment.
 */
package se.dravotra.update;

import dagger.internal.Factory;
import javax.inject.Provider;

import se.dravotra.tools.c.Logger;

public final class UpdateCheckerFactory implements Factory<UpdateChecker> {
  private final Provider<UpdateApi> apiProvider;

  private final Provider<VersionComparator> versionComparatorProvider;

  private final Provider<Logger> loggerProvider;

  public UpdateCheckerFactory(
      Provider<UpdateApi> apiProvider,
      Provider<VersionComparator> versionComparatorProvider,
      Provider<Logger> loggerProvider) {
    // These asserts are enforced only when JVM assertions are enabled; otherwise a null provider
    // surfaces as a NullPointerException in get().
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert versionComparatorProvider != null;
    this.versionComparatorProvider = versionComparatorProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UpdateChecker get() {
    // The argument order must match the UpdateChecker constructor: api, comparator, logger.
    return new UpdateChecker(
        apiProvider.get(), versionComparatorProvider.get(), loggerProvider.get());
  }

  public static Factory<UpdateChecker> create(
      Provider<UpdateApi> apiProvider,
      Provider<VersionComparator> versionComparatorProvider,
      Provider<Logger> loggerProvider) {
    return new UpdateCheckerFactory(apiProvider, versionComparatorProvider, loggerProvider);
  }
}
