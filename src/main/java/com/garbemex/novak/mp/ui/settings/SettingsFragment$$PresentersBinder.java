/*
 * Tells Moxy which presenter field SettingsFragment has and how to create and assign it.
 * getPresenterFields returns a one-element list with a single field descriptor for mPresenter.
 */
package com.garbemex.novak.mp.ui.settings;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment$$PresentersBinder extends PresenterBinder<SettingsFragment> {
    public SettingsFragment$$PresentersBinder() {
    }

    public List<PresenterField<SettingsFragment>> getPresenterFields() {
        ArrayList presenters = new ArrayList();
        presenters.add(new mPresenterBinder());
        return presenters;
    }

    public class mPresenterBinder extends PresenterField<SettingsFragment> {
        public mPresenterBinder() {
            // LOCAL type with a null tag makes the presenter belong to this fragment's delegate
            // and not be shared by tag.
            super("mPresenter", PresenterType.LOCAL, null, SettingsPresenter.class);
        }

        public void bind(SettingsFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter only ever returns a SettingsPresenter.
            target.mPresenter = (SettingsPresenter)presenter;
        }

        public MvpPresenter<?> providePresenter(SettingsFragment delegated) {
            // Calls the package-private SettingsPresenter constructor, which runs dependency
            // injection at creation.
            return new SettingsPresenter();
        }
    }
}
