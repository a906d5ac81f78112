/*
 * Carries one audio file's fields, with a getter and a setter for each. The exceptions are track,
 * data and year, which can only be set. Unset reference fields stay null, and unset numeric fields
 * stay 0.
 */
package com.garbemex.novak.mp.models;

import android.net.Uri;

/**
 * One audio file as read from MediaStore.
 */
public class Song {
    private String path;
    /**
     * Kept alongside path; nothing in this class keeps the two consistent.
     */
    private Uri uri;
    private String fileName;
    private long albumId;
    private String artist;
    private String albumName;
    private String track;
    private String title;
    private String data;
    /**
     * Stored exactly as given; nothing here checks its sign or fixes its unit.
     */
    private long duration;
    private String year;
    /**
     * Held as a string and left null when never set.
     */
    private String albumArt;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }
}
