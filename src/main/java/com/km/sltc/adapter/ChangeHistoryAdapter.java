/*
 * Lists the time-change requests of a task, one per row. Each row gives the original time, the
 * requested time, the reason and the audit result.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.ChangeInfoList;

import java.util.List;

/**
 * A task's time changes: the old and the new service time, the reason and the audit state
 * (0 waiting, 1 passed, otherwise refused).
 */
public class ChangeHistoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChangeInfoList.ListBean> list;

    public ChangeHistoryAdapter(Context context, List<ChangeInfoList.ListBean> list) {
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
            // Inflating with the parent and attachToRoot false applies the row root's layout
            // params without adding it to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_change_history, parent, false);
        }
        ChangeInfoList.ListBean bean = list.get(position);
        // 0 shows "待审核" (waiting), 1 shows "已通过" (passed), and any other value, such as 2 or -1,
        // shows "未通过" (not passed).
        int audit = bean.getAuditStatus();
        ((TextView) convertView.findViewById(R.id.tv_service_time)).setText("原服务时间：" + bean.getServiceTime());
        ((TextView) convertView.findViewById(R.id.tv_change_time)).setText("变更后时间：" + bean.getChangeTime());
        ((TextView) convertView.findViewById(R.id.tv_reason)).setText("变更原因：" + bean.getReason());
        ((TextView) convertView.findViewById(R.id.tv_audit)).setText(audit == 0 ? "待审核" : audit == 1 ? "已通过" : "未通过");
        return convertView;
    }
}
