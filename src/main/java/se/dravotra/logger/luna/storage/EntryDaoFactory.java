package se.dravotra.logger.luna.storage;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} that creates an {@link EntryDao}.
 */
public final class EntryDaoFactory implements Factory<EntryDao> {
  private final Provider<LunaDatabaseHelper> helperProvider;

  public EntryDaoFactory(Provider<LunaDatabaseHelper> helperProvider) {
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  /** Provides the instance of a {@code EntryDao}. */
  @Override
  public EntryDao get() {
    return provideEntryDao();
  }

  /**
   * Each call yields a new EntryDao with its own cursor list and cached connections, wrapping
   * whatever helper the provider returns.
   */
  public EntryDao provideEntryDao() {
    return new EntryDao(helperProvider.get());
  }

  public static Factory<EntryDao> create(Provider<LunaDatabaseHelper> helperProvider) {
    return new EntryDaoFactory(helperProvider);
  }
}
