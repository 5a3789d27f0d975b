/*
 * Lists the week's service activities in a ListView, showing logo, name, date, price, place and
 * interest count on recycled rows. getView gets each row's views through a ViewHolder stored in
 * the tag and rewrites every field per call. For null values it blanks the text, so a reused row
 * shows nothing from an earlier activity.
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
import com.km.sltc.javabean.UserActivityList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import java.util.List;

public class ItemServiceWeekListAdpter extends BaseAdapter {
    private Activity activity;
    private int type;
    private LayoutInflater inflater;
    private List<UserActivityList.ListBean> weekAcitivityList;


    public ItemServiceWeekListAdpter(Activity activity, int type, List<UserActivityList.ListBean> list) {
        this.activity = activity;
        this.type = type;
        this.weekAcitivityList = list;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Holds the activity being bound; each getView call replaces it.
     */
    private UserActivityList.ListBean bean;

    @Override
    public int getCount() {
        return weekAcitivityList.size();
    }

    @Override
    public Object getItem(int position) {
        return weekAcitivityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        bean = weekAcitivityList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated only when no recycled row is offered; later calls reuse it through the
            // holder in its tag.
            convertView = inflater.inflate(R.layout.item_lv_service_activity_list, null);
            holder = new ViewHolder();
            holder.iv_pic_activity = (ImageView) convertView.findViewById(R.id.iv_pic_activity);
            holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
            holder.tv_activity_time = (TextView) convertView.findViewById(R.id.tv_activity_time);
            holder.tv_activity_beizhu = (TextView) convertView.findViewById(R.id.tv_activity_beizhu);
            holder.tv_activity_dinwei = (TextView) convertView.findViewById(R.id.tv_activity_dinwei);
            holder.tv_activity_like = (TextView) convertView.findViewById(R.id.tv_activity_like);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The logo path is concatenated without a null check, so a null path becomes the text
        // "null" in the URL. The failed-load drawable is given to the loader.
        Utility.displayRoundImage(NetUrl.URL + bean.getActivityLogo(),
                holder.iv_pic_activity, R.drawable.failedload_activity);//图片
        if (bean.getActivityName() != null) {
            holder.tv_activity_name.setText(bean.getActivityName());
        } else {
            holder.tv_activity_name.setText("");
        }
        if (bean.getHoldingTime() != null) {
            // Keeps the text up to and including the first "日": "3月5日 14:00" gives index 3 and
            // substring(0, 4) = "3月5日". With no "日", indexOf returns -1 and the field becomes
            // empty.
            int endIndex=bean.getHoldingTime().indexOf("日");
            String HoldingTime= bean.getHoldingTime().substring(0, endIndex+1);
            holder.tv_activity_time.setText(HoldingTime);
        } else {
            holder.tv_activity_time.setText("");
        }
        if (bean.getPrice() != null) {
            holder.tv_activity_beizhu.setText("价格：" + bean.getPrice() + "元");
        } else {
            holder.tv_activity_beizhu.setText("");
        }
        if (bean.getActivityPlace() != null) {
            holder.tv_activity_dinwei.setText(bean.getActivityPlace());
        } else {
            holder.tv_activity_dinwei.setText("");
        }

        // A null count makes String.valueOf return "null" and blanks the field. The "" prefix
        // makes the count text; an int passed to setText would be read as a resource id.
        if ("null".equals(String.valueOf(bean.getInterestCnt()))) {
            holder.tv_activity_like.setText("");
        } else {
            holder.tv_activity_like.setText(""+bean.getInterestCnt());
        }
        return convertView;
    }

    /**
     * Caches the row's child views, found once per inflated row.
     */
    public class ViewHolder {
        ImageView iv_pic_activity;
        TextView tv_activity_name;
        TextView tv_activity_time;
        TextView tv_activity_beizhu;
        TextView tv_activity_dinwei;
        TextView tv_activity_like;
    }
}
