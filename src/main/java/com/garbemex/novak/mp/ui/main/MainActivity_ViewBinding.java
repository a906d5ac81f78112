/*
 * Connects MainActivity's layout to its fields and click handlers. The constructor looks up each
 * view by id under source, which is the window's decor view unless another root is given. It
 * stores the drawer, toolbar and header icon in the activity and attaches debounced listeners that
 * call the matching onClick methods. The clickable views are also kept here, so unbind can detach
 * their listeners and clear the activity's fields; a second unbind throws.
 */
package com.garbemex.novak.mp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garbemex.novak.mp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View headerIconView;

  private View mainView;

  private View settingsView;

  private View aboutView;

  private View inviteFriendsView;

  private View sleepTimerView;

  private View equalizerView;

  private View rateUsView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Using the decor view means the layout must already be set, as loadActivity does before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw when an id is missing or the view has the wrong
    // type; the quoted text names the field or method in that error.
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.headerIcon, "field 'headerIcon' and method 'onClickHeaderIcon'");
    target.headerIcon = Utils.castView(view, R.id.headerIcon, "field 'headerIcon'", ImageView.class);
    headerIconView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeaderIcon();
      }
    });
    // The drawer items are bound only for their clicks, so no activity field holds them.
    view = Utils.findRequiredView(source, R.id.main, "method 'onClickMain'");
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMain();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "method 'onClickSettings'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onClickAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteFriends, "method 'onClickInviteFriends'");
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInviteFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.sleepTimer, "method 'onClickSleepTimer'");
    sleepTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSleepTimer();
      }
    });
    view = Utils.findRequiredView(source, R.id.equalizer, "method 'onClickEqualizer'");
    equalizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEqualizer();
      }
    });
    view = Utils.findRequiredView(source, R.id.rateUs, "method 'onClickRateUs'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRateUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its views; using them after unbind fails with
    // null.
    target.mDrawer = null;
    target.toolbar = null;
    target.headerIcon = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the activity.
    headerIconView.setOnClickListener(null);
    headerIconView = null;
    mainView.setOnClickListener(null);
    mainView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
    sleepTimerView.setOnClickListener(null);
    sleepTimerView = null;
    equalizerView.setOnClickListener(null);
    equalizerView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
  }
}
