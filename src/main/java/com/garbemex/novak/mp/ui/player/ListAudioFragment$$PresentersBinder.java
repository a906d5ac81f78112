package com.garbemex.novak.mp.ui.player;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

// Generated code from Moxy. Do not modify!
/**
 * This class is needed for delegate call {@code bind} and {@code providePresenter} to user code
 * to correct inject presenter to target delegate
 */
public class ListAudioFragment$$PresentersBinder extends PresenterBinder<ListAudioFragment> {

	@Override
	public List<PresenterField<ListAudioFragment>> getPresenterFields() {
		ArrayList<PresenterField<ListAudioFragment>> presenters = new ArrayList<>();

        // There is one binder per @InjectPresenter field, and this fragment has one.
        mPresenterBinder presenterBinder = new mPresenterBinder();

		presenters.add(presenterBinder);

		return presenters;
	}

	/* Binders for presenter mPresenter in com.garbemex.novak.mp.ui.player.ListAudioFragment */
    public class mPresenterBinder extends PresenterField<ListAudioFragment> {
        public mPresenterBinder() {
            // LOCAL with no tag means the presenter belongs to this fragment instance rather than
            // being shared.
            super("mPresenter", PresenterType.LOCAL, null, ListAudioPresenter.class);
        }

        @Override
        public void bind(ListAudioFragment delegate, MvpPresenter presenter) {
            // Moxy passes the presenter it created or kept, and this sets the annotated field.
            delegate.mPresenter = (ListAudioPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ListAudioFragment delegate) {
            // Uses the no-argument constructor, which injects its own dependencies.
            return new ListAudioPresenter();
        }
    }

}
