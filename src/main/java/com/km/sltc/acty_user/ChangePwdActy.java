/*
 * Lets the logged-in user change their password. pwd1 holds the current password, pwd2 the new one
 * and pwd3 its confirmation. The confirm button checks them in a fixed order and only then calls
 * putPwd. putPwd sends both passwords with a PUT for the stored account and, on success, saves the
 * new password locally and closes the screen.
 */
package com.km.sltc.acty_user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPutMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.view.TypeEditText;

public class ChangePwdActy extends BaseActy {

    private Button btn_enter;
    private TypeEditText pwd1, pwd2, pwd3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_pwd1);
        initView();
    }

    public void initView() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.pwd, 0, R.color.white);
        pwd1 = (TypeEditText) findViewById(R.id.pwd1);
        pwd2 = (TypeEditText) findViewById(R.id.pwd2);
        pwd3 = (TypeEditText) findViewById(R.id.pwd3);
        btn_enter = (Button) findViewById(R.id.btn_enter);
        btn_enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.btn_enter:
                // The checks run in this order and stop at the first failure: an empty field, the
                // new password and its confirmation differ, the new password equals the old one,
                // or the old one differs from the stored password. For example, old "abc123", new
                // "abc124" and confirm "abc125" fails at the second check.
                if(pwd1.getText().toString().equals("") || pwd2.getText().toString().equals("") || pwd3.getText().toString().equals("")) {
                    ToastUtil.show("输入不能为空");
                    return;
                }
                if(!pwd2.getText().toString().equals(pwd3.getText().toString())) {
                    ToastUtil.show("两次密码不一致");
                    return;
                }
                if(pwd1.getText().toString().equals(pwd2.getText().toString())) {
                    ToastUtil.show("新密码和就旧密码不能相同");
                    return;
                }
                // The old password is compared with the locally stored one, so a wrong old
                // password is rejected without sending a request.
                if(!pwd1.getText().toString().equals(App.sharedUtility.getPassword())) {
                    ToastUtil.show("密码错误");
                    return;
                }
                putPwd();
                break;
        }
    }

    public void putPwd() {
        dlg.show();
        JSONObject post = new JSONObject();
        post.put("newPassword", pwd2.getText().toString());
        post.put("oldPassword", pwd1.getText().toString());
        Log.e("----------->","start");
        new NetPutMethod(this,NetUrl.PUT_PWD,App.cachedThreadPool,post,App.sharedUtility.getAccount()){
            @Override
            public void runSuccsess(Result r) {
                // The stored password is replaced only on success, so the local check in onClick
                // stays in step with the server.
                App.sharedUtility.setPassword(pwd2.getText().toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChangePwdActy.this, "修改成功", Toast.LENGTH_SHORT).show();
                    }
                });
                // The success toast is posted to the UI thread, while finish is called directly
                // from the callback.
                finish();
            }
            @Override
            public void runfail(final Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(r.getResultMessage());
                    }
                });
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
