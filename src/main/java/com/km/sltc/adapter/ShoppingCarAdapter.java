/*
 * Lists cart goods and lets the user change each quantity with add and minus buttons. Each click
 * updates the bean's quantity and the row's number. It then adjusts the static totals
 * ShoppingCarActy.num and ShoppingCarActy.Price and rewrites that activity's static tv_num and
 * price views. The adapter and ShoppingCarActy share the cart totals through this static state, so
 * those fields must be set before any click.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.ShoppingCarActy;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private BaseActy context;
    private List<GoodsList.ListBean> list;
    /**
     * The pattern always prints two decimals and drops a leading zero below one. For example, 12
     * prints as "12.00" and 0.5 prints as ".50".
     */
    private DecimalFormat df = new DecimalFormat("#.00");

    public ShoppingCarAdapter(Context context, List<GoodsList.ListBean> list) {
        this.mInflater = LayoutInflater.from(context);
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
        View mView = convertView;
        if (mView == null) {
            // Views are recycled here, but no holder is cached, so the findViewById lookups run on
            // every bind.
            mView = View.inflate(context, R.layout.item_goods, null);
        }
        final GoodsList.ListBean bean = list.get(position);
        // A new holder is created on each bind and captured by the click listeners, so each
        // listener writes to its own row's quantity view.
        final ViewHolder holder = new ViewHolder();
        holder.image = (ImageView) mView.findViewById(R.id.image);
        holder.delete = (ImageView) mView.findViewById(R.id.delete);
        holder.add = (ImageView) mView.findViewById(R.id.add);
        holder.title = (TypeTextView) mView.findViewById(R.id.title);
        holder.price = (TypeTextView) mView.findViewById(R.id.price);
        holder.num = (TypeTextView) mView.findViewById(R.id.num);
        holder.unit = (TypeTextView) mView.findViewById(R.id.unit);
        holder.num.setText(bean.getQuantity() + "");
        holder.price.setText(bean.getPrice() + "元");
        // An empty unit falls back to a default unit label. A null unit would throw
        // NullPointerException.
        if (bean.getUnit().equals("")) {
            holder.unit.setText("/份");
        } else {
            holder.unit.setText("/" + bean.getUnit());
        }
        holder.title.setText(bean.getCIName());
        Utility.displayRoundImage(NetUrl.URL + bean.getPhotoPath(), holder.image, R.drawable.failedload_goods);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A quantity of 1 is the floor, so a minus tap there only shows a toast, which
                // uses the application context.
                if (bean.getQuantity() == 1) {
                    Toast.makeText(MyApplication.getContext(), "商品数量为1，不能再减少了", Toast.LENGTH_SHORT).show();
                } else {
                    bean.setQuantity(bean.getQuantity() - 1);
                    holder.num.setText(bean.getQuantity() + "");
                    ShoppingCarActy.num--;
                    // Each step subtracts one unit price, which keeps the total equal to the sum
                    // of price times quantity, provided it started that way. For example, with
                    // price 12.5, going from 3 to 2 lowers the total by 12.5. Double rounding can
                    // build up, and the formatter hides it to two decimals.
                    ShoppingCarActy.Price = ShoppingCarActy.Price - (bean.getPrice());
                    ShoppingCarActy.tv_num.setText("(已选" + ShoppingCarActy.num + "件)");
                    ShoppingCarActy.price.setText("¥" + df.format(ShoppingCarActy.Price));
                }
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding has no upper bound. It raises the item count and the total by one unit
                // price each time.
                bean.setQuantity(bean.getQuantity() + 1);
                holder.num.setText(bean.getQuantity() + "");
                ShoppingCarActy.num++;
                ShoppingCarActy.Price = ShoppingCarActy.Price + (bean.getPrice());
                ShoppingCarActy.tv_num.setText("(已选" + ShoppingCarActy.num + "件)");
                ShoppingCarActy.price.setText("¥" + df.format(ShoppingCarActy.Price));
            }
        });
        return mView;
    }

    public class ViewHolder {
        ImageView image, delete, add;
        TypeTextView title, price, num, unit;
    }
}
