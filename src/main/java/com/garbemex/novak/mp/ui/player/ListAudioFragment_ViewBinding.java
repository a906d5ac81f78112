/*
 * Sets the fragment's view fields to views found by id in the inflated layout and sends clicks on
 * the back view to onClickBack through a debouncing listener. unbind clears those fields and the
 * listener. It may run only once; a second call throws IllegalStateException.
 */
package com.garbemex.novak.mp.ui.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garbemex.novak.mp.R;

public class ListAudioFragment_ViewBinding implements Unbinder {
  private ListAudioFragment target;

  private View viewBack;

  @UiThread
  public ListAudioFragment_ViewBinding(final ListAudioFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listAudioItem, "field 'listView'", ListView.class);
    target.listParentItem = Utils.findRequiredViewAsType(source, R.id.listParentItem, "field 'listParentItem'", ListView.class);
    // Kept in viewBack so that unbind can remove the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClickBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.listView = null;
    target.listParentItem = null;
    target.back = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
