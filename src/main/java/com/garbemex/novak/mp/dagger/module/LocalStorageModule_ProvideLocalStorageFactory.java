/*
 * Builds a LocalStorage by asking its context provider for a Context and passing that to the
 * module's provide method. Every get() makes a new instance, so the component wraps this factory
 * in DoubleCheck to keep only one. A null result throws with the given message.
 */
package com.garbemex.novak.mp.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalStorageModule_ProvideLocalStorageFactory implements Factory<LocalStorage> {
  private final LocalStorageModule module;

  private final Provider<Context> contextProvider;

  public LocalStorageModule_ProvideLocalStorageFactory(
      LocalStorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalStorage get() {
    return Preconditions.checkNotNull(
        module.provideLocalStorage(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalStorage> create(
      LocalStorageModule module, Provider<Context> contextProvider) {
    return new LocalStorageModule_ProvideLocalStorageFactory(module, contextProvider);
  }
}
