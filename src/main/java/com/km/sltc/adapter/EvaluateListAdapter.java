/*
 * Fills one evaluation row per EvaluateList entry with the evaluator's name, a creation time
 * formatted by Utility.getTimeStr3, the content, and a star bar set to the entry's mark. Rows are
 * recycled through convertView, so every field is set again on each bind.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.EvaluateList;
import com.km.sltc.util.Utility;
import com.km.sltc.view.StarBar;

import java.util.List;

/**
 * 服务人员的评价列表：评价人、时间、星级和内容。
 */
public class EvaluateListAdapter extends BaseAdapter {
    private final Context context;
    private final List<EvaluateList.ListBean> list;

    public EvaluateListAdapter(Context context, List<EvaluateList.ListBean> list) {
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
            // Inflated with no parent, so the layout parameters on the row's root in the layout
            // file are not applied, and the list view supplies its own.
            convertView = View.inflate(context, R.layout.item_evaluate, null);
        }
        EvaluateList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getPersonName());
        ((TextView) convertView.findViewById(R.id.time)).setText(Utility.getTimeStr3(bean.getCreateTime()));
        ((TextView) convertView.findViewById(R.id.content)).setText(bean.getContent());
        StarBar starBar = (StarBar) convertView.findViewById(R.id.starBar);
        // Set on every bind, before the mark, so a recycled row's star bar keeps no setting from
        // the row it showed before.
        starBar.setIntegerMark(false);
        starBar.setStarMark(bean.getMark());
        return convertView;
    }
}
