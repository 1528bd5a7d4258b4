/*
 * Supplies the Context held by NetworkModule to the Dagger graph. Each get() asks the module
 * again, so callers see the same Context that was passed to the module's constructor.
 */
package se.dravotra.logger.luna.injection;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} implementation for {@link NetworkModule#getContext()}.
 */
public final class ContextFactory implements Factory<android.content.Context> {
  private final NetworkModule module;

  public ContextFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  /** Provides the instance of a {@code Context}. */
  @Override
  public android.content.Context get() {
    return provideContext();
  }

  public android.content.Context provideContext() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // get() never hands out null.
    return checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<android.content.Context> create(NetworkModule module) {
    return new ContextFactory(module);
  }
}
