/*
 * Binds the same ExaminationList entries as the examination list, but to the report row layout.
 * The date is formatted by Utility.getTimeStr3 and shown first, followed by the type and the
 * doctor. Every bind sets all three text views, so a recycled row shows only the current entry.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.ExaminationList;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * 体检报告列表：体检时间、类型和医生。
 */
public class ExaminationReportListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExaminationList.ListBean> list;

    public ExaminationReportListAdapter(Context context, List<ExaminationList.ListBean> list) {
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
            // A new row is inflated only when the list view has none to recycle.
            convertView = View.inflate(context, R.layout.item_examination_report, null);
        }
        // This label uses a full-width colon, "医生：", where the examination list uses "医生:".
        ExaminationList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.time)).setText(Utility.getTimeStr3(bean.getExamDate()));
        ((TextView) convertView.findViewById(R.id.type)).setText(bean.getExamType());
        ((TextView) convertView.findViewById(R.id.doctor)).setText("医生：" + bean.getDoctor());
        return convertView;
    }
}
