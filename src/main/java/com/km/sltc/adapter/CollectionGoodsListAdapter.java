/*
 * Lists collected goods, and through two protected hooks also serves as the base of the collected
 * services list. unit() gives the text after the price, and failedImage() the picture shown when
 * loading fails. Subclasses change only those two.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.CollectionList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import java.util.List;

/**
 * The collected goods: picture, name and price per unit.
 */
public class CollectionGoodsListAdapter extends BaseAdapter {
    protected Context context;
    protected List<CollectionList.ListBean> list;

    public CollectionGoodsListAdapter(Context context, List<CollectionList.ListBean> list) {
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods1, null);
        }
        CollectionList.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.price)).setText("¥" + bean.getPrice() + unit(bean));
        ((TextView) convertView.findViewById(R.id.num)).setText("");
        Utility.displayRoundImage(NetUrl.URL + bean.getPhotoPath(), (ImageView) convertView.findViewById(R.id.image),
                failedImage());
        return convertView;
    }

    protected String unit(CollectionList.ListBean bean) {
        // An empty unit falls back to 份. Unit "" gives "/份" and unit "斤" gives "/斤", so a price of
        // 12 with unit "斤" shows "¥12/斤".
        return "/" + (bean.getUnit().isEmpty() ? "份" : bean.getUnit());
    }

    protected int failedImage() {
        return R.drawable.failedload_goods;
    }
}
