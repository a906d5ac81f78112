package com.garbemex.novak.mp.ui.settings;

import com.arellomobile.mvp.InjectViewState;
import com.garbemex.novak.mp.App;
import com.garbemex.novak.mp.base.BasePresenter;
import com.garbemex.novak.mp.dagger.module.LocalStorage;

import javax.inject.Inject;

@InjectViewState
public class SettingsPresenter extends BasePresenter<SettingsView> {
    @Inject LocalStorage localStorage;

    /**
     * localStorage is injected in the constructor, so it is set before any other method runs.
     */
    SettingsPresenter(){
        App.getAppComponent().inject(this);
    }

    void changeHideShortMelody(boolean hide){
        localStorage.writeBoolean("HideShortMelody", hide);
    }

    void loadSettings(){
        // Defaults to true when the key was never written; the key must match the one written in
        // changeHideShortMelody.
        getViewState().setHideShortMelody(localStorage.readBoolean("HideShortMelody", true));
    }
}
