/*
 * Shows every refund request of one order, given by the ServiceOrderID extra, with its amount,
 * state, time and any reply. An inline adapter reads the shared list, and getRefundList replaces
 * that list from the server and toggles the empty view. The wait dialog is closed in netfinal.
 */
package com.km.sltc.acty_user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.RefundList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The refund requests of an order (extra ServiceOrderID) with their state and reply.
 */
public class RefundListActy extends BaseActy {
    /**
     * Read by the adapter and replaced only on the UI thread before notifyDataSetChanged.
     */
    private final List<RefundList.ListBean> list = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_refund_list);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.refund_list, 0, R.color.white);
        adapter = new BaseAdapter() {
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
                // A recycled row is reused, and all five fields are set again so no stale text
                // remains.
                View v = convertView != null ? convertView : View.inflate(RefundListActy.this, R.layout.item_refund, null);
                RefundList.ListBean bean = list.get(position);
                ((TextView) v.findViewById(R.id.reason)).setText("退款原因：" + bean.getReason());
                ((TextView) v.findViewById(R.id.fund)).setText("¥" + new DecimalFormat("#0.00").format(bean.getFund()));
                ((TextView) v.findViewById(R.id.status)).setText("Wait".equals(bean.getStatus()) ? "审核中" : bean.getStatus());
                ((TextView) v.findViewById(R.id.time)).setText(Utility.getTimeStr3(bean.getCreateTime()));
                ((TextView) v.findViewById(R.id.reply)).setText(bean.getReply() == null ? "" : "回复：" + bean.getReply());
                return v;
            }
        };
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        // A missing extra asks for order 0.
        getRefundList(getIntent().getIntExtra("ServiceOrderID", 0));
    }

    private void getRefundList(int serviceOrderID) {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_REFUND_LIST, App.cachedThreadPool, serviceOrderID) {
            @Override
            public void runSuccsess(Result r) {
                // The data is a bare array, so it is wrapped as the list field to parse into
                // RefundList.
                final RefundList refundList = JSON.parseObject("{'list':" + r.getData() + "}", RefundList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(refundList.getList());
                        adapter.notifyDataSetChanged();
                        // The empty view is shown only when the loaded list has no requests.
                        findViewById(R.id.nodata).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                // The dialog is dismissed on the UI thread because this callback may not run
                // there.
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
        if (v.getId() == R.id.tb_left) {
            finish();
        }
    }
}
