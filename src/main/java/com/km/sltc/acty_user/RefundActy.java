/*
 * Sends a refund request for an order from the ServiceOrderID and Fund extras with a reason the
 * user must fill in. After a successful post it shows a notice and returns RESULT_OK, and a
 * failure shows the server message. The wait dialog is closed in netfinal.
 */
package com.km.sltc.acty_user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;

import java.text.DecimalFormat;

/**
 * A refund request for a paid order (extras ServiceOrderID and Fund) with its reason; a sent
 * request returns RESULT_OK.
 */
public class RefundActy extends BaseActy {
    private int serviceOrderID;
    private double fund;
    private EditText et_reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_refund);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.refund, 0, R.color.white);
        serviceOrderID = getIntent().getIntExtra("ServiceOrderID", 0);
        // A missing Fund extra gives 0, which is both shown and sent.
        fund = getIntent().getDoubleExtra("Fund", 0);
        ((TextView) findViewById(R.id.fund)).setText("¥" + new DecimalFormat("#0.00").format(fund));
        et_reason = (EditText) findViewById(R.id.et_reason);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.submit:
                // A reason of only spaces counts as empty and blocks the request.
                if (et_reason.getText().toString().trim().isEmpty()) {
                    ToastUtil.show("请填写退款原因");
                } else {
                    postRefund();
                }
                break;
        }
    }

    private void postRefund() {
        dlg.show();
        JSONObject post = new JSONObject();
        post.put("ServiceOrderID", serviceOrderID);
        post.put("Reason", et_reason.getText().toString().trim());
        // The full amount from the caller is requested; the user cannot change it here.
        post.put("Fund", fund);
        post.put("CreateBy", App.sharedUtility.getPersonId());
        // The creation time comes from the device clock, formatted like 2000-01-31 08:05:00.
        post.put("CreateTime", Utility.getNowTime("yyyy-MM-dd HH:mm:ss"));
        new NetPostMethod(this, NetUrl.POST_REFUND, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("退款申请已提交");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void runfail(Result r) {
                // Shows the server's message.
                ToastUtil.show(r.getMsg());
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            // The dialog closes only here, after success or failure alike.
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
}
