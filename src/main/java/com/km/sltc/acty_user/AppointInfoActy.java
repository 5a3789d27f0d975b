/*
 * Shows one service order, picked by the ServiceOrderID intent extra, and lets the user pay,
 * cancel, request or follow a refund, rate the service, or dial the organisation. Data flows one
 * way: getOrderById fetches the order into orderbean, then a refreshSuccess callback runs
 * initData, which redraws every status view from that bean. orderbean is the shared state, and
 * both initData and onClick read it, so neither is safe before the first fetch succeeds. Every
 * reload path (first load, pull-to-refresh, cancellation, return from a child screen with request
 * code 101) ends by calling initData and dismissing dlg.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.OrderList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.Utility;

import java.text.DecimalFormat;

public class AppointInfoActy extends BaseActy {

    /**
     * Reused for both the launching intent and each outgoing intent; after initView it no longer
     * holds the launching intent.
     */
    private Intent intent;
    private TextView address, name, time, price, service_num, payment, createtime, finishtime;
    /**
     * Null until the first successful fetch; each fetch replaces it with a freshly parsed object.
     */
    private OrderList.ListBean orderbean;
    /**
     * Always two decimals, so a price of 5 shows as 5.00 and 0.5 as 0.50.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Order key sent with every request in this class; 0 when the launching intent has no extra.
     */
    private int ServiceOrderID;
    private TextView btn1, btn2, call, tv1, tv2, cancel;
    private LinearLayout ll1, ll2, ll_time, ll_modified;
    private ImageView iv;
    private TextView tv_title;
    private LinearLayout ll_remark;
    private TextView remark;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * initView must run before the fetch, because it reads ServiceOrderID and binds the views that
     * initData writes to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_appoint_info);
        initView();
        getOrderById(new refreshSuccess() {
            @Override
            public void success() {
                initData();
                dlg.dismiss();
            }
        });
    }

    public void initView() {
        intent = getIntent();

        ServiceOrderID = intent.getIntExtra("ServiceOrderID", 0);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.order_info, 0, R.color.white);
        address = (TextView) findViewById(R.id.address);
        service_num = (TextView) findViewById(R.id.service_num);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        remark = (TextView) findViewById(R.id.remark);
        price = (TextView) findViewById(R.id.price);
        tv_title = (TextView) findViewById(R.id.tv_title);
        createtime = (TextView) findViewById(R.id.createtime);
        finishtime = (TextView) findViewById(R.id.finishtime);
        payment = (TextView) findViewById(R.id.payment);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        btn1 = (TextView) findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        btn2 = (TextView) findViewById(R.id.btn2);
        btn2.setOnClickListener(this);
        call = (TextView) findViewById(R.id.call);
        call.setOnClickListener(this);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_modified = (LinearLayout) findViewById(R.id.ll_modified);
        ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        iv = (ImageView) findViewById(R.id.iv);
        iv.setImageDrawable(Utility.getBitmap(getApplicationContext(), R.drawable.address_bg));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh repeats the initial load and then stops the spinner once the views have
        // been redrawn.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderById(new refreshSuccess() {
                    @Override
                    public void success() {
                        initData();
                        dlg.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * Requires orderbean to be non-null. Later checks override earlier ones, so the cancel
     * button's final state comes from the last matching rule below.
     */
    public void initData() {
        service_num.setText("(服务次数：" + orderbean.getQuantity() + "次)");
        address.setText(orderbean.getServiceCity() + orderbean.getServiceAddress());
        name.setText(orderbean.getContactName() + "    " + orderbean.getContactPhone());
        price.setText("¥" + df.format(orderbean.getPrice()));
        tv_title.setText(orderbean.getOrderTitle());
        ll_remark.setVisibility(View.VISIBLE);
        // The placeholder is written into the bean itself, so the remark row always shows some
        // text.
        if (orderbean.getRemark() == null || orderbean.getRemark().equals("")) {
            orderbean.setRemark("无备注信息！");
        }
        remark.setText(orderbean.getRemark());

        // Produces "<date>(<PNCName>)<StartTime>-<EndTime>" with the date formatted as yyyy-MM-dd.
        time.setText(Utility.getTimeStr(orderbean.getOtime(), "yyyy-MM-dd") + "(" + orderbean.getPNCName() + ")" + orderbean.getStartTime() + "-" + orderbean.getEndTime());
        createtime.setText(Utility.getTimeStr6(orderbean.getCreatedTime()));

        // A deleted order always shows the closed state. Otherwise a finished order shows
        // completion plus an evaluate button, and any other order falls into the payment branches.
        if (!orderbean.isIsDeleted()) {
            if (orderbean.getOrderStatus().equals("Finish")) {
                tv1.setText("交易成功");
                tv2.setText("服务人员已确认完成");
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll_modified.setVisibility(View.VISIBLE);
                finishtime.setText(Utility.getTimeStr6(orderbean.getModifiedTime()));
                cancel.setVisibility(View.VISIBLE);
                cancel.setText("评价");
            } else {
                // Example: an unpaid order whose payment is not Cash shows the awaiting-payment
                // panel ll2 and hides cancel. An unpaid Cash order is treated as in progress
                // instead.
                if (orderbean.getPaymentStatus().equals("Unpaid")) {
                    if (orderbean.getPayment().equals("Cash")) {
                        tv1.setText("正在进行中....");
                        tv2.setText("等待服务人员完成");
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.GONE);
                        // Group orders keep their layout slot but hide the cancel button, using
                        // INVISIBLE rather than GONE.
                        if (orderbean.getOrderType().equals("Group")) {
                            cancel.setVisibility(View.INVISIBLE);
                        } else {
                            cancel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv1.setText("等待买家付款");
                        tv2.setVisibility(View.GONE);
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.VISIBLE);
                        cancel.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tv1.setText("正在进行中....");
                    tv2.setText("等待服务人员完成");
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.GONE);
                    cancel.setVisibility(View.VISIBLE);
                }
                // A pending refund overwrites the status texts set just above and forces both
                // lines visible, including tv2 if the online-payment branch hid it.
                if (orderbean.isIsRefund()) {
                    cancel.setText("退款中");
                    tv1.setText("正在审核");
                    tv2.setText("正在审核退款申请");
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                } else {
                    cancel.setText("取消订单");
                }
            }
        } else {
            tv1.setText("交易关闭");
            tv2.setText("买家取消订单");
            ll1.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.INVISIBLE);
            ll2.setVisibility(View.GONE);
        }
        // Task status wins over order status: a task in execution hides cancel even if a branch
        // above showed it.
        if (orderbean.getTaskStatus().equals("Execution")) {
            cancel.setVisibility(View.INVISIBLE);
        }

        // A finished task offers evaluation, even when the order status itself is not Finish.
        if (orderbean.getTaskStatus().equals("Finish")) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText("评价");
        }

        // Once rated, the button text no longer matches the evaluate text that onClick checks, and
        // the button also stops taking clicks.
        if (orderbean.isIsEva()) {
            cancel.setText("已经评价");
            cancel.setClickable(false);
        }

        if (orderbean.getPayment().equals("Cash")) {
            payment.setText("线下支付");
        } else if (orderbean.getPayment().equals("ResidentCard")) {
            payment.setText("会员卡支付");
        } else {
            payment.setText("未选择支付方式");
        }
    }

    /**
     * Shows dlg before the request. On success, parses the data and posts the callback to the UI
     * thread, so views are only touched there. The callback is responsible for dismissing dlg.
     */
    public void getOrderById(final refreshSuccess refreshSuccess) {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_ORDER, App.cachedThreadPool, ServiceOrderID) {
            @Override
            public void runSuccsess(Result r) {
                // The response data is re-serialised with toString and parsed by fastjson into the
                // list-item bean type.
                orderbean = JSON.parseObject(r.getData().toString(), OrderList.ListBean.class);
                L.e("-----------------------------NetUrl.GET_ORDER--------------------");
                L.e("NetUrl.GET_ORDER------->:" + r.getData().toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshSuccess.success();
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
     * Marks the order as paid in the status panel directly from the response, without refetching
     * the order. Any failure is reported to the user as insufficient balance.
     */
    public void payById() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_PAY_SERVICE, App.cachedThreadPool, ServiceOrderID) {
            @Override
            public void runSuccsess(Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv1.setText("正在进行中....");
                        tv2.setText("等待服务人员完成");
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.GONE);
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppointInfoActy.this, "余额不足，支付失败", Toast.LENGTH_SHORT).show();
                        dlg.dismiss();
                    }
                });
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                intent = new Intent();
                // RESULT_OK, so the caller sees a successful result when the user leaves with the
                // back button.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn1:
                modifyOrder();
                break;
            case R.id.btn2:
                // Price is passed as a string and Type as 1. This screen finishes right away, so
                // no result comes back here.
                intent = new Intent(this, PayWayActy.class);
                intent.putExtra("ServiceOrderID", orderbean.getServiceOrderID());
                intent.putExtra("Price", orderbean.getPrice() + "");
                intent.putExtra("Type", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.cancel:
                // The branch is chosen by the button's current text, so these strings must match
                // exactly the ones initData sets.
                if (cancel.getText().toString().equals("评价")) {
                    intent = new Intent(AppointInfoActy.this, EvaluateActy.class);
                    intent.putExtra("EmployeeID", orderbean.getSelEmployeeID());
                    intent.putExtra("ServiceOrderID", orderbean.getServiceOrderID());
                    intent.putExtra("Fund", orderbean.getPrice());
                    // Request code 101 is shared by the evaluate and refund screens, and
                    // onActivityResult reloads the order on any OK result with that code.
                    startActivityForResult(intent, 101);
                } else {
                    // Cash orders are cancelled with a server request right away. For other
                    // payment types, cancel goes through the refund screens: the list screen if a
                    // refund is already pending, otherwise the screen that starts a refund.
                    if (orderbean.getPayment().equals("Cash")) {
                        modifyOrder();
                    } else {
                        if (orderbean.isIsRefund()) {
                            intent = new Intent(this, RefundListActy.class);
                            intent.putExtra("ServiceOrderID", orderbean.getServiceOrderID());
                            intent.putExtra("Fund", orderbean.getPrice());
                            startActivityForResult(intent, 101);
                        } else {
                            intent = new Intent(this, RefundActy.class);
                            intent.putExtra("ServiceOrderID", orderbean.getServiceOrderID());
                            intent.putExtra("Fund", orderbean.getPrice());
                            startActivityForResult(intent, 101);
                        }
                    }
                }
                break;
            case R.id.call:
                // Only a null number is rejected. ACTION_DIAL just opens the dialer with the
                // number filled in, so no call permission is needed.
                if (App.sharedUtility.getOrgPhone() == null) {
                    Toast.makeText(AppointInfoActy.this, "号码不可用，不能拨打电话", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + App.sharedUtility.getOrgPhone()));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Callback run on the UI thread once orderbean holds fresh data.
     */
    public interface refreshSuccess {
        void success();
    }

    /**
     * Sends the cancel request. On success it refetches the order, so the screen reflects the
     * server's new state instead of guessing it locally. getOrderById shows dlg again, and the
     * callback dismisses it.
     */
    public void modifyOrder() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_CANCLE_ORDER, App.cachedThreadPool, ServiceOrderID) {
            @Override
            public void runSuccsess(Result r) {
                getOrderById(new refreshSuccess() {
                    @Override
                    public void success() {
                        initData();
                        dlg.dismiss();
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
     * Reloads only when a child opened with 101 reports RESULT_OK. A cancelled child screen leaves
     * the current view unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 101) && (resultCode == RESULT_OK)) {
            getOrderById(new refreshSuccess() {
                @Override
                public void success() {
                    initData();
                    dlg.dismiss();
                }
            });
        }
    }
}
