/*
 * Supplies the Logger that receives HTTP log output by calling NetworkModule.createTracker(). The
 * module builds a new AndroidLogger on each call and nothing is stored here, so every get()
 * returns a separate Logger.
 */
package se.dravotra.logger.luna.injection;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} implementation for {@link NetworkModule#createTracker()}.
 */
public final class TrackerFactory implements Factory<se.dravotra.tools.c.Logger> {
  private final NetworkModule module;

  public TrackerFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  /** Provides the instance of a {@code Logger}. */
  @Override
  public se.dravotra.tools.c.Logger get() {
    return provideTracker();
  }

  public se.dravotra.tools.c.Logger provideTracker() {
    // A null Logger from the module makes checkNotNull throw with this message.
    return checkNotNull(module.createTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<se.dravotra.tools.c.Logger> create(NetworkModule module) {
    return new TrackerFactory(module);
  }
}
