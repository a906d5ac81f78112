/*
 * Shows the player screen: a tab pager of four audio lists with a sliding player panel. After the
 * view is created, the presenter reads a stored setting and calls back loadTabs. loadTabs builds
 * the list pages and their titles, attaches them to the pager and tab strip, registers the
 * media-button receiver, starts the background service and links the player's shuffle toggle to
 * every list. When the fragment is shown again after being hidden, it resets the action bar title
 * and asks the presenter to rebuild the tabs if the setting changed. The panel listener lives from
 * resume to pause, and the receiver is unregistered on destroy.
 */
package com.garbemex.novak.mp.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.garbemex.novak.mp.Constant;
import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.base.BaseFragment;
import com.garbemex.novak.mp.models.Song;
import com.garbemex.novak.mp.service.BackgroundService;
import com.garbemex.novak.mp.ui.player.ListAudioFragment;
import com.garbemex.novak.mp.views.AudioPlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements MainFragmentView {

    /**
     * These four views are looked up by MainFragment_ViewBinding when onCreateView binds the
     * layout, and are null again after unbinding.
     */
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.audioPlayer)
    AudioPlayer audioPlayer;
    @BindView(R.id.slidingLayout)
    SlidingUpPanelLayout slidingLayout;

    /**
     * Set by the MVP library through MainFragment$$PresentersBinder, which creates a new
     * MainFragmentPresenter for it.
     */
    @InjectPresenter
    MainFragmentPresenter mPresenter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a fragment becoming visible again refreshes; hiding it does nothing. reloadTabs
        // rebuilds the tabs only if the stored setting differs from the value read at the last
        // load.
        if(!hidden) {
            setTitle();
            mPresenter.reloadTabs();
        }
    }

    private void setTitle(){
        // Skipped when the fragment is detached or the activity has no support action bar; the
        // cast needs the host to be an AppCompatActivity.
        if(getActivity()!= null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.player);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        // The binding returned by ButterKnife is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, v);
        setTitle();
        return v;
    }

    /**
     * Each slide offset from the panel is forwarded to audioPlayer.setTopContainerSize while the
     * panel moves; panel state changes are ignored.
     */
    private final SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            audioPlayer.setTopContainerSize(slideOffset);
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // With four pages, a limit of 3 keeps every page alive: from page 0, pages 1, 2 and 3 are
        // all within three steps.
        mPager.setOffscreenPageLimit(3);
        // Added on each resume and removed on each pause, so one listener is ever registered.
        slidingLayout.addPanelSlideListener(panelSlideListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        slidingLayout.removePanelSlideListener(panelSlideListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter reads the stored setting and then calls back loadTabs through its view
        // state, so the pager is filled only once the views exist.
        mPresenter.loadTabs();
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    /**
     * Reads the key code from the int extra Constant.BUTTON_KEY, defaulting to 0; any other code,
     * a missing extra included, is ignored. It is registered in loadTabs for
     * Constant.MEDIA_SESSION broadcasts and unregistered in onDestroy.
     */
    public BroadcastReceiver mediaController = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getIntExtra(Constant.BUTTON_KEY, 0)) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    audioPlayer.onPlayPause();
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    // Next and previous step the current song by one, wrapping at both ends like
                    // the player's own buttons.
                    audioPlayer.onNext();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    audioPlayer.onPrevious();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getActivity()!= null) {
            getActivity().unregisterReceiver(mediaController);
        }
    }

    private void startBackgroundService() {
        Intent serviceIntent = new Intent(getActivity(), BackgroundService.class);
        if(getActivity()!= null) {
            // On API 26 (O) and higher the service is started with startForegroundService; older
            // versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().startForegroundService(serviceIntent);
            } else {
                getActivity().startService(serviceIntent);
            }
        }
    }

    /**
     * Builds four new list pages and a new adapter on each call, replacing what the pager held.
     * Fragment and title order must match: index 0 is all songs, 1 folder, 2 artist, 3 album.
     */
    @Override
    public void loadTabs() {
        List<ListAudioFragment> fragments = new ArrayList<>();
        ListAudioFragment fragment1 = new ListAudioFragment();
        fragment1.setListType(Constant.LIST_TYPE_ALL);
        ListAudioFragment fragment2 = new ListAudioFragment();
        fragment2.setListType(Constant.LIST_TYPE_FOLDER);
        ListAudioFragment fragment3 = new ListAudioFragment();
        fragment3.setListType(Constant.LIST_TYPE_ARTIST);
        ListAudioFragment fragment4 = new ListAudioFragment();
        fragment4.setListType(Constant.LIST_TYPE_ALBUM);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.songs));
        titles.add(getResources().getString(R.string.folder));
        titles.add(getResources().getString(R.string.artist));
        titles.add(getResources().getString(R.string.album));

        // The tab count is fixed at fragments.size(), here 4, before the lists are handed over.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), fragments.size());
        adapter.setFragments(fragments);
        adapter.setTitles(titles);

        mPager.setAdapter(adapter);
        // Tab labels come from the adapter's getPageTitle, which reads the titles list.
        mTabLayout.setupWithViewPager(mPager);

        if(getActivity() != null) {
            getActivity().registerReceiver(mediaController, new IntentFilter(Constant.MEDIA_SESSION));
        }
        startBackgroundService();

        // Play changes are ignored; a shuffle change is forwarded to each of the four list pages
        // built in this call.
        audioPlayer.setListener(new AudioPlayer.IPlayChangeListener() {
            @Override
            public void onPlay(boolean isPlay, Song song) {
            }

            @Override
            public void onShuffle(boolean shuffle) {
                for (ListAudioFragment fragment : fragments) {
                    fragment.onShuffle(shuffle);
                }
            }
        });
    }
}
