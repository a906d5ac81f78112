/*
 * Shows a list of Song objects as rows of a ListView and marks the row whose song equals the
 * current selection with an animated play indicator. The selection is kept in one field.
 * setSelected(Song) redraws the list, but setSelected(int) only stores the song, so its caller
 * must redraw. getSelectedPosition maps the selection back to an index, or -1 when it is not in
 * the list.
 */
package com.garbemex.novak.mp.ui.player;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.models.Song;

import java.util.List;

public class ListAudioAdapter extends BaseAdapter {

    private List<Song> songs;
    private LayoutInflater lInflater;
    /**
     * Song whose row shows the play indicator, or null when no row does; rows are matched with
     * Song's equals.
     */
    private Song selected=null;

    ListAudioAdapter(Context context, List<Song> songs) {
        this.songs = songs;
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Song getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when offered, so each view below is set on every call to clear
        // values left by the item shown there before.
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.item_song, parent, false);
        }

        ImageView play = view.findViewById(R.id.playAnimation);
        ImageView art=view.findViewById(R.id.art);

        // Only the selected song's row shows the indicator; the animation is started on every row,
        // including hidden ones.
        play.setVisibility((selected != null && selected.equals(getItem(position)))?View.VISIBLE:View.GONE);
        // A null album-art path falls back to the placeholder; otherwise the file is decoded again
        // on every bind.
        if(getItem(position).getAlbumArt()!=null)
            art.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getAlbumArt()));
        else art.setImageResource(R.drawable.placeholder);

        ((AnimationDrawable)play.getDrawable()).start();
        ((TextView) view.findViewById(R.id.title)).setText(getItem(position).getFileName());
        ((TextView) view.findViewById(R.id.artist)).setText(getItem(position).getArtist());
        return view;
    }

    int getSelectedPosition(){
        if(songs!=null)
            return songs.indexOf(selected);
        else return -1;
    }

    /**
     * Unlike the Song overload, this does not call notifyDataSetChanged.
     */
    public void setSelected(int position){
        this.selected = songs.get(position);
    }

    public void setSelected(Song selected){
        this.selected=selected;
        notifyDataSetChanged();
    }
}
