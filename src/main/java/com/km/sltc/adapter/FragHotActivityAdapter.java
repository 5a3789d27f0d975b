/*
 * Binds a list of hot-activity beans to list rows. getCount and getItem read straight from the
 * list given to the constructor. getView inflates item_frg_hot_activity_list only when no recycled
 * row is offered and keeps the row's child views in a ViewHolder stored as its tag. It then fills
 * the picture, name, price, holding count, focus icon and interest count from the bean at that
 * position.
 */
package com.km.sltc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.UserHotActivityList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import java.util.List;

public class FragHotActivityAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private int type;
    private List<UserHotActivityList.ListBean> list;

    public FragHotActivityAdapter(Activity activity, int type, List<UserHotActivityList.ListBean> list) {
        this.activity = activity;
        this.type = type;
        this.list = list;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Every row reports id 0; ids are not derived from the beans.
        return 0;
    }

    private UserHotActivityList.ListBean bean;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call overwrites this field with the bean at the current position before any view is
        // filled.
        bean = list.get(position);
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once. Otherwise the cached holder is reused, and every view below
        // must be set again because the row may still show an earlier item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_frg_hot_activity_list, null);
            holder = new ViewHolder();
            holder.iv_pic_activity = (ImageView) convertView.findViewById(R.id.iv_pic_activity);
            holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
            holder.tv_activity_time = (TextView) convertView.findViewById(R.id.tv_activity_time);
            holder.tv_activity_price = (TextView) convertView.findViewById(R.id.tv_activity_price);
            holder.tv_activity_num = (TextView) convertView.findViewById(R.id.tv_activity_num);
            holder.tv_num_zan = (TextView) convertView.findViewById(R.id.tv_num_zan);
            holder.image_view = (ImageView) convertView.findViewById(R.id.image_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (bean.getActivityLogo().equals("")) {
            Utility.displayRoundImage("drawable://" + R.drawable.failedload_activity, holder.iv_pic_activity, R.drawable.failedload_activity);
        } else {
            Utility.displayRoundImage(NetUrl.URL + bean.getActivityLogo(), holder.iv_pic_activity, R.drawable.failedload_activity);
        }
        if (bean.getItemName() != null) {
            holder.tv_activity_name.setText(bean.getItemName());

        } else {
            holder.tv_activity_name.setText("");
        }
        // A null price shows "价格:免费" (free); otherwise it shows "价格:" plus the price plus "元", so
        // a price of 20 gives "价格:20元".
        if (bean.getPrice() != null) {
            holder.tv_activity_price.setText("价格:" + bean.getPrice() + "元");
        } else {
            holder.tv_activity_price.setText("价格:免费");
        }
        // Appending an empty string turns the count into a String, so the CharSequence overload of
        // setText is used.
        holder.tv_activity_num.setText(bean.getHoldingCnt() + "");
        // Both branches set the icon: zhan without focus, like_ok with focus. This way a recycled
        // row never keeps the other state.
        if (!bean.isHasFocus()) {
            holder.image_view.setImageResource(R.drawable.zhan);
        } else {
            holder.image_view.setImageResource(R.drawable.like_ok);
        }
        holder.tv_num_zan.setText(bean.getInterestCnt() + "");
        return convertView;
    }

    public static class ViewHolder {
        ImageView iv_pic_activity;
        TextView tv_activity_name;
        TextView tv_activity_time;
        TextView tv_activity_price;
        TextView tv_activity_num;
        TextView tv_num_zan;
        ImageView image_view;
    }
}
