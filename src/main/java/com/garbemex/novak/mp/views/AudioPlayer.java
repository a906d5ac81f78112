/*
 * Builds a music player panel in code and drives one MediaPlayer through a list of songs.
 * setSongList supplies the list. setSong resets the player, prepares the song's URI and restarts a
 * 15 ms poll that copies the play position into the seek bar, whose range is the song's duration
 * in milliseconds. The buttons and the public onPlay, onPlayPause, onNext and onPrevious methods
 * go through setSong, startPlaying or pausePlaying, which keep isPlaying, the play/pause animation
 * and the registered listeners in step. When a song ends, the completion callback calls onFinish,
 * which picks the next step from the three-state repeat mode.
 */
package com.garbemex.novak.mp.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garbemex.novak.mp.App;
import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.models.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioPlayer extends LinearLayout {
    /**
     * Created on the first setListener call. Shuffle clicks and play-state changes are broadcast
     * to each entry in list order.
     */
    public List<IPlayChangeListener> mListeners;
    private MediaPlayer mPlayer = new MediaPlayer();
    /** Runs the one pending progress poll. */
    private final Handler handler = new Handler();
    /**
     * Whether playback is meant to run. startPlaying and pausePlaying set it, and a seek-bar drag
     * resumes the player only when it is true.
     */
    private boolean isPlaying = false;
    /**
     * False while the current song's file could not be opened or prepared: the player is then
     * idle, and is neither started, paused nor asked for the duration.
     */
    private boolean isPrepared;
    private Song currentPlayingSong;
    private List<Song> songList;
    private TextView currentTime, maxTime, titleTxt, artistTxt;
    private SeekBar seekBar;
    /**
     * True while the user drags the seek bar, so the progress poll does not move the thumb under
     * the finger.
     */
    private boolean isScrolling;
    private ImageView previousButton, nextButton, repeatButton, shuffleButton;
    private ImageView playPauseButton;
    /**
     * Repeat mode, cycled 0, 1, 2 by the repeat button: 0 stops after the last song, 1 wraps to
     * the first song, 2 replays the current song.
     */
    private byte repeat;
    LinearLayout topContainer;
    ImageView icon;


    public AudioPlayer(Context context) {
        super(context);
        init();
    }

    public AudioPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sizes the top area to a fraction of the screen height left after 350 dp. For example, with a
     * 1920 px screen, 3 px per dp and a fraction of 0.5, the height is (1920 - 1050) * 0.5 = 435
     * px. Any fraction above zero makes the icon visible.
     */
    public void setTopContainerSize(float percentCompleted){
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ((height-(App.getInstance().getDp()*350))*percentCompleted));
        topContainer.setLayoutParams(params);
        if (percentCompleted>0) icon.setVisibility(VISIBLE);
    }



    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // Builds the children from top to bottom: the top container with the icon, then title and
        // artist, then the time row around the seek bar, then the button row, then a weighted
        // filler.
        setOrientation(VERTICAL);
        setGravity(Gravity.TOP);

        //TopContainer
        topContainer = new LinearLayout(getContext());
        topContainer.setGravity(Gravity.CENTER);
        // Starts at zero height; setTopContainerSize grows it.
        LayoutParams topContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        topContainer.setLayoutParams(topContainerParams);
        topContainer.setPadding((int) (App.getInstance().getDp() * 16), (int) (App.getInstance().getDp() * 16), (int) (App.getInstance().getDp() * 16), (int) (App.getInstance().getDp() * 16));

        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.gram);
        icon.setVisibility(GONE);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        topContainer.addView(icon);
        addView(topContainer);
        LayoutParams subcontainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        LinearLayout subcontainer = new LinearLayout(getContext());
        subcontainer.setPadding((int) (App.getInstance().getDp() * 16), (int) (App.getInstance().getDp() * 8), (int) (App.getInstance().getDp() * 16), 0);
        subcontainer.setGravity(Gravity.CENTER);
        subcontainer.setOrientation(LinearLayout.VERTICAL);
        subcontainer.setLayoutParams(subcontainerParams);
        subcontainer.setClickable(false);
        titleTxt = new TextView(getContext());
        titleTxt.setLayoutParams(subcontainerParams);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setSingleLine(true);
        titleTxt.setEllipsize(TextUtils.TruncateAt.END);
        titleTxt.setTextSize(20);
        artistTxt = new TextView(getContext());
        artistTxt.setTextColor(Color.WHITE);
        subcontainer.addView(titleTxt);
        subcontainer.addView(artistTxt);


        this.addView(subcontainer);

        playPauseButton = new ImageView(getContext());
        playPauseButton.setImageResource(R.drawable.anim_pause);

        seekBar = new SeekBar(getContext());
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        // Updates the elapsed-time label while dragging. Returning false leaves the event to the
        // seek bar's own handling.
        seekBar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE)
                currentTime.setText(convertMlsInMinute(seekBar.getProgress()));
            return false;
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentTime.setText(convertMlsInMinute(seekBar.getProgress()));
                // Turns the icon by one degree per 100 ms of progress, so 90,000 ms gives 900
                // degrees.
                icon.setRotation((float) progress/100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isScrolling = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player is paused around the seek and resumed only if playback was running,
                // so a drag made while paused stays paused. The label is then read back from the
                // player's actual position.
                mPlayer.pause();
                mPlayer.seekTo(seekBar.getProgress());
                if (isPlaying) {
                    mPlayer.start();
                }
                currentTime.setText(convertMlsInMinute(mPlayer.getCurrentPosition()));
                isScrolling = false;
            }
        });

        LinearLayout seekBarContainer = new LinearLayout(getContext());
        seekBarContainer.setPadding((int) (App.getInstance().getDp() * 16), (int) (App.getInstance().getDp() * 8), (int) (App.getInstance().getDp() * 16), 0);
        seekBarContainer.setOrientation(LinearLayout.HORIZONTAL);
        seekBarContainer.setGravity(Gravity.CENTER);
        currentTime = new TextView(getContext());
        currentTime.setTextColor(Color.WHITE);
        maxTime = new TextView(getContext());
        maxTime.setTextColor(Color.WHITE);

        seekBarContainer.addView(currentTime);
        seekBarContainer.addView(seekBar);
        seekBarContainer.addView(maxTime);
        this.addView(seekBarContainer);


        // Shared by previous, next and the seek bar. Zero width with weight 1 splits the leftover
        // row width evenly among them.
        LayoutParams btnParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        btnParams.weight = 1;
        previousButton = new ImageView(getContext());
        previousButton.setImageResource(R.drawable.previous);
        previousButton.setOnClickListener(v -> onPrevious());
        previousButton.setLayoutParams(btnParams);
        previousButton.setBackgroundResource(R.drawable.ripple);

        nextButton = new ImageView(getContext());
        nextButton.setOnClickListener(v -> onNext());
        nextButton.setImageResource(R.drawable.next);
        nextButton.setLayoutParams(btnParams);
        nextButton.setBackgroundResource(R.drawable.ripple);

        repeatButton = new ImageView(getContext());
        repeatButton.setImageResource(R.drawable.repeat_off);
        repeatButton.setBackgroundResource(R.drawable.ripple);
        repeatButton.setOnClickListener(v -> {
            // Advances the mode from 0 to 1 to 2 and back to 0, and shows the matching icon.
            if (repeat < 2) repeat++;
            else repeat = 0;
            switch (repeat) {
                case 0:
                    repeatButton.setImageResource(R.drawable.repeat_off);
                    break;
                case 1:
                    repeatButton.setImageResource(R.drawable.repeat_on);
                    break;
                case 2:
                    repeatButton.setImageResource(R.drawable.repeat_one);
                    break;
            }
        });

        shuffleButton = new ImageView(getContext());
        shuffleButton.setImageResource(R.drawable.shuffle);
        shuffleButton.setBackgroundResource(R.drawable.ripple);
        shuffleButton.setOnClickListener(view -> {
            // The selected state is the shuffle flag. The player keeps no shuffle order itself and
            // only reports the new flag to the listeners.
            shuffleButton.setSelected(!shuffleButton.isSelected());
            for (int i = 0; i < mListeners.size(); i++)
                mListeners.get(i).onShuffle(shuffleButton.isSelected());
        });



        LinearLayout btnContainer = new LinearLayout(getContext());
        btnContainer.setPadding((int) (App.getInstance().getDp() * 16), (int) (App.getInstance().getDp() * 8), (int) (App.getInstance().getDp() * 16), 0);
        btnContainer.setOrientation(LinearLayout.HORIZONTAL);
        btnContainer.setGravity(Gravity.CENTER);
        btnContainer.addView(shuffleButton);
        btnContainer.addView(previousButton);
        btnContainer.addView(playPauseButton);
        btnContainer.addView(nextButton);
        btnContainer.addView(repeatButton);
        this.addView(btnContainer);


        // Zero height with weight 1 lets this empty layout take the leftover height at the bottom.
        LayoutParams lastParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lastParams.weight = 1;
        LinearLayout lastLayout = new LinearLayout(getContext());
        lastLayout.setLayoutParams(lastParams);

        this.addView(lastLayout);


        seekBar.setLayoutParams(btnParams);

        playPauseButton.setOnClickListener(v -> {
            if (!isPlaying)
                startPlaying();
            else pausePlaying();
        });

        // Setting a click listener makes each container clickable, so taps on its empty space are
        // consumed and only logged. For subcontainer, this undoes its earlier setClickable(false).
        btnContainer.setOnClickListener(v -> {
            Log.w("myLog", "onClick: " );
        });

        seekBarContainer.setOnClickListener(v -> {
            Log.w("myLog", "onClick: " );
        });

        topContainer.setOnClickListener(v -> {
            Log.w("myLog", "onClick: " );
        });

        subcontainer.setOnClickListener(v -> {
            Log.w("myLog", "onClick: " );
        });

        lastLayout.setOnClickListener(v -> {
            Log.w("myLog", "onClick: " );
        });
    }

    /**
     * Polls every 15 ms and reschedules itself. Each call replaces the pending poll, so one loop
     * runs however often the song changes; it ends when the view is detached.
     */
    private void checkProgress() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            if (!isScrolling)
                seekBar.setProgress(mPlayer.getCurrentPosition());
            checkProgress();
        }, 15);
    }

    private void startPlaying() {
        // A song that could not be prepared is shown paused instead.
        if (!isPrepared) {
            pausePlaying();
            return;
        }
        // The icon animates only on a real change from paused to playing, so repeated calls do not
        // replay it.
        if (!isPlaying) changeIcon(true);
        isPlaying = true;
        mPlayer.start();
        changeState(true, currentPlayingSong);
    }

    /**
     * Skipped while no song has been set, so listeners receive only a non-null song.
     */
    private void changeState(boolean isPlaying, Song song) {
        if (song != null)
            for (int i = 0; i < mListeners.size(); i++)
                mListeners.get(i).onPlay(isPlaying, song);
    }

    private void pausePlaying() {
        if (isPlaying) changeIcon(false);
        isPlaying = false;
        // An unprepared player is idle and is not paused, but the state and the listeners are
        // still updated.
        if (isPrepared) mPlayer.pause();
        changeState(false, currentPlayingSong);
    }

    private void stopPlaying() {
        // Rewinds to the start and leaves the player paused; onFinish uses this when the list ends
        // with repeat off.
        mPlayer.seekTo(0);
        pausePlaying();
    }

    private void changeIcon(boolean isPlay) {
        playPauseButton.setImageResource(isPlay ? R.drawable.anim_pause : R.drawable.anim_play);
        // The play and pause drawables are cast to animation lists. One-shot plays the switch once
        // and stops on the last frame.
        AnimationDrawable animationDrawable = (AnimationDrawable) playPauseButton.getDrawable();
        animationDrawable.setOneShot(true);
        animationDrawable.start();
    }


    public void setSongList(List<Song> list) {
        this.songList = list;
        // Loads the first song, paused, only when no title is shown yet, so replacing the list
        // keeps the current song.
        if (TextUtils.isEmpty(titleTxt.getText()) && list.size() > 0)
            setSong(songList.get(0));
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public Song getCurrentPlayingSong() {
        return currentPlayingSong;
    }

    public int getCurrentPlayingId() {
        // Returns -1 when the current song is null or not in the list.
        return songList.indexOf(currentPlayingSong);
    }

    /**
     * position must be a valid index into the list. The chosen song starts playing right away.
     */
    public void onPlay(int position) {
        if (isPrepared) mPlayer.pause();
        Song song = songList.get(position);
        setSong(song);
        startPlaying();
    }



    public void onPlayPause() {
        if (!isPlaying)
            startPlaying();
        else pausePlaying();
    }

    public void onPause() {
        if (isPlaying) pausePlaying();
    }

    public void onNext() {
        // Wraps from the last song to the first. A song not in the list gives -1 and so moves to
        // index 0. With an empty list pos becomes 0, the range check fails and nothing happens.
        int pos = songList.indexOf(currentPlayingSong);
        if (pos < songList.size() - 1)
            pos++;
        else pos = 0;
        if (pos > -1 && pos < songList.size()) {
            setSong(songList.get(pos));
            startPlaying();
        }
    }

    public void onPrevious() {
        // Wraps from the first song to the last, and a song not in the list also goes to the last.
        // An empty list yields -1, which the range check rejects.
        int pos = songList.indexOf(currentPlayingSong);
        if (pos > 0)
            pos--;
        else pos = songList.size() - 1;
        if (pos > -1 && pos < songList.size()) {
            setSong(songList.get(pos));
            startPlaying();
        }
    }

    void onFinish() {

        // Called from the completion listener set in setSong. Mode 0 advances, or rewinds and
        // pauses after the last song. Mode 1 wraps through onNext. Mode 2 calls start on the
        // completed player, which plays the same song again from the beginning.
        switch (repeat) {
            case 0:
                int pos = songList.indexOf(currentPlayingSong);
                if (pos < songList.size() - 1) {
                    pos++;
                    setSong(songList.get(pos));
                    startPlaying();
                } else stopPlaying();
                break;
            case 1:
                onNext();
                break;

            case 2:
                startPlaying();
                break;
        }
    }


    private void setSong(Song song) {
        this.currentPlayingSong = song;
        // reset returns the player to the Idle state, the only state in which setDataSource is
        // accepted.
        mPlayer.reset();
        titleTxt.setText(song.getFileName());
        artistTxt.setText(song.getArtist());

        mPlayer.setOnCompletionListener(mp -> onFinish());
        try {
            mPlayer.setDataSource(getContext(), song.getUri());
            mPlayer.prepare();
            // Starting and then pausing leaves the prepared player in the Paused state, ready for
            // startPlaying.
            mPlayer.start();
            mPlayer.pause();
            isPrepared = true;
            // Replaces any pending poll with one for the new song.
            checkProgress();
        } catch (IOException e) {
            // The file could not be opened or prepared: back to Idle, with no duration to seek in.
            isPrepared = false;
            mPlayer.reset();
        }
        // Progress is in milliseconds, so the range is the duration. An unprepared song gets a
        // range of 0 and a disabled bar.
        seekBar.setMax(isPrepared ? mPlayer.getDuration() : 0);
        seekBar.setEnabled(isPrepared);
        maxTime.setText(convertMlsInMinute(seekBar.getMax()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending poll; it starts again only on the next successful setSong.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Formats milliseconds as mm:ss with partial seconds dropped. For example, 125,400 ms gives 2
     * minutes and (125,400 - 120,000) / 1000 = 5 seconds, so "02:05". Minutes above 99 print all
     * their digits.
     */
    private String convertMlsInMinute(int mls) {
        int minute = mls / 1000 / 60;
        int sec = (mls - (minute * 1000 * 60)) / 1000;
        return String.format(Locale.ENGLISH, "%02d", minute) + ":" + String.format(Locale.ENGLISH, "%02d", sec);
    }

    /**
     * Adds without checking for duplicates, so a listener added twice is called twice.
     */
    public void setListener(IPlayChangeListener listener) {
        if (mListeners == null)
            mListeners = new ArrayList<>();
        mListeners.add(listener);
    }

    /**
     * onPlay reports each play or pause together with the current song. onShuffle reports the
     * shuffle button's new selected state.
     */
    public interface IPlayChangeListener {
        void onPlay(boolean isPlay, Song song);
        void onShuffle(boolean isShuffle);
    }


}
