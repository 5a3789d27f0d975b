/*
 * Shows one row per family sub-account, with the remark on the first line and the ID card number
 * on the second.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.ChildModleList;

import java.util.List;

/**
 * Family accounts: the remark (who the account belongs to) and the ID card number that logs in.
 */
public class ChildModelListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChildModleList.ListBean> list;

    public ChildModelListAdapter(Context context, List<ChildModleList.ListBean> list) {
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
            // Rows are reused when recycled. Both fields are set again each time, so nothing from
            // an earlier account remains.
            convertView = View.inflate(context, R.layout.item_child_model, null);
        }
        ChildModleList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_remark)).setText(bean.getRemark());
        ((TextView) convertView.findViewById(R.id.tv_id_card)).setText("账号：" + bean.getIdCard());
        return convertView;
    }
}
