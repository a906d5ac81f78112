/*
 * Robolectric tests that start MainActivity over the rows TestMedia serves and check what its four
 * tabs list: songs on tab 0, and folders, artists and albums on tabs 1 to 3. Each group tab's list
 * holds ParentItem entries. Clicking an entry fills that tab's song list; on the folder tab it
 * also swaps the group list for the songs and shows a back control that undoes the swap. The 10 s
 * song is left out unless the HIDE_SHORT_MELODY setting is off before start.
 */
package com.garbemex.novak.mp;

import static com.garbemex.novak.mp.AppRunner.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garbemex.novak.mp.models.ParentItem;
import com.garbemex.novak.mp.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

    /**
     * Reads each adapter item's title; the cast fails on a list whose adapter does not hold
     * ParentItem entries.
     */
    private static List<String> groups(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(((ParentItem) list.getAdapter().getItem(i)).getTitle());
        return titles;
    }

    @Test
    public void tabsListTheDevicesMusic() {
        TestMedia.installDefault();
        MainActivity activity = start();

        ListView songs = songList(activity, 0);
        assertEquals(View.VISIBLE, songs.getVisibility());
        // "Aaa short" (10000 ms) is absent with default settings, and the titles come back sorted
        // although TestMedia returns Bravo first.
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), titles(songs));
        View first = songs.getAdapter().getView(0, null, songs);
        // The title view shows the file's display name, "alpha.mp3", not the song title.
        assertEquals("alpha.mp3", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("Bob", ((TextView) first.findViewById(R.id.artist)).getText().toString());

        ListView folders = groupList(activity, 1);
        // Rock comes before Pop because bravo.mp3, the first row, sits in Rock, so this list is
        // not alphabetical.
        assertEquals(List.of("Rock", "Pop"), groups(folders));
        ImageView folderIcon = folders.getAdapter().getView(0, null, folders).findViewById(R.id.icon);
        assertEquals(R.drawable.folder, shadowOf(folderIcon.getDrawable()).getCreatedFromResId());
        // Index 1 is Pop, which holds alpha.mp3 and the hidden short.mp3, so only Alpha is listed.
        shadowOf(folders).performItemClick(1);
        idle(0);
        assertEquals(List.of("Alpha"), titles(songList(activity, 1)));
        assertEquals(View.GONE, folders.getVisibility());
        TextView back = tab(activity, 1).getView().findViewById(R.id.back);
        assertEquals(View.VISIBLE, back.getVisibility());
        click(back);
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, back.getVisibility());
    }

    @Test
    public void artistsAndAlbumsAreListedOnceAndFilterTheirSongs() {
        TestMedia.installDefault();
        MainActivity activity = start();

        ListView artists = groupList(activity, 2);
        // Ann owns two songs but appears once.
        assertEquals(List.of("Ann", "Bob"), groups(artists));
        assertEquals(View.GONE, artists.getAdapter().getView(0, null, artists).findViewById(R.id.icon).getVisibility());
        shadowOf(artists).performItemClick(0);
        idle(0);
        assertEquals(List.of("Bravo", "Charlie"), titles(songList(activity, 2)));

        ListView albums = groupList(activity, 3);
        assertEquals(List.of("First", "Second"), groups(albums));
        assertEquals("/storage/art/first.jpg", ((ParentItem) albums.getAdapter().getItem(0)).getAlbumArt());
        ImageView art = albums.getAdapter().getView(1, null, albums).findViewById(R.id.icon);
        assertEquals(View.VISIBLE, art.getVisibility());
        // Album 2 has no art path in TestMedia, so the icon stays visible with the placeholder
        // drawable.
        assertEquals(R.drawable.placeholder, shadowOf(art.getDrawable()).getCreatedFromResId());
        shadowOf(albums).performItemClick(1);
        idle(0);
        assertEquals(List.of("Alpha"), titles(songList(activity, 3)));
    }

    @Test
    public void shortSongsShowWhenHideShortMelodyIsOff() {
        // Written with commit before start, so the setting is already stored when the activity
        // first loads its lists.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putBoolean(Constant.HIDE_SHORT_MELODY, false).commit();
        TestMedia.installDefault();
        MainActivity activity = start();
        assertEquals(List.of("Aaa short", "Alpha", "Bravo", "Charlie"), titles(songList(activity, 0)));
    }

    @Test
    public void anEmptyMediaStoreGivesEmptyLists() {
        // Installing no rows also clears the rows and art left by earlier installs.
        TestMedia.install();
        MainActivity activity = start();
        assertEquals(0, songList(activity, 0).getAdapter().getCount());
        for (int tab = 1; tab < 4; tab++)
            assertEquals(0, groupList(activity, tab).getAdapter().getCount());
    }
}
