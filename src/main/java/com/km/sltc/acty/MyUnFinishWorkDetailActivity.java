/*
 * Shows one work order fetched by the "taskId" extra and lets the worker check in or check out of
 * it. The order loads through getWorkById, and its callback runs initData on the UI thread to fill
 * the labels, set the button state and decide in postWhat whether the next post starts or finishes
 * the task. A tap on the check-in button opens confirm dialogs that set type: a QR scan (type 1)
 * returns through onActivityResult with request code 102, and a plain check-in (type 2) goes
 * straight to getLant. The one-shot location callback stores the position and calls postData,
 * whose success reloads and redraws the order. Request code 101 comes back from the change screens
 * and also reloads the order.
 */
package com.km.sltc.acty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Gps;
import com.km.sltc.javabean.PhotoInfo;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.UnFinishWorkInfoList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.qrcode.QrCodeActivity;
import com.km.sltc.util.CoordinateUtil;
import com.km.sltc.util.L;
import com.km.sltc.util.StatusBarUtils;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.ChooseDialog;
import com.km.sltc.view.LocationDialog;

/**
 * Most fields are shared between the asynchronous steps: the load fills unfinishworkInfo, initData
 * sets postWhat, the dialogs set type, the QR result sets photoInfo and the location callback sets
 * the coordinates that postData reads.
 */
