/*
 * Keeps a foreground service alive for playback and mirrors the player's state into a system media
 * session and a custom notification. A start command puts up a blank notification, registers the
 * receiver for Constant.PLAYER_ACTION broadcasts and starts listening for call-state changes. Each
 * such broadcast carries a title, an artist and a playing flag. The receiver creates the session
 * on first use, updates its metadata and state, and replaces the notification. Media buttons and
 * call changes leave the service only as broadcasts limited to this package, and onDestroy undoes
 * the receiver, the listener and the session.
 */
package com.garbemex.novak.mp.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import com.garbemex.novak.mp.Constant;
import com.garbemex.novak.mp.R;

public class BackgroundService extends Service {

    /**
     * Runs on every player-state broadcast. The session is built lazily here, so it stays null
     * until the first broadcast arrives, which is why onDestroy checks it before releasing.
     */
    public BroadcastReceiver playerActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mediaSession == null) {
                mediaSession = new MediaSession(BackgroundService.this, Constant.MEDIA_SESSION);
                mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
                mediaSession.setCallback(new MediaSession.Callback() {
                    @Override
                    public boolean onMediaButtonEvent(@NonNull Intent mediaButtonIntent) {
                        KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        if (event.getAction() == KeyEvent.ACTION_UP) { // filter out the ACTION_DOWN event
                            Intent buttonIntent = new Intent();
                            buttonIntent.setAction(Constant.MEDIA_SESSION);
                            // Setting the package keeps the button broadcast inside this app; the
                            // key code travels under Constant.BUTTON_KEY.
                            buttonIntent.setPackage(getPackageName());
                            buttonIntent.putExtra(Constant.BUTTON_KEY, event.getKeyCode());
                            sendBroadcast(buttonIntent);
                        }
                        // The platform's default media-button handling still runs after the
                        // broadcast has been sent.
                        return super.onMediaButtonEvent(mediaButtonIntent);
                    }
                });
            }

            MediaMetadata.Builder metadata = new MediaMetadata.Builder();
            metadata.putString(MediaMetadata.METADATA_KEY_TITLE, intent.getStringExtra(Constant.TITLE));
            metadata.putString(MediaMetadata.METADATA_KEY_ARTIST, intent.getStringExtra(Constant.ARTIST));
            mediaSession.setMetadata(metadata.build());

            PlaybackState.Builder stateBuilder = new PlaybackState.Builder();
            stateBuilder.setActions(PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_REWIND | PlaybackState.ACTION_FAST_FORWARD | PlaybackState.ACTION_PLAY_PAUSE);
            // A missing IS_PLAYING extra counts as paused. Position -1 is the framework's
            // unknown-position value, and 1 is normal playback speed.
            stateBuilder.setState(!intent.getBooleanExtra(Constant.IS_PLAYING, false) ? PlaybackState.STATE_PAUSED : PlaybackState.STATE_PLAYING, -1, 1);
            mediaSession.setPlaybackState(stateBuilder.build());

            // Activation happens only once; later broadcasts just refresh the metadata and the
            // state.
            if (!mediaSession.isActive()) {
                mediaSession.setActive(true);
            }

            // Reusing notification id 1 replaces the blank notification from onStartCommand
            // instead of adding a second one.
            startForeground(1, createNotification(intent.getStringExtra(Constant.TITLE), intent.getBooleanExtra(Constant.IS_PLAYING, false)));
        }
    };

    /**
     * Created by the first player broadcast and released in onDestroy; null before that.
     */
    MediaSession mediaSession;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only by start commands and broadcasts.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service goes foreground right away, before any player state is known, so it shows no
        // title and uses the paused layout.
        Notification notification = createNotification(null, false);
        startForeground(1, notification);
        registerReceiver(playerActionReceiver, new IntentFilter(Constant.PLAYER_ACTION));
        disableWhenReceiveCall();
        // START_STICKY asks the system to recreate the service after it is killed. The recreated
        // call may get a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registrations in onStartCommand and the session made by the first
        // "player_action" broadcast.
        unregisterReceiver(playerActionReceiver);
        // LISTEN_NONE removes the call listener, so call changes stop sending pause broadcasts
        // once the service ends.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null)
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (mediaSession != null)
            mediaSession.release();
    }

    /**
     * Every call-state change sends "MEDIA_RECEIVER_PAUSE", whatever the new state is, including a
     * return to idle. Nothing here resumes playback. The one listener is registered again by each
     * start command, which replaces its earlier registration.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Intent pauseIntent = new Intent(Constant.MEDIA_RECEIVER_PAUSE);
            pauseIntent.setPackage(getPackageName());
            sendBroadcast(pauseIntent);
        }
    };

    /**
     * Registers the call listener. When there is no telephony service, nothing is registered and
     * calls never pause playback.
     */
    private void disableWhenReceiveCall() {
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null)
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Picks the playing layout when isPlaying is true and the paused one otherwise, then gives
     * each button a broadcast PendingIntent for its own action. All three use request code 0, so
     * they stay separate only because their actions differ; extras are not compared when the
     * system matches PendingIntents. FLAG_IMMUTABLE stops the sender from changing the intents.
     */
    private Notification createNotification(String name, boolean isPlaying) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), isPlaying ? R.layout.notification_on : R.layout.notification_off);
        // A null name, as passed from onStartCommand, leaves the title empty.
        remoteViews.setTextViewText(R.id.title, name);
        Intent playPauseIntent = new Intent(Constant.MEDIA_RECEIVER_PLAY_PAUSE);
        playPauseIntent.putExtra("action", 0);
        playPauseIntent.setPackage(getPackageName());
        PendingIntent playPausePendingIntent = PendingIntent.getBroadcast(this, 0, playPauseIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.playPause, playPausePendingIntent);
        Intent nextIntent = new Intent(Constant.MEDIA_RECEIVER_NEXT);
        nextIntent.putExtra("action", "1");
        nextIntent.setPackage(getPackageName());
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.next, nextPendingIntent);
        Intent previousIntent = new Intent(Constant.MEDIA_RECEIVER_PREVIOUS);
        previousIntent.putExtra("action", "2");
        previousIntent.setPackage(getPackageName());
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(this, 0, previousIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.previous, previousPendingIntent);
        // Constant.BACKGROUND_SERVICE_CHANNEL is given both to the builder and to setChannelId, so
        // both name the same channel.
        return new NotificationCompat.Builder(this, Constant.BACKGROUND_SERVICE_CHANNEL)
                .setSmallIcon(R.drawable.icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                .setChannelId(Constant.BACKGROUND_SERVICE_CHANNEL)
                .setCustomContentView(remoteViews).build();
    }
}
