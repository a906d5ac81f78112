/*
 * Shows either a list of groups (folders, albums or artists) or a list of songs by switching
 * between two ListViews, and passes user actions to ListAudioPresenter. The presenter answers with
 * onLoadParent or onLoadMusic. Picking a group calls setParent, which leads to onLoadMusic, and
 * the back label reloads the groups. Playback is handed to the AudioPlayer of the parent
 * MainFragment, whose listener keeps the highlighted row and a broadcast in step with what plays.
 * setListType must be called before the view is created, because onCreateView passes listType to
 * the first load.
 */
package com.garbemex.novak.mp.ui.player;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.garbemex.novak.mp.Constant;
import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.base.BaseFragment;
import com.garbemex.novak.mp.models.ParentItem;
import com.garbemex.novak.mp.models.Song;
import com.garbemex.novak.mp.ui.main.MainFragment;
import com.garbemex.novak.mp.views.AudioPlayer;

import java.util.List;

public class ListAudioFragment extends BaseFragment implements ListAudioView {

    @BindView(R.id.listAudioItem)
    ListView listView;
    @BindView(R.id.listParentItem)
    ListView listParentItem;
    @BindView(R.id.back)
    TextView back;
    @InjectPresenter
    ListAudioPresenter mPresenter;
    private int listType;
    ListAudioAdapter adapter;
    ListParentAdapter parentAdapter;

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Loading waits on storage permission. If it is not granted, permission is requested with
        // request code 1 and nothing is loaded here.
        if (getActivity() != null)
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else mPresenter.loadParent(getContext(),listType);
        return view;
    }

    @OnClick(R.id.back)
    protected void onClickBack() {
        mPresenter.loadParent(getContext(),listType);
    }

    @Override
    public void onLoadMusic(List<Song> songs, boolean showBack) {
        listParentItem.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // The back label shows only for a filtered list. When showBack is false (the all-songs
        // type), the full list goes to the player at once through changeMusicInList.
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        if (!showBack) mPresenter.changeMusicInList();

        // A new adapter is built for each load, so the listener and highlight below refer to this
        // list; with no context the previous adapter stays.
        if (getContext() != null)
            adapter = new ListAudioAdapter(getContext(), songs);

        if(getParentFragment()!=null) {
            ((MainFragment) getParentFragment()).getAudioPlayer().setListener(new AudioPlayer.IPlayChangeListener() {
                @Override
                public void onPlay(boolean isPlay, Song song) {
                    if (getContext() != null) {
                        final Intent intent = new Intent();
                        intent.setAction(Constant.PLAYER_ACTION);
                        intent.putExtra(Constant.IS_PLAYING, isPlay);
                        intent.putExtra(Constant.TITLE, song.getTitle());
                        intent.putExtra(Constant.ARTIST, song.getArtist());
                        getContext().sendBroadcast(intent);
                    }

                    adapter.setSelected(isPlay ? song : null);
                }

                @Override
                public void onShuffle(boolean shuffle) {
                }
            });

            // Restores the highlight for a song that is already playing when the list is rebuilt.
            adapter.setSelected(((MainFragment) getParentFragment()).getAudioPlayer().isPlaying() ? ((MainFragment) getParentFragment()).getAudioPlayer().getCurrentPlayingSong() : null);
        }

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the row already selected does nothing. Otherwise the player gets this list
            // before it is told to play the tapped index, so the position refers to the same list
            // the adapter shows.
            if(adapter.getSelectedPosition()!=position){
                adapter.setSelected(position);
                mPresenter.changeMusicInList();
                ((MainFragment) getParentFragment()).getAudioPlayer().onPlay(position);
            }
        });

        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadParent(List<ParentItem> parentItems) {
        listParentItem.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        if (getContext() != null)
            parentAdapter = new ListParentAdapter(getContext(), parentItems);
        // Choosing a group passes its title to the presenter, which filters the songs by it and
        // answers with onLoadMusic.
        listParentItem.setOnItemClickListener((parent, view, position, id)-> {
            ParentItem item = parentAdapter.getItem(position);
            mPresenter.setParent(item.getTitle());
        });
        listParentItem.setAdapter(parentAdapter);
    }

    @Override
    public void onChangeSongList(List<Song> songs) {
        if(getParentFragment()!=null)
            ((MainFragment)getParentFragment()).getAudioPlayer().setSongList(songs);
    }

    @Override
    public void onShuffle(boolean shuffle) {
        mPresenter.onShuffle(shuffle);
    }

    /**
     * The presenter calls this after reordering its song list in place. The adapter was given that
     * list in onLoadMusic, so a redraw is enough.
     */
    @Override
    public void notifyChanged() {
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
}
