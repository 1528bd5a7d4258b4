/*
 * Builds a LunaBackgroundServiceTask from four providers. get and newTask both ask every provider
 * for a value and construct a new task each call, so whether tasks share a dao, formatter, client
 * or logger is up to those providers.
 */
package se.dravotra.logger.luna;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.logger.luna.storage.EntryDao;
import se.dravotra.tools.c.Logger;

public final class LunaBackgroundServiceTask_Factory implements Factory<LunaBackgroundServiceTask> {
  private final Provider<EntryDao> daoProvider;

  private final Provider<LunaMessageFormatter> formatterProvider;

  private final Provider<LunaClient> clientProvider;

  private final Provider<Logger> loggerProvider;

  @Override
  public LunaBackgroundServiceTask get() {
    return newTask();
  }

  public LunaBackgroundServiceTask_Factory(
      Provider<EntryDao> daoProvider,
      Provider<LunaMessageFormatter> formatterProvider,
      Provider<LunaClient> clientProvider,
      Provider<Logger> loggerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and throws later, when newTask calls it.
    assert daoProvider != null;
    this.daoProvider = daoProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  public LunaBackgroundServiceTask newTask() {
    return new LunaBackgroundServiceTask(
        daoProvider.get(),
        formatterProvider.get(),
        clientProvider.get(),
        loggerProvider.get());
  }

  /**
   * Static entry point that returns the same factory as the public constructor.
   */
  public static Factory<LunaBackgroundServiceTask> create(
      Provider<EntryDao> daoProvider,
      Provider<LunaMessageFormatter> formatterProvider,
      Provider<LunaClient> clientProvider,
      Provider<Logger> loggerProvider) {
    return new LunaBackgroundServiceTask_Factory(daoProvider, formatterProvider, clientProvider, loggerProvider);
  }
}
