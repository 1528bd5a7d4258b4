/*
 * One shared factory whose get still builds a new LunaMessageFormatter, with its own Gson, on
 * every call.
 */
package se.dravotra.logger.luna;

import dagger.internal.Factory;

public enum LunaMessageFormatterFactory implements Factory<LunaMessageFormatter> {
  INSTANCE;

  @Override
  public LunaMessageFormatter get() {
    return new LunaMessageFormatter();
  }

  public static Factory<LunaMessageFormatter> create() {
    return INSTANCE;
  }
}
