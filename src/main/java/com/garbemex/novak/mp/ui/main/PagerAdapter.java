package com.garbemex.novak.mp.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garbemex.novak.mp.ui.player.ListAudioFragment;

import java.util.List;

/**
 * A FragmentStatePagerAdapter destroys pages outside the offscreen limit and saves their state.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;
    private List<String> titles;
    private List<ListAudioFragment> mFragments;

    /**
     * The count is fixed here. setFragments and setTitles must be called before the pager asks for
     * items, and both lists need at least numOfTabs entries.
     */
    PagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    void setTitles(List<String> titles) {
        this.titles = titles;
    }

    void setFragments(List<ListAudioFragment> fragments) {
        this.mFragments = fragments;
    }
}
