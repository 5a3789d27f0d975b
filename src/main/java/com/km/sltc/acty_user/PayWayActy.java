/*
 * Lets the user choose how to pay an order given by its ServiceOrderID, Type and Price string
 * extras, shows the price, and sends the choice to the pay endpoint. On success, Type 1 opens the
 * order's appointment detail and any other type returns RESULT_OK, then the screen closes. The
 * wait dialog is closed only in netfinal.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;

import java.text.DecimalFormat;

/**
 * Payment way of an order (extras ServiceOrderID, Price, Type): cash, paid to the worker on site,
 * or the member card, paid now. Settled orders of Type 1 (services) open their detail; others
 * return RESULT_OK to the order list.
 */
public class PayWayActy extends BaseActy {
    private int serviceOrderID;
    private int type;
    private RadioGroup rg_way;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_pay_way);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.pay_way, 0, R.color.white);
        serviceOrderID = getIntent().getIntExtra("ServiceOrderID", 0);
        // A missing Type extra counts as 1, the route that opens the appointment detail.
        type = getIntent().getIntExtra("Type", 1);
        ((TextView) findViewById(R.id.price)).setText("¥" + new DecimalFormat("#0.00")
                .format(Double.parseDouble(getIntent().getStringExtra("Price"))));
        rg_way = (RadioGroup) findViewById(R.id.rg_way);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.btn_pay:
                // -1 means no radio button is checked.
                if (rg_way.getCheckedRadioButtonId() == -1) {
                    ToastUtil.show("请选择支付方式");
                } else {
                    // The cash button sends "Cash"; any other checked button sends "ResidentCard".
                    pay(rg_way.getCheckedRadioButtonId() == R.id.rb_cash ? "Cash" : "ResidentCard");
                }
                break;
        }
    }

    private void pay(String payment) {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_PAY, App.cachedThreadPool, serviceOrderID, payment) {
            @Override
            public void runSuccsess(Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only Type 1 opens the appointment detail; PayActy sends Type 2, so goods
                        // orders just report RESULT_OK.
                        if (type == 1) {
                            Intent intent = new Intent(PayWayActy.this, AppointInfoActy.class);
                            intent.putExtra("ServiceOrderID", serviceOrderID);
                            startActivity(intent);
                        } else {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                });
            }

            @Override
            public void runfail(Result r) {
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
}
