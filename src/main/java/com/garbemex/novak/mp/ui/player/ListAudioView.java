/*
 * Lists the calls a list-audio screen accepts on top of BaseView: loading songs or parent items,
 * replacing the song list, setting shuffle and refreshing.
 */
package com.garbemex.novak.mp.ui.player;

import com.garbemex.novak.mp.base.BaseView;
import com.garbemex.novak.mp.models.ParentItem;
import com.garbemex.novak.mp.models.Song;

import java.util.List;

public interface ListAudioView extends BaseView {
    void onLoadMusic(List<Song> songs, boolean showBack);

    void onLoadParent(List<ParentItem> parentItems);

    void onChangeSongList(List<Song> songs);

    void onShuffle(boolean isShuffle);

    void notifyChanged();
}
