/*
 * Tells the MVP library about MainFragment's one presenter field. getPresenterFields returns a new
 * one-element list holding a descriptor for mPresenter, marked LOCAL with no tag. That descriptor
 * creates a fresh MainFragmentPresenter on request and stores a given presenter into the
 * fragment's field.
 */
package com.garbemex.novak.mp.ui.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class MainFragment$$PresentersBinder extends PresenterBinder<MainFragment> {

    public class mPresenterBinder extends PresenterField<MainFragment> {
        public mPresenterBinder() {
            super("mPresenter", PresenterType.LOCAL, null, MainFragmentPresenter.class);
        }

        @Override
        public void bind(MainFragment target, MvpPresenter presenter) {
            // The cast expects a MainFragmentPresenter; any other presenter type fails here with a
            // ClassCastException.
            target.mPresenter = (MainFragmentPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainFragment target) {
            return new MainFragmentPresenter();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<PresenterField<MainFragment>> getPresenterFields() {
        List<PresenterField<MainFragment>> presenters = new ArrayList<>(1);
        presenters.add(new mPresenterBinder());
        return presenters;
    }

}
