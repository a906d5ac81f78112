/*
 * Links SettingsFragment to its layout: finds the required switch, assigns it to the fragment
 * field and forwards its checked changes to onChangeHideShortMelody. unbind reverses both steps
 * and can run only once.
 */
package com.garbemex.novak.mp.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbemex.novak.mp.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Kept so unbind can remove the listener from the same switch instance.
   */
  private View view7f080063;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.hideShortMelody, "field 'hideShortMelody' and method 'onChangeHideShortMelody'");
    target.hideShortMelody = Utils.castView(view, R.id.hideShortMelody, "field 'hideShortMelody'", SwitchCompat.class);
    view7f080063 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onChangeHideShortMelody(button, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hideShortMelody = null;

    ((CompoundButton) view7f080063).setOnCheckedChangeListener(null);
    view7f080063 = null;
  }
}
