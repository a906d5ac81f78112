package com.garbemex.novak.mp.base;

import com.arellomobile.mvp.MvpPresenter;

/**
 * Base of the app's presenters.
 */
public abstract class BasePresenter<View extends BaseView> extends MvpPresenter<View> {
}
