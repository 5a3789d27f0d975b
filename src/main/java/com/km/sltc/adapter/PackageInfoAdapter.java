/*
 * Binds package service beans into item_charge rows for a list widget, reusing recycled rows
 * through a ViewHolder kept as the view tag. The context given to the constructor must be a
 * BaseActy, because it is cast to one. Each row shows the item name, the remark or a placeholder
 * text when the remark is empty, a use count, a per-use price and a rounded photo. The photo comes
 * from NetUrl.URL plus the bean's photo path, or from a local drawable when there is no path.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.PackageList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.List;

public class PackageInfoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private BaseActy context;
    private List<PackageList.ListBean> list;

    public PackageInfoAdapter(Context context, List<PackageList.ListBean> list) {
        mInflater = LayoutInflater.from(context);
        // Throws ClassCastException if the caller passes a Context that is not a BaseActy.
        this.context = (BaseActy) context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the list reference handed to the constructor, so the caller's later changes appear
        // once the adapter is notified.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public class ViewHolder {
        ImageView imageView;
        TypeTextView SIName, serviceTimes, remark, sumPrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageList.ListBean bean = list.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_charge,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo_item_charge);
            viewHolder.SIName = (TypeTextView) convertView.findViewById(R.id.tv_SIName_item_charge);
            viewHolder.serviceTimes = (TypeTextView) convertView.findViewById(R.id.tv_serviceTimes_item_charge);
            viewHolder.remark = (TypeTextView) convertView.findViewById(R.id.tv_remark_item_charge);
            viewHolder.sumPrice = (TypeTextView) convertView.findViewById(R.id.tv_sumPrice_item_charge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null name skips setText and leaves whatever text the view already holds.
        if (bean.getSIName() != null) {
            viewHolder.SIName.setText(bean.getSIName());
        }
        if (bean.getRemark().equals("")) {
            viewHolder.remark.setText("暂无介绍");
        } else {
            viewHolder.remark.setText(bean.getRemark());
        }
        // The count is followed by a unit suffix, so 3 becomes "3次"; the price line below wraps
        // the sum in a currency sign and a per-use suffix in the same way.
        viewHolder.serviceTimes.setText(bean.getServiceTimes() + "次");
        viewHolder.sumPrice.setText("¥" + bean.getSumPrice() + "/次");
        // Both branches pass the same failedload_services drawable id as the last argument; only
        // the image source differs.
        if (bean.getPhotoPath() == null) {
            Utility.displayRoundImage("drawable://" + R.drawable.failedload_services,
                viewHolder.imageView, R.drawable.failedload_services);

        } else {
            Utility.displayRoundImage(NetUrl.URL + bean.getPhotoPath(),
                viewHolder.imageView, R.drawable.failedload_services);
        }
        return convertView;
    }

}
