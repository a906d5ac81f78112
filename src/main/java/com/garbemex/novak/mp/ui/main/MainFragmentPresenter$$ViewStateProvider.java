/*
 * Gives the MVP library a new MainFragmentView$$State each time it asks for the view state of
 * MainFragmentPresenter.
 */
package com.garbemex.novak.mp.ui.main;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class MainFragmentPresenter$$ViewStateProvider extends ViewStateProvider {

    public MainFragmentPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MainFragmentView$$State();
    }
}
