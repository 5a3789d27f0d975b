/*
 * Binds UserActivityList entries to activity rows showing the logo, name, time, price, place and
 * interest count. The time text comes from the overridable time method, which here writes 今天
 * followed by the clock part. FragDoingActivityWeekAdapter reuses every other step and changes
 * only that text.
 */
package com.km.sltc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.UserActivityList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * Today's activities of the resident's activities tab: logo, name, hour, price, place and followers.
 */
public class FragDoingActivityTodayAdapter extends BaseAdapter {
    private final BaseActy activity;
    private final List<UserActivityList.ListBean> list;

    public FragDoingActivityTodayAdapter(BaseActy activity, List<UserActivityList.ListBean> list, int type) {
        this.activity = activity;
        this.list = list;
    }

    /** The holding time as the row shows it ("5月3日 14:00" gives "今天 14:00"). */
    protected String time(String holdingTime) {
        // With no space in the string, indexOf gives -1, so the whole string follows "今天 ".
        return "今天 " + holdingTime.substring(holdingTime.indexOf(' ') + 1);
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
            convertView = View.inflate(activity, R.layout.item_lv_service_activity_list, null);
        }
        // A null price shows as free, "价格：免费", and a price of 30 shows as "价格：30元". The interest
        // count is turned into a string because setText with an int would look up a string
        // resource.
        UserActivityList.ListBean bean = list.get(position);
        // A null or empty logo is passed as an empty URL rather than joined to NetUrl.URL, with
        // failedload_activity as the fallback drawable.
        Utility.displayRoundImage(bean.getActivityLogo() == null || bean.getActivityLogo().equals("") ? "" : NetUrl.URL + bean.getActivityLogo(),
                (ImageView) convertView.findViewById(R.id.iv_pic_activity), R.drawable.failedload_activity);
        ((TextView) convertView.findViewById(R.id.tv_activity_name)).setText(bean.getActivityName());
        ((TextView) convertView.findViewById(R.id.tv_activity_time)).setText(bean.getHoldingTime() == null ? "" : time(bean.getHoldingTime()));
        ((TextView) convertView.findViewById(R.id.tv_activity_beizhu)).setText(bean.getPrice() == null ? "价格：免费" : "价格：" + bean.getPrice() + "元");
        ((TextView) convertView.findViewById(R.id.tv_activity_dinwei)).setText(bean.getActivityPlace());
        ((TextView) convertView.findViewById(R.id.tv_activity_like)).setText(String.valueOf(bean.getInterestCnt()));
        return convertView;
    }
}
