/*
 * Shows activity history grouped by holding date, one row per date with at most two record
 * thumbnails. getView recycles rows through a ViewHolder kept in the row tag. It uses the date as
 * the row heading and switches between a no-data panel and a picture strip by record count. It
 * then fills a left slot from record 0 and a right slot from record 1, with photos loaded from
 * NetUrl.URL plus each record's path.
 */
package com.km.sltc.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.UserHotActivityHistoryList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.Utility;

import java.util.List;

public class FragHotHistoryListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private int type;
    private List<UserHotActivityHistoryList.ListBean> list;

    public FragHotHistoryListAdapter(Activity activity, int type, List<UserHotActivityHistoryList.ListBean> list) {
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserHotActivityHistoryList.ListBean ListBean = list.get(position);
        ViewHolder holder;
        // The layout is inflated and its views found only for a new row; a recycled row reuses the
        // holder from its tag, so every view below must be set again.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_frg_user_history_activity_list, null);
            holder = new ViewHolder();
            holder.iv_pic_activity_left = (ImageView) convertView.findViewById(R.id.iv_pic_activity_left);
            holder.iv_pic_activity_right = (ImageView) convertView.findViewById(R.id.iv_pic_activity_right);
            holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
            holder.tv_pic_activity_left = (TextView) convertView.findViewById(R.id.tv_pic_activity_left);
            holder.tv_pic_activity_right = (TextView) convertView.findViewById(R.id.tv_pic_activity_right);

            holder.rl_nodata_show = (RelativeLayout) convertView.findViewById(R.id.rl_nodata_show);
            holder.ll_activity_pic = (LinearLayout) convertView.findViewById(R.id.ll_activity_pic);

            holder.rl_activity_01 = (RelativeLayout) convertView.findViewById(R.id.rl_activity_01); //左侧图片全部内容

            holder.rl_activity_02 = (RelativeLayout) convertView.findViewById(R.id.rl_activity_02); //右侧图片全部内容

            holder.rl_activity_detail = (RelativeLayout) convertView.findViewById(R.id.rl_activity_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A row with no history records shows rl_nodata_show and hides the picture strip; one or
        // more records do the reverse. Both visibilities are set each time because a recycled row
        // may carry the opposite state.
        if (ListBean.getHitoryRecord().size() > 0) {
            holder.rl_nodata_show.setVisibility(View.GONE);
            holder.ll_activity_pic.setVisibility(View.VISIBLE);
            L.e("--------------->size()>=0");
        } else {
            holder.rl_nodata_show.setVisibility(View.VISIBLE);
            holder.ll_activity_pic.setVisibility(View.GONE);
            L.e("--------------->size()<0");
        }
        // The holding date becomes the row heading in tv_activity_name; null becomes an empty
        // string so no stale date remains on a recycled row.
        if (ListBean.getHoldingDate() != null) {
            holder.tv_activity_name.setText(ListBean.getHoldingDate());
        } else {
            holder.tv_activity_name.setText("");
        }
        // The date and the record count are concatenated with no separator in the logged message.
        Log.e("------------>", ListBean.getHoldingDate() + ListBean.getHitoryRecord().size() + "");
        // Only the first two records are displayed: record 0 fills the left slot and record 1 the
        // right. With one record the left slot is visible and the right is GONE; with three or
        // more the extras are not shown.
        if (ListBean.getHitoryRecord().size() > 0) {
            holder.rl_activity_01.setVisibility(View.VISIBLE);
            // The image string is NetUrl.URL plus the record's photo path, and 0 is passed where
            // other adapters pass a fallback drawable.
            Utility.displayRoundImage(NetUrl.URL + ListBean.getHitoryRecord().get(0).getPhotoPath(), holder.iv_pic_activity_left, 0);
            if (ListBean.getHitoryRecord().get(0).getLiveMark() != null) {
                holder.tv_pic_activity_left.setText(ListBean.getHitoryRecord().get(0).getLiveMark());
            } else {
                holder.tv_pic_activity_left.setText("");
            }
        } else {
            holder.rl_activity_01.setVisibility(View.GONE);
        }
        if (ListBean.getHitoryRecord().size() > 1) {
            holder.rl_activity_02.setVisibility(View.VISIBLE);
            Utility.displayRoundImage(NetUrl.URL + ListBean.getHitoryRecord().get(1).getPhotoPath(), holder.iv_pic_activity_right, 0);
            // A null live mark clears the caption so a recycled row does not show the previous
            // record's text.
            if (ListBean.getHitoryRecord().get(1).getLiveMark() != null) {
                holder.tv_pic_activity_right.setText(ListBean.getHitoryRecord().get(1).getLiveMark());
            } else {
                holder.tv_pic_activity_right.setText("");
            }
        } else {
            holder.rl_activity_02.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Child views of one history row, found once per inflated row and reused through the row's
     * tag.
     */
    public static class ViewHolder {
        ImageView iv_pic_activity_left;
        ImageView iv_pic_activity_right;
        TextView tv_activity_name;
        TextView tv_pic_activity_left;
        TextView tv_pic_activity_right;
        RelativeLayout rl_nodata_show;
        LinearLayout ll_activity_pic;

        RelativeLayout rl_activity_01;

        RelativeLayout rl_activity_02;

        RelativeLayout rl_activity_detail;

    }
}
