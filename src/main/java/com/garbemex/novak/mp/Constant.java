/*
 * Holds the string keys and integer codes that other classes in the app share; the class has no
 * behaviour, only literal values.
 */
package com.garbemex.novak.mp;

public class Constant {
    public static final String PLAYER_ACTION = "player_action";
    public static final String TITLE = "title";
    public static final String IS_PLAYING = "isPlaying";
    public static final String ARTIST = "artist";
    public static final String BUTTON_KEY = "button_key";
    public static final String BACKGROUND_SERVICE_CHANNEL = "BACKGROUND_SERVICE_MP_PLAYER";
    /**
     * Package-private, unlike the other constants, so only code in this package can read the
     * title.
     */
    static final String BACKGROUND_SERVICE_TITLE = "Background play music";
    public static final String MEDIA_SESSION = "MediaSession";
    public static final String MEDIA_RECEIVER_NEXT = "MEDIA_RECEIVER_NEXT";
    public static final String MEDIA_RECEIVER_PAUSE = "MEDIA_RECEIVER_PAUSE";
    public static final String MEDIA_RECEIVER_PREVIOUS = "MEDIA_RECEIVER_PREVIOUS";
    public static final String MEDIA_RECEIVER_PLAY_PAUSE = "MEDIA_RECEIVER_PLAY_PAUSE";
    public static final String HIDE_SHORT_MELODY = "HideShortMelody";
    /**
     * The four list-type codes are distinct integers from 1 to 4, so callers can branch on any
     * single value without overlap.
     */
    public static final int LIST_TYPE_ALL = 1;
    public static final int LIST_TYPE_FOLDER = 2;
    public static final int LIST_TYPE_ARTIST = 3;
    public static final int LIST_TYPE_ALBUM = 4;
}
