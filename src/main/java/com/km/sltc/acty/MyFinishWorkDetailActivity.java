/*
 * Shows the details of one finished task. It reads the task id from the "taskId" intent extra,
 * fetches the record with a GET request, and fills the text views once the response arrives.
 * initView finds the views, shows the dialog and starts getWorkById; the success callback then
 * runs initData on the UI thread and dismisses the dialog. finishworkInfo is set only by that
 * response and is read by initData and by the address and phone click handlers. Clicking the
 * address row opens a map screen, or a dialog when there is no address, and clicking the phone row
 * opens the dialer.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.javabean.FinishWorkInfoList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.StatusBarUtils;
import com.km.sltc.util.Utility;
import com.km.sltc.view.LocationDialog;

public class MyFinishWorkDetailActivity extends BaseActy {
    private TextView name;
    private TextView phoneNuamber;
    private TextView rank_order;
    private TextView thisTime;
    private TextView sex_order;
    private TextView nation_order;
    private TextView doWhat_order;
    private TextView orderTime;
    private TextView orderLocation;
    private TextView orderTimeing;
    private TextView orderPerson;
    private TextView orderPersonTime;
    private TextView orderMenoy;
    private TextView orderState;
    private TextView orderRemark;
    private TextView isSigin, isPath, isTelephone;
    private RelativeLayout rl_path_remind_finish;
    private RelativeLayout rl_phone_remind_finish;
    private FinishWorkInfoList.ListBean finishworkInfo;
    private RelativeLayout rl_orderPerson;
    private RelativeLayout rl_orderTime;
    /**
     * Combined appointment text built in initData from time1 to time4 and shown in both orderTime
     * and orderTimeing.
     */
    private String Time;
    private String time1, time2, time3, time4;
    private String isShow;
    private Intent intent;
    private int taskId;
    private TextView orderSinginTime, orderFinishTime;
    private String phoneNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_finish_work);
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.finish_work, 0, R.color.red1);
        initView();
    }


    private void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.red1);
        intent = getIntent();
        // A missing extra yields task id 0, which is still sent to the request.
        taskId = intent.getIntExtra("taskId", 0);
        isShow = intent.getStringExtra("isShow");

        //找到控件
        rl_orderPerson = (RelativeLayout) findViewById(R.id.rl_orderPerson);
        rl_orderTime = (RelativeLayout) findViewById(R.id.rl_orderTime);


        rl_path_remind_finish = (RelativeLayout) findViewById(R.id.rl_path_item_order_task_remind_finish);
        rl_path_remind_finish.setOnClickListener(this);
        rl_phone_remind_finish = (RelativeLayout) findViewById(R.id.rl_call_phone_item_order_task_remind_finish);
        rl_phone_remind_finish.setOnClickListener(this);


        name = (TextView) findViewById(R.id.tv_name_order_detail);
        phoneNuamber = (TextView) findViewById(R.id.tv_phoneNuamber_order_detail);
        rank_order = (TextView) findViewById(R.id.tv_rank_order_detail);
        thisTime = (TextView) findViewById(R.id.tv_thisTime_order_detail);
        sex_order = (TextView) findViewById(R.id.tv_sex_order_detail);
        nation_order = (TextView) findViewById(R.id.tv_nation_order_detail);
        doWhat_order = (TextView) findViewById(R.id.tv_doWhat_order_detail);
        orderTime = (TextView) findViewById(R.id.tv_orderTime_order_detail);
        orderLocation = (TextView) findViewById(R.id.tv_orderLocation_order_detail);
        orderTimeing = (TextView) findViewById(R.id.tv_orderTimeing_order_detail);
        orderPerson = (TextView) findViewById(R.id.tv_orderPerson_order_detail);
        orderPersonTime = (TextView) findViewById(R.id.tv_orderPersonTime_order_detail);
        orderMenoy = (TextView) findViewById(R.id.tv_orderMenoy_order_detail);
        orderState = (TextView) findViewById(R.id.tv_orderState_order_detail);
        orderRemark = (TextView) findViewById(R.id.tv_orderRemark_order_detail);
        orderSinginTime = (TextView) findViewById(R.id.tv_orderSinginTime_order_detail);
        orderFinishTime = (TextView) findViewById(R.id.tv_orderFinishTime_order_detail);


        isSigin = (TextView) findViewById(R.id.tv_isSigin_order_detail);//签到状况
        isTelephone = (TextView) findViewById(R.id.tv_isTelephone_order_detail);
        isPath = (TextView) findViewById(R.id.tv_isPath_order_detail);

        // The dialog is dismissed on success. On server failure the warning is shown and the
        // dialog is dismissed.
        dlg.show();
        // The response arrives asynchronously, so the views stay empty until the success callback
        // runs initData.
        getWorkById(new refreshSuccess() {
            @Override
            public void success() {
                initData();
                dlg.dismiss();
            }
        });




    }

    /**
     * Called only from the getWorkById success callback, after finishworkInfo has been parsed; a
     * null text field is shown as empty text.
     */
    public void initData() {

        if (finishworkInfo.getPersonName() != null) {
            name.setText(finishworkInfo.getPersonName());
        } else {
            name.setText("");
        }

        if (finishworkInfo.getPhone() != null) {
            phoneNuamber.setText(finishworkInfo.getPhone());
        } else {
            phoneNuamber.setText("");
        }

        // A non-empty priority is wrapped in brackets, so a value P is shown as 【P】, while null or
        // an empty string leaves the field blank.
        if (finishworkInfo.getPriority() != null && !finishworkInfo.getPriority().equals("")) {
            rank_order.setText("【" + finishworkInfo.getPriority() + "】");
        } else {
            rank_order.setText("");
        }
        // The operator time is formatted twice: with getTimeStr1 for this header field and with
        // getTimeStr3 for orderPersonTime below.
        if (finishworkInfo.getOperatorTime() != null) {
            thisTime.setText(Utility.getTimeStr1(finishworkInfo.getOperatorTime()));
        } else {
            thisTime.setText("");
        }

        // Any sex value other than "2" shows the male label, including a null value.
        if ("2".equals(finishworkInfo.getSex())) {
            sex_order.setText("女");
        } else {
            sex_order.setText("男");
        }
        if (finishworkInfo.getNationalityName() != null) {
            nation_order.setText(finishworkInfo.getNationalityName());
        } else {
            nation_order.setText("");
        }
        if (finishworkInfo.getServiceName() != null) {
            doWhat_order.setText(finishworkInfo.getServiceName());
        } else {
            doWhat_order.setText("");
        }
        if (finishworkInfo.getAppointmentTime() != null) {
            // Only the part of the appointment time before the first T is kept, so a value shaped
            // like date T time is reduced to its date.
            time1 = finishworkInfo.getAppointmentTime().substring(0, finishworkInfo.getAppointmentTime().indexOf("T"));
        } else {
            time1 = "";
        }
        if (finishworkInfo.getPNCName() != null) {
            time2 = "(" + finishworkInfo.getPNCName() + ")";
        } else {
            time2 = "";
        }
        if (finishworkInfo.getPNCStartTime() != null) {
            time3 = finishworkInfo.getPNCStartTime();
        } else {
            time3 = "";
        }
        if (finishworkInfo.getPNCEndTime() != null) {
            time4 = finishworkInfo.getPNCEndTime();
        } else {
            time4 = "";
        }

        // The dash goes in only when both start and end exist. For example, D, (Morning), 08:00
        // and 10:00 give D(Morning)08:00-10:00, but with no end the result is D(Morning)08:00.
        if (!time3.equals("") && !time4.equals("")) {
            Time = time1 + time2 + time3 + "-" + time4;
        } else {
            Time = time1 + time2 + time3 + time4;
        }
        orderTime.setText(Time);

        if (finishworkInfo.getAddress() != null) {
            orderLocation.setText(finishworkInfo.getAddress());
        } else {
            orderLocation.setText("");
        }
        orderTimeing.setText(Time);
        // A missing operator, or a missing operator time below, hides the whole row instead of
        // showing an empty label.
        if (finishworkInfo.getOperator() != null) {
            orderPerson.setText(finishworkInfo.getOperator());
        } else {
            rl_orderPerson.setVisibility(View.GONE);

            orderPerson.setText("");
        }
        if (finishworkInfo.getOperatorTime() != null) {
            orderPersonTime.setText(Utility.getTimeStr3(finishworkInfo.getOperatorTime()));
        } else {
            rl_orderTime.setVisibility(View.GONE);
            orderPersonTime.setText("");
        }
        // A price of 0 is shown as blank, and any other value is prefixed with ¥, so 25.0 becomes
        // ¥25.0.
        if (finishworkInfo.getPrice() != 0) {
            orderMenoy.setText("¥" + finishworkInfo.getPrice());
        } else {
            orderMenoy.setText("");
        }
        // Only the exact status Finish gets the completed label in green, any other non-null
        // status shows the waiting label, and null shows nothing.
        if (finishworkInfo.getStatus() != null) {
            if (finishworkInfo.getStatus().equals("Finish")) {
                orderState.setText("已完成");
                orderState.setTextColor(getResources().getColor(R.color.green));
            } else {
                orderState.setText("等待");
            }
        } else {
            orderState.setText("");
        }
        // Only a null remark gets the no-remark text, so an empty string shows as blank.
        if (finishworkInfo.getRemark() == null) {
            orderRemark.setText("无备注");
        } else {
            orderRemark.setText(finishworkInfo.getRemark());
        }


        //订单流水开始
        if (finishworkInfo.getBeginTime() != null) {
            // With a begin time, the first line shows the sign-in time and the second line shows
            // the end time. Without one, the first line shows the end time under the end label and
            // the second line is hidden, so the end time is never shown twice.
            orderSinginTime.setText("签到时间：" + Utility.getTimeStr6(finishworkInfo.getBeginTime()));
        } else {
            orderSinginTime.setText("结束时间：" + Utility.getTimeStr6(finishworkInfo.getEndTime()));
        }
        if (finishworkInfo.getEndTime() != null) {
            orderFinishTime.setVisibility(View.VISIBLE);
            if (finishworkInfo.getBeginTime() != null) {
                orderFinishTime.setText("结束时间：" + Utility.getTimeStr6(finishworkInfo.getEndTime()));
            } else {
                orderFinishTime.setVisibility(View.GONE);
            }
        } else {
            orderFinishTime.setVisibility(View.GONE);
        }

    }


    /**
     * The id sent is the taskId read from the intent in initView.
     */
    public void getWorkById(refreshSuccess success) {

        new NetGetMethod(this, NetUrl.GET_WORK, App.cachedThreadPool, taskId) {
            @Override
            public void runSuccsess(Result r) {
                // Parsed before the switch to the UI thread, so finishworkInfo is already set when
                // initData runs inside the posted runnable.
                finishworkInfo = JSON.parseObject(r.getData().toString(), FinishWorkInfoList.ListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.d("已完成订单数据请求：----------------------------------");
                        L.d("已完成订单数据请求：" + r.getData().toString());
                        L.d("已完成订单数据请求：----------------------------------");
                        success.success();

                    }
                });

            }

            @Override
            public void serverfail() {
                MyFinishWorkDetailActivity.this.dlg.dismiss();
                showServerWarinning();
            }
        };


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            // With no address a dialog says so and break leaves the switch early; otherwise the
            // address is passed to AmapActy as the "address" extra.
            case R.id.rl_path_item_order_task_remind_finish:

                if (finishworkInfo.getAddress() == null) {
                    LocationDialog locationDialog = new LocationDialog(this, "地址：暂无地址");
                    locationDialog.show();
                    break;
                }
                Intent intentPath = new Intent(this, AmapActy.class);
                intentPath.putExtra("address", finishworkInfo.getAddress());
                startActivity(intentPath);
                break;
            case R.id.rl_call_phone_item_order_task_remind_finish:
                phoneNum = finishworkInfo.getPhone();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
                break;
        }
        super.onClick(v);
    }

    /**
     * Callback that getWorkById runs on the UI thread once the task has been parsed.
     */
    public interface refreshSuccess {
        void success();
    }

}
