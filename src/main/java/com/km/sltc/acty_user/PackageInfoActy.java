/*
 * Shows one service package and lets the resident buy it. The name and prices come from the
 * launching intent and are shown at once. The item list is then loaded by `ServiceGroupID`, and
 * the name and validity are taken from the first row. Buying asks for confirmation in a dialog,
 * then posts the resident id and package id; success closes the screen.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.PackageInfoAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.PackageList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.view.ChooseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A package's service items (each row carries the package's fields too) and buying the package,
 * which makes it the resident's service plan.
 */
public class PackageInfoActy extends BaseActy {
    private int serviceGroupID;
    private List<PackageList.ListBean> list = new ArrayList<>();
    private PackageInfoAdapter adapter;
    private TextView tv_name, tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_package_info);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.packAge, 0, R.color.white);
        Intent intent = getIntent();
        serviceGroupID = intent.getIntExtra("ServiceGroupID", 0);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(intent.getStringExtra("SGName"));
        tv_time = (TextView) findViewById(R.id.tv_time);
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + intent.getDoubleExtra("SumPrice", 0));
        TextView initPrice = (TextView) findViewById(R.id.tv_init_price);
        // Strikes through the original price to set it apart from the current one.
        initPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        initPrice.setText("¥" + intent.getDoubleExtra("InitPrice", 0));
        findViewById(R.id.btn_buy).setOnClickListener(this);
        adapter = new PackageInfoAdapter(this, list);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        getPackageInfo();
    }

    private void getPackageInfo() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_THE_PACKAGE_INFO, App.cachedThreadPool, serviceGroupID) {
            @Override
            public void runSuccsess(Result r) {
                // The data is a bare JSON array, so it is wrapped in an object with a "list" key
                // to parse into PackageList. fastjson accepts the single quotes.
                final PackageList packageList = JSON.parseObject("{'list':" + r.getData().toString() + "}", PackageList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        list.clear();
                        list.addAll(packageList.getList());
                        // Every row carries the package's fields, so the first row supplies the
                        // name and validity. An empty list keeps the name from the intent and
                        // leaves the validity blank.
                        if (!list.isEmpty()) {
                            PackageList.ListBean group = list.get(0);
                            tv_name.setText(group.getSGName());
                            // "Day" and "Month" are translated, and any other unit is shown as it
                            // came. For example, expiry 3 with "Month" shows "有效期:3月".
                            String unit = "Day".equals(group.getExpiryUnit()) ? "天" : "Month".equals(group.getExpiryUnit()) ? "月" : group.getExpiryUnit();
                            tv_time.setText("有效期:" + group.getExpiryDate() + unit);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    private void buy() {
        dlg.show();
        JSONObject post = new JSONObject();
        post.put("ResidentID", App.sharedUtility.getUserId());
        post.put("ServiceGroupID", serviceGroupID);
        // Buying sends only the resident and the package; the price is not part of the request.
        new NetPostMethod(this, NetUrl.POST_SResidentServicePlan, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        ToastUtil.show("购买成功");
                        finish();
                    }
                });
            }

            @Override
            public void runfail(final Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        ToastUtil.show(r.getResultMessage());
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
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
            case R.id.btn_buy:
                // Buying only starts from the dialog's confirm button; cancelling does nothing.
                new ChooseDialog(this, new ChooseDialog.Onclick() {
                    @Override
                    public void sure() {
                        buy();
                    }

                    @Override
                    public void cancel() {
                    }
                }, "购买套餐", "确定购买" + tv_name.getText() + "吗？", "确定", "取消").show();
                break;
        }
    }
}
