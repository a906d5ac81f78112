/*
 * Provides the Dagger member injection for SleepTimerDialog's localStorage field. The dialog
 * requests injection through the app component in onCreateView, before binding its views. A fresh
 * value is taken from the provider on each injection.
 */
package com.garbemex.novak.mp.ui.main;

import com.garbemex.novak.mp.dagger.module.LocalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SleepTimerDialog.localStorage from the provider.
 */
public final class SleepTimerDialog_MembersInjector
    implements MembersInjector<SleepTimerDialog> {
  private final Provider<LocalStorage> localStorageProvider;

  public SleepTimerDialog_MembersInjector(Provider<LocalStorage> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<SleepTimerDialog> create(
      Provider<LocalStorage> localStorageProvider) {
    return new SleepTimerDialog_MembersInjector(localStorageProvider);
  }

  @Override
  public void injectMembers(SleepTimerDialog instance) {
    // A null dialog is rejected with a NullPointerException before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localStorage = localStorageProvider.get();
  }

  /**
   * The static variant writes the field without the null check, so a null instance fails with a
   * NullPointerException on the assignment instead.
   */
  public static void injectLocalStorage(
      SleepTimerDialog instance, Provider<LocalStorage> localStorageProvider) {
    instance.localStorage = localStorageProvider.get();
  }
}
