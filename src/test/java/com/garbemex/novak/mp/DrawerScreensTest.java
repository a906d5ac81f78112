/*
 * Robolectric tests for the drawer's settings, about and sleep timer screens, and for how they act
 * back on the player. They read the app's "settings" preferences file directly to see what each
 * control stored. The sleep timer test counts the app's main-thread poller tasks before and after
 * using the dialog. This checks that opening, toggling, pausing and dismissing leave no extra
 * countdown running.
 */
package com.garbemex.novak.mp;

import static com.garbemex.novak.mp.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garbemex.novak.mp.ui.main.MainActivity;
import com.garbemex.novak.mp.ui.player.ListAudioFragment;
import com.garbemex.novak.mp.views.GifImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * The same preferences file the app writes to; tests read stored values from it.
     */
    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Reads the toolbar title, which each drawer screen sets when shown.
     */
    private static String title(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void settingsSwitchHidesShortSongs() {
        TestMedia.installDefault();
        MainActivity activity = start();
        // The default media gives four songs; while the hide switch is on, which is its default,
        // one is hidden, leaving three.
        assertEquals(3, songList(activity, 0).getAdapter().getCount());

        click(activity.findViewById(R.id.settings));
        assertEquals("Settings", title(activity));
        SwitchCompat hide = activity.findViewById(R.id.hideShortMelody);
        assertTrue(hide.isChecked());
        click(hide);
        // A missing key would read as the default true, so false proves the click stored the key.
        assertFalse(settings().getBoolean(Constant.HIDE_SHORT_MELODY, true));

        click(activity.findViewById(R.id.main));
        // The 100 ms idle lets the list update that follows leaving settings run before the count
        // is taken.
        idle(100);
        assertEquals("Player", title(activity));
        assertEquals(4, songList(activity, 0).getAdapter().getCount());
    }

    @Test
    public void anUnsetSettingDoesNotRebuildTheTabs() {
        MainActivity activity = start();
        ListAudioFragment songs = tab(activity, 0);
        click(activity.findViewById(R.id.about));
        click(activity.findViewById(R.id.main));
        // assertSame checks identity. With no setting changed, returning to the player must reuse
        // the same tab fragment rather than create a new one.
        assertSame(songs, tab(activity, 0));
    }

    @Test
    public void aboutShowsItsGif() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.about));
        assertEquals("About", title(activity));
        View about = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ABOUT).getView();
        // isShown also requires every ancestor to be visible, so this confirms the about screen
        // itself is on display.
        View gif = ((ViewGroup) about).getChildAt(0);
        assertTrue(gif instanceof GifImageView);
        assertTrue(gif.isShown());
    }

    @Test
    public void sleepTimerStoresAndCountsDownItsDeadline() {
        ActivityController<MainActivity> app = launch();
        MainActivity activity = app.get();
        // Idling first lets the app's startup pollers settle, so tasks is the steady count the
        // screen must return to at the end.
        idle(1000);
        int tasks = pollers();
        click(activity.findViewById(R.id.sleepTimer));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sleepTimerDialog");
        assertTrue(dialog.getDialog().isShowing());
        View view = dialog.getView();
        SeekBar seekBar = view.findViewById(R.id.seekBar);
        TextView time = view.findViewById(R.id.time);
        // The seek bar stays hidden until the switch turns the timer on.
        assertEquals(View.GONE, seekBar.getVisibility());

        click(view.findViewById(R.id.switcher));
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        idle(100);
        long now = System.currentTimeMillis();
        // A tap at the middle sets progress to about half the range. The stored deadline must
        // equal the time before the tap plus progress, taken as milliseconds, within one second.
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, 1);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth() / 2f, 1);
        assertTrue(seekBar.getProgress() > 0);
        assertEquals(now + seekBar.getProgress(), settings().getLong("Destroy", 0), 1000);
        // After 300 ms the text should show the time left as mm:ss. For example, 1,800,000 ms left
        // reads 30:00, and 30·60 + 0 = 1800 s equals left/1000 within one second.
        idle(300);
        long left = settings().getLong("Destroy", 0) - System.currentTimeMillis();
        String[] shown = time.getText().toString().replace("Sleep through ", "").split(":");
        assertEquals(left / 1000, Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]), 1);

        // Turning the switch off must remove the key entirely, not store zero, and must also reset
        // the text and hide the bar.
        click(view.findViewById(R.id.switcher));
        assertFalse(settings().contains("Destroy"));
        assertEquals("Sleep through 00:00", time.getText().toString());
        assertEquals(View.GONE, seekBar.getVisibility());

        // The timer is turned back on before the pause, resume and dismiss, so the final count
        // shows none of these leaves a poller behind.
        click(view.findViewById(R.id.switcher));
        app.pause().resume();
        dialog.dismiss();
        idle(1000);
        assertEquals(tasks, pollers());

        // Opening the dialog through the menu item, rather than the drawer view, must show it
        // again under the same tag.
        shadowOf(activity).clickMenuItem(R.id.sleepTimer);
        idle(0);
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sleepTimerDialog");
        assertTrue(dialog.getDialog().isShowing());
    }
}
