/*
 * Sets a MainFragmentPresenter's localStorage field from a LocalStorage provider. create and the
 * constructor only wrap the provider. injectMembers rejects a null target with a
 * NullPointerException, while the static injectLocalStorage writes the field directly.
 */
package com.garbemex.novak.mp.ui.main;

import com.garbemex.novak.mp.dagger.module.LocalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragmentPresenter_MembersInjector implements MembersInjector<MainFragmentPresenter> {
  private final Provider<LocalStorage> localStorageProvider;

  public MainFragmentPresenter_MembersInjector(Provider<LocalStorage> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<MainFragmentPresenter> create(Provider<LocalStorage> localStorageProvider) {
    return new MainFragmentPresenter_MembersInjector(localStorageProvider);
  }

  @Override
  public void injectMembers(MainFragmentPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection; whether it hands back the same LocalStorage each
    // time depends on how it is scoped.
    instance.localStorage = localStorageProvider.get();
  }

  public static void injectLocalStorage(MainFragmentPresenter instance, Provider<LocalStorage> localStorageProvider) {
    instance.localStorage = localStorageProvider.get();
  }
}
