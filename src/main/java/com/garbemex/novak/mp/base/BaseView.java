/*
 * View contract for toasts and progress; AddToEndSingleStrategy keeps only the latest showProgress
 * call, which is replayed when a view reattaches.
 */
package com.garbemex.novak.mp.base;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface BaseView extends MvpView {

    void showToast(int messageId);

    void showToast(String message);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showProgress(boolean show);

}
