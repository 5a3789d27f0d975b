/*
 * Shows one service record. The task id from the launching intent is sent to the server, and the
 * response is parsed into a work-info bean on the request thread. The price, service name, end
 * time and employee name are then written into four labels on the UI thread.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.WorkInfoList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

/**
 * 服务详情界面
 */
public class ServiceInfoActy extends BaseActy {

    //price，type，time，name 服务，相关人员
    private TextView price, type, time, name;
    //服务id
    private int taskId;
    private WorkInfoList.ListBean workInfo;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_service_info);
        initViews();
    }

    public void initViews() {
        intent = getIntent();
        // A missing extra yields 0, which is still sent as the task id.
        taskId = intent.getIntExtra("taskId", 0);
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.service_info, 0, R.color.red1);
        price = (TextView) findViewById(R.id.price);
        type = (TextView) findViewById(R.id.type);
        time = (TextView) findViewById(R.id.time);
        name = (TextView) findViewById(R.id.name);
        //获取服务信息
        getWorkById();
    }

    //获取服务信息
    public void getWorkById() {
        // The loading dialog is dismissed in the success path, after the labels are filled.
        dlg.show();
        new NetGetMethod(ServiceInfoActy.this, NetUrl.GET_WORK, App.cachedThreadPool, taskId) {

            @Override
            public void runSuccsess(Result r) {
                // Parsed off the UI thread; initData reads workInfo, so it is posted to the UI
                // thread only after this assignment.
                workInfo = JSON.parseObject(r.getData().toString(), WorkInfoList.ListBean.class);
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

        };
    }

    //填充数据
    public void initData() {
        // The price is shown with a yen sign in front, e.g. ¥30.
        price.setText("¥" + workInfo.getPrice());
        type.setText(workInfo.getServiceName());
        //转换时间格式
        time.setText(Utility.getTimeStr3(workInfo.getEndTime()));
        name.setText(workInfo.getEmployeeName());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_left:
                this.finish();
                break;
        }
        super.onClick(v);
    }
}
