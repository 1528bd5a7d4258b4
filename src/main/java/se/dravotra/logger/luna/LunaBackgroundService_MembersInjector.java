/*
 * Fills a LunaBackgroundService's logger and task fields from two providers. injectMembers and
 * inject do the same work, and each call asks the providers again, so injecting twice may replace
 * the service's earlier values.
 */
package se.dravotra.logger.luna;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravotra.tools.c.Logger;

public final class LunaBackgroundService_MembersInjector implements MembersInjector<LunaBackgroundService> {
  private final Provider<Logger> loggerProvider;

  private final Provider<LunaBackgroundServiceTask> taskProvider;

  @Override
  public void injectMembers(LunaBackgroundService instance) {
    inject(instance);
  }

  public LunaBackgroundService_MembersInjector(
      Provider<Logger> loggerProvider, Provider<LunaBackgroundServiceTask> taskProvider) {
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert taskProvider != null;
    this.taskProvider = taskProvider;
  }

  public static MembersInjector<LunaBackgroundService> create(
      Provider<Logger> loggerProvider, Provider<LunaBackgroundServiceTask> taskProvider) {
    return new LunaBackgroundService_MembersInjector(loggerProvider, taskProvider);
  }

  public void inject(LunaBackgroundService instance) {
    // A null service fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.logger = loggerProvider.get();
    instance.task = taskProvider.get();
  }
}
