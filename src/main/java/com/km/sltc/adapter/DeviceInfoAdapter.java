/*
 * Binds a list of ImeiAccountData entries to a list view, one row per entry, and reuses a recycled
 * row when the list offers one. The adapter keeps the list it was given and reads it on each call.
 * The caller therefore changes that list and then notifies the adapter.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.ImeiAccountData;

import java.util.List;

/**
 * One row per bound watch: the wearer, the watch's phone and its number.
 */
public class DeviceInfoAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<ImeiAccountData.ListEntity> list;

    public DeviceInfoAdapter(Context context, List<ImeiAccountData.ListEntity> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row take the parent's layout
            // parameters, and the list view attaches the row itself.
            convertView = inflater.inflate(R.layout.item_device_info, parent, false);
        }
        // A null phone shows just the label "电话：" rather than the text null.
        ImeiAccountData.ListEntity entity = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(entity.getRealName());
        ((TextView) convertView.findViewById(R.id.phone)).setText("电话：" + (entity.getPhone() == null ? "" : entity.getPhone()));
        ((TextView) convertView.findViewById(R.id.imei_number)).setText("设备号：" + entity.getImei());
        return convertView;
    }
}
