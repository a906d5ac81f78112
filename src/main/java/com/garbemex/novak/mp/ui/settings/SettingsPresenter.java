/*
 * Reads and writes the hide-short-melody setting in LocalStorage for the settings screen. The
 * constructor injects localStorage, so both methods depend on injection having run at
 * construction.
 */
package com.garbemex.novak.mp.ui.settings;

import com.arellomobile.mvp.InjectViewState;
import com.garbemex.novak.mp.App;
import com.garbemex.novak.mp.Constant;
import com.garbemex.novak.mp.base.BasePresenter;
import com.garbemex.novak.mp.dagger.module.LocalStorage;

import javax.inject.Inject;

@InjectViewState
public class SettingsPresenter extends BasePresenter<SettingsView> {
    @Inject LocalStorage localStorage;

    SettingsPresenter(){
        // Injection happens at creation, so localStorage is set before any method runs.
        App.getAppComponent().inject(this);
    }

    void changeHideShortMelody(boolean hide){
        localStorage.writeBoolean(Constant.HIDE_SHORT_MELODY, hide);
    }

    void loadSettings(){
        // Uses true when nothing has been stored, so short melodies are hidden by default; the
        // value goes through the view state and is queued if no view is attached.
        getViewState().setHideShortMelody(localStorage.readBoolean(Constant.HIDE_SHORT_MELODY, true));
    }
}
