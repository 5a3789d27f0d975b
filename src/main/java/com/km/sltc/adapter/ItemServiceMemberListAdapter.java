/*
 * Shows the participants of a service activity in a ListView, one row each for avatar, name, age,
 * sex and check-in state. getView reuses recycled rows through a ViewHolder kept in the row's tag.
 * It fills every field on every call and falls back to an empty string or a default drawable when
 * a bean value is null, so a reused row never keeps the previous participant's text.
 */
package com.km.sltc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.ServiceActivityPersonList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import java.util.List;

public class ItemServiceMemberListAdapter extends BaseAdapter{
    private Activity activity;
    private int type;
    private LayoutInflater inflater;
    private List<ServiceActivityPersonList.Bean> list;
    /**
     * Holds the participant being bound; each getView call overwrites it.
     */
    private ServiceActivityPersonList.Bean bean;

    public ItemServiceMemberListAdapter(Activity activity, int type, List<ServiceActivityPersonList.Bean> list) {
        this.activity = activity;
        this.type = type;
        this.list = list;
        // Got once from the activity's system service and reused for every inflated row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        bean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service_activity_member_list, null);
            holder = new ViewHolder();
            holder.iv_pic_activity_member = (ImageView) convertView.findViewById(R.id.iv_pic_activity_member);
            holder.tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.tv_member_age = (TextView) convertView.findViewById(R.id.tv_member_age);
            holder.tv_member_sex = (TextView) convertView.findViewById(R.id.tv_member_sex);
            holder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
            // The holder goes into the tag so a recycled row can get its child views without
            // calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null avatar path shows the failed-load drawable at once; otherwise the path is
        // appended to NetUrl.URL and loaded as a round image.
        if (bean.getPrticipantAvantar() != null) {
            String url = NetUrl.URL + bean.getPrticipantAvantar();
            Utility.displayRoundImage2(url, holder.iv_pic_activity_member, 35,R.drawable.failedload_people);
        } else {
            holder.iv_pic_activity_member.setImageResource(R.drawable.failedload_people);
        }
        if (bean.getPrticipantName() != null) {
            holder.tv_member_name.setText(bean.getPrticipantName());
        } else {
            holder.tv_member_name.setText("");
        }
        // String.valueOf gives "null" for a null reference, so a missing age leaves the field
        // blank; an age of 72 shows as "72岁".
        if ("null".equals(String.valueOf(bean.getAge()))) {
            holder.tv_member_age.setText("");
        } else {
            holder.tv_member_age.setText(bean.getAge() + "岁");
        }
        if (bean.getSex() != null) {
            holder.tv_member_sex.setText(bean.getSex());
        } else {
            holder.tv_member_sex.setText("");
        }

        // A checked-in participant gets red "已签到" on the rounded background; any other gets "未签到"
        // on the other background.
        if (bean.isIsCheckIn()){
            holder.tv_sign.setTextColor(Color.RED);
            holder.tv_sign.setText("已签到");
            holder.tv_sign.setBackgroundResource(R.drawable.shape_textview_corn);
        }else {
            holder.tv_sign.setText("未签到");
            holder.tv_sign.setBackgroundResource(R.drawable.shape_textview_no_corn);
        }




        return convertView;
    }

    /**
     * Caches the child views found when a row is first inflated.
     */
    public class ViewHolder {
        ImageView iv_pic_activity_member;
        TextView tv_member_name;
        TextView tv_member_age;
        TextView tv_member_sex;
        TextView tv_sign;
        TextView tv_member_phone;

    }
}
