/*
 * Robolectric tests of MainActivity's start: the storage permission request loop, and the player
 * screen that appears once access is granted. The permission flow is driven by hand. answer()
 * delivers the result of the request intent the activity started, and the shadow package manager's
 * rationale flag decides whether a refusal leads to another request. While the permission is
 * missing the toolbar is never found, which shows the main layout has not been set.
 */
package com.garbemex.novak.mp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The system's answer to the activity's last permission request. */
    private static void answer(MainActivity activity, int result) {
        // Takes the pending request off the queue, so each call consumes one request and must
        // follow one; with none pending, reading .intent throws a NullPointerException. The extras
        // carry the permission names and outcomes in the form the framework passes on to
        // onRequestPermissionsResult.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        // Lets work posted in response to the result run before the test checks anything.
        AppRunner.idle(0);
    }

    @Test
    public void itAsksForStorageAgainUntilGrantedOrRefusedForGood() {
        TestMedia.installDefault();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // With the rationale flag on, a denial is not final, so the activity is expected to ask
        // again.
        packages.setShouldShowRequestPermissionRationale(STORAGE[0], true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(activity.findViewById(R.id.toolbar));
        // The second answer below only works because this denial led to a new request.
        answer(activity, PackageManager.PERMISSION_DENIED);
        // Granted in the application as well as in the result, so a direct check of the permission
        // agrees with the answer.
        application.grantPermissions(STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), AppRunner.titles(AppRunner.songList(activity, 0)));

        // Undoes the earlier grant and turns the rationale flag off, which makes the next refusal
        // final.
        application.denyPermissions(STORAGE);
        packages.setShouldShowRequestPermissionRationale(STORAGE[0], false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        answer(activity, PackageManager.PERMISSION_DENIED);
        // No further request follows a final refusal.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(activity.findViewById(R.id.toolbar));
    }

    @Test
    public void startShowsThePlayerScreen() {
        // No TestMedia install here; the checks concern only the screen's structure.
        MainActivity activity = AppRunner.start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Player", toolbar.getTitle().toString());
        // entries and labels are parallel arrays, compared index by index.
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
        // The sliding panel holds the AudioPlayer and starts collapsed.
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
    }
}
