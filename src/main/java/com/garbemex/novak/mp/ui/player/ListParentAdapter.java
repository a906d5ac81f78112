/*
 * Supplies rows for a list widget from a list of parent items, each row showing a title and an
 * icon chosen by the item's album art and type. Rows reuse recycled views, and all positions index
 * straight into the list passed to the constructor.
 */
package com.garbemex.novak.mp.ui.player;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.novak.mp.Constant;
import com.garbemex.novak.mp.R;
import com.garbemex.novak.mp.models.ParentItem;

import java.util.List;

public class ListParentAdapter extends BaseAdapter {
    private LayoutInflater lInflater;
    private List<ParentItem> parentItems;
    /**
     * Starts at -1, which can never be a valid position.
     */
    private int selected = -1;

    /**
     * Keeps the caller's list itself, so changes made to it show up on the next refresh of the
     * list widget.
     */
    ListParentAdapter(Context context, List<ParentItem> parentItems) {
        this.parentItems = parentItems;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return parentItems.size();
    }

    @Override
    public ParentItem getItem(int position) {
        return parentItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when no recycled row is offered; otherwise the old row's title and icon
        // are overwritten below.
        if (view == null) {
            view = lInflater.inflate(R.layout.item_parrent, parent, false);
        }
        ((TextView) view.findViewById(R.id.title)).setText(getItem(position).getTitle());
        ImageView imageView = view.findViewById(R.id.icon);
        // A non-null album art path is decoded from file; otherwise albums show the placeholder
        // and folders the folder icon.
        if(getItem(position).getAlbumArt() != null){
            imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getAlbumArt()));
        } else {
            // Any item whose type is not LIST_TYPE_ALBUM gets the folder icon; artist rows also
            // fall into this branch but are then hidden by the visibility line.
            imageView.setImageResource(getItem(position).getType() == Constant.LIST_TYPE_ALBUM ?
                    R.drawable.placeholder : R.drawable.folder);
        }
        // Artists show no icon
        imageView.setVisibility(getItem(position).getType() == Constant.LIST_TYPE_ARTIST ? View.GONE : View.VISIBLE);
        // Visibility is set on every call, so a recycled artist row becomes visible again when
        // reused for another type.
        return view;
    }

}
