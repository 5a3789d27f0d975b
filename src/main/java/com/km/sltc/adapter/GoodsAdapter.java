/*
 * Lists goods types by name and marks one row, the position held in selectItem, with the selected
 * text and background colours. Because the selection is a position, it has to be set again if the
 * list changes order. setSelectItem only stores it, and the colours change on the next bind.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.GoodsTypeList;

import java.util.List;

/**
 * The goods types beside the goods list; the selected type is drawn on white in red.
 */
public class GoodsAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsTypeList.ListBean> list;
    /**
     * Starts at 0, so the first type shows as selected until the caller sets another.
     */
    private int selectItem;

    public GoodsAdapter(Context context, List<GoodsTypeList.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
            convertView = View.inflate(context, R.layout.item_goods_type, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(list.get(position).getCTypeName());
        boolean selected = position == selectItem;
        // Both colours are set on every bind, so a recycled row never keeps the selected look.
        name.setTextColor(context.getResources().getColor(selected ? R.color.btn_color1 : R.color.textcolor));
        name.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.background));
        return convertView;
    }
}
