/*
 * Supplies Moxy with a fresh SettingsView$$State whenever a view state is needed for
 * SettingsPresenter.
 */
package com.garbemex.novak.mp.ui.settings;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SettingsPresenter$$ViewStateProvider extends ViewStateProvider {
    public SettingsPresenter$$ViewStateProvider() {
    }

    public MvpViewState<? extends MvpView> getViewState() {
        return new SettingsView$$State();
    }
}
