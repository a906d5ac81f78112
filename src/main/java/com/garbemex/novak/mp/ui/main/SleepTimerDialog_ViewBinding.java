/*
 * Binds SleepTimerDialog's seek bar, three text views and switch from the dialog layout. The
 * switch also gets a checked-change listener that calls the dialog's onCheckedChanged, and the
 * switch view is kept so unbind can detach that listener. unbind clears all five fields and the
 * stored target, and a second call throws.
 */
package com.garbemex.novak.mp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbemex.novak.mp.R;

public class SleepTimerDialog_ViewBinding implements Unbinder {
  private SleepTimerDialog target;

  /**
   * Kept only so unbind can remove the checked-change listener from the switch.
   */
  private View switcherView;

  @UiThread
  public SleepTimerDialog_ViewBinding(SleepTimerDialog target, View source) {
    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.time1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1'", TextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    // The description names both the field and the method because this one view serves both; it is
    // used in the error text if the view is missing.
    View view = Utils.findRequiredView(source, R.id.switcher, "field 'switcher' and method 'onCheckedChanged'");
    target.switcher = Utils.castView(view, R.id.switcher, "field 'switcher'", SwitchCompat.class);
    switcherView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Uses the constructor's target parameter rather than the field, so clearing the field in
        // unbind alone would not stop these calls; unbind also detaches the listener.
        target.onCheckedChanged(button, checked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepTimerDialog target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.time = null;
    target.time1 = null;
    target.time2 = null;
    target.switcher = null;

    ((CompoundButton) switcherView).setOnCheckedChangeListener(null);
    // Cleared after the listener is detached, so the binding keeps no reference to the switch
    // view.
    switcherView = null;
  }
}
