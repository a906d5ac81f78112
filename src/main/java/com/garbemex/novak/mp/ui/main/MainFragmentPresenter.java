package com.garbemex.novak.mp.ui.main;

import com.arellomobile.mvp.InjectViewState;
import com.garbemex.novak.mp.App;
import com.garbemex.novak.mp.Constant;
import com.garbemex.novak.mp.base.BasePresenter;
import com.garbemex.novak.mp.dagger.module.LocalStorage;

import javax.inject.Inject;

/**
 * Loads the tabs and rebuilds them when the HideShortMelody setting changes.
 */
@InjectViewState
public class MainFragmentPresenter extends BasePresenter<MainFragmentView> {
    @Inject
    LocalStorage localStorage;

    private boolean currentHideShortMelody;

    MainFragmentPresenter() {
        // Injection happens in the constructor, so localStorage is set before loadTabs or
        // reloadTabs can read it.
        App.getAppComponent().inject(this);
    }

    void loadTabs(){
        // A missing setting counts as true.
        currentHideShortMelody = localStorage.readBoolean(Constant.HIDE_SHORT_MELODY, true);
        getViewState().loadTabs();
    }

    void reloadTabs() {
        // Compares against the value seen at the last load, so tabs are rebuilt only on an actual
        // change. A missing setting counts as true, as in loadTabs.
        if (currentHideShortMelody != localStorage.readBoolean(Constant.HIDE_SHORT_MELODY, true)) {
            getViewState().loadTabs();
            currentHideShortMelody = localStorage.readBoolean(Constant.HIDE_SHORT_MELODY, true);
        }
    }
}
