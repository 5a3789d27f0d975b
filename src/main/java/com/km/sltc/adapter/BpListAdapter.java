/*
 * Lists blood pressure records, one per row, in the item_measure_record layout with a time line
 * and a value line.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.BpList;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * Blood pressure readings: time, high/low pressure and pulse.
 */
public class BpListAdapter extends BaseAdapter {
    private final Context context;
    private final List<BpList.ListBean> list;

    public BpListAdapter(Context context, List<BpList.ListBean> list) {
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
            // Recycled rows are reused, and both text fields are rewritten on each bind.
            convertView = View.inflate(context, R.layout.item_measure_record, null);
        }
        BpList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utility.getTimeStr3(bean.getBPTime()));
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(bean.getHPressure() + "/" + bean.getLPressure() + "mmHg  脉搏" + bean.getPuls() + "次/分");
        return convertView;
    }
}
