/*
 * Stands between MainFragmentPresenter and its attached views. Each view call is wrapped in a
 * command object and passed to the command queue's beforeApply. It is then delivered to every
 * attached view and finally passed to afterApply. When no view is attached, the method returns
 * right after beforeApply, so the command is recorded but neither delivered nor followed by
 * afterApply. Each command records the method name and the strategy that decides how the queue
 * keeps it, plus any argument it must replay.
 */
package com.garbemex.novak.mp.ui.main;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class MainFragmentView$$State extends MvpViewState<MainFragmentView> implements MainFragmentView {

    /**
     * Uses AddToEndStrategy, so each loadTabs call is appended to the queue in order.
     */
    public class LoadTabsCommand extends ViewCommand<MainFragmentView> {
        LoadTabsCommand() {
            super("loadTabs", AddToEndStrategy.class);
        }

        @Override
        public void apply(MainFragmentView mvpView) {
            mvpView.loadTabs();
        }
    }

    /**
     * Uses AddToEndSingleStrategy, so a newer progress command replaces an older one. Only the
     * latest status is kept, for example true followed by false keeps just false.
     */
    public class ShowProgressCommand extends ViewCommand<MainFragmentView> {
        public final boolean status;

        ShowProgressCommand(boolean status) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.status = status;
        }

        @Override
        public void apply(MainFragmentView mvpView) {
            mvpView.showProgress(status);
        }
    }

    /**
     * Carries a string resource id for the showToast(int) overload.
     */
    public class ShowToastCommand extends ViewCommand<MainFragmentView> {
        public final int id;

        ShowToastCommand(int id) {
            super("showToast", AddToEndStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(MainFragmentView mvpView) {
            mvpView.showToast(id);
        }
    }

    /**
     * Both toast overloads share the tag "showToast" but use separate classes; this one carries
     * the String message.
     */
    public class ShowToast1Command extends ViewCommand<MainFragmentView> {
        public final String message;

        ShowToast1Command(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MainFragmentView mvpView) {
            mvpView.showToast(message);
        }
    }

    @Override
    public void loadTabs() {
        LoadTabsCommand loadTabsCommand = new LoadTabsCommand();
        mViewCommands.beforeApply(loadTabsCommand);

        // No attached view: the command stays recorded but is not delivered, and afterApply is
        // skipped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainFragmentView mainFragmentView : mViews) {
            mainFragmentView.loadTabs();
        }

        mViewCommands.afterApply(loadTabsCommand);
    }

    @Override
    public void showProgress(boolean status) {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand(status);
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainFragmentView mainFragmentView : mViews) {
            mainFragmentView.showProgress(status);
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showToast(int id) {
        ShowToastCommand showToastCommand = new ShowToastCommand(id);
        mViewCommands.beforeApply(showToastCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainFragmentView mainFragmentView : mViews) {
            mainFragmentView.showToast(id);
        }

        mViewCommands.afterApply(showToastCommand);
    }

    @Override
    public void showToast(String message) {
        ShowToast1Command showToastCommand = new ShowToast1Command(message);
        mViewCommands.beforeApply(showToastCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainFragmentView mainFragmentView : mViews) {
            mainFragmentView.showToast(message);
        }

        mViewCommands.afterApply(showToastCommand);
    }
}
