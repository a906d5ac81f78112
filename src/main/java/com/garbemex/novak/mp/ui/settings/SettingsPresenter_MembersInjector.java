/*
 * Dagger helper that sets SettingsPresenter's localStorage field from a provider. injectMembers
 * does it for a given instance; the static injectLocalStorage does the same without an instance of
 * this class.
 */
package com.garbemex.novak.mp.ui.settings;

import com.garbemex.novak.mp.dagger.module.LocalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<LocalStorage> localStorageProvider;

  public SettingsPresenter_MembersInjector(Provider<LocalStorage> localStorageProvider) {  
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<SettingsPresenter> create(Provider<LocalStorage> localStorageProvider) {
      return new SettingsPresenter_MembersInjector(localStorageProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {  
    // A null instance is rejected up front with a clear message instead of failing on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection, so whether instances share one LocalStorage depends on the
    // provider's scope.
    instance.localStorage = localStorageProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check for null; a null instance fails on the field write.
   */
  public static void injectLocalStorage(SettingsPresenter instance, Provider<LocalStorage> localStorageProvider) {
    instance.localStorage = localStorageProvider.get();
  }
}
