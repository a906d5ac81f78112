package com.garbemex.novak.mp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garbemex.novak.mp.ui.main.MainActivity;
import com.garbemex.novak.mp.ui.main.MainFragment;
import com.garbemex.novak.mp.views.AudioPlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutStoragePermissionItAsksAndShowsNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(activity.findViewById(R.id.toolbar));
    }

    @Test
    public void startShowsThePlayerScreen() {
        MainActivity activity = AppRunner.start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Player", toolbar.getTitle().toString());
        int[] entries = {R.id.main, R.id.settings, R.id.about, R.id.inviteFriends, R.id.sleepTimer, R.id.equalizer, R.id.rateUs};
        String[] labels = {"Player", "Settings", "About", "Invite friends", "Sleep timer", "Equalizer", "Rate us"};
        for (int i = 0; i < entries.length; i++)
            assertEquals(labels[i], ((TextView) activity.findViewById(entries[i])).getText().toString());

        Fragment player = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_PLAYER);
        assertTrue(player instanceof MainFragment);
        assertTrue(player.isVisible());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] titles = {"Songs", "Folder", "Artist", "Album"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        SlidingUpPanelLayout panel = activity.findViewById(R.id.slidingLayout);
        assertTrue(panel.findViewById(R.id.audioPlayer) instanceof AudioPlayer);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
    }
}
