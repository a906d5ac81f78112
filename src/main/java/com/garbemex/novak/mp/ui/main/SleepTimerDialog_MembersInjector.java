package com.garbemex.novak.mp.ui.main;

import com.garbemex.novak.mp.dagger.module.LocalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SleepTimerDialog.locale from the provider.
 */
public final class SleepTimerDialog_MembersInjector
    implements MembersInjector<SleepTimerDialog> {
  private final Provider<LocalStorage> localeProvider;

  public SleepTimerDialog_MembersInjector(Provider<LocalStorage> localeProvider) {
    this.localeProvider = localeProvider;
  }

  public static MembersInjector<SleepTimerDialog> create(
      Provider<LocalStorage> localeProvider) {
    return new SleepTimerDialog_MembersInjector(localeProvider);
  }

  @Override
  public void injectMembers(SleepTimerDialog instance) {
    // Rejects null before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locale = localeProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check the instance for null.
   */
  public static void injectLocale(
      SleepTimerDialog instance, Provider<LocalStorage> localeProvider) {
    instance.locale = localeProvider.get();
  }
}
