/*
 * Turns each alarm bean into a row of time, content and repeat text. The repeat text is chosen by
 * sType: "01" gives every day, "02" builds a weekly string from seven per-day flags, and any other
 * value, "00" included, shows the alarm's year/month/day.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.AlarmData;

import java.util.List;

/**
 * One row per watch alarm: its time, what it reminds of and when it repeats (type "00" once on a
 * date, "01" every day, "02" on the marked weekdays).
 */
public class AlarmAdapter extends BaseAdapter {
    /**
     * Weekday characters from Monday to Sunday. Index i pairs with flag T(i+1)Hex.
     */
    private static final String[] DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    private final LayoutInflater inflater;
    private final List<AlarmData.ListBean> list;

    public AlarmAdapter(Context context, List<AlarmData.ListBean> list) {
        inflater = LayoutInflater.from(context);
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
            // Inflating against the parent with attachToRoot false keeps the layout params of the
            // row root without adding the view to the list here.
            convertView = inflater.inflate(R.layout.item_alarm, parent, false);
        }
        AlarmData.ListBean bean = list.get(position);
        String repeat;
        if ("01".equals(bean.getsType())) {
            repeat = "每天";
        } else if ("02".equals(bean.getsType())) {
            // Flags are compared to the string "1", and any other value leaves the day out.
            // Example: T1Hex and T3Hex are "1" and the rest "0", giving "每周一三". With no flag set,
            // only "每周" remains.
            String[] flags = {bean.getT1Hex(), bean.getT2Hex(), bean.getT3Hex(), bean.getT4Hex(), bean.getT5Hex(), bean.getT6Hex(), bean.getT7Hex()};
            StringBuilder sb = new StringBuilder("每周");
            for (int i = 0; i < 7; i++) {
                if ("1".equals(flags[i])) {
                    sb.append(DAYS[i]);
                }
            }
            repeat = sb.toString();
        } else {
            repeat = bean.getsYear() + "/" + bean.getsMon() + "/" + bean.getsDay();
        }
        ((TextView) convertView.findViewById(R.id.time)).setText(bean.getsHour() + ":" + bean.getsMin());
        ((TextView) convertView.findViewById(R.id.content)).setText(bean.getAttribute1());
        ((TextView) convertView.findViewById(R.id.repeat)).setText(repeat);
        return convertView;
    }
}
