/*
 * Reads audio entries from the device's MediaStore and turns them into either a de-duplicated list
 * of groups (folders, albums or artists) or a list of songs for ListAudioView. loadParent stores
 * the list type. For the all-songs type it goes straight to loadMusic; otherwise the view shows
 * groups, and setParent later loads the songs of the chosen group. The loaded songs are kept in
 * mSongs, sorted by title or shuffled. That same list is what changeMusicInList hands to the
 * player and what onShuffle reorders.
 */
package com.garbemex.novak.mp.ui.player;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.garbemex.novak.mp.App;
import com.garbemex.novak.mp.Constant;
import com.garbemex.novak.mp.base.BasePresenter;
import com.garbemex.novak.mp.dagger.module.LocalStorage;
import com.garbemex.novak.mp.models.ParentItem;
import com.garbemex.novak.mp.models.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@InjectViewState
public class ListAudioPresenter extends BasePresenter<ListAudioView> {

    @Inject
    LocalStorage localStorage;
    private boolean mShuffle;
    private String parent;
    private int mListType;
    private List<Song> mSongs;

     /**
      * Dagger fills localStorage here, before getAllAudios reads the hide-short setting from it.
      */
     ListAudioPresenter(){
        App.getAppComponent().inject(this);
    }

    private void loadMusic() {
        List<Song> songs = getAllAudios(App.getInstance().getApplicationContext());
        // With no parent set, every song stays. Removing an element shifts the later ones left, so
        // i is stepped back to check the same index again: removing index 2 of 5 moves the next
        // song into index 2.
        if (parent != null)
            for (int i = 0; i < songs.size(); i++) {
                Log.w("myLog", "loadMusic: "+songs.get(i).getAlbumName());
                if (mListType == Constant.LIST_TYPE_FOLDER) {
                    // The folder is the second-to-last path segment, e.g.
                    // /storage/Music/Rock/a.mp3 gives Rock.
                    String[] segments = songs.get(i).getPath().split("/");
                    if (!segments[segments.length - 2].equals(parent)) {
                        songs.remove(i);
                        i--;
                    }
                } else if (mListType == Constant.LIST_TYPE_ALBUM) {
                    if (!songs.get(i).getAlbumName().equals(parent)) {
                        songs.remove(i);
                        i--;
                    }
                } else if (mListType == Constant.LIST_TYPE_ARTIST) {
                    if (!songs.get(i).getArtist().equals(parent)) {
                        songs.remove(i);
                        i--;
                    }
                }
            }
        mSongs=songs;
        sorting();
        // The back flag is true for every list type except the all-songs one.
        getViewState().onLoadMusic(mSongs, mListType != Constant.LIST_TYPE_ALL);
    }

    void changeMusicInList(){
        if(mSongs!=null)
            getViewState().onChangeSongList(mSongs);
    }

    /**
     * The shuffle flag stays set for later loads, because loadMusic also calls sorting.
     */
    void onShuffle(boolean shuffle){
        mShuffle=shuffle;
        sorting();
        getViewState().notifyChanged();
    }

    //sorting list of song by title or shuffle
    private void sorting(){
        if(mSongs==null) return;
        // Both branches reorder mSongs in place, so anyone holding the same list object sees the
        // new order.
        if(mShuffle) Collections.shuffle(mSongs);
        else Collections.sort(mSongs, (lhs, rhs) -> lhs.getTitle().compareTo(rhs.getTitle()));
    }

    void loadParent(Context context, int listType) {
         mListType = listType;
        // The all-songs type skips the group list and sends songs directly, filtered by any parent
        // stored earlier.
        if (listType == Constant.LIST_TYPE_ALL) {
            loadMusic();
        } else {
            List<Song> songs = getAllAudios(context);
            List<ParentItem> items = new ArrayList<>();
            for (Song song : songs) {
                if (listType == Constant.LIST_TYPE_FOLDER) {
                    String[] segments = song.getPath().split("/");
                    String folder = segments[segments.length - 2];
                    ParentItem item = new ParentItem(folder);
                    // An item is added only when no equal ParentItem is already in the list, as
                    // ParentItem's equals decides.
                    if (!items.contains(item)) {
                        item.setType(listType);
                        items.add(item);
                    }
                }  else if (listType == Constant.LIST_TYPE_ALBUM) {
                    ParentItem album = new ParentItem(song.getAlbumName());
                    if (!items.contains(album)) {
                        album.setType(listType);
                        items.add(album);
                    }
                    album.setAlbumArt(song.getAlbumArt());
                }  else if (listType == Constant.LIST_TYPE_ARTIST) {
                    ParentItem artist = new ParentItem(song.getArtist());
                    if (!items.contains(artist)) {
                        artist.setType(listType);
                        items.add(artist);
                    }
                }
            }
            getViewState().onLoadParent(items);
        }
    }

    /**
     * The parent is kept, so loadMusic goes on filtering by this group until another one is set.
     */
    public void setParent(String parent) {
        this.parent = parent;
        Log.w("myLog", "setParent: "+parent);
        loadMusic();
    }

    private List<Song> getAllAudios(Context context) {

        List<Song> songs = new ArrayList<>();

        final String[] cursorCols = {
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.YEAR};

        // Queries every audio entry with no selection or sort order; try-with-resources closes the
        // cursor.
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                cursorCols,
                null,
                null,
                null)) {
            if (cursor != null) {
                cursor.moveToFirst();
                do {
                    final Song item = new Song();
                    final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    item.setPath(path);
                    item.setUri(Uri.fromFile(new File(path)));
                    item.setFileName(new File(path).getName());
                    item.setAlbumId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                    item.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                    item.setAlbumName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                    item.setTrack(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TRACK)));
                    item.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                    item.setData(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    item.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                    item.setYear(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.YEAR)));

                    String[] albumCols = {MediaStore.Audio.Albums._ID,
                            MediaStore.Audio.Albums.ALBUM_ART};

                    // One extra query per song looks up the album's art path by album id.
                    try (Cursor albumCursor = context.getContentResolver().query(
                            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, albumCols,
                            "_id=?",
                            new String[]{String.valueOf(item.getAlbumId())},
                            null)) {

                        if (albumCursor != null) {
                            try {
                                // If no album row is found, albumArt stays unset and the adapter
                                // shows the placeholder; errors while reading the art are ignored.
                                if (albumCursor.moveToFirst()) // if album art exist
                                    item.setAlbumArt(albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART)));
                            } catch (Exception ignore) {
                            }


                            // While HIDE_SHORT_MELODY is on (the default when it was never
                            // stored), songs of 15000 ms or less are skipped. A song is added only
                            // when the album query returned a cursor.
                            if (!localStorage.readBoolean(Constant.HIDE_SHORT_MELODY, true) || item.getDuration() > 15000)
                                songs.add(item);
                        }
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songs;
    }
}
