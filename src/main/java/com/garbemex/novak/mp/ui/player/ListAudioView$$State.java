/*
 * Records each call on the list-audio screen's view contract as a command object and forwards it
 * to every attached view, so calls made while no view is attached can be replayed later. Each
 * public method follows the same sequence: build the matching inner command, hand it to
 * mViewCommands.beforeApply, stop if no view is attached, otherwise call the same method on each
 * attached view and finish with afterApply. The inner command classes hold the call's arguments
 * and pass a tag and a Moxy strategy class to ViewCommand. Most commands use AddToEndStrategy, so
 * every call is queued. showProgress uses AddToEndSingleStrategy, so only its latest call is kept
 * for replay.
 */
package com.garbemex.novak.mp.ui.player;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.garbemex.novak.mp.models.ParentItem;
import com.garbemex.novak.mp.models.Song;

import java.util.Iterator;
import java.util.List;

/**
 * Stands between the presenter and the real views; the presenter calls these methods and never
 * holds a view directly.
 */
public class ListAudioView$$State extends MvpViewState<ListAudioView> implements ListAudioView {
    public ListAudioView$$State() {
    }

    @Override
    public void onLoadMusic(List<Song> songs, boolean showBack) {
        // The command captures the list reference and flag as passed, so a replay later delivers
        // the same list object.
        OnLoadMusicCommand command = new OnLoadMusicCommand(songs, showBack);
        // beforeApply runs before the attached-view check, so the strategy records the command
        // even when nothing is listening, and it is replayed once a view attaches.
        this.mViewCommands.beforeApply(command);
        // With no attached view the method returns here, so the live loop and afterApply are
        // skipped and only the recorded command remains.
        if (this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        // The raw iterator is cast per element to ListAudioView, which holds because mViews only
        // contains views of this state's type.
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            ListAudioView view = (ListAudioView)iterator.next();
            view.onLoadMusic(songs, showBack);
        }

        // afterApply is reached only after at least one view has received the call.
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void onLoadParent(List<ParentItem> parentItems) {
        // Same record-then-dispatch flow as onLoadMusic, carrying the parent item list.
        OnLoadParentCommand command = new OnLoadParentCommand(parentItems);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            ListAudioView view = (ListAudioView)iterator.next();
            view.onLoadParent(parentItems);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void onChangeSongList(List<Song> songs) {
        // Same flow as onLoadMusic; with AddToEndStrategy every song-list change is queued, not
        // just the newest.
        OnChangeSongListCommand command = new OnChangeSongListCommand(songs);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            ListAudioView view = (ListAudioView)iterator.next();
            view.onChangeSongList(songs);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void onShuffle(boolean isShuffle) {
        // Each shuffle toggle is queued in order, so a replay ends with the last state set.
        OnShuffleCommand command = new OnShuffleCommand(isShuffle);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            ListAudioView view = (ListAudioView)iterator.next();
            view.onShuffle(isShuffle);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void notifyChanged() {
        // Carries no arguments; repeated calls each add another queued command.
        NotifyChangedCommand command = new NotifyChangedCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            ListAudioView view = (ListAudioView)iterator.next();
            view.notifyChanged();
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showProgress(boolean isShow) {
        // Routed through ShowProgressCommand, whose single-strategy keeps only the latest show or
        // hide for replay.
        ShowProgressCommand command = new ShowProgressCommand(isShow);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            ListAudioView view = (ListAudioView)iterator.next();
            view.showProgress(isShow);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(int messageId) {
        // Uses the "showToast" tag like the String overload, but its own command class so the int
        // argument is replayed.
        ShowToastCommand command = new ShowToastCommand(messageId);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            ListAudioView view = (ListAudioView)iterator.next();
            view.showToast(messageId);
        }

        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(String message) {
        // The command class is ShowToast1Command so it does not clash with the int overload's
        // ShowToastCommand.
        ShowToast1Command command = new ShowToast1Command(message);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null  || this.mViews.isEmpty()) {
            return;
        }
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            ListAudioView view = (ListAudioView)iterator.next();
            view.showToast(message);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Replays the String form of showToast.
     */
    public class ShowToast1Command extends ViewCommand<ListAudioView> {
        public final String message;

        ShowToast1Command(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        public void apply(ListAudioView mvpView) {
            mvpView.showToast(this.message);
        }
    }

    /**
     * Replays the resource-id form of showToast with the stored id.
     */
    public class ShowToastCommand extends ViewCommand<ListAudioView> {
        public final int id;

        ShowToastCommand(int id) {
            super("showToast", AddToEndStrategy.class);
            this.id = id;
        }

        public void apply(ListAudioView mvpView) {
            mvpView.showToast(this.id);
        }
    }

    /**
     * Tagged "showProgress" with AddToEndSingleStrategy, so a new progress command replaces the
     * earlier one in the queue and a reattached view sees only the final state.
     */
    public class ShowProgressCommand extends ViewCommand<ListAudioView> {
        public final boolean status;

        ShowProgressCommand(boolean status) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.status = status;
        }

        public void apply(ListAudioView mvpView) {
            mvpView.showProgress(this.status);
        }
    }

    /**
     * Has no fields because notifyChanged takes no arguments.
     */
    public class NotifyChangedCommand extends ViewCommand<ListAudioView> {
        NotifyChangedCommand() {
            super("notifyChanged", AddToEndStrategy.class);
        }

        public void apply(ListAudioView mvpView) {
            mvpView.notifyChanged();
        }
    }

    public class OnShuffleCommand extends ViewCommand<ListAudioView> {
        public final boolean status;

        OnShuffleCommand(boolean status) {
            super("onShuffle", AddToEndStrategy.class);
            this.status = status;
        }

        public void apply(ListAudioView mvpView) {
            mvpView.onShuffle(this.status);
        }
    }

    /**
     * Holds the same List instance passed to onChangeSongList; changes to that list after the call
     * are visible on replay.
     */
    public class OnChangeSongListCommand extends ViewCommand<ListAudioView> {
        public final List<Song> songs;

        OnChangeSongListCommand(List<Song> songs) {
            super("onChangeSongList", AddToEndStrategy.class);
            this.songs = songs;
        }

        public void apply(ListAudioView mvpView) {
            mvpView.onChangeSongList(this.songs);
        }
    }

    public class OnLoadParentCommand extends ViewCommand<ListAudioView> {
        public final List<ParentItem> parentItems;

        OnLoadParentCommand(List<ParentItem> parentItems) {
            super("onLoadParent", AddToEndStrategy.class);
            this.parentItems = parentItems;
        }

        public void apply(ListAudioView mvpView) {
            mvpView.onLoadParent(this.parentItems);
        }
    }

    /**
     * Stores both arguments so a replay calls onLoadMusic with the original songs and back-button
     * flag together.
     */
    public class OnLoadMusicCommand extends ViewCommand<ListAudioView> {
        public final List<Song> songs;
        public final boolean showBack;

        OnLoadMusicCommand(List<Song> songs, boolean showBack) {
            super("onLoadMusic", AddToEndStrategy.class);
            this.songs = songs;
            this.showBack = showBack;
        }

        public void apply(ListAudioView mvpView) {
            mvpView.onLoadMusic(this.songs, this.showBack);
        }
    }
}
