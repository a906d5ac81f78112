/*
 * Hosts the player, settings and about screens behind a navigation drawer, and routes notification
 * and call broadcasts to the player. The receivers are registered in onCreate. The layout, the
 * view bindings and the injected storage appear only after the storage permission is granted, so
 * everything that touches them runs from loadActivity on. Screens are switched by hiding the
 * visible fragments and then showing or adding the one with a given tag. While the activity is
 * resumed, a handler checks a stored "Destroy" deadline every second and ends the app once it has
 * passed; a double back press also ends it.
 */
package com.garbemex.novak.mp.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbemex.novak.mp.App;
import com.garbemex.novak.mp.Constant;
import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.base.BaseActivity;
import com.garbemex.novak.mp.dagger.module.LocalStorage;
import com.garbemex.novak.mp.ui.about.AboutFragment;
import com.garbemex.novak.mp.ui.settings.SettingsFragment;

import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BaseActivity {

    /**
     * Tags under which changeFragment stores each screen and later finds it again.
     */
    public static final String FRAGMENT_PLAYER = "FRAGMENT_PLAYER";
    public static final String FRAGMENT_ABOUT = "FRAGMENT_ABOUT";
    public static final String FRAGMENT_SETTINGS = "FRAGMENT_SETTINGS";

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.headerIcon)
    ImageView headerIcon;

    @Inject
    LocalStorage localStorage;

    /**
     * Created in loadActivity; null until the permission is granted.
     */
    public ActionBarDrawerToggle toggle;

    /**
     * Time in milliseconds of the last back press that showed the exit prompt. It is 0 until the
     * first press, so a first press never exits.
     */
    private long exit;

    /** Runs the one "Destroy" deadline check that is pending. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the permission check and unregistered in onDestroy, so each
        // registration is paired once per activity instance.
        registerReceiver(mediaPlayerReceiverPlayPause, new IntentFilter(Constant.MEDIA_RECEIVER_PLAY_PAUSE));
        registerReceiver(mediaPlayerReceiverNext, new IntentFilter(Constant.MEDIA_RECEIVER_NEXT));
        registerReceiver(mediaPlayerReceiverPrevious, new IntentFilter(Constant.MEDIA_RECEIVER_PREVIOUS));
        registerReceiver(mediaPlayerReceiverPause, new IntentFilter(Constant.MEDIA_RECEIVER_PAUSE));
        checkPermission();
    }

    private void checkPermission() {
        // Request code 1 is not checked in onRequestPermissionsResult. When the permission is
        // already held, the content loads at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            loadActivity();
        }
    }

    @OnClick(R.id.headerIcon)
    protected void onClickHeaderIcon() {
        // Loads the frame animation on every click and plays it once, so it stops on its last
        // frame.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) getResources().getDrawable(R.drawable.anim_icon);
        headerIcon.setImageDrawable(frameAnimation);
        frameAnimation.setOneShot(true);
        frameAnimation.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults counts as a denial. A denial asks again while the system still
        // shows its dialog, so the activity shows no content until the permission is granted.
        // After "don't ask again" it is not asked again, and the activity stays empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadActivity();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            checkPermission();
        }
    }

    /**
     * The only player fragment for this activity. The receivers call its audioPlayer directly, and
     * changeFragment reuses this instance once it has been added under FRAGMENT_PLAYER.
     */
    MainFragment mainFragment = new MainFragment();

    /**
     * Forwards the notification's play/pause button to the player.
     */
    public BroadcastReceiver mediaPlayerReceiverPlayPause = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mainFragment.audioPlayer.onPlayPause();
        }
    };

    /**
     * Receives the pause that the service sends on every call-state change.
     */
    public BroadcastReceiver mediaPlayerReceiverPause = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mainFragment.audioPlayer.onPause();
        }
    };

    public BroadcastReceiver mediaPlayerReceiverNext = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mainFragment.audioPlayer.onNext();
        }
    };

    public BroadcastReceiver mediaPlayerReceiverPrevious = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mainFragment.audioPlayer.onPrevious();
        }
    };

    /**
     * Builds the screen once the storage permission is held. Injection has to come before the last
     * step, which clears "Destroy" so a stored deadline cannot close the app right after it opens.
     * Until this runs, localStorage and toggle are null and no view is bound.
     */
    void loadActivity() {
        setContentView(R.layout.activity_main);
        // unbinder is a field of BaseActivity. Binding fills mDrawer, toolbar and headerIcon and
        // connects the drawer items' clicks.
        unbinder = ButterKnife.bind(this);
        App.getAppComponent().inject(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.player);
        }

        // Home clicks are not passed on to the toggle; onOptionsItemSelected opens the drawer
        // itself.
        toggle = new ActionBarDrawerToggle(
                this, mDrawer, null, R.string.drawer_open, R.string.drawer_close);
        // Use a custom drawer icon instead of the default hamburger indicator
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.drawer);
        mDrawer.addDrawerListener(toggle);
        toggle.setDrawerSlideAnimationEnabled(true);
        toggle.syncState();

        // Shows the player first; this first call adds mainFragment under FRAGMENT_PLAYER.
        changeFragment(mainFragment, FRAGMENT_PLAYER);
        localStorage.removeValue("Destroy");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mediaPlayerReceiverPlayPause);
        unregisterReceiver(mediaPlayerReceiverNext);
        unregisterReceiver(mediaPlayerReceiverPrevious);
        unregisterReceiver(mediaPlayerReceiverPause);
        // Drops the pending deadline check so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.main)
    protected void onClickMain() {
        changeFragment(mainFragment, FRAGMENT_PLAYER);
        mDrawer.closeDrawer(Gravity.START);
    }

    @OnClick(R.id.settings)
    protected void onClickSettings() {
        // A new fragment is made on every click here and in onClickAbout. It is used only when no
        // fragment has that tag yet; later clicks show the existing one.
        changeFragment(new SettingsFragment(), FRAGMENT_SETTINGS);
        mDrawer.closeDrawer(Gravity.START);
    }

    @OnClick(R.id.about)
    protected void onClickAbout() {
        changeFragment(new AboutFragment(), FRAGMENT_ABOUT);
        mDrawer.closeDrawer(Gravity.START);
    }

    @OnClick(R.id.inviteFriends)
    protected void onClickInviteFriends() {
        // Shares a plain-text store link to this app through the system chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Music player for android");
        String shareText = "https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(intent, "Share music player"));
    }

    @OnClick(R.id.sleepTimer)
    protected void onClickSleepTimer() {
        new SleepTimerDialog().show(getSupportFragmentManager(), "sleepTimerDialog");
    }

    @SuppressLint("ResourceType")
    @OnClick(R.id.equalizer)
    protected void onClickEqualizer() {
        // resolveActivity first checks that some app offers an effects panel, so startActivity
        // does not throw when none is installed.
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showToast(R.string.sorry_equalizer_not_available_now);
        }
    }

    @OnClick(R.id.rateUs)
    protected void onClickRateUs() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack after the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBackPressed() {
        // Two presses within two seconds end the app. For example, a press at 10000 ms stores
        // exit; another at 11500 gives 9500 < 10000 and exits, while one at 12500 gives 10500,
        // which only restarts the window.
        if ((System.currentTimeMillis() - 2000) < exit) {
            finishAndRemoveTask();
            // finishAndRemoveTask removes the task, and System.exit then ends the whole process.
            System.exit(0);
        } else {
            exit = System.currentTimeMillis();
            showToast(R.string.question_exit);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item other than the sleep timer, including the home button, opens the drawer.
        if (item.getItemId() != R.id.sleepTimer) {
            mDrawer.openDrawer(Gravity.START);
        } else {
            new SleepTimerDialog().show(getSupportFragmentManager(), "sleepTimerDialog");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDestroyTimer();
    }

    /**
     * Checks the "Destroy" deadline once a second. Each call replaces the pending check with the
     * next one, so resuming again starts no second chain; onDestroy ends it. No chain starts while
     * localStorage is still unset.
     */
    private void loadDestroyTimer() {
        // localStorage is injected in loadActivity, so before the permission is granted there is
        // nothing to check and no chain starts.
        if (localStorage == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        Long deadline = localStorage.readLong("Destroy");
        // A null or zero deadline means no timer is set, and polling goes on so that a deadline
        // set later is still seen. For example, a deadline 5000 ms ahead gives timeLeft 5000 and
        // the checks continue; once the clock passes the deadline, timeLeft is negative and the
        // app closes.
        if (deadline != null && deadline != 0) {
            int timeLeft = (int) (deadline - System.currentTimeMillis());
            if (timeLeft < 0) {
                finishAndRemoveTask();
                System.exit(0);
            }
        }
        handler.postDelayed(this::loadDestroyTimer, 1000L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps the items from doubling when the menu is created again.
        if (menu != null) {
            menu.clear();
        }

        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Hides every visible fragment, then shows the one stored under tag, or adds targetFragment
     * under that tag if none exists. targetFragment is ignored when the tag is found. commit runs
     * the transaction asynchronously and throws if the activity state has already been saved.
     */
    public void changeFragment(Fragment targetFragment, String tag) {
        final FragmentManager fragManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragManager.beginTransaction();
        final List<Fragment> fragments = fragManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction
                    .show(fragment)
                    .commit();
        } else {
            transaction
                    .add(R.id.fragment_container, targetFragment, tag)
                    .show(targetFragment)
                    .commit();
        }
    }
}
