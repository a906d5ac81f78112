/*
 * Connects MainFragment's four view fields to its layout. The constructor finds each required view
 * by id in source and assigns it with a type check, failing if a view is missing or has the wrong
 * type. unbind clears those fields and the stored target, so a second unbind throws.
 */
package com.garbemex.novak.mp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.views.AudioPlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.audioPlayer = Utils.findRequiredViewAsType(source, R.id.audioPlayer, "field 'audioPlayer'", AudioPlayer.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.slidingLayout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioPlayer = null;
    target.mPager = null;
    target.mTabLayout = null;
    target.slidingLayout = null;
  }
}
