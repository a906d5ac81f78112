/*
 * Runs a sleep timer dialog: a switch turns it on, a seek bar picks the delay, and the deadline is
 * stored in localStorage under "Destroy" as an absolute time in milliseconds. Turning the switch
 * off deletes the deadline, stops the refresh and resets the bar and text. Turning it on or
 * resuming starts loadDestroyTimer, which recomputes the remaining time from the stored deadline
 * every 300 ms. The refresh chain runs on the handler and is cancelled when the view is destroyed.
 */
package com.garbemex.novak.mp.ui.main;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.garbemex.novak.mp.App;
import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.dagger.module.LocalStorage;

import java.util.Locale;

import javax.inject.Inject;

public class SleepTimerDialog extends DialogFragment {
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time1)
    TextView time1;
    @BindView(R.id.time2)
    TextView time2;
    @BindView(R.id.switcher)
    SwitchCompat switcher;

    @Inject
    LocalStorage localStorage;

    /**
     * The handler posts to the looper of the thread that constructs the dialog. runnable holds the
     * last scheduled refresh so it can be cancelled.
     */
    Handler handler = new Handler();
    Runnable runnable;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sleep_timer, container, false);
        // Injection comes before binding, because the bound switch listener writes to localStorage.
        App.getAppComponent().inject(this);
        ButterKnife.bind(this, view);
        // Tints the bar white and the thumb blue. These tints only change how the bar looks, not
        // its values.
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is treated as milliseconds. For example, 600000 stores a deadline ten
                // minutes from now. Only the user's own changes write: the refresh below sets the
                // progress too. A progress of 0 writes nothing and leaves any earlier deadline in
                // place.
                if (progress != 0 && fromUser) {
                    localStorage.writeLong("Destroy", System.currentTimeMillis() + seekBar.getProgress());
                }
                Log.w("myLog", "onProgressChanged: ");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        return view;
    }

    /**
     * Called through the listener set by SleepTimerDialog_ViewBinding. The bar and both extra
     * labels are shown only while the switch is on.
     */
    @OnCheckedChanged(R.id.switcher)
    protected void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            localStorage.removeValue("Destroy");
            handler.removeCallbacks(runnable);
            // Set by code rather than the user, so the seek bar listener writes no new deadline.
            seekBar.setProgress(0);
            time.setText(getResources().getString(R.string.sleep_through_00_00));
        } else {
            loadDestroyTimer();
        }
        time1.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        time2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        seekBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window background transparent so only the dialog layout's own background
        // shows.
        if(getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the refresh on each resume; it only schedules anything while the switch is on.
        loadDestroyTimer();
    }

    /**
     * While the switch is on, this refreshes the display from the stored deadline and reschedules
     * itself every 300 ms. It first drops the pending refresh, so a resume while it runs starts no
     * second chain.
     */
    private void loadDestroyTimer() {
        handler.removeCallbacks(runnable);
        // A missing or zero value means no deadline: the bar and text keep their values, but
        // polling continues while the switch is on.
        Long timerTime = localStorage.readLong("Destroy");
        if (switcher != null && switcher.isChecked()) {
            if (timerTime != null && timerTime != 0) {
                // For a deadline 90500 ms ahead, delay is 90500, the bar moves to 90500 and the
                // text reads "Sleep through 01:30".
                int delay = (int) (timerTime - System.currentTimeMillis());
                seekBar.setProgress(delay);
                time.setText(delayToTime(delay));
            }
            // Reschedules itself; the removeCallbacks at the top keeps this a single chain.
            runnable = () -> loadDestroyTimer();
            handler.postDelayed(runnable, 300);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the chain so no refresh touches the views after they are gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * Integer division truncates: 125000 ms gives 2 minutes and (125000 - 120000) / 1000 = 5
     * seconds, "Sleep through 02:05". Minutes are not capped, so 3700000 ms gives "61:40".
     */
    private String delayToTime(int milliseconds) {
        int minutes = milliseconds / (60 * 1000);
        int seconds = (milliseconds - (minutes * 60 * 1000)) / 1000;
        return "Sleep through " + String.format(Locale.ENGLISH, "%02d", minutes) + ":" + String.format(Locale.ENGLISH, "%02d", seconds);
    }
}
