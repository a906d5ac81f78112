package com.garbemex.novak.mp.service;

import static com.garbemex.novak.mp.AppRunner.*;

import com.garbemex.novak.mp.Constant;
import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.TestMedia;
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

import com.garbemex.novak.mp.ui.main.MainActivity;
import com.garbemex.novak.mp.views.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    @Test
    public void serviceMirrorsAndControlsThePlayer() {
        TestMedia.installDefault();
        MainActivity activity = start();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        BackgroundService service = Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1).get();
        Notification first = shadowOf(service).getLastForegroundNotification();
        assertNotNull(first);
        assertEquals(Constant.BACKGROUND_SERVICE_CHANEL, first.getChannelId());

        AudioPlayer player = player(activity);
        shadowOf(songList(activity, 0)).performItemClick(0);
        idle(0);
        assertTrue(service.mediaSession.isActive());
        PlaybackState state = ReflectionHelpers.getField(service.mediaSession, "mPlaybackState");
        assertEquals(PlaybackState.STATE_PLAYING, state.getState());
        Notification playing = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.layout.notification_on, playing.contentView.getLayoutId());
        View buttons = playing.contentView.apply(activity, new FrameLayout(activity));
        assertEquals("Alpha", ((TextView) buttons.findViewById(R.id.title)).getText().toString());

        buttons.findViewById(R.id.next).performClick();
        idle(0);
        assertEquals("Bravo", player.getCurrentPlayingSong().getTitle());

        MediaSession.Callback callback = ReflectionHelpers.getField(
                ReflectionHelpers.getField(service.mediaSession, "mCallback"), "mCallback");
        callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)));
        idle(0);
        assertEquals("Charlie", player.getCurrentPlayingSong().getTitle());

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(0);
        assertFalse(player.isPlaying());
    }
}
