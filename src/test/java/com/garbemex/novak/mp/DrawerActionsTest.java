/*
 * Robolectric tests that drive the main screen's navigation drawer. They cover opening each drawer
 * screen, the share, equalizer and rate entries that hand off to other apps through intents, the
 * header animation, and the first back press. They check the intents the activity asks to start
 * rather than any real target. When a test needs a target to exist, it registers one in the shadow
 * package manager.
 */
package com.garbemex.novak.mp;

import static com.garbemex.novak.mp.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;

import com.garbemex.novak.mp.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerActionsTest {
    /**
     * Shared by the share text and the web fallback in the rate test, each of which adds its own
     * scheme prefix.
     */
    private static final String STORE_PAGE = "play.google.com/store/apps/details?id=com.garbemex.novak.mp";

    /**
     * Opens the drawer through the home button, taps the entry, then checks that the drawer has
     * closed and the fragment with the tag is visible. frames(1000) draws 63 frames (times 0 to
     * 992 in steps of 16) so that the drawer's slide, which advances on draw, finishes. Idling
     * alone would not advance it.
     */
    private static void opensAndCloses(MainActivity activity, int entry, String tag) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        frames(activity, 1000);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(activity.findViewById(entry));
        frames(activity, 1000);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
    }

    /**
     * Registers a fake activity in another package for the intent, so that resolving that intent
     * finds a match.
     */
    private static void addActivityFor(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Screen";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void drawerActions() {
        MainActivity activity = start();
        // Settings and about come first and the player last, so that the main screen is showing
        // for the checks that follow.
        opensAndCloses(activity, R.id.settings, MainActivity.FRAGMENT_SETTINGS);
        opensAndCloses(activity, R.id.about, MainActivity.FRAGMENT_ABOUT);
        opensAndCloses(activity, R.id.main, MainActivity.FRAGMENT_PLAYER);

        click(activity.findViewById(R.id.inviteFriends));
        // The share entry is expected to wrap the send intent in a chooser, so the send intent is
        // read from the chooser's extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://" + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        ImageView headerIcon = activity.findViewById(R.id.headerIcon);
        click(headerIcon);
        AnimationDrawable animation = (AnimationDrawable) headerIcon.getDrawable();
        // A one-shot AnimationDrawable plays its frames once and stops on the last one.
        assertTrue(animation.isRunning());
        assertTrue(animation.isOneShot());

        // The first back press only shows a toast and keeps the activity running, so leaving takes
        // a second press.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void equalizerOpensTheEffectPanelOrSaysItIsMissing() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.equalizer));
        // With no handler for the effect panel intent, the tap shows a toast and starts nothing.
        // Once a handler is registered below, the same tap starts that intent.
        assertEquals("Sorry, the equalizer is not available now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        addActivityFor(new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL));
        click(activity.findViewById(R.id.equalizer));
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rateUsOpensTheStoreOrElseTheWebPage() {
        MainActivity activity = start();
        // By default the shadow records any started activity, whether or not something handles it,
        // so the market intent goes through.
        click(activity.findViewById(R.id.rateUs));
        assertEquals(Uri.parse("market://details?id=com.garbemex.novak.mp"),
                shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://" + STORE_PAGE);
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The market intent now fails, and the app is expected to fall
        // back to the web address, the only intent registered here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        addActivityFor(new Intent(Intent.ACTION_VIEW, web));
        click(activity.findViewById(R.id.rateUs));
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }
}
