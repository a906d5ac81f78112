/*
 * Settings screen with one switch that hides short melodies. On creation it binds views, sets the
 * action bar title and asks the presenter for the stored value, which comes back through
 * setHideShortMelody. Toggling the switch sends the new value to the presenter to store.
 * setChecked on a switch fires its checked-change listener when the state changes, so restoring a
 * value that differs from the switch writes that same value back to storage.
 */
package com.garbemex.novak.mp.ui.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.base.BaseFragment;

public class SettingsFragment extends BaseFragment implements SettingsView {
    /**
     * Assigned by SettingsFragment_ViewBinding during ButterKnife.bind and set to null again by
     * unbind.
     */
    @BindView(R.id.hideShortMelody) SwitchCompat hideShortMelody;

    /**
     * Filled by Moxy through SettingsFragment$$PresentersBinder, not by this class.
     */
    @InjectPresenter SettingsPresenter mPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // The returned Unbinder is kept in the inherited unbinder field so bindings can be cleared
        // later.
        unbinder = ButterKnife.bind(this, view);
        setTitle();
        // Called after binding, so the switch exists when the value arrives.
        mPresenter.loadSettings();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setTitle();
        }
    }

    private void setTitle() {
        // getActivity is null when the fragment is detached; both null checks let setTitle be
        // called at any time.
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.settings);
            }
        }
    }

    @OnCheckedChanged(R.id.hideShortMelody)
    protected void onChangeHideShortMelody(CompoundButton button, boolean isChecked) {
        mPresenter.changeHideShortMelody(isChecked);
    }

    @Override public void setHideShortMelody(boolean hideShortMelody) {
        this.hideShortMelody.setChecked(hideShortMelody);
    }
}
