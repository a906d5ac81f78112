package com.garbemex.novak.mp.models;

import java.util.Objects;

/**
 * A group of songs (folder, artist or album) in a list; two items with the same title are equal.
 */
public class ParentItem {
    private String title;
    private int type;
    private String albumArt;

    public ParentItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ParentItem && Objects.equals(title, ((ParentItem) o).title);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title);
    }
}
