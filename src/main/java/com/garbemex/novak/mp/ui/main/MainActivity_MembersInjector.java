/*
 * Fills MainActivity's localStorage field from a provider. injectMembers rejects a null activity,
 * while the static injectLocalStorage sets the field without that check. Each call asks the
 * provider again, so the provider alone decides whether the same instance comes back.
 */
package com.garbemex.novak.mp.ui.main;

import com.garbemex.novak.mp.dagger.module.LocalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LocalStorage> localStorageProvider;

  public MainActivity_MembersInjector(Provider<LocalStorage> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<LocalStorage> localStorageProvider) {
    return new MainActivity_MembersInjector(localStorageProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localStorage = localStorageProvider.get();
  }

  public static void injectLocalStorage(MainActivity instance,
      Provider<LocalStorage> localStorageProvider) {
    instance.localStorage = localStorageProvider.get();
  }
}
