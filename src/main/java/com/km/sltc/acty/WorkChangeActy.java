/*
 * Lets staff move a task to another service time and give a reason. The screen shows the original
 * time from the intent; tapping the second time field opens ChooseServiceTimeActy, whose result
 * fills PNCID, Otime and the label. Submitting checks that a reason and a time are present, then
 * PUTs them against taskId; on success it returns RESULT_OK to the caller and closes.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPutMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.StatusBarUtils;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;

public class WorkChangeActy extends BaseActy {
    private TextView time1, time2;
    private EditText result;
    /**
     * taskId comes from the intent (0 if absent) and addresses the PUT; PNCID stays 0 until a time
     * is chosen, and that blocks submission.
     */
    private int taskId,PNCID;
    /**
     * timeStr1 is the original time from the intent; Otime is the newly chosen appointment time
     * sent to the server.
     */
    private String timeStr1,Otime;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_work_change);
        initViews();
    }

    /**
     * 控件初始化
     */
    public void initViews() {
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.work_change, R.string.submit, R.color.red1);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.red1);
        intent = getIntent();
        taskId = intent.getIntExtra("taskId", 0);
        timeStr1 = intent.getStringExtra("time");
        time1 = (TextView) findViewById(R.id.time1);
        time2 = (TextView) findViewById(R.id.time2);
        time2.setOnClickListener(this);
        result = (EditText) findViewById(R.id.result);
        time1.setText(Utility.getTimeStr3(timeStr1));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_right:
                // Plain spaces are removed before the check, so a reason of only spaces is
                // rejected; the text sent is the untrimmed original.
                if (result.getText().toString().replace(" ", "").equals("")) {
                    ToastUtil.show("原因不能为空");
                } else if(PNCID==0){
                    ToastUtil.show("请选择改签时间");
                } else {
                    postData();
                }
                break;
            case R.id.time2:
                // Request code 102 ties the picker's answer to the branch in onActivityResult; the
                // current employee id lets the picker offer that employee's times.
                intent = new Intent(this, ChooseServiceTimeActy.class);
                intent.putExtra("EmployeeID", App.sharedUtility.getEmpId());
                startActivityForResult(intent, 102);
                break;
        }
    }



    private void postData() {
        dlg.show();

        try {

            // The body carries the chosen time, its PNCID and the reason.
            JSONObject post = new JSONObject();
            post.put("AppointmentTime", Otime);
            post.put("PNCID", PNCID);
            post.put("Result", result.getText().toString());

            Log.e("----------->", "start");
            // taskId goes with the request to name the task being moved.
            new NetPutMethod(this, NetUrl.PUT_CHANGE, App.cachedThreadPool, post, taskId) {

                @Override
                public void runSuccsess(Result r) {
                    intent = new Intent();
                    // The caller receives RESULT_OK with an empty intent, as a signal only.
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void serverfail() {
                    showServerWarinning();
                }

                @Override
                public void netfinal() {
                    // Runs whether the request succeeded or failed, so the dialog always closes,
                    // and on the UI thread since dialogs must be touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dlg.dismiss();
                        }
                    });
                }
            };


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled picker leaves the earlier choice unchanged.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // A result without PNCID reads as 0 and keeps submission blocked.
            PNCID = bundle.getInt("PNCID", 0);
            Otime = bundle.getString("Otime");
            // Label format is Otime(PNCName)TimeStart-TimeEnd.
            time2.setText(Otime
                    + "(" + bundle.getString("PNCName") + ")"
                    + bundle.getString("TimeStart")
                    + "-" + bundle.getString("TimeEnd"));
        }
    }
}
