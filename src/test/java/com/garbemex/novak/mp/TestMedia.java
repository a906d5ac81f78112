/*
 * Fake MediaStore backend for the tests: static song rows and an album-art map, served to the
 * app's queries by a ContentProvider registered under the media authority. install() replaces both
 * collections and registers each song's file with Robolectric's ShadowMediaPlayer so its playback
 * can be prepared. It then registers the provider. installDefault() builds the shared fixture that
 * the test classes assert against.
 */
package com.garbemex.novak.mp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part in the tests: MediaStore rows served by this provider for the "media"
 * authority, and MediaPlayer media info for each of their files.
 */
public class TestMedia extends ContentProvider {
    /**
     * Static so the provider instance Robolectric creates in setupContentProvider sees what
     * install stored.
     */
    private static final List<ContentValues> songs = new ArrayList<>();
    private static final Map<Long, String> albumArt = new HashMap<>();

    /** Three songs over 15 s in two folders, two artists and two albums, and one of 10 s. */
    public static void installDefault() {
        install(song("Bravo", "Ann", "First", 1, "/storage/Music/Rock/bravo.mp3", 200000),
                song("Alpha", "Bob", "Second", 2, "/storage/Music/Pop/alpha.mp3", 180000),
                song("Charlie", "Ann", "First", 1, "/storage/Music/Rock/charlie.mp3", 240000),
                song("Aaa short", "Bob", "Second", 2, "/storage/Music/Pop/short.mp3", 10000));
        // Must come after install, which clears albumArt; album 2 is left without art.
        albumArt.put(1L, "/storage/art/first.jpg");
    }

    public static void install(ContentValues... rows) {
        // Replaces rather than appends, so each test sees only the rows it installs.
        songs.clear();
        albumArt.clear();
        for (ContentValues row : rows) {
            songs.add(row);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    Uri.fromFile(new File(row.getAsString(MediaStore.Audio.Media.DATA))).toString()),
                    new ShadowMediaPlayer.MediaInfo(row.getAsInteger(MediaStore.Audio.Media.DURATION), 0));
        }
        Robolectric.setupContentProvider(TestMedia.class, MediaStore.AUTHORITY);
    }

    public static ContentValues song(String title, String artist, String album, long albumId,
                                     String path, int duration) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.ALBUM, album);
        row.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        row.put(MediaStore.Audio.Media.DATA, path);
        // The display name is the last path segment: "/storage/Music/Pop/alpha.mp3" gives
        // "alpha.mp3".
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(path).getName());
        row.put(MediaStore.Audio.Media.DURATION, duration);
        row.put(MediaStore.Audio.Media.TRACK, "1");
        row.put(MediaStore.Audio.Media.YEAR, "2018");
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // An album lookup returns one row of id then art path, so the projection must have exactly
        // those two columns in that order; MatrixCursor rejects a row of another length. An id
        // without art gives a null path.
        if (uri.equals(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI)) {
            // The first selection argument must be the album id as a decimal number.
            long id = Long.parseLong(selectionArgs[0]);
            cursor.addRow(new Object[]{id, albumArt.get(id)});
        } else if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
            // Selection and sort order are ignored: every stored row comes back, in install order.
            for (ContentValues song : songs) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++)
                    row[i] = song.get(projection[i]);
                cursor.addRow(row);
            }
        }
        // Any other URI yields an empty cursor.
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes are not supported: insert returns no URI, and delete and update report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
