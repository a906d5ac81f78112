package com.garbemex.novak.mp.ui.player;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * This class is needed to create correct ViewState instance for new view states
 * that require restoration this view state
 */
public class ListAudioPresenter$$ViewStateProvider extends ViewStateProvider {
	/**
	 * Each new presenter gets its own ListAudioView$$State, which replays commands to reattached
	 * views.
	 */
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ListAudioView$$State();
	}
}
