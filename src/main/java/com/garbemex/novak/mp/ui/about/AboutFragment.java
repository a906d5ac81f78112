/*
 * Shows the about layout and keeps the action bar title set to the about string. It sets the title
 * when the view is first built and again each time the fragment is unhidden. A fragment switched
 * back by show() gets no new onCreateView, so the unhide path is needed too.
 */
package com.garbemex.novak.mp.ui.about;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.base.BaseFragment;

/**
 * The about screen: the app's GIF, with the title set whenever it is shown.
 */
public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // The Unbinder is kept in the unbinder field inherited from BaseFragment.
        unbinder = ButterKnife.bind(this, view);
        setTitle();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Without this, the title of whichever screen was shown before would stay in the action
        // bar after switching back.
        if (!hidden) {
            setTitle();
        }
    }

    private void setTitle() {
        // getActivity is null when the fragment is detached. The cast assumes the host is an
        // AppCompatActivity and would throw ClassCastException otherwise.
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.about);
            }
        }
    }
}
