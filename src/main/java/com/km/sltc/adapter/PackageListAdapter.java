/*
 * Binds service package beans into item_package rows, reusing recycled rows through a ViewHolder
 * stored as the view tag. The type fixed at construction picks one of two displays. Type 2 shows
 * an end-date line, hides both prices and toggles the isShow view by whether Utility.isEffective
 * accepts that end date. Any other type shows both prices and a validity line built from
 * ExpiryDate and ExpiryUnit. Every row also shows its 1-based index, name, remark and a star mark
 * taken from the bean's hot value.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.PackageList;
import com.km.sltc.util.Utility;
import com.km.sltc.view.StarBar;
import com.km.sltc.view.TypeTextView;

import java.util.List;

public class PackageListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private BaseActy context;
    private List<PackageList.ListBean> list;
    private int type;

    public PackageListAdapter(Context context, List<PackageList.ListBean> list, int type) {
        mInflater = LayoutInflater.from(context);
        // Throws ClassCastException unless the Context is a BaseActy.
        this.context = (BaseActy) context;
        this.list = list;
        this.type = type;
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

    public class ViewHolder {
        TypeTextView number, SGName, remark, initPrice, sumPrice, isShow,time;
        StarBar starBar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageList.ListBean bean = list.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_package, null);
            viewHolder = new ViewHolder();
            viewHolder.number = (TypeTextView) convertView.findViewById(R.id.tv_number_item_package);
            viewHolder.SGName = (TypeTextView) convertView.findViewById(R.id.tv_name_item_package);
            viewHolder.remark = (TypeTextView) convertView.findViewById(R.id.tv_remark_item_package);
            viewHolder.initPrice = (TypeTextView) convertView.findViewById(R.id.tv_initPrice_item_package);
            // The strike-through paint flag is set only when the row is inflated; recycled rows
            // already carry it.
            viewHolder.initPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
            viewHolder.sumPrice = (TypeTextView) convertView.findViewById(R.id.tv_sumPrice_item_package);
            viewHolder.isShow = (TypeTextView) convertView.findViewById(R.id.isShow);
            viewHolder.time = (TypeTextView) convertView.findViewById(R.id.time);
            viewHolder.starBar = (StarBar) convertView.findViewById(R.id.starBar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Integer addition runs before string concatenation, so position 0 gives 0 + 1 = 1 and
        // then "1", not "01".
        viewHolder.number.setText(position + 1 + "");
        viewHolder.SGName.setText(bean.getSGName());
        viewHolder.remark.setText(bean.getRemark());
        viewHolder.initPrice.setText("¥" + bean.getInitPrice());
        viewHolder.sumPrice.setText("¥" + bean.getSumPrice());
        // A new listener is set on each bind, and it only logs the mark it receives.
        viewHolder.starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                Log.e("------->", "分数" + mark);
            }
        }, false);
        viewHolder.starBar.setStarMark(bean.getHot());
        if (type == 2) {
            // isShow is hidden when Utility.isEffective returns true for the end date and shown
            // otherwise.
            if (Utility.isEffective(bean.getSEndDate())) {
                viewHolder.isShow.setVisibility(View.GONE);
            } else {
                viewHolder.isShow.setVisibility(View.VISIBLE);
            }
            viewHolder.sumPrice.setVisibility(View.GONE);
            viewHolder.initPrice.setVisibility(View.GONE);
            // Replacing "T" puts a space between the date part and the time part of the end-date
            // string.
            viewHolder.time.setText("到期时间:" + bean.getSEndDate().replace("T", " "));
        } else {
            //单位判断
            if (bean.getExpiryUnit().equals("Day")) {
                viewHolder.time.setText("有效期:" + String.valueOf(bean.getExpiryDate()) + "天");
            } else if (bean.getExpiryUnit().equals("Month")){
                viewHolder.time.setText("有效期:" + String.valueOf(bean.getExpiryDate()) + "月");
            } else {
                // A unit other than "Day" or "Month" is appended as its raw string right after the
                // number.
                viewHolder.time.setText("有效期:" + String.valueOf(bean.getExpiryDate())+bean.getExpiryUnit());
            }
            // Visibility is set in both branches, so a recycled row always ends up in the state
            // for this adapter's type.
            viewHolder.sumPrice.setVisibility(View.VISIBLE);
            viewHolder.initPrice.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
