package com.garbemex.novak.mp;

import static com.garbemex.novak.mp.AppRunner.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garbemex.novak.mp.models.ParentItem;
import com.garbemex.novak.mp.models.Song;
import com.garbemex.novak.mp.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(((Song) list.getAdapter().getItem(i)).getTitle());
        return titles;
    }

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
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), titles(songs));
        View first = songs.getAdapter().getView(0, null, songs);
        assertEquals("alpha.mp3", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("Bob", ((TextView) first.findViewById(R.id.artist)).getText().toString());

        ListView folders = groupList(activity, 1);
        assertEquals(List.of("Rock", "Pop"), groups(folders));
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
}
