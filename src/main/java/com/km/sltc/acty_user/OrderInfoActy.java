/*
 * Loads one goods order by its id and shows its state, goods, total and payment method. The status
 * text and the visibility of the confirm button are both derived from the deleted flag, the order
 * status and the payment status. Confirming receipt calls the server and then reloads the order,
 * so the screen shows the new state. RESULT_OK is set from the start, so the calling list reloads
 * however this screen is left.
 */
package com.km.sltc.acty_user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.javabean.OrderList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;

import java.text.DecimalFormat;

/**
 * A goods order (extra ServiceOrderID): its state, goods, amount and payment way; an order that
 * is delivered and paid can be confirmed. Leaving returns RESULT_OK so that the list reloads.
 */
public class OrderInfoActy extends BaseActy {
    /**
     * Always two decimals: 5 becomes "5.00" and 0.5 becomes "0.50".
     */
    private final DecimalFormat df = new DecimalFormat("#0.00");
    private int serviceOrderID;
    private OrderList.ListBean order;
    private TextView status, title, address, name, price, payment, createtime, btn_enter;
    private LinearLayout ll_goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_order_info);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.order_info, 0, R.color.white);
        serviceOrderID = getIntent().getIntExtra("ServiceOrderID", 0);
        status = (TextView) findViewById(R.id.status);
        title = (TextView) findViewById(R.id.tv_title);
        address = (TextView) findViewById(R.id.address);
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        payment = (TextView) findViewById(R.id.payment);
        createtime = (TextView) findViewById(R.id.createtime);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        btn_enter = (TextView) findViewById(R.id.btn_enter);
        btn_enter.setOnClickListener(this);
        // Set before anything can fail, so the back button or a failed load still reports
        // RESULT_OK.
        setResult(RESULT_OK);
        getOrder();
    }

    private void getOrder() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_ORDER, App.cachedThreadPool, serviceOrderID) {
            @Override
            public void runSuccsess(Result r) {
                // `order` is replaced on every load, including the reload after confirming
                // receipt.
                order = JSON.parseObject(r.getData().toString(), OrderList.ListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOrder();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            // Dismisses the dialog whatever the outcome, so a failed load does not leave it
            // showing.
            @Override
            public void netfinal() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                    }
                });
            }
        };
    }

    private void showOrder() {
        // The status checks run in a fixed order: cancellation wins, then "Finish", then payment.
        // For example, a deleted order that is paid shows as cancelled.
        boolean paid = "Paid".equals(order.getPaymentStatus());
        if (order.isIsDeleted()) {
            status.setText("交易取消");
        } else if ("Finish".equals(order.getOrderStatus())) {
            status.setText("交易成功");
        } else if (paid) {
            status.setText("Delivered".equals(order.getOrderStatus()) ? "已送达，请确认收货" : "待发货");
        } else {
            // An unpaid cash order waits for confirmation; any other unpaid order waits for
            // payment.
            status.setText("Cash".equals(order.getPayment()) ? "待确认" : "待付款");
        }
        // The same three conditions as the "delivered" status text: not deleted, paid and
        // "Delivered". Only then can receipt be confirmed.
        btn_enter.setVisibility(!order.isIsDeleted() && paid && "Delivered".equals(order.getOrderStatus()) ? View.VISIBLE : View.GONE);
        // The title and order number are joined with no separator.
        title.setText(order.getOrderTitle() + order.getSONo());
        address.setText(order.getServiceCity() + order.getServiceAddress());
        name.setText(order.getContactName() + "    " + order.getContactPhone());
        price.setText("¥" + df.format(order.getPrice()));
        // Only "Cash" and "ResidentCard" are named; any other value shows as no payment method
        // chosen.
        payment.setText("Cash".equals(order.getPayment()) ? "线下支付" : "ResidentCard".equals(order.getPayment()) ? "会员卡支付" : "未选择支付方式");
        createtime.setText(Utility.getTimeStr6(order.getCreatedTime()));
        // Cleared first so a reload replaces the goods rows instead of adding to them.
        ll_goods.removeAllViews();
        if (order.getCommodityItems() != null) {
            for (GoodsList.ListBean goods : order.getCommodityItems()) {
                TextView tv = new TextView(this);
                // One row per item, for example "Milk  ¥12.50  X2".
                tv.setText(goods.getCIName() + "  ¥" + df.format(goods.getPrice()) + "  X" + goods.getQuantity());
                ll_goods.addView(tv);
            }
        }
    }

    private void enterOrder() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_ENTER_ORDER, App.cachedThreadPool, serviceOrderID) {
            @Override
            public void runSuccsess(Result r) {
                ToastUtil.show("已确认收货");
                // Reloads so the status changes and the confirm button disappears.
                getOrder();
            }

            @Override
            public void runfail(Result r) {
                // Shows the server's own message when confirming is refused.
                ToastUtil.show(r.getMsg());
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.btn_enter:
                enterOrder();
                break;
        }
    }
}
