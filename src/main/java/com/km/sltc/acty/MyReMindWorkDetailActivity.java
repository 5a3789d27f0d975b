/*
 * Shows the details of one reminder work task. On creation it reads the task id from the launching
 * intent, binds the views, shows the shared loading dialog and fetches the task. getWorkById sends
 * a GET request for that id, parses the response into remindworkInfo and hands control back
 * through the refreshSuccess callback on the UI thread, and initData then renders that record. The
 * right-hand title button opens WorkChangeActy with request code 101, and when that screen returns
 * the same fetch-and-render cycle runs again. The dial and route rows read remindworkInfo, so they
 * depend on a fetch having succeeded.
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
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.TaskRemindWorkInfoList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.StatusBarUtils;
import com.km.sltc.util.Utility;
import com.km.sltc.view.LocationDialog;

/**
 * 我的提醒任务完成
 */
public class MyReMindWorkDetailActivity extends BaseActy {
    /**
     * Clickable and container rows; initData hides rl_orderPerson and rl_orderTime when the
     * operator or operator time is missing.
     */
    private RelativeLayout rl_path_remind_finish, rl_orderPerson, rl_orderTime, rl_phone_remind_finish;
    /**
     * Time is the appointment text that initData builds from time1 (date part), time2 (bracketed
     * getPNCName), time3 (start) and time4 (end); phoneNum is filled only when the dial row is
     * clicked.
     */
    private String Time, phoneNum, time1, time2, time3, time4;
    private Intent intent;
    private TextView orderLocation, orderTimeing, orderMenoy, orderState, orderRemark, orderPerson, orderPersonTime, orderSinginTime, orderFinishTime, isSigin, isTelephone, isPath;
    private TextView name, phoneNuamber, rank_order, thisTime, sex_order, nation_order, doWhat_order, orderTime;
    /**
     * Parsed task record, null until the first fetch succeeds; each refresh replaces it and
     * initData reads it again.
     */
    private TaskRemindWorkInfoList.ListBean remindworkInfo;
    /**
     * Task id from the "taskId" extra, 0 when the extra is absent; it is sent with each GET and
     * passed on to WorkChangeActy.
     */
    private int taskId;
    private String isShow,isfinish;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_remind_work);
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_info, R.string.change, R.color.red1);
        initView();
    }

    private void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.red1);
        intent = getIntent();
        // With no "taskId" extra this is 0, and that value is what gets requested.
        taskId = intent.getIntExtra("taskId", 0);
        isShow = intent.getStringExtra("isShow");
        rl_orderPerson = (RelativeLayout) findViewById(R.id.rl_orderPerson);
        rl_orderTime = (RelativeLayout) findViewById(R.id.rl_orderTime);

        rl_path_remind_finish = (RelativeLayout) findViewById(R.id.rl_path_item_order_task_remind_finish);
        // The activity is the listener for both rows, so their clicks arrive in onClick.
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
        isSigin = (TextView) findViewById(R.id.tv_isSigin_order_detail);
        isTelephone = (TextView) findViewById(R.id.tv_isTelephone_order_detail);
        isPath = (TextView) findViewById(R.id.tv_isPath_order_detail);

        // dlg is dismissed inside the success callback, once the views have been filled.
        dlg.show();
        // The request is asynchronous, so initData must run inside this callback, after
        // remindworkInfo has been assigned, and not right after getWorkById returns.
        getWorkById(new refreshSuccess() {
            @Override
            public void success() {
                initData();
                dlg.dismiss();
            }
        });
    }

    /**
     * Copies remindworkInfo into the views. Each field that is null is set to "" rather than
     * skipped, so a refresh also clears text left over from an earlier load.
     */
    public void initData() {
        if (remindworkInfo.getPersonName() != null) {
            name.setText(remindworkInfo.getPersonName());
        } else {
            name.setText("");
        }
        if (remindworkInfo.getPhone() != null) {
            phoneNuamber.setText(remindworkInfo.getPhone());
        } else {
            phoneNuamber.setText("");
        }
        // Priority is wrapped in 【】 only when it is non-empty, so "A" shows as "【A】" and both null
        // and "" show nothing.
        if (remindworkInfo.getPriority() != null && !remindworkInfo.getPriority().equals("")) {
            rank_order.setText("【" + remindworkInfo.getPriority() + "】");
        } else {
            rank_order.setText("");
        }
        // The same operator time appears twice: here it is formatted with getTimeStr1, and further
        // down orderPersonTime formats it with getTimeStr3.
        if (remindworkInfo.getOperatorTime() != null) {
            thisTime.setText(Utility.getTimeStr1(remindworkInfo.getOperatorTime()));
        } else {
            thisTime.setText("");
        }
        // Only the code "2" shows 女. Every other value, null included, shows 男, and calling equals
        // on the literal avoids a null dereference.
        if ("2".equals(remindworkInfo.getSex())) {
            sex_order.setText("女");
        } else {
            sex_order.setText("男");
        }
        if (remindworkInfo.getNationalityName() != null) {
            nation_order.setText(remindworkInfo.getNationalityName());
        } else {
            nation_order.setText("");
        }
        if (remindworkInfo.getServiceName() != null) {
            doWhat_order.setText(remindworkInfo.getServiceName());
        } else {
            doWhat_order.setText("");
        }
        if (remindworkInfo.getAppointmentTime() != null) {
            // Keeps only the text before the first "T" of the appointment timestamp, so "xxxxTyy"
            // becomes "xxxx".
            time1 = remindworkInfo.getAppointmentTime().substring(0, remindworkInfo.getAppointmentTime().indexOf("T"));
        } else {
            time1 = "";
        }
        if (remindworkInfo.getPNCName() != null) {
            time2 = "(" + remindworkInfo.getPNCName() + ")";
        } else {
            time2 = "";
        }
        if (remindworkInfo.getPNCStartTime() != null) {
            time3 = remindworkInfo.getPNCStartTime();
        } else {
            time3 = "";
        }
        if (remindworkInfo.getPNCEndTime() != null) {
            time4 = remindworkInfo.getPNCEndTime();
        } else {
            time4 = "";
        }

        // The dash is added only when both ends are known. For example, "D", "(N)", "08:00" and
        // "10:00" give "D(N)08:00-10:00", while a start with no end gives "D(N)08:00".
        if (!time3.equals("") && !time4.equals("")) {
            Time = time1 + time2 + time3 + "-" + time4;
        } else {
            Time = time1 + time2 + time3 + time4;
        }
        orderTime.setText(Time);
        if (remindworkInfo.getAddress() != null) {
            orderLocation.setText(remindworkInfo.getAddress());
        } else {
            orderLocation.setText("");
        }
        // The duration row repeats the same composed string as orderTime.
        orderTimeing.setText(Time);
        if (remindworkInfo.getOperator() != null) {
            orderPerson.setText(remindworkInfo.getOperator());
        } else {
            // A missing operator hides the whole row, not just its text.
            rl_orderPerson.setVisibility(View.GONE);
            orderPerson.setText("");
        }
        if (remindworkInfo.getOperatorTime() != null) {
            orderPersonTime.setText(Utility.getTimeStr3(remindworkInfo.getOperatorTime()));
        } else {
            rl_orderTime.setVisibility(View.GONE);
            orderPersonTime.setText("");
        }
        // A price of 0 counts as no price and shows blank instead of "¥0"; any other price is
        // shown after the ¥ sign.
        if (remindworkInfo.getPrice() != 0) {
            orderMenoy.setText("¥" + remindworkInfo.getPrice());
        } else {
            orderMenoy.setText("");
        }
        // "Finish" shows 已完成 in green, any other non-null status shows 已分配, and null shows
        // nothing.
        if (remindworkInfo.getStatus() != null) {
            if (remindworkInfo.getStatus().equals("Finish")) {
                orderState.setText("已完成");
                orderState.setTextColor(getResources().getColor(R.color.green));
            } else {
                orderState.setText("已分配");
            }
        } else {
            orderState.setText("");
        }

        // These checks run after the status text and overwrite it. When both flags are true, 退款中
        // wins because it is set last.
        if (remindworkInfo.getIsNeedChangeAudit() == true) {
            orderState.setText("等待审核");
        }
        if (remindworkInfo.getIsRefund() == true) {
            orderState.setText("退款中");
        }
        // Only null gives 无备注; an empty remark is shown as empty text.
        if (remindworkInfo.getRemark() == null) {
            orderRemark.setText("无备注");
        } else {
            orderRemark.setText(remindworkInfo.getRemark());
        }

    }

    /**
     * Builds a NetGetMethod for NetUrl.GET_WORK with taskId on App.cachedThreadPool. On success it
     * replaces remindworkInfo and posts the callback through runOnUiThread, so the caller can
     * update views directly.
     */
    public void getWorkById(final refreshSuccess success) {
        new NetGetMethod(MyReMindWorkDetailActivity.this, NetUrl.GET_WORK, App.cachedThreadPool, taskId) {
            @Override
            public void runSuccsess(Result r) {
                // fastjson parses the string form of the response data straight into a ListBean.
                remindworkInfo = JSON.parseObject(r.getData().toString(), TaskRemindWorkInfoList.ListBean.class);
                L.d("------------------------------任务提醒详情------------------------------------");
                L.d("详情：" + r.getData().toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                // On failure a server warning is shown and the callback is not called, so
                // remindworkInfo keeps its previous value, which is null on the first load.
                showServerWarinning();
            }
        };
    }

    /**
     * Single-method callback, fired on the UI thread after remindworkInfo has been replaced.
     */
    public interface refreshSuccess {
        public void success();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_call_phone_item_order_task_remind_finish:
                phoneNum = remindworkInfo.getPhone();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
                break;

            case R.id.rl_path_item_order_task_remind_finish:
                // With no address a LocationDialog shows a placeholder text; otherwise AmapActy
                // gets the address in the "address" extra.
                if (remindworkInfo.getAddress() == null) {
                    LocationDialog locationDialog = new LocationDialog(this, "地址：" + "暂无地址");
                    locationDialog.show();
                } else {
                    Intent intentPath = new Intent(this, AmapActy.class);
                    intentPath.putExtra("address", remindworkInfo.getAddress());
                    startActivity(intentPath);
                }
                break;


            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_right:
                Intent intent1=new Intent(this,WorkChangeActy.class);
                intent1.putExtra("taskId",taskId);
                // Passes the appointment text currently shown, so WorkChangeActy sees what the
                // user sees.
                intent1.putExtra("time",orderTime.getText());
                // Request code 101 is matched in onActivityResult to trigger a reload.
                startActivityForResult(intent1,101);
                break;
            default:
                break;
        }
        // BaseActy's handler receives every click after the cases here have run.
        super.onClick(v);
    }

    /**
     * 反馈结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 101 reloads the task, whatever the result code, including a
        // cancel.
        switch (requestCode) {
            case 101:
                dlg.show();
                getWorkById(new refreshSuccess() {
                    @Override
                    public void success() {
                        initData();
                        dlg.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }
}
