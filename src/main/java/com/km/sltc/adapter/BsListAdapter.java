/*
 * Lists blood sugar records in the item_measure_record layout, which is also used by the blood
 * pressure list. Each stored value is converted before display.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.BsList;
import com.km.sltc.util.Utility;

import java.math.BigDecimal;
import java.util.List;

/**
 * Blood sugar readings: time and value in mmol/L (the raw value is in mg/dL: divided by 18).
 */
public class BsListAdapter extends BaseAdapter {
    private final Context context;
    private final List<BsList.ListBean> list;

    public BsListAdapter(Context context, List<BsList.ListBean> list) {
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
            // Recycled rows are reused, and both text fields are rewritten on each bind.
            convertView = View.inflate(context, R.layout.item_measure_record, null);
        }
        BsList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utility.getTimeStr3(bean.getBSTime()));
        // The stored value is divided by 18.0 and rounded half up to one decimal. Example: 100
        // gives 5.555… and shows "5.6mmol/L". 90 gives exactly 5 and shows "5.0", since the scale
        // keeps one decimal.
        BigDecimal glu = new BigDecimal(bean.getGlu() / 18.0).setScale(1, BigDecimal.ROUND_HALF_UP);
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(glu + "mmol/L");
        return convertView;
    }
}
