/*
 * Binds HrList readings to measurement rows showing the BSTime formatted by Utility.getTimeStr3
 * and the heart rate with a per-minute unit. Rows are recycled, and both text views are set on
 * each bind.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.HrList;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * Heart rate readings: time and beats per minute.
 */
public class HrListAdapter extends BaseAdapter {
    private final Context context;
    private final List<HrList.ListBean> list;

    public HrListAdapter(Context context, List<HrList.ListBean> list) {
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
            convertView = View.inflate(context, R.layout.item_measure_record, null);
        }
        // The rate is joined to "次/分" as a string, so 72 shows as "72次/分". The concatenation also
        // keeps setText from treating an int as a resource id.
        HrList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utility.getTimeStr3(bean.getBSTime()));
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(bean.getHeartRate() + "次/分");
        return convertView;
    }
}
