/*
 * Binds InformationList messages to rows showing a type label, the content, and the send time
 * formatted by Utility.getTimeStr with the pattern yyyy-MM-dd HH:mm. The list is read directly on
 * each call, and all three views are set on every bind.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.InformationList;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * Rows of the messages list: the kind of message, its text and its time.
 */
public class InformationListAdapter extends BaseAdapter {

    private Context ctx;
    private List<InformationList.ListBean> list;

    public InformationListAdapter(Context ctx, List<InformationList.ListBean> list) {
        this.ctx = ctx;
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
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_information, parent, false);
        }
        // The label is "活动通知" only when MessageType equals "Activity", case-sensitively. Any other
        // value, null included, shows "电子围栏报警". Calling equals on the literal keeps a null type
        // from throwing.
        InformationList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText("Activity".equals(bean.getMessageType()) ? "活动通知" : "电子围栏报警");
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utility.getTimeStr(bean.getSendTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
