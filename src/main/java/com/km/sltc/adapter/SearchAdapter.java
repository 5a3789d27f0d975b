/*
 * Binds search results to item_search rows for a ListView. The adapter keeps the caller's list by
 * reference, so the caller must call notifyDataSetChanged after changing it. Each call to getView
 * rewrites every text field from the bean at that position, so a recycled row keeps nothing from
 * its previous use.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.SearchList;

import java.util.List;

/**
 * Rows of the search results: what was found, its kind and its price.
 */
public class SearchAdapter extends BaseAdapter {

    private Context ctx;
    private List<SearchList.ListBean> list;

    public SearchAdapter(Context ctx, List<SearchList.ListBean> list) {
        this.ctx = ctx;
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
            // Passing the parent with attachToRoot false lets the row keep the layout params
            // declared in item_search without adding it to the list twice.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_search, parent, false);
        }
        SearchList.ListBean bean = list.get(position);
        // The kind label comes from the object type: "CommodityForSale" gives the goods label and
        // "ServiceItemForStation" gives the station-service label. Any other value, null included,
        // gives the home-service label.
        String type = bean.getObjectType();
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getObjectName());
        ((TextView) convertView.findViewById(R.id.tv_type)).setText("CommodityForSale".equals(type) ? "商品"
                : "ServiceItemForStation".equals(type) ? "驿站服务" : "上门服务");
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + bean.getPrice());
        return convertView;
    }
}
