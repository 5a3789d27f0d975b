/*
 * Shows a goods catalogue grouped by category, with a quantity picker on each row. getView
 * recycles rows through a ViewHolder and shows a category header whenever an item's category
 * differs from the previous item's. It fills price, unit, stock and picture from the bean. The
 * plus and minus buttons change the bean's quantity in place and move the static GoodsListActy.num
 * total by one, rewriting GoodsListActy.num_text each time, so that activity must have set
 * num_text before any button is pressed. Headers appear once per group only when the list is
 * ordered by category.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.GoodsListActy;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<GoodsList.ListBean> list;
    private BaseActy context;

    /**
     * The context is cast to BaseActy, so passing any other Context throws ClassCastException.
     */
    public GoodsListAdapter(Context context, List<GoodsList.ListBean> list) {
        mInflater = LayoutInflater.from(context);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            holder.add = (ImageView) convertView.findViewById(R.id.add);
            holder.title = (TypeTextView) convertView.findViewById(R.id.title);
            holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            holder.tv_title = (TypeTextView) convertView.findViewById(R.id.tv_title);
            holder.price = (TypeTextView) convertView.findViewById(R.id.price);
            holder.unit = (TypeTextView) convertView.findViewById(R.id.unit);
            holder.num = (TypeTextView) convertView.findViewById(R.id.num);
            holder.deposit = (TypeTextView) convertView.findViewById(R.id.deposit);
            // Made visible at inflation; the inventory check below sets its final state on every
            // bind.
            holder.deposit.setVisibility(View.VISIBLE);
            holder.end = convertView.findViewById(R.id.end);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GoodsList.ListBean bean = list.get(position);
        // A quantity of 0 makes the minus button INVISIBLE (keeping its space) and blanks the
        // count. So the minus control only appears once something has been added.
        if (bean.getQuantity() == 0) {
            holder.delete.setVisibility(View.INVISIBLE);
            holder.num.setText("");
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.num.setText(bean.getQuantity() + "");
        }
        // Stock text appears only for items with inventory management, as "库存:" plus the count for
        // sale.
        if (bean.isEnableInventoryManage()) {
            holder.deposit.setVisibility(View.VISIBLE);
            holder.deposit.setText("库存:" + bean.getCountForSale());
        } else {
            holder.deposit.setVisibility(View.GONE);
        }
        holder.tv_title.setText(bean.getCICategoryName());
        // For categories A, A, B: row 0 shows the header without the end view, and row 1 shows
        // neither. Row 2 shows both, because its category differs from row 1. TextUtils.equals
        // treats two null names as equal.
        if (position == 0) {// 第一位，标题显示
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.end.setVisibility(View.GONE);
        } else {// 不是第一个
            if (!TextUtils.equals(list.get(position).getCICategoryName(), list.get(position - 1).getCICategoryName())) { // 如果上一个的CICategoryName和下一个的CICategoryName类型不一样时则，添加标题头
                holder.ll_title.setVisibility(View.VISIBLE);
                holder.end.setVisibility(View.VISIBLE);
            } else {// 如果上一个和下一个一样不变
                holder.ll_title.setVisibility(View.GONE);
                holder.end.setVisibility(View.GONE);
            }
        }
        holder.price.setText(bean.getPrice() + "元");
        holder.title.setText(bean.getCIName());
        holder.unit.setText("/" + bean.getUnit());
        if (bean.getPhotoPath().equals("")) {
            Utility.displayRoundImage("drawable://" + R.drawable.failedload_goods, holder.image, R.drawable.failedload_goods);
        } else {
            Utility.displayRoundImage(NetUrl.URL + bean.getPhotoPath(), holder.image, R.drawable.failedload_goods);
        }

        // The holder is copied into a final local so the anonymous listeners can capture it. The
        // listeners are replaced on every bind, so a recycled row's buttons always act on the bean
        // it now shows.
        final ViewHolder holder1 = holder;
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the bean's quantity by one and redraws the count and minus button for the
                // new value.
                bean.setQuantity(bean.getQuantity() - 1);
                if (bean.getQuantity() == 0) {
                    holder1.delete.setVisibility(View.INVISIBLE);
                    holder1.num.setText("");
                } else {
                    holder1.delete.setVisibility(View.VISIBLE);
                    holder1.num.setText(bean.getQuantity() + "");
                }
                // The shared total counts items across all rows, so this handler and the add
                // handler each move it by exactly one per click.
                --GoodsListActy.num;
                GoodsListActy.num_text.setText(GoodsListActy.num + "");
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With inventory management, adding stops when the quantity equals countForSale.
                // With stock 3 and quantity 3 it shows "超出库存" (out of stock) and changes nothing;
                // with stock 3 and quantity 2 the quantity becomes 3 and the total rises by one.
                if (bean.isEnableInventoryManage()) {
                    if (bean.getCountForSale() == bean.getQuantity()) {
                        ToastUtil.show("超出库存");
                    } else {
                        bean.setQuantity(bean.getQuantity() + 1);
                        if (bean.getQuantity() == 0) {
                            holder1.delete.setVisibility(View.INVISIBLE);
                            holder1.num.setText("");
                        } else {
                            holder1.delete.setVisibility(View.VISIBLE);
                            holder1.num.setText(bean.getQuantity() + "");
                        }
                        ++GoodsListActy.num;
                        GoodsListActy.num_text.setText(GoodsListActy.num + "");
                    }
                } else {
                    // Without inventory management there is no upper limit on the quantity.
                    bean.setQuantity(bean.getQuantity() + 1);
                    if (bean.getQuantity() == 0) {
                        holder1.delete.setVisibility(View.INVISIBLE);
                        holder1.num.setText("");
                    } else {
                        holder1.delete.setVisibility(View.VISIBLE);
                        holder1.num.setText(bean.getQuantity() + "");
                    }
                    ++GoodsListActy.num;
                    GoodsListActy.num_text.setText(GoodsListActy.num + "");
                }
            }
        });
        return convertView;
    }

    /**
     * Child views of one goods row, cached in the row tag so findViewById runs only at inflation.
     */
    public class ViewHolder {
        private ImageView image, delete, add;
        private TypeTextView title, price, unit, num, deposit;
        private TypeTextView tv_title;// 标题
        private View end;
        private LinearLayout ll_title;// 标题头
    }
}
