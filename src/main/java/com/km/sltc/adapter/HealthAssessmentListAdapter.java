/*
 * Binds HealthAssessmentList entries to rows showing the assessment time formatted by
 * Utility.getTimeStr3, the assessor's name, the progress text and a status. The finish flag drives
 * both the status word and its colour. Both are reset on every bind, so a recycled row matches its
 * entry.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.HealthAssessmentList;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * Assessment (or follow-up) records: time, assessor, progress of its forms and whether it is done.
 */
public class HealthAssessmentListAdapter extends BaseAdapter {
    private final Context context;
    private final List<HealthAssessmentList.ListBean> list;

    public HealthAssessmentListAdapter(Context context, List<HealthAssessmentList.ListBean> list) {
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
            // A row is inflated without a parent, and only when there is none to recycle.
            convertView = View.inflate(context, R.layout.item_health_assessment, null);
        }
        // Name and progress are appended to their labels as given, so a progress of 3/5 shows as
        // "进度:3/5".
        HealthAssessmentList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utility.getTimeStr3(bean.getAssessTime()));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("评估人:" + bean.getEmpName());
        ((TextView) convertView.findViewById(R.id.tv_process)).setText("进度:" + bean.getAssessProcess());
        TextView status = (TextView) convertView.findViewById(R.id.tv_status);
        // A finished record shows "已完成" in textcolor2, and any other record shows "未完成" in red1.
        status.setText(bean.isIsFinshFlag() ? "已完成" : "未完成");
        status.setTextColor(context.getResources().getColor(bean.isIsFinshFlag() ? R.color.textcolor2 : R.color.red1));
        return convertView;
    }
}