public class MyUnFinishWorkDetailActivity extends BaseActy {
    private TextView name,isSigin, phoneNuamber, rank_order, thisTime, sex_order, nation_order, doWhat_order, orderTime, orderFinishTime, orderLocation, orderTimeing, orderPerson, begin_time, finish_time,
            orderPersonTime, orderMenoy, orderState, orderRemark, isTelephone, isPath,orderSinginTime;
    /**
     * The order being shown, replaced on every successful load; initData and every click handler
     * read it.
     */
    private UnFinishWorkInfoList.ListBean unfinishworkInfo;
    //定位
    public AMapLocationClient mLocationClient = null;
    /**
     * Built anew by each getLant call, and always set to return a single fix.
     */
    public AMapLocationClientOption mLocationOption = null;
    private RelativeLayout rl_phone_unfinish, rl_sigin_unfinish, rl_path_unfinish, rl_orderTime, rl_orderPerson, rl_work_time, rl_phone_remind_finish, rl_path_remind_finish;
    private LinearLayout ll_unfinish, ll_remind_finish;
    private ImageView iv_sigin;
    private String phoneNum;
    private Intent intent;
    /**
     * Sent as the path argument of the GET and passed on to the change screens; it defaults to 0
     * when the extra is missing.
     */
    private int taskId;
    /**
     * postWhat holds NetUrl.POST_START or NetUrl.POST_FINISH, chooses both the post URL and which
     * coordinate keys postData fills, and is only set by initData. time1 to time4 are the parts of
     * the appointment text, and Time is the text built from them.
     */
    private String isfinish, isShow, postWhat,time1,time2,time3,time4,Time;
    /**
     * Set only by a successful location fix, then converted and posted by postData.
     */
    private double StartLat, StartLng;
    private String AddressStr;
    /**
     * Set from the QR scan result and read only when type is 1.
     */
    private PhotoInfo photoInfo;
    /**
     * 0 means no check-in method was chosen yet, 1 means identity from the QR scan and 2 means
     * identity from the order itself; postData refuses to post on 0.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        // Everything that depends on the order data waits for the load callback started here,
        // because onCreate returns before the network call finishes.
        initView();
    }

    private void initView() {
        intent = getIntent();
        taskId = intent.getIntExtra("taskId", 0);
        isShow = intent.getStringExtra("isShow");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.red1);//设置状态栏颜色
        rl_orderPerson = (RelativeLayout) findViewById(R.id.rl_orderPerson);
        rl_orderTime = (RelativeLayout) findViewById(R.id.rl_orderTime);
        rl_work_time = (RelativeLayout) findViewById(R.id.rl_work_time);
        rl_work_time.setOnClickListener(this);
        begin_time = (TextView) findViewById(R.id.tv_orderSinginTime_order_detail);
        begin_time.setOnClickListener(this);
        finish_time = (TextView) findViewById(R.id.tv_orderFinishTime_order_detail);
        finish_time.setOnClickListener(this);
        ll_unfinish = (LinearLayout) findViewById(R.id.ll_unfinish);
        ll_remind_finish = (LinearLayout) findViewById(R.id.ll_remind_finish_order_detail);

        rl_sigin_unfinish = (RelativeLayout) findViewById(R.id.rl_singin_order_detail);
        rl_phone_unfinish = (RelativeLayout) findViewById(R.id.rl_call_phone_order_detail);
        rl_phone_unfinish.setOnClickListener(this);
        rl_path_unfinish = (RelativeLayout) findViewById(R.id.rl_call_path_order_detail);
        rl_path_unfinish.setOnClickListener(this);
        iv_sigin = (ImageView) findViewById(R.id.iv_sigin_order_detail);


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
        isSigin = (TextView) findViewById(R.id.tv_isSigin_order_detail);
        isTelephone = (TextView) findViewById(R.id.tv_isTelephone_order_detail);
        isPath = (TextView) findViewById(R.id.tv_isPath_order_detail);
        // The progress dialog stays up until the load callback has filled the screen.
        dlg.show();
        // The callback runs on the UI thread, so initData may touch the views directly.
        getWorkById(new refreshSuccess() {
            @Override
            public void success() {

                initData();
                dlg.dismiss();
            }
        });

    }

    /**
     * Must run after a successful load, because it dereferences unfinishworkInfo and is the only
     * place that sets postWhat, which the check-in button needs. It runs again after every
     * check-in or change to redraw the screen.
     */
    public void initData() {

        if ( unfinishworkInfo.getPersonName()!=null) {
            name.setText( unfinishworkInfo.getPersonName());
        } else {
            name.setText("");
        }
        if ( unfinishworkInfo.getPhone()!=null) {
            phoneNuamber.setText( unfinishworkInfo.getPhone());
        } else {
            phoneNuamber.setText("");
        }
        // A null or empty priority shows nothing; any other value is wrapped in brackets, so "A"
        // shows as "【A】".
        if ( unfinishworkInfo.getPriority() != null&&!unfinishworkInfo.getPriority().equals("")) {
            rank_order.setText("【" + unfinishworkInfo.getPriority() + "】");
        } else {
            rank_order.setText("");
        }
        if ( unfinishworkInfo.getOperatorTime()!=null) {
            thisTime.setText(Utility.getTimeStr1( unfinishworkInfo.getOperatorTime()));
        } else {
            thisTime.setText("");
        }
         // Only the value "2" shows female, and any other value, including null, shows male.
         sex_order.setText("2".equals( unfinishworkInfo.getSex()) ? "女" : "男");
        if ( unfinishworkInfo.getNationalityName()!=null) {
            nation_order.setText( unfinishworkInfo.getNationalityName());
        } else {
            // A null nationality falls back to a fixed default label instead of an empty one.
            nation_order.setText("汉族");
        }
        if ( unfinishworkInfo.getServiceName()!=null) {
            doWhat_order.setText( unfinishworkInfo.getServiceName());
        } else {
            doWhat_order.setText("");
        }


        // Only the text before the first "T" of the appointment time is kept, so a value of the
        // form "D" + "T08:00:00" becomes "D".
        if (unfinishworkInfo.getAppointmentTime() != null) {
               time1=unfinishworkInfo.getAppointmentTime().substring(0,unfinishworkInfo.getAppointmentTime().indexOf("T"));
        } else {
            time1="";
        }
        if (unfinishworkInfo.getPNCName()!= null) {
            time2="("+unfinishworkInfo.getPNCName()+")";
        } else {
            time2="";
        }
        if ( unfinishworkInfo.getPNCStartTime()!= null) {
            time3=unfinishworkInfo.getPNCStartTime();
        } else {
            time3="";
        }
        if (unfinishworkInfo.getPNCEndTime()!= null) {
            time4=unfinishworkInfo.getPNCEndTime();
        } else {
            time4="";
        }
        // The dash is added only when both the start and the end exist. With appointment "D",
        // PNCName "AM", start "08:00" and end "10:00", this gives "D(AM)08:00-10:00". With only
        // the start "08:00" it gives "D(AM)08:00".
        if(!time3.equals("")&&!time4.equals("")){
            Time=time1+time2+time3+"-"+time4;
        }else {
            Time=time1+time2+time3+time4;
        }

        // A finished order shows its real times instead of the booked slot: a commodity shows only
        // its end time, and a service shows begin to end, such as "… 08:05-09:40".
        if (unfinishworkInfo.getStatus().equals("Finish")) {
             if ( unfinishworkInfo.getServiceType().equals("Commodity")){
                 orderTime.setText(Utility.getTimeStr(unfinishworkInfo.getEndTime(), "yyyy-MM-dd HH:mm"));
             }else {
                 orderTime.setText(Utility.getTimeStr(unfinishworkInfo.getBeginTime(), "yyyy-MM-dd HH:mm") + "-" + Utility.getTimeStr(unfinishworkInfo.getEndTime(), "HH:mm"));
             }
        } else {
          orderTime.setText(Time);
        }

        if ( unfinishworkInfo.getAddress()!=null) {
            orderLocation.setText( unfinishworkInfo.getAddress());
        } else {
            orderLocation.setText("");
        }
        // Unlike orderTime, this label always shows the booked slot, even for a finished order.
        orderTimeing.setText(Time);
        if (unfinishworkInfo.getOperator()!=null ) {
            orderPerson.setText( unfinishworkInfo.getOperator());
        } else {
            // A missing operator or operator time hides the whole row, not just its text.
            rl_orderPerson.setVisibility(View.GONE);
            orderPerson.setText("");
        }
        if (unfinishworkInfo.getOperatorTime()!=null) {
            orderPersonTime.setText(Utility.getTimeStr3( unfinishworkInfo.getOperatorTime()));
        } else {
            rl_orderTime.setVisibility(View.GONE);
            orderPersonTime.setText("");
        }


        // The price is concatenated as-is, so a null price shows as "¥null".
        orderMenoy.setText("¥" + unfinishworkInfo.getPrice());
        // The title bar is set here with no right button for every commodity status; only the
        // Finish case replaces it with the history button.
        if ( unfinishworkInfo.getServiceType().equals("Commodity")) {
            initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_info, 0, R.color.red1);
            // Commodity orders treat Assign, Wait and Execution alike as in delivery, with a
            // finish button. Finish is locked, and every other status shows as cancelled with the
            // button hidden.
            switch ( unfinishworkInfo.getStatus()) {
                case "Assign":
                case "Wait":
                case "Execution":
                    isSigin.setText("结束");
                    orderState.setText("正在配送");
                    rl_sigin_unfinish.setBackgroundResource(R.drawable.shape_image_btn_finish);
                    iv_sigin.setBackgroundResource(R.drawable.home_icon_sign_normal);
                    rl_sigin_unfinish.setOnClickListener(this);
                    break;
                case "Finish":
                    isSigin.setText("已完成");
                    orderState.setText("已完成");
                    orderState.setTextColor(getResources().getColor(R.color.green));
                    initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_info, R.string.change_history, R.color.red1);
                    rl_sigin_unfinish.setBackgroundResource(R.drawable.shape_image_btn_finish);
                    iv_sigin.setBackgroundResource(R.drawable.home_icon_finish_normal);
                    rl_sigin_unfinish.setClickable(false);
                    break;
                default:
                    isSigin.setText("已取消");
                    orderState.setText("已取消");
                    rl_sigin_unfinish.setClickable(false);
                    iv_sigin.setVisibility(View.GONE);
                    isSigin.setVisibility(View.GONE);
                    break;
            }
        } else {
            // For services, Assign and Wait show a check-in button with a change action, Execution
            // shows a finish button and no right action, and Finish shows the change-history
            // action. Any other status counts as cancelled.
            switch ( unfinishworkInfo.getStatus()) {
                case "Wait":
                    isSigin.setText("签到");
                    orderState.setText("等待");
                    rl_sigin_unfinish.setBackgroundResource(R.drawable.shape_my_image_button);
                    rl_sigin_unfinish.setOnClickListener(this);
                    initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_info, R.string.change, R.color.red1);
                    //继续执行已分配的处理
                case "Assign":
                    isSigin.setText("签到");
                    orderState.setText("已分配");
                    rl_sigin_unfinish.setBackgroundResource(R.drawable.shape_my_image_button);
                    rl_sigin_unfinish.setOnClickListener(this);
                    initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_info, R.string.change, R.color.red1);
                    break;
                case "Execution":
                    isSigin.setText("结束");
                    orderState.setText("正在服务");
                    rl_sigin_unfinish.setBackgroundResource(R.drawable.shape_image_btn_finish);
                    rl_sigin_unfinish.setOnClickListener(this);
                    initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_info, 0, R.color.red1);
                    break;
                case "Finish":
                    isSigin.setText("已完成");
                    orderState.setText("已完成");
                    orderState.setTextColor(Color.GREEN);
                    initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_info, R.string.change_history, R.color.red1);
                    rl_sigin_unfinish.setClickable(false);
                    rl_sigin_unfinish.setBackgroundResource(R.drawable.shape_image_btn_finish);
                    iv_sigin.setBackgroundResource(R.drawable.home_icon_finish_normal);
                    break;
                default:
                    orderState.setText("已取消");
                    iv_sigin.setVisibility(View.GONE);
                    isSigin.setVisibility(View.GONE);
                    initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_info, 0, R.color.red1);
                    break;
            }
        }
        // These three flags are checked after the status switch and in this order, so each
        // overrides the label and button set above. When several are true, the last one wins: an
        // order that is both refunding and cancelled shows as cancelled.
        if ( unfinishworkInfo.getIsNeedChangeAudit()){
            orderState.setText("等待审核");
            iv_sigin.setVisibility(View.GONE);
            isSigin.setVisibility(View.GONE);
            rl_sigin_unfinish.setBackgroundResource(0);
            rl_sigin_unfinish.setClickable(false);
            initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_info, 0, R.color.red1);
        }
        if ( unfinishworkInfo.getIsRefund()){
            orderState.setText("退款中");
            iv_sigin.setVisibility(View.GONE);
            isSigin.setVisibility(View.GONE);
            rl_sigin_unfinish.setBackgroundResource(0);
            rl_sigin_unfinish.setClickable(false);
            initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_info, 0, R.color.red1);
        }
        if ( unfinishworkInfo.getIsCancel()){
            orderState.setText("已取消");
            iv_sigin.setVisibility(View.GONE);
            isSigin.setVisibility(View.GONE);
            rl_sigin_unfinish.setBackgroundResource(0);
            rl_sigin_unfinish.setClickable(false);
            initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_info, 0, R.color.red1);
        }
        // A null remark shows a placeholder, while the "" prefix turns any other value into text.
        if ( unfinishworkInfo.getRemark()==null) {
            orderRemark.setText("无备注");
        } else {
            orderRemark.setText("" +  unfinishworkInfo.getRemark());
        }
        // Only Assign and Wait start a service. Commodity, Execution and every other status post to
        // finish.
        if ( unfinishworkInfo.getServiceType()!=null) {
            if ( unfinishworkInfo.getServiceType().equals("Commodity")) {
                postWhat = NetUrl.POST_FINISH;
            } else if ( unfinishworkInfo.getStatus().equals("Execution")) {
                postWhat = NetUrl.POST_FINISH;
            } else if ( unfinishworkInfo.getStatus().equals("Assign") || unfinishworkInfo.getStatus().equals("Wait")) {
                postWhat = NetUrl.POST_START;
            } else {
                postWhat = NetUrl.POST_FINISH;
            }
        }
        // This repeats the Commodity rule outside the null check, so a commodity order always
        // posts to finish whatever its status.
        if (unfinishworkInfo.getServiceType().equals("Commodity")) {
            postWhat = NetUrl.POST_FINISH;
        }
        // With a begin time, the first label shows the check-in time. Without one but with an end
        // time, the same label shows the end time instead. If neither is set, the label is left as
        // it is.
        if(unfinishworkInfo.getBeginTime()!=null){
            begin_time.setVisibility(View.VISIBLE);
            rl_work_time.setBackgroundResource(R.color.background1);
            begin_time.setText("签到时间：" + Utility.getTimeStr6(unfinishworkInfo.getBeginTime()));
        }else if(unfinishworkInfo.getEndTime()!=null){
            begin_time.setVisibility(View.VISIBLE);
            begin_time.setText("结束时间：" + Utility.getTimeStr6(unfinishworkInfo.getEndTime()));
        }
        // The second label shows the end time only when both times exist. A task with only an end
        // time therefore shows it once, in the first label.
        if(unfinishworkInfo.getEndTime()!=null){
            finish_time.setVisibility(View.VISIBLE);
            rl_work_time.setBackgroundResource(R.color.background1);
            if (unfinishworkInfo.getBeginTime()!=null){
                finish_time.setText("结束时间：" + Utility.getTimeStr6(unfinishworkInfo.getEndTime()));
            }else{
                finish_time.setVisibility(View.GONE);
            }
        }else{
            finish_time.setVisibility(View.GONE);
        }
    }

    /**
     * 获得工单
     */
    public void getWorkById(refreshSuccess success) {
        // The request runs on the shared thread pool, so runSuccsess runs off the UI thread; that
        // is why it switches to the UI thread before calling back.
        new NetGetMethod(this, NetUrl.GET_WORK, App.cachedThreadPool, taskId) {

            @Override
            public void runSuccsess(Result r) {
                // The response data is converted to a string and parsed into the same bean type
                // the list screen uses, replacing the order held before.
                unfinishworkInfo = JSON.parseObject(r.getData().toString(), UnFinishWorkInfoList.ListBean.class);
                L.d("" + unfinishworkInfo.toString() + "请求数据成功" + "taskId:" + taskId);
                L.d("------------------------------------------------------");
                L.d("unfinishworkInfo：" + "jason" + r.getData().toString());
                L.d("------------------------------------------------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                // On a server failure the success callback never runs, so the screen keeps its
                // earlier data.
                showServerWarinning();
            }
        };

    }

    @Override
    public void onClick(View v) {
        // The check-in button uses one flow for both directions. A finish on a cash order first
        // asks whether the cash was paid, then asks whether to check out by QR. A start asks
        // directly whether to check in by QR. "Yes" scans a code (type 1) and "No" locates at once
        // with the order's own identity (type 2).
        switch (v.getId()) {
            case R.id.rl_singin_order_detail:
                if (postWhat.equals(NetUrl.POST_FINISH)) {
                    // A cash order needs the payment confirmed first; "No" on that dialog leaves
                    // type unchanged and posts nothing.
                    if (unfinishworkInfo.getPayment().equals("Cash")) {
                        String str = "是否已经支付现金" + unfinishworkInfo.getPrice() + "元";
                        new ChooseDialog(MyUnFinishWorkDetailActivity.this, new ChooseDialog.Onclick() {
                            @Override
                            public void sure() {
                                // type is reset before each choice so that postData sees 0, and
                                // refuses, unless the user picks one of the two ways.
                                type = 0;
                                new ChooseDialog(MyUnFinishWorkDetailActivity.this, new ChooseDialog.Onclick() {
                                    @Override
                                    public void sure() {
                                        type = 1;
                                        startActivityForResult(new Intent(MyUnFinishWorkDetailActivity.this,QrCodeActivity.class),102);
                                    }

                                    @Override
                                    public void cancel() {
                                        type = 2;

                                        dlg.show();
                                        getLant();
                                    }
                                }, "签到", "是否使用二维码签出", "是", "否").show();
                            }

                            @Override
                            public void cancel() {
                            }
                        }, "确认工单", str, "是", "否").show();
                    } else {
                        // Non-cash finishes skip the payment question and go straight to the
                        // QR-or-not choice.
                        type = 0;
                        new ChooseDialog(MyUnFinishWorkDetailActivity.this, new ChooseDialog.Onclick() {
                            @Override
                            public void sure() {
                                type = 1;
                                startActivityForResult(new Intent(MyUnFinishWorkDetailActivity.this,QrCodeActivity.class),102);
                            }

                            @Override
                            public void cancel() {
                                type = 2;
                                dlg.show();
                                getLant();
                            }
                        }, "签到", "是否使用二维码签出", "是", "否").show();

                    }
                } else {
                    // A start, for Assign or Wait, uses the same two choices, but the prompt
                    // speaks of checking in rather than out.
                    type =0;
                    new ChooseDialog(MyUnFinishWorkDetailActivity.this, new ChooseDialog.Onclick() {
                        @Override
                        public void sure() {
                            type = 1;
                            startActivityForResult(new Intent(MyUnFinishWorkDetailActivity.this,QrCodeActivity.class),102);
                        }

                        @Override
                        public void cancel() {
                            type = 2;
                            dlg.show();
                            getLant();

                        }
                    }, "签到", "是否使用二维码签到", "是", "否").show();
                }
                break;
            case R.id.rl_call_phone_order_detail:
                // The number only fills the dialer, so the user still has to place the call.
                phoneNum = unfinishworkInfo.getPhone();
                /*
				 * 跳转到拨号界面，同时传递电话号码
				 */
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.rl_call_path_order_detail:
                // A missing or empty address blocks navigation, as initData shows null as empty.
                if (unfinishworkInfo.getAddress() == null || unfinishworkInfo.getAddress().equals("")) {
                    new LocationDialog(this, "当前位置不准确，不能导航").show();
                    break;
                } else {
                    Intent intentPath = new Intent(this, AmapActy.class);
                    intentPath.putExtra("address", unfinishworkInfo.getAddress());
                    startActivity(intentPath);
                }
                break;
            // The title bar's left button closes the screen; tv_right is its right button, set up
            // in initData.
            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_right:
                // The right button is ignored until an order has loaded.
                if (unfinishworkInfo != null) {
                    // A finished order opens its change history, and any other status opens the
                    // change request with the current time text. Both return with code 101, which
                    // reloads the order.
                    if (unfinishworkInfo.getStatus().equals("Finish")) {
                        this.intent = new Intent(this, ChangeHistoryActy.class);
                        this.intent.putExtra("taskId", taskId);
                        startActivityForResult(this.intent, 101);
                    } else {
                        this.intent = new Intent(this, WorkChangeActy.class);
                        this.intent.putExtra("taskId", taskId);
                        this.intent.putExtra("time", orderTime.getText());
                        startActivityForResult(this.intent, 101);
                    }
                }
                break;
        }
        // Runs after the cases above, and for ids this switch does not handle, so the base class
        // sees every click.
        super.onClick(v);
    }
    //获取定位
    public void getLant() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调
        mLocationClient.setLocationListener(mLocationListener);
        // A high-accuracy, one-shot request, so the listener fires once per check-in attempt. Each
        // call builds a new client.
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();

    }
    //高德地图定位
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Reached once per getLant call. Success posts the check-in or check-out, and failure only
        // dismisses the dialog so the user can try again.
        @Override
        //定位回调
        public void onLocationChanged(AMapLocation aMapLocation) {
            // mLocationListener is non-null by the time this runs, because it is this very
            // listener, so only the location itself is tested.
            if (mLocationListener != null && aMapLocation != null) {
                // An error code of 0 means a valid fix; only then are the coordinates and the
                // readable address stored for postData.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    StartLat = aMapLocation.getLatitude();//获取纬度
                    StartLng = aMapLocation.getLongitude();//获取经度
                    AddressStr = aMapLocation.getAddress();
                    // After a successful post the order is fetched again and initData redraws the
                    // status, so the button changes from check-in to finish or becomes locked.
                    postData(new refreshSuccess() {
                        @Override
                        public void success() {
                            dlg.show();
                            getWorkById(new refreshSuccess() {
                                @Override
                                public void success() {
                                    initData();
                                    dlg.dismiss();
                                }
                            });
                        }
                    }, postWhat);
                } else {
                    //定位失败
                    String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
                            + aMapLocation.getErrorInfo();
                    // The error code and info go only to the log; the user sees a generic retry
                    // message.
                    Log.e("AmapErr", errText);
                    ToastUtil.show("定位失败，请重新扫描");
                    dlg.dismiss();
                }

            }
            // This log line runs on every callback, after a success as well as after a failure.
            Log.e("AmapErr", "shibai");
        }

    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 comes back from the history or change screens and always reloads, whatever the
        // result code. 102 comes back from the QR scanner.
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
            case 102:
                // A cancelled scan does nothing, so the user must tap the button again.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The scanned text must parse as PhotoInfo JSON; if it does not, the
                        // check-in stops here, before any location request.
                        photoInfo = JSON.parseObject(data.getStringExtra("code"), PhotoInfo.class);
                    } catch (Exception e) {
                        ToastUtil.show("扫描出错，请重新扫描");
                        break;
                    }
                    // The dialog stays up through locating and posting, and the reload after the
                    // post dismisses it.
                    dlg.show();
                    getLant();
                }
                break;

        }

    }
    /**
     * The location callback calls this with the stored coordinates and postWhat. It builds one
     * JSON body and picks Start or End keys by the URL: for POST_FINISH it fills EndLng, EndLat
     * and EndPos, and otherwise StartLng, StartLat and StartPos.
     */
    public void postData(refreshSuccess success, final String url) {
        com.alibaba.fastjson.JSONObject post = new com.alibaba.fastjson.JSONObject();
        post.put("EmployeeId", unfinishworkInfo.getEmployeeId());
        post.put("TaskId", unfinishworkInfo.getTaskID());
        // The raw fix goes through CoordinateUtil.bd_encrypt, and the Gps fields it returns are
        // what get posted, not StartLat or StartLng directly.
        Gps gps = CoordinateUtil.bd_encrypt(StartLat, StartLng);
        if (url.equals(NetUrl.POST_FINISH)) {
            post.put("EndLng", gps.getWgLon());
            post.put("EndLat", gps.getWgLat());
            post.put("EndPos", AddressStr);
        } else {
            post.put("StartLng", gps.getWgLon());
            post.put("StartLat", gps.getWgLat());
            post.put("StartPos", AddressStr);
        }

        // The identity fields come from the scanned code for type 1 and from the loaded order for
        // type 2. Any other type shows an error and sends nothing; in that case the progress
        // dialog is not dismissed here.
        if (type == 1) {
            post.put("ResidentID", photoInfo.getResidentID());
            post.put("Name", photoInfo.getName());
            post.put("IdCard", photoInfo.getIdCard());
            post.put("Sex", photoInfo.getSex());
        } else if (type == 2) {
            post.put("IdCard", unfinishworkInfo.getIdCard());
            post.put("Name", unfinishworkInfo.getName());
            post.put("ResidentID", unfinishworkInfo.getResidentID());
            post.put("Sex", unfinishworkInfo.getSex());
        } else {
            ToastUtil.show("操作失败，请重新进行");
            return;
        }
        Log.e("------->", post.toString());

        // Each outcome comes back on the pool thread, so every UI update is posted to the UI
        // thread.
        new NetPostMethod(this, url, App.cachedThreadPool, post) {


            @Override
            public void runSuccsess(Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast depends on the URL that was posted, so it matches postWhat as
                        // it stood when the post began.
                        if (url.equals(NetUrl.POST_FINISH)) {
                            ToastUtil.show("签出成功");
                        } else {
                            ToastUtil.show("签到成功");
                        }
                        success.success();
                    }
                });
            }

            @Override
            public void runfail(Context context) {
                // A rejected post, for example an identity that does not match the order, closes
                // the dialog and leaves the screen unchanged.
                dlg.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("客户信息和工单需服务人员不匹配");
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

        };
    }

    /**
     * A callback for the fetch and post helpers, always invoked on the UI thread once the request
     * succeeds; it is never called on failure.
     */
    public interface refreshSuccess {
        void success();
    }
}
