package com.garbemex.novak.mp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garbemex.novak.mp.models.Song;
import com.garbemex.novak.mp.ui.main.MainActivity;
import com.garbemex.novak.mp.ui.player.ListAudioFragment;
import com.garbemex.novak.mp.views.AudioPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a person would, storage permission granted, and finds its screens.
 */
public final class AppRunner {
    private AppRunner() {
    }

    public static MainActivity start() {
        return launch().get();
    }

    /** Starts the app and hands back its controller, to pause, resume or destroy it. */
    public static ActivityController<MainActivity> launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** How many of the app's own tasks wait on the main thread: each running poller keeps one. */
    public static int pollers() {
        int count = 0;
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(App.class.getPackage().getName()))
                count++;
        return count;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws a frame every 16 ms, as the screen would, so that animations run on draw move on. */
    public static void frames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (long time = 0; time < millis; time += 16) {
            idle(16);
            root.draw(canvas);
        }
    }

    /** The tab's fragment: 0 Songs, 1 Folder, 2 Artist, 3 Album. */
    public static ListAudioFragment tab(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.pager);
        return (ListAudioFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    public static ListView songList(MainActivity activity, int tab) {
        return tab(activity, tab).getView().findViewById(R.id.listAudioItem);
    }

    public static ListView groupList(MainActivity activity, int tab) {
        return tab(activity, tab).getView().findViewById(R.id.listParentItem);
    }

    /** The titles of the songs that a list shows, in its order. */
    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(((Song) list.getAdapter().getItem(i)).getTitle());
        return titles;
    }

    /** Taps the song at the position in the Songs tab. */
    public static void tapSong(MainActivity activity, int position) {
        shadowOf(songList(activity, 0)).performItemClick(position);
        idle(0);
    }

    public static String playing(AudioPlayer player) {
        return player.getCurrentPlayingSong().getTitle();
    }

    public static AudioPlayer player(MainActivity activity) {
        return activity.findViewById(R.id.audioPlayer);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static void click(View view) {
        view.performClick();
        idle(0);
    }
}
