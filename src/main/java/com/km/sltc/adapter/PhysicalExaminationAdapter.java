/*
 * Binds reservation beans into rows, picking the row layout by the type given at construction:
 * type 0 uses item_physical_examination, and any other value uses item_physical_examination1. Both
 * layouts must provide every id the ViewHolder looks up, since the same findViewById calls run for
 * either one. Each row shows the service item name, a line joining the date, PNC name and time
 * range, and the address. Type 0 also shows the ll_remark block and hides the view with id view on
 * the first row only.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.ReservationList;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.List;

public class PhysicalExaminationAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private int type;
    private BaseActy context;
    private List<ReservationList.ListBean> list;

    public PhysicalExaminationAdapter(Context context, List<ReservationList.ListBean> list, int type) {
        mInflater = LayoutInflater.from(context);
        this.context = (BaseActy) context;
        this.list = list;
        this.type = type;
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
        return 0;
    }

    public class ViewHolder {
        View view;
        TypeTextView name, time, address, remark;
        LinearLayout ll_remark;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The layout is chosen only when a row is inflated; type never changes after
            // construction, so a recycled row already has the right layout.
            if (type == 0) {
                convertView = View.inflate(context, R.layout.item_physical_examination, null);
            } else {
                convertView = View.inflate(context, R.layout.item_physical_examination1, null);
            }
            viewHolder = new ViewHolder();
            viewHolder.view = convertView.findViewById(R.id.view);
            viewHolder.name = (TypeTextView) convertView.findViewById(R.id.name);
            viewHolder.time = (TypeTextView) convertView.findViewById(R.id.time);
            viewHolder.address = (TypeTextView) convertView.findViewById(R.id.address);
            viewHolder.remark = (TypeTextView) convertView.findViewById(R.id.remark);
            viewHolder.ll_remark = (LinearLayout) convertView.findViewById(R.id.ll_remark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReservationList.ListBean bean = list.get(position);
        viewHolder.name.setText(bean.getServiceItemName());
        // The date goes through Utility.getTimeStr with the year-month-day pattern, then a space,
        // the PNC name and the times in parentheses; a start of 08:00 and an end of 10:00 add
        // "(08:00-10:00)" after the name.
        viewHolder.time.setText(Utility.getTimeStr(bean.getServiceDate(),"yyyy年MM月dd日") + " " + bean.getPNCName() + "(" + bean.getStartTime() + "-" + bean.getEndTime() + ")");
        viewHolder.address.setText(bean.getAddress());
        // Both visibilities are set in every branch so recycled rows do not keep the state of the
        // row they last showed.
        if (type == 0) {
            viewHolder.ll_remark.setVisibility(View.VISIBLE);
            // Under type 0 only the first row hides view; every later row shows it.
            if (position == 0) {
                viewHolder.view.setVisibility(View.GONE);
            } else {
                viewHolder.view.setVisibility(View.VISIBLE);
            }
        } else {
            // For other types the remark block is always hidden and view is always shown, whatever
            // the position.
            viewHolder.ll_remark.setVisibility(View.GONE);
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
