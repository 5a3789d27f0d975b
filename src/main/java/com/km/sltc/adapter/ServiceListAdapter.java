/*
 * Shows a member's service records in a ListView, one item_service_record row per bean. The list
 * is held by reference, so the owner must call notifyDataSetChanged after changing it. A recycled
 * row is reused as is, because all four text fields are overwritten on every bind.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.WorkInfoList;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * A member's served tasks: service, time, employee and price.
 */
public class ServiceListAdapter extends BaseAdapter {
    private final Context context;
    private final List<WorkInfoList.ListBean> list;

    public ServiceListAdapter(Context context, List<WorkInfoList.ListBean> list) {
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
            // With a null root the row is inflated without layout params from the ListView. Layout
            // values that depend on the parent therefore fall back to defaults.
            convertView = View.inflate(context, R.layout.item_service_record, null);
        }
        // The time column is the task's end time as formatted by Utility.getTimeStr3, not its
        // start. The employee name and the price get fixed prefixes.
        WorkInfoList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getServiceName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utility.getTimeStr3(bean.getEndTime()));
        ((TextView) convertView.findViewById(R.id.tv_employee)).setText("服务人员:" + bean.getEmployeeName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + bean.getPrice());
        return convertView;
    }
}
