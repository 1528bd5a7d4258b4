/*
 * Supplies a Gson to the Dagger graph by calling NetworkModule.createGson(). This factory stores
 * no instance and the module runs a new GsonBuilder each time, so every get() yields a separate
 * Gson.
 */
package se.dravotra.logger.luna.injection;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} implementation for {@link NetworkModule#createGson()}.
 */
public final class GsonFactory implements Factory<com.google.gson.Gson> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  /** Provides the instance of a {@code Gson}. */
  @Override
  public com.google.gson.Gson get() {
    return provideGson();
  }

  public com.google.gson.Gson provideGson() {
    // If the module returns null, checkNotNull throws instead of passing null on.
    return checkNotNull(module.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.google.gson.Gson> create(NetworkModule module) {
    return new GsonFactory(module);
  }
}
