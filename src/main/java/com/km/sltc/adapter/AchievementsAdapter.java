/*
 * Fills each ListView row from one TaskListBean of the given list, which the adapter reads but
 * never changes. Row count, items and ids all come straight from that list, and the id is the
 * position.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.AchieveList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * The employee's finished tasks of the performance list: the resident, the service time and the price.
 */
public class AchievementsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as passed in, so entries the caller adds to this same list show after
     * notifyDataSetChanged.
     */
    private final List<AchieveList.TaskListBean> list;

    public AchievementsAdapter(Context context, List<AchieveList.TaskListBean> list) {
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
        // A recycled row is reused as it is. Every field below is written on each call, so nothing
        // from the row's previous item stays.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_achievement, null);
        }
        AchieveList.TaskListBean bean = list.get(position);
        // The bean's photo path is appended to NetUrl.URL. A 25dp value converted to pixels and
        // the picture to show on failure are also passed to the loader.
        Utility.displayRoundImage2(NetUrl.URL + bean.getPhotoPath(), (ImageView) convertView.findViewById(R.id.photo),
                Dimension.dp2px(25), R.drawable.failedload_people);
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getPersonName());
        ((TextView) convertView.findViewById(R.id.time)).setText(Utility.getTimeStr3(bean.getBeginTime())
                + "-" + Utility.getTimeStr1(bean.getEndTime()));
        ((TextView) convertView.findViewById(R.id.price)).setText("¥" + bean.getPrice());
        return convertView;
    }
}
