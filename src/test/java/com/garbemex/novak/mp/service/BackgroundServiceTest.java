/*
 * Robolectric tests of BackgroundService working with the player in MainActivity: its foreground
 * notification, its MediaSession and its reaction to a ringing phone. The setup starts the app,
 * takes the service start intent the app issued and builds the service from it, so both act on the
 * same player. Controls are exercised three ways: tapping songs in the UI, clicking buttons of the
 * notification's inflated layout, and feeding key events to the session's callback.
 */
package com.garbemex.novak.mp.service;

import static com.garbemex.novak.mp.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbemex.novak.mp.Constant;
import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.TestMedia;
import com.garbemex.novak.mp.ui.main.MainActivity;
import com.garbemex.novak.mp.views.AudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    private MainActivity activity;
    private AudioPlayer player;
    private BackgroundService service;

    /** Starts the app, then the service as the system would from the app's request. */
    @Before
    public void startAppAndService() {
        TestMedia.installDefault();
        activity = start();
        player = player(activity);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself; create then startCommand, with
        // flags 0 and start id 1, follows the system's order.
        service = Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1).get();
    }

    /** The system hands a media button to the session's callback. */
    private void mediaButton(int action, int keyCode) {
        // The outer mCallback is the session's wrapper, and its own mCallback is the Callback the
        // service registered; both are framework field names reached by reflection.
        MediaSession.Callback callback = ReflectionHelpers.getField(
                ReflectionHelpers.getField(service.mediaSession, "mCallback"), "mCallback");
        callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        idle(0);
    }

    private Notification notification() {
        // Reads the notification passed to the most recent startForeground call, so each check
        // sees the current one.
        return shadowOf(service).getLastForegroundNotification();
    }

    @Test
    public void serviceMirrorsAndControlsThePlayer() {
        assertEquals(Constant.BACKGROUND_SERVICE_CHANNEL, notification().getChannelId());
        // Before any song plays, the notification uses the off layout.
        assertEquals(R.layout.notification_off, notification().contentView.getLayoutId());

        tapSong(activity, 0);
        assertTrue(service.mediaSession.isActive());
        PlaybackState state = ReflectionHelpers.getField(service.mediaSession, "mPlaybackState");
        assertEquals(PlaybackState.STATE_PLAYING, state.getState());
        assertEquals(R.layout.notification_on, notification().contentView.getLayoutId());
        // Inflating the remote views gives real views whose text can be read and whose buttons can
        // be clicked.
        View buttons = notification().contentView.apply(activity, new FrameLayout(activity));
        assertEquals("Alpha", ((TextView) buttons.findViewById(R.id.title)).getText().toString());

        buttons.findViewById(R.id.next).performClick();
        idle(0);
        // Song order is Alpha, Bravo, Charlie, so next from Alpha gives Bravo.
        assertEquals("Bravo", playing(player));
        buttons.findViewById(R.id.previous).performClick();
        idle(0);
        assertEquals("Alpha", playing(player));
        buttons.findViewById(R.id.playPause).performClick();
        idle(0);
        assertFalse(player.isPlaying());
        assertEquals(R.layout.notification_off, notification().contentView.getLayoutId());

        // The press is sent as a release, ACTION_UP, the event the next test shows is acted on.
        mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(player.isPlaying());
        mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Bravo", playing(player));

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses playback without any user action.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(0);
        assertFalse(player.isPlaying());
    }

    @Test
    public void mediaButtonsActOnReleaseAndWrapAtBothEnds() {
        tapSong(activity, 2);
        // A key press down alone changes nothing.
        mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Charlie", playing(player));
        mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        // Next from Charlie, the last song, wraps to Alpha, and previous from Alpha wraps back to
        // Charlie.
        assertEquals("Alpha", playing(player));
        mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("Charlie", playing(player));
    }
}
