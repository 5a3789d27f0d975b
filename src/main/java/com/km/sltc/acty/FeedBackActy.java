/*
 * Feedback screen with a text box and a submit button. Input that is empty after removing spaces
 * is rejected with a toast; otherwise the text is posted with the user id and the current time,
 * and the progress dialog is shown until the request ends.
 */
package com.km.sltc.acty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.StatusBarUtils;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;

public class FeedBackActy extends BaseActy {

    private Button btn_submit;
    private EditText result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_feed_back);
        initView();
    }

    public void initView() {
        StatusBarUtils.setWindowStatusBarColor(FeedBackActy.this, R.color.red1);
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.feedback, 0, R.color.red1);
        result = (EditText) findViewById(R.id.result);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.btn_submit:
                // Only space characters are removed, so text made of other whitespace such as
                // newlines still counts as content.
                if (result.getText().toString().replace(" ", "").equals("")) {
                    ToastUtil.show("内容不能为空");
                } else {
                    postFeed();
                }
                break;
            default:
                break;
        }
        // The base handler runs after this switch, including for the back button that already
        // called finish().
        super.onClick(v);
    }

    public void postFeed() {
        dlg.show();
        try {
            JSONObject jsonObject = new JSONObject();
            // The user id is stored as a string and parsed here; a NumberFormatException is caught
            // below and only printed.
            jsonObject.put("userID", Integer.valueOf(App.sharedUtility.getUserId()));
            // The time string uses year, month and day markers rather than the dashed format used
            // elsewhere.
            jsonObject.put("feedBackTime", Utility.getNowTime("yyyy年MM月dd日 HH:mm"));
            jsonObject.put("feedBackContent", result.getText().toString());
            new NetPostMethod(FeedBackActy.this, NetUrl.POST_FEED, App.cachedThreadPool, jsonObject) {
                @Override
                public void runSuccsess(Result r) {
                    // The success toast is posted to the UI thread; the dialog is dismissed in
                    // netfinal rather than here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(FeedBackActy.this, "发送成功", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void serverfail() {
                    showServerWarinning();
                }

                @Override
                public void netfinal() {
                    // netfinal runs whatever the outcome, so the dialog is closed after success
                    // and after failure alike.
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
}
