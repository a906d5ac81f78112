/*
 * Robolectric tests of the audio player view. They cover tapping songs, the play/pause, next,
 * previous, repeat and shuffle buttons, seeking, the end of a song, an unreadable file, and
 * dragging the sliding panel open. Each test installs songs through TestMedia first. startApp then
 * hooks every MediaPlayer the app creates, keeping the latest in a field and making its shadow
 * fail the test on a call a device would reject. Controls are found by child index inside the
 * player view, so the tests depend on the order in which it builds them. Time moves only through
 * idle, which also advances the shadow player's position and completion.
 */
package com.garbemex.novak.mp;

import static com.garbemex.novak.mp.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garbemex.novak.mp.ui.main.MainActivity;
import com.garbemex.novak.mp.views.AudioPlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Child indexes of the buttons inside the player's button row, in the order the player adds
     * them.
     */
    private static final int SHUFFLE = 0, PREVIOUS = 1, PLAY_PAUSE = 2, NEXT = 3, REPEAT = 4;

    /**
     * The most recently created MediaPlayer; replaced whenever the app makes a new one.
     */
    private MediaPlayer mediaPlayer;
    private ActivityController<MainActivity> app;
    private MainActivity activity;
    private AudioPlayer player;

    /** The player fails the test when it is called in a state where a device would refuse it. */
    private void startApp() {
        // The listener must be set before launch so that it also catches players created during
        // startup.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            mediaPlayer = mp;
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        });
        app = launch();
        activity = app.get();
        player = player(activity);
    }

    /** The player's own buttons, built in code in this order. */
    private View button(int index) {
        // Child 3 is the button row. The tests use child 0 as the expanding top area, child 1 as
        // the title and artist texts, and child 2 as the seek row.
        return ((ViewGroup) player.getChildAt(3)).getChildAt(index);
    }

    private static int icon(View button) {
        // Compares the resource id the drawable was made from, so an animated icon can be checked
        // without running it.
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTappedSongPlaysWithItsControls() {
        TestMedia.installDefault();
        startApp();
        // In the default media sorted by title, position 1 is Bravo by Ann.
        tapSong(activity, 1);
        assertTrue(player.isPlaying());
        assertTrue(mediaPlayer.isPlaying());
        assertEquals("Bravo", playing(player));
        ViewGroup texts = (ViewGroup) player.getChildAt(1);
        assertEquals("bravo.mp3", ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals("Ann", ((TextView) texts.getChildAt(1)).getText().toString());
        ListView songs = songList(activity, 0);
        // Only the playing row shows its animation. Rows 1 and 0 are built fresh through getView
        // rather than read from the screen.
        assertEquals(View.VISIBLE, songs.getAdapter().getView(1, null, songs).findViewById(R.id.playAnimation).getVisibility());
        assertEquals(View.GONE, songs.getAdapter().getView(0, null, songs).findViewById(R.id.playAnimation).getVisibility());

        idle(5000);
        // Tapping the song already playing must not restart it: after 5000 ms the position is
        // still at least 5000.
        tapSong(activity, 1);
        assertTrue(mediaPlayer.getCurrentPosition() >= 5000);

        click(button(PLAY_PAUSE));
        assertFalse(player.isPlaying());
        assertFalse(mediaPlayer.isPlaying());
        // Paused shows the play icon and playing shows the pause icon, so the icon names the
        // action the next tap will take.
        assertEquals(R.drawable.anim_play, icon(button(PLAY_PAUSE)));
        click(button(PLAY_PAUSE));
        assertTrue(mediaPlayer.isPlaying());
        assertEquals(R.drawable.anim_pause, icon(button(PLAY_PAUSE)));

        click(button(NEXT));
        assertEquals("Charlie", playing(player));
        click(button(PREVIOUS));
        assertEquals("Bravo", playing(player));

        // The bar is the second child of the seek row. Touching down at its middle and moving one
        // pixel must seek the player to within 50 of the bar's progress, which must exceed 50000,
        // with playback still running.
        SeekBar seekBar = (SeekBar) ((ViewGroup) player.getChildAt(2)).getChildAt(1);
        float middle = seekBar.getWidth() / 2f;
        touch(seekBar, MotionEvent.ACTION_DOWN, middle, 1);
        touch(seekBar, MotionEvent.ACTION_MOVE, middle + 1, 1);
        touch(seekBar, MotionEvent.ACTION_UP, middle + 1, 1);
        idle(100);
        assertEquals(seekBar.getProgress(), mediaPlayer.getCurrentPosition(), 50);
        assertTrue(seekBar.getProgress() > 50000);
        assertTrue(mediaPlayer.isPlaying());

        SlidingUpPanelLayout panel = activity.findViewById(R.id.slidingLayout);
        // Starts 10 px inside the player's top edge and drags up in ten 100 px steps, 1000 px in
        // all, to open the panel.
        float x = panel.getWidth() / 2f, y = player.getTop() + 10;
        touch(panel, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++)
            touch(panel, MotionEvent.ACTION_MOVE, x, y - step * 100);
        touch(panel, MotionEvent.ACTION_UP, x, y - 1000);
        ViewGroup top = (ViewGroup) player.getChildAt(0);
        // Once open, the top area's height is expected to be the screen height less 350 dp. For
        // example, 1920 px at density 3 gives 1920 − 1050 = 870.
        int expected = (int) (activity.getResources().getDisplayMetrics().heightPixels
                - App.getInstance().getDp() * 350);
        assertEquals(expected, top.getLayoutParams().height);
        assertEquals(View.VISIBLE, top.getChildAt(0).getVisibility());
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        TestMedia.installDefault();
        startApp();
        tapSong(activity, 0);
        idle(1000);
        // Baseline taken once playback is running. Changing songs must not add pollers, and
        // destroying the activity must remove all of them.
        int tasks = pollers();
        click(button(PREVIOUS));
        // Previous from the first song wraps to the last, Charlie, and next from the last wraps to
        // the first, Alpha.
        assertEquals("Charlie", playing(player));
        click(button(NEXT));
        assertEquals("Alpha", playing(player));
        idle(1000);
        assertEquals(tasks, pollers());
        app.pause().stop().destroy();
        idle(1000);
        assertEquals(0, pollers());
    }

    @Test
    public void anUnreadableSongIsShownPausedAndTheOthersStillPlay() {
        TestMedia.installDefault();
        // The shadow throws this IOException when a player is given Bravo's file, so Bravo can
        // never be prepared.
        ShadowMediaPlayer.addException(DataSource.toDataSource("file:///storage/Music/Rock/bravo.mp3"), new IOException("unreadable"));
        startApp();
        tapSong(activity, 0);
        tapSong(activity, 1);
        // The failed song is still shown as current but paused, and play/pause must not start it.
        assertEquals("Bravo", playing(player));
        assertFalse(player.isPlaying());
        assertFalse(mediaPlayer.isPlaying());
        click(button(PLAY_PAUSE));
        assertFalse(player.isPlaying());
        click(button(NEXT));
        // Next and previous still work from the failed song, and tapping Alpha afterwards plays
        // again.
        assertEquals("Charlie", playing(player));
        assertTrue(mediaPlayer.isPlaying());
        click(button(PREVIOUS));
        tapSong(activity, 0);
        assertEquals("Alpha", playing(player));
        assertTrue(mediaPlayer.isPlaying());
    }

    @Test
    public void theEndOfASongFollowsTheRepeatMode() {
        // Two songs of 20000 and 30000. Each wait below runs 100 past a song's end so that its
        // completion fires.
        TestMedia.install(TestMedia.song("One", "Ann", "First", 1, "/storage/Music/one.mp3", 20000),
                TestMedia.song("Two", "Ann", "First", 1, "/storage/Music/two.mp3", 30000));
        startApp();
        tapSong(activity, 0);
        // With the default repeat mode, One's end moves on to Two. The last song's end then stops
        // playback with the position reset to 0 instead of wrapping.
        idle(20100);
        assertEquals("Two", playing(player));
        assertTrue(mediaPlayer.isPlaying());
        idle(30100);
        assertEquals("Two", playing(player));
        assertFalse(player.isPlaying());
        assertFalse(mediaPlayer.isPlaying());
        assertEquals(0, mediaPlayer.getCurrentPosition());

        // Each click advances the repeat mode. After the first click, the last song's end wraps to
        // One. After the second, One restarts from its start (position under 1000). After the
        // third, One's end leads on to Two again.
        click(button(REPEAT));
        click(button(PLAY_PAUSE));
        idle(30100);
        assertEquals("One", playing(player));
        assertTrue(mediaPlayer.isPlaying());

        click(button(REPEAT));
        idle(20100);
        assertEquals("One", playing(player));
        assertTrue(mediaPlayer.isPlaying());
        assertTrue(mediaPlayer.getCurrentPosition() < 1000);

        click(button(REPEAT));
        idle(20000);
        assertEquals("Two", playing(player));
    }

    @Test
    public void shuffleReordersEveryTabAndOffSortsByTitle() {
        List<ContentValues> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++)
            rows.add(TestMedia.song("Song " + i, "Ann", "First", 1, "/storage/Music/Rock/" + i + ".mp3", 20000));
        TestMedia.install(rows.toArray(new ContentValues[0]));
        startApp();
        shadowOf(groupList(activity, 1)).performItemClick(0);
        idle(0);
        List<String> sorted = titles(songList(activity, 0));
        assertEquals(sorted, titles(songList(activity, 1)));

        click(button(SHUFFLE));
        assertTrue(button(SHUFFLE).isSelected());
        // Both tabs must change order yet keep every title. A random order of ten equals the
        // sorted one with a chance of 1 in 10! = 3,628,800.
        for (int tab : new int[]{0, 1}) {
            List<String> shuffled = titles(songList(activity, tab));
            assertNotEquals(sorted, shuffled);
            assertTrue(shuffled.containsAll(sorted));
        }

        // Turning shuffle off returns both tabs to title order.
        click(button(SHUFFLE));
        assertFalse(button(SHUFFLE).isSelected());
        assertEquals(sorted, titles(songList(activity, 0)));
        assertEquals(sorted, titles(songList(activity, 1)));
    }
}
