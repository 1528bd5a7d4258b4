/*
 * Creates a LunaDatabaseHelper for the Dagger graph. Each get() constructs a new helper from the
 * provided Context and then runs the members injector on it. Injected fields are therefore set
 * only after the constructor has finished. Nothing is stored here, so every call yields a separate
 * helper.
 */
package se.dravotra.logger.luna.storage;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} that creates a {@link LunaDatabaseHelper} and injects its members.
 */
public final class DatabaseHelperFactory implements Factory<LunaDatabaseHelper> {
  private final MembersInjector<LunaDatabaseHelper> membersInjector;
  /**
   * Read on each provideDatabaseHelper call to obtain the Context the helper opens its database
   * with.
   */
  private final Provider<Context> contextProvider;

  public DatabaseHelperFactory(MembersInjector<LunaDatabaseHelper> membersInjector, Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /** Provides the instance of a {@code LunaDatabaseHelper}. */
  @Override
  public LunaDatabaseHelper get() {
    return provideDatabaseHelper();
  }

  public LunaDatabaseHelper provideDatabaseHelper() {
    // injectMembers applies the injector to the new helper and returns that same instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LunaDatabaseHelper(contextProvider.get()));
  }

  public static Factory<LunaDatabaseHelper> create(MembersInjector<LunaDatabaseHelper> membersInjector, Provider<Context> contextProvider) {
    return new DatabaseHelperFactory(membersInjector, contextProvider);
  }
}
