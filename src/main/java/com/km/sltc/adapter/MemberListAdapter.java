/*
 * Shows members in a ListView with name, phone, age, sex icon, round avatar and address, reusing
 * rows through a ViewHolder kept in the tag. Age is worked out from the birthdate string with
 * Utility helpers. Phone and address fall back to "未知" when missing.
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
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.MemberList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.Utility;

import java.util.List;

public class MemberListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private BaseActy context;
    private List<MemberList.ListBean> list;

    public MemberListAdapter(Context context, List<MemberList.ListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        // The context must be a BaseActy; any other Context makes this cast throw.
        this.context = (BaseActy) context;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MemberList.ListBean bean = list.get(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_member, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.age = (TextView) convertView.findViewById(R.id.age);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex);
            holder.headIV = (ImageView) convertView.findViewById(R.id.headIV);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(bean.getPersonName());
        if (bean.getPhone()!=null){
            // A null phone shows "电话:未知" in place of the number.
            holder.phone.setText("电话:" + bean.getPhone());
        }else {
            holder.phone.setText("电话:" + "未知");
        }


        // The birthdate string is parsed to a date and turned into years, giving text such as
        // "80岁".
        holder.age.setText(Utility.getAge(Utility.StringToData(bean.getBirthdate())) + "岁");
        // The avatar path is appended to NetUrl.URL, and 50dp converted to pixels is passed with
        // the failed-load drawable.
        Utility.displayRoundImage2(NetUrl.URL + bean.getPhotoPath(), holder.headIV, Dimension.dp2px(50), R.drawable.failedload_people);
        // Sex must be non-null since equals is called on it. "男" and "女" choose an icon, and any
        // other value clears the image with resource 0.
        if (bean.getSex().equals("男")) {
            holder.sex.setImageResource(R.drawable.man);
        } else if (bean.getSex().equals("女")) {
            holder.sex.setImageResource(R.drawable.woman);
        } else {
            holder.sex.setImageResource(0);
        }
        // Address must be non-null. An empty one shows "地址:未知"; otherwise city, address and house
        // number are joined with no separator.
        if (bean.getAddress().equals(""))
            holder.address.setText("地址:" + "未知");
        else
            holder.address.setText("地址:" + bean.getCity() + bean.getAddress() + bean.getHouseNumber());

        return convertView;
    }

    public class ViewHolder {
        TextView name;
        TextView phone;
        TextView address;
        TextView age;
        ImageView sex;
        ImageView headIV;
    }

}
