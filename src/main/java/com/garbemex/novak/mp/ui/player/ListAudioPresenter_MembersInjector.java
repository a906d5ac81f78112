/*
 * Dagger-generated injector that sets ListAudioPresenter's localStorage field from a provider,
 * either through injectMembers on an instance or through the static injectLocalStorage.
 */
package com.garbemex.novak.mp.ui.player;

import com.garbemex.novak.mp.dagger.module.LocalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListAudioPresenter_MembersInjector
    implements MembersInjector<ListAudioPresenter> {
  private final Provider<LocalStorage> localStorageProvider;

  public ListAudioPresenter_MembersInjector(Provider<LocalStorage> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<ListAudioPresenter> create(
      Provider<LocalStorage> localStorageProvider) {
    return new ListAudioPresenter_MembersInjector(localStorageProvider);
  }

  @Override
  public void injectMembers(ListAudioPresenter instance) {
    // A null instance is rejected with NullPointerException before the provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localStorage = localStorageProvider.get();
  }

  public static void injectLocalStorage(
      ListAudioPresenter instance, Provider<LocalStorage> localStorageProvider) {
    // Unlike injectMembers, this has no null check on the instance.
    instance.localStorage = localStorageProvider.get();
  }
}
