/*
 * Shows the nation entries by ItemName, ticks the one whose name equals selectName, and maps that
 * name back to its ItemCode. The selection is kept as a name rather than a position, so it
 * survives the list being reloaded or reordered. setSelectName only stores the name, and the tick
 * moves when the list rebinds.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.NationList;

import java.util.List;

/**
 * The nation dictionary, one row each, with a tick at the chosen one (chosen by name).
 */
public class NationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<NationList.ListBean> list;
    private String selectName;

    public NationListAdapter(Context context, List<NationList.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public String getSelectName() {
        return selectName;
    }

    /** The code of the chosen entry, or null when none is chosen. */
    public String getSelectCode() {
        // A linear scan that returns the first match, so when two entries share a name the earlier
        // entry's code is returned. A null selectName matches nothing.
        for (NationList.ListBean bean : list) {
            if (bean.getItemName() != null && bean.getItemName().equals(selectName)) {
                return bean.getItemCode();
            }
        }
        return null;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nation, parent, false);
        }
        String name = list.get(position).getItemName();
        ((TextView) convertView.findViewById(R.id.name)).setText(name);
        ImageView check = (ImageView) convertView.findViewById(R.id.check);
        // A null name never matches, so an entry without a name is never ticked. GONE keeps rows
        // without the tick from reserving its space.
        check.setVisibility(name != null && name.equals(selectName) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
