/*
 * Shows the resident's fee records, one per row, with fee name, formatted amount, fee date and
 * paid state.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.ConsumptionList;
import com.km.sltc.util.Utility;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The resident's fee records: name, amount, date and whether it is paid.
 */
public class ConsumptionListAdapter extends BaseAdapter {
    private Context context;
    private List<ConsumptionList.ListBean> list;
    /**
     * The pattern #0.00 always prints two decimals and at least one integer digit. 3 gives "3.00",
     * 0.5 gives "0.50" and 1234 gives "1234.00", with no grouping.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ConsumptionListAdapter(Context context, List<ConsumptionList.ListBean> list) {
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
            // Recycled rows are reused, and all four fields are rewritten on each bind.
            convertView = View.inflate(context, R.layout.item_consumption, null);
        }
        ConsumptionList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getFeeName());
        ((TextView) convertView.findViewById(R.id.price)).setText("¥" + df.format(bean.getTotalPrice()));
        ((TextView) convertView.findViewById(R.id.time)).setText(Utility.getTimeStr3(bean.getFeeDate()));
        ((TextView) convertView.findViewById(R.id.status)).setText(bean.isIsPay() ? "已支付" : "未支付");
        return convertView;
    }
}
