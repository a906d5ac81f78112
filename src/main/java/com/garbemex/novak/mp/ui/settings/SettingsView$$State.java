/*
 * Moxy view state for the settings screen: each SettingsView call is wrapped in a command, passed
 * to mViewCommands.beforeApply and sent to every attached view if any. When none are attached the
 * method returns after beforeApply, leaving the command for replay on the next attach. The inner
 * command classes store the arguments together with a tag and a strategy. Only showProgress uses
 * AddToEndSingleStrategy, which keeps just its latest call. The rest use AddToEndStrategy, which
 * queues every call. Toggling the setting several times while detached therefore replays each
 * value in order, ending with the last one.
 */
package com.garbemex.novak.mp.ui.settings;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class SettingsView$$State extends MvpViewState<SettingsView> implements SettingsView {

    @Override
    public void setHideShortMelody(boolean status) {
        SetHideShortMelodyCommand command = new SetHideShortMelodyCommand(status);
        this.mViewCommands.beforeApply(command);
        // Returning here skips the loop and afterApply; the command recorded by beforeApply is
        // what a later view receives.
        if(this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        // Each attached view gets the same value; with none attached this loop is not reached.
        for (SettingsView mView : mViews) {
            mView.setHideShortMelody(status);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showProgress(boolean isShow) {
        // A later showProgress replaces this command in the queue, so only the final progress
        // state is replayed.
        ShowProgressCommand command = new ShowProgressCommand(isShow);
        this.mViewCommands.beforeApply(command);
        if(this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        for (SettingsView mView : mViews) {
            mView.showProgress(isShow);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(int messageId) {
        // Shares the "showToast" tag with the String overload but keeps the int id in its own
        // command class.
        ShowToastCommand command = new ShowToastCommand(messageId);
        this.mViewCommands.beforeApply(command);
        if(this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        for (SettingsView mView : mViews) {
            mView.showToast(messageId);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(String message) {
        ShowToast1Command command = new ShowToast1Command(message);
        this.mViewCommands.beforeApply(command);
        if(this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        for (SettingsView mView : mViews) {
            mView.showToast(message);
        }
        this.mViewCommands.afterApply(command);
    }

    /**
     * Replays the String form of showToast.
     */
    public class ShowToast1Command extends ViewCommand<SettingsView> {
        public final String message;

        ShowToast1Command(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        public void apply(SettingsView mvpView) {
            mvpView.showToast(this.message);
        }
    }

    /**
     * Replays the resource-id form of showToast with the stored id.
     */
    public class ShowToastCommand extends ViewCommand<SettingsView> {
        public final int id;

        ShowToastCommand(int id) {
            super("showToast", AddToEndStrategy.class);
            this.id = id;
        }

        public void apply(SettingsView mvpView) {
            mvpView.showToast(this.id);
        }
    }

    /**
     * The single strategy makes this the only command kind here where older entries are dropped.
     */
    public class ShowProgressCommand extends ViewCommand<SettingsView> {
        public final boolean status;

        ShowProgressCommand(boolean status) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.status = status;
        }

        public void apply(SettingsView mvpView) {
            mvpView.showProgress(this.status);
        }
    }

    public class SetHideShortMelodyCommand extends ViewCommand<SettingsView> {
        public final boolean status;

        SetHideShortMelodyCommand(boolean status) {
            // AddToEndStrategy queues every setting change, so a reattached view replays each
            // value and ends on the newest.
            super("setHideShortMelody", AddToEndStrategy.class);
            this.status = status;
        }

        public void apply(SettingsView mvpView) {
            mvpView.setHideShortMelody(this.status);
        }
    }
}
