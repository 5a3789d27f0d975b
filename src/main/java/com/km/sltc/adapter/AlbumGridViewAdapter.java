/*
 * Shows local album images in a grid, each cell with a toggle over the picture and a choose
 * button. On each bind the toggle state and the button's visibility are rebuilt from whether the
 * shared selected list contains the item, so that list is the only record of selection. The
 * adapter never edits selected: a tap is handed to the listener, which has to update the list and
 * the views.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.km.sltc.R;
import com.km.sltc.javabean.ImageItem;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * The album's pictures in a grid; a tap toggles a picture and is passed on with its toggle and its
 * check mark, which shows for the chosen ones.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    /**
     * Receives the tapped cell's toggle, its position, the toggle's state after the tap, and the
     * cell's choose button.
     */
    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt);
    }

    private final Context context;
    private final List<ImageItem> dataList;
    /**
     * Held by reference. contains() on each bind decides the toggle, so the caller's changes show
     * on the next redraw.
     */
    private final List<ImageItem> selected;
    private OnItemClickListener listener;

    public AlbumGridViewAdapter(Context context, List<ImageItem> dataList, List<ImageItem> selected) {
        this.context = context;
        this.dataList = dataList;
        this.selected = selected;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_album_grid, null);
        }
        final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.toggle_button);
        final Button choose = (Button) convertView.findViewById(R.id.choosedbt);
        ImageItem item = dataList.get(position);
        Utility.displayRoundImage("file://" + item.imagePath, (ImageView) convertView.findViewById(R.id.image_view),
                R.drawable.plugin_camera_no_pictures);
        toggle.setChecked(selected.contains(item));
        choose.setVisibility(toggle.isChecked() ? View.VISIBLE : View.GONE);
        // A fresh listener is set on every bind, so a recycled cell reports its current position.
        // A ToggleButton flips its state before click listeners run, so isChecked() here is the
        // new state.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the toggle still flips on screen but selected is
                // unchanged, and the next bind restores the old state.
                if (listener != null) {
                    listener.onItemClick(toggle, position, toggle.isChecked(), choose);
                }
            }
        });
        return convertView;
    }
}
