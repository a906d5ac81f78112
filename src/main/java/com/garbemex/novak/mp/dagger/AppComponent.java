/*
 * Dagger component with singleton scope that draws on the context, API and local-storage modules.
 * It fills fields in three presenters, the sleep-timer dialog and the main activity; callers build
 * it once and then call the matching inject overload on each object after that object exists.
 */
package com.garbemex.novak.mp.dagger;

import com.garbemex.novak.mp.dagger.module.ApiModule;
import com.garbemex.novak.mp.dagger.module.ContextModule;
import com.garbemex.novak.mp.dagger.module.LocalStorageModule;
import com.garbemex.novak.mp.ui.main.MainActivity;
import com.garbemex.novak.mp.ui.main.MainFragmentPresenter;
import com.garbemex.novak.mp.ui.main.SleepTimerDialog;
import com.garbemex.novak.mp.ui.player.ListAudioPresenter;
import com.garbemex.novak.mp.ui.settings.SettingsPresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ContextModule.class, ApiModule.class, LocalStorageModule.class})
public interface AppComponent {

    void inject(ListAudioPresenter listAudioPresenter);

    void inject(MainFragmentPresenter mainFragmentPresenter);

    void inject(SettingsPresenter settingsPresenter);

    void inject(SleepTimerDialog sleepTimerDialog);

    void inject(MainActivity mainActivity);

}
