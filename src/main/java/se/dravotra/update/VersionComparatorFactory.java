/*
 * Dagger factory that builds a new VersionComparator on every get(), with the Logger taken from
 * its provider at that moment.
 */
package se.dravotra.update;

import dagger.internal.Factory;
import javax.inject.Provider;

import se.dravotra.tools.c.Logger;

public final class VersionComparatorFactory implements Factory<VersionComparator> {
  private final Provider<Logger> loggerProvider;

  public VersionComparatorFactory(Provider<Logger> loggerProvider) {
    // This is checked only when JVM assertions are enabled.
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public VersionComparator get() {
    return new VersionComparator(loggerProvider.get());
  }

  public static Factory<VersionComparator> create(Provider<Logger> loggerProvider) {
    return new VersionComparatorFactory(loggerProvider);
  }
}
