/*
 * Feeds a ListView of service categories and paints one of them as selected. The owner moves the
 * highlight with setSelectItem and must then call notifyDataSetChanged. The adapter does not
 * refresh itself and does not react to clicks.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.ServiceTypeList;

import java.util.List;

/**
 * 服务分类菜单，选中的分类高亮。
 */
public class ServicesTypeAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServiceTypeList.ListBean> list;
    /**
     * Defaults to 0, so the first category is highlighted until setSelectItem is called. A value
     * outside the list highlights nothing.
     */
    private int selectItem;

    public ServicesTypeAdapter(Context context, List<ServiceTypeList.ListBean> list) {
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
            convertView = View.inflate(context, R.layout.item_service_type, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(list.get(position).getSICName());
        // Both the text color and the background are set on every bind, in both branches. A
        // recycled row that was selected would otherwise keep its red text and white background.
        boolean selected = position == selectItem;
        name.setTextColor(context.getResources().getColor(selected ? R.color.red1 : R.color.textcolor));
        convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.line_color1));
        return convertView;
    }
}
