/*
 * Binds order rows in two layouts. Commodity orders get a nested goods list sized to its content,
 * an item count, a status, and cancel, pay and details actions. Other orders get an address and an
 * appointment line with a status. A cancel tap calls modifyOrder, which shows the activity's
 * dialog and sends a cancel request. On success it posts a refreshSuccess callback to the UI
 * thread, and that callback either marks the order cancelled or removes its row, then dismisses
 * the dialog. The Context passed in must be a BaseActy and the list an ArrayList, because the
 * constructor casts both.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.OrderInfoActy;
import com.km.sltc.acty_user.PayWayActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.javabean.OrderList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private BaseActy context;
    private ArrayList<OrderList.ListBean> list;
    private List<GoodsList.ListBean> list1;
    private LayoutInflater mInflater;
    private int type;
    /**
     * Formats prices with two decimals, e.g. 5 as "5.00" and 0.5 as "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * The nested goods adapter created most recently; a new one replaces it on every commodity
     * bind.
     */
    private Adapter adapter;

    public OrderListAdapter(Context context, List<OrderList.ListBean> list, int type) {
        this.mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the caller passes a BaseActy, whose dialog and
        // activity methods this adapter uses.
        this.context = (BaseActy) context;
        // The list must be an ArrayList, or this cast throws; rows are later removed from it
        // directly after a cancel.
        this.list = (ArrayList<OrderList.ListBean>) list;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        final OrderList.ListBean bean = list.get(position);
        if (convertView == null) {
            view = android.view.View.inflate(context, R.layout.item_order, null);

            // list1 is also replaced on every bind, and each nested adapter keeps the list it was
            // created with.
            list1 = new ArrayList<>();

            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.num = (TextView) view.findViewById(R.id.num);
            holder.viewList = (ListView) view.findViewById(R.id.list);

            holder.ll_nopay = (LinearLayout) view.findViewById(R.id.ll_nopay);
            holder.ll_finish = (LinearLayout) view.findViewById(R.id.ll_finish);
            holder.ll_list = (LinearLayout) view.findViewById(R.id.ll_list);

            holder.btn1 = (TextView) view.findViewById(R.id.btn1);
            holder.btn2 = (TextView) view.findViewById(R.id.btn2);

            holder.address = (TextView) view.findViewById(R.id.address);
            holder.time = (TextView) view.findViewById(R.id.time);

            holder.ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            holder.rl1 = (RelativeLayout) view.findViewById(R.id.rl1);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Order type is compared by calling equals on it, so it must be non-null; the Commodity
        // branch shows the goods block and hides the appointment block, and the other branch does
        // the reverse.
        if (bean.getOrderType().equals("Commodity")) {
            holder.ll1.setVisibility(View.GONE);
            holder.rl1.setVisibility(View.VISIBLE);
            holder.num.setVisibility(View.VISIBLE);

            // A new list on every bind; the nested adapter keeps this list for its row.
            list1 = new ArrayList<>();
            if (bean.getCommodityItems() != null) {
                list1.addAll(bean.getCommodityItems());
            }
            // Adapter copies list1 in its field initializer, so list1 must be filled before this
            // line for the row to show the right goods.
            adapter = new Adapter();
            holder.viewList.setAdapter(adapter);
            // Must follow setAdapter, because the height is computed by measuring the adapter's
            // item views.
            setListViewHeightBasedOnChildren(holder.viewList, holder.ll_list);

            holder.title.setText(bean.getOrderTitle() + bean.getSONo());

            // Sums quantities over the goods, e.g. quantities 2 and 3 show "(已选5件)".
            int num = 0;                    //数量
            for (int i = 0; i < list1.size(); i++) {
                num += list1.get(i).getQuantity();
            }
            holder.num.setText("(已选" + num + "件)");

            holder.price.setText("¥" + df.format(bean.getPrice()));

            // Precedence: a deleted order shows as cancelled first, then a finished one, then a
            // paid one; an unpaid order shows the pay buttons only when payment is not Cash, and a
            // Cash order waits for confirmation.
            if (bean.isIsDeleted()) {                                          //交易取消
                holder.ll_nopay.setVisibility(View.GONE);
                holder.ll_finish.setVisibility(View.GONE);
                holder.status.setText("交易取消");
            } else {
                if (bean.getOrderStatus().equals("Finish")) {    //完成
                    holder.ll_nopay.setVisibility(View.GONE);
                    holder.ll_finish.setVisibility(View.VISIBLE);
                    holder.status.setText("交易成功");
                } else {
                    if (bean.getPaymentStatus().equals("Paid")) {
                        holder.ll_nopay.setVisibility(View.GONE);
                        holder.ll_finish.setVisibility(View.GONE);
                        holder.status.setText("待确认");
                    } else if (!bean.getPayment().equals("Cash")) {
                        holder.ll_nopay.setVisibility(View.VISIBLE);
                        holder.ll_finish.setVisibility(View.GONE);
                        holder.status.setText("待付款");
                    } else {
                        holder.ll_nopay.setVisibility(View.GONE);
                        holder.ll_finish.setVisibility(View.GONE);
                        holder.status.setText("待确认");
                    }
                }
            }

            // A final copy of the holder so the cancel callback can update this row's views.
            final ViewHolder holder1 = holder;
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyOrder(bean.getServiceOrderID(), new refreshSuccess() {
                        @Override
                        public void success() {
                            // For type 1 the cancelled order stays in the list, marked deleted and
                            // relabelled; for other types its row is removed.
                            if (type == 1) {
                                holder1.ll_nopay.setVisibility(View.GONE);
                                holder1.ll_finish.setVisibility(View.GONE);
                                holder1.status.setText("交易取消");
                                bean.setIsDeleted(true);
                                notifyDataSetChanged();
                            } else {
                                // Uses the position captured when this row was bound.
                                list.remove(position);
                                notifyDataSetChanged();
                            }
                            // Closes the dialog that modifyOrder showed before sending the
                            // request.
                            context.dlg.dismiss();
                        }
                    });
                }
            });

            holder.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PayWayActy.class);
                    intent.putExtra("ServiceOrderID", bean.getServiceOrderID());
                    intent.putExtra("Price", bean.getPrice() + "");
                    intent.putExtra("Type", 2);
                    // Both the pay and details screens start with request code 1, so their results
                    // come back to the hosting activity.
                    context.startActivityForResult(intent, 1);
                }
            });

            holder.ll_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderInfoActy.class);
                    intent.putExtra("ServiceOrderID", bean.getServiceOrderID());
                    context.startActivityForResult(intent, 1);
                }
            });

        } else {
            // In this branch the finish buttons and the nested goods list are hidden for every
            // status.
            holder.ll1.setVisibility(View.VISIBLE);
            holder.rl1.setVisibility(View.GONE);
            holder.num.setVisibility(View.GONE);
            holder.ll_finish.setVisibility(View.GONE);

            holder.title.setText(bean.getOrderTitle() + bean.getSONo());
            holder.price.setText("¥" + df.format(bean.getPrice()));

            holder.address.setText(bean.getServiceCity() + bean.getServiceAddress());

            // The date is formatted as yyyy-MM-dd and followed by the bracketed period name and
            // the start and end times, e.g. "d(P)s-e".
            holder.time.setText(Utility.getTimeStr(bean.getOtime(), "yyyy-MM-dd") + "(" + bean.getPNCName() + ")" + bean.getStartTime() + "-" + bean.getEndTime());

            // The pay buttons stay hidden in all four cases here; only the status label differs.
            if (bean.isIsDeleted()) {                                          //已取消
                holder.ll_nopay.setVisibility(View.GONE);
                holder.status.setText("已取消");
            } else {
                if (bean.getOrderStatus().equals("Finish")) {
                    holder.ll_nopay.setVisibility(View.GONE);
                    holder.status.setText("已完成");
                } else {
                    if (bean.getPaymentStatus().equals("Paid")) {
                        holder.ll_nopay.setVisibility(View.GONE);
                        holder.status.setText("待完成");
                    } else if (bean.getPayment().equals("Cash")) {
                        holder.ll_nopay.setVisibility(View.GONE);
                        holder.status.setText("待完成");
                    } else {
                        holder.ll_nopay.setVisibility(View.GONE);
                        holder.status.setText("待支付");
                    }
                }
            }
        }

        return view;
    }

    /**
     * 计算list高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView, LinearLayout ll_list) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        // Each item view is made fresh and measured with a 0 spec, i.e. unspecified in both
        // directions, to get its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  // 计算子项View 的宽高

            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of items, e.g. 3 items of 100 px with a 2 px divider
        // give 300 + 2 × 2 = 304 px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);

        // The same params object is given to the wrapping layout, so it gets the list's computed
        // height too.
        ll_list.setLayoutParams(params);

    }

    public class ViewHolder {
        TextView title;
        TextView status;
        TextView price;
        TextView num;
        TextView address;
        TextView time;
        TextView btn1;
        TextView btn2;

        ListView viewList;

        LinearLayout ll_nopay;
        LinearLayout ll_finish;
        LinearLayout ll_list;

        LinearLayout ll1;
        RelativeLayout rl1;
    }

    /**
     * Adapter for the goods of one order; it keeps the list1 it was created with and inflates a
     * new view every time without recycling.
     */
    public class Adapter extends BaseAdapter {
        /**
         * Reads the outer list1 once when the adapter is created, so this adapter keeps showing
         * that row's goods after list1 is replaced.
         */
        private final List<GoodsList.ListBean> items = list1;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = View.inflate(context, R.layout.item_goods1, null);

            final GoodsList.ListBean bean = items.get(position);

            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView price = (TextView) view.findViewById(R.id.price);
            TextView num = (TextView) view.findViewById(R.id.num);

            title.setText(bean.getCIName() + "-" + bean.getUnit() + "/份");
            price.setText("¥" + bean.getPrice());
            num.setText("X" + bean.getQuantity());

            // The image URL is NetUrl.URL followed by the goods photo path.
            Utility.displayRoundImage(NetUrl.URL + bean.getPhotoPath(), image, R.drawable.failedload_goods);

            return view;
        }
    }

    /**
     * 取消订单
     *
     * @param ServiceOrderID
     * @param success
     */
    public void modifyOrder(int ServiceOrderID, final refreshSuccess success) {
        // The dialog is shown before the request, and the success callback is what dismisses it.
        context.dlg.show();
        // The cancel request carries the order id as a string and runs on the shared
        // App.cachedThreadPool.
        new NetGetMethod(context, NetUrl.GET_CANCLE_ORDER, App.cachedThreadPool, ServiceOrderID + "") {
            @Override
            public void runSuccsess(Result r) {
                // The callback changes views and the adapter, so it is posted to the UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }

    /**
     * Called on the UI thread after the cancel request succeeds.
     */
    public interface refreshSuccess {
        void success();
    }
}
