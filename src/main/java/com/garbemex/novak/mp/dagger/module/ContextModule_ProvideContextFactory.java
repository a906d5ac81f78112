/*
 * Wraps a ContextModule so that Dagger can ask it for the Context on each get, and it fails at
 * once if the module yields null.
 */
package com.garbemex.novak.mp.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Context held by the module.
 */
public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Throws a NullPointerException with this message if provideContext returns null, because the
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call builds a new factory over the given module.
   */
  public static Factory<Context> create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }
}
