/*
 * Shows a member's watches in a ListView, one item_watch row per bean with the name and the IMEI.
 * The list is held by reference, so the owner calls notifyDataSetChanged after editing it.
 * Recycled rows are reused and both fields are rewritten on every bind.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.WatchList;

import java.util.List;

/**
 * A member's watches: name and IMEI.
 */
public class WatchAdapter extends BaseAdapter {
    private final Context context;
    private final List<WatchList.ListBean> list;

    public WatchAdapter(Context context, List<WatchList.ListBean> list) {
        this.context = context;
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
            convertView = View.inflate(context, R.layout.item_watch, null);
        }
        // Both text views are set on every bind, so a reused row never shows another watch's
        // values.
        WatchList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_imei)).setText("IMEI:" + bean.getImei());
        return convertView;
    }
}
