/*
 * Binds ExaminationList entries to rows showing the examination type, the date formatted by
 * Utility.getTimeStr5, and the doctor. Each bind rewrites all three text views, which keeps a
 * recycled row from showing an earlier entry's values.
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
 * A member's examinations: date, type and doctor.
 */
public class ExaminationAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExaminationList.ListBean> list;

    public ExaminationAdapter(Context context, List<ExaminationList.ListBean> list) {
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
            // Inflated without a parent, so the list view gives the row its layout parameters when
            // it adds it.
            convertView = View.inflate(context, R.layout.item_examination, null);
        }
        // A null doctor leaves only the label "医生:" instead of appending the text null.
        ExaminationList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(bean.getExamType());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(Utility.getTimeStr5(bean.getExamDate()));
        ((TextView) convertView.findViewById(R.id.tv_doctor)).setText("医生:" + (bean.getDoctor() == null ? "" : bean.getDoctor()));
        return convertView;
    }
}
