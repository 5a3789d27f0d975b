/*
 * Changes the account password using three fields: the old password, the new one and the new one
 * repeated. Clicking the enter button runs local checks in order and only then calls putPwd, which
 * sends the old and new password in a PUT request for the stored account. On success the new
 * password replaces the locally stored one and the screen closes. On failure the server's message
 * is shown, and netfinal dismisses the loading dialog.
 */
package com.km.sltc.acty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPutMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.StatusBarUtils;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.view.TypeEditText;

public class ChangePwdActy extends BaseActy {

    private Button btn_enter;
    private TypeEditText pwd1;
    private TypeEditText pwd2;
    private TypeEditText pwd3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_pwd);
        initView();
    }

    public void initView(){
        initTitleBar(R.id.title,R.drawable.nav_returned,0,R.string.pwd,0,R.color.red1);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.red1);
        pwd1 = (TypeEditText) findViewById(R.id.pwd1);
        pwd2 = (TypeEditText) findViewById(R.id.pwd2);
        pwd3 = (TypeEditText) findViewById(R.id.pwd3);
        btn_enter = (Button) findViewById(R.id.btn_enter);
        btn_enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other edit screens, this one runs BaseActy.onClick before its own handling.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tb_left:
                finish();
                break;
            case R.id.btn_enter:
                // Checks stop at the first failure: any empty field, then new and repeat
                // differing, then new equal to old, then old not matching the password saved in
                // App.sharedUtility. For example, old "a", new "b", repeat "b" with saved password
                // "a" passes all four checks.
                if(pwd1.getText().toString().equals("") || pwd2.getText().toString().equals("")
                        || pwd3.getText().toString().equals("")){
                    ToastUtil.show("输入不能为空");
                }else if(!pwd2.getText().toString().equals(pwd3.getText().toString())){
                    ToastUtil.show("两次密码不一致");
                }else if(pwd1.getText().toString().equals(pwd2.getText().toString())){
                    ToastUtil.show("新密码和就旧密码不能相同");
                }else if(!pwd1.getText().toString().equals(App.sharedUtility.getPassword())){
                    ToastUtil.show("原密码输入错误");
                }else {
                    putPwd();
                }
                break;
        }
    }

    /**
     * Builds the request body from pwd1 and pwd2 and passes the account from App.sharedUtility
     * along with it.
     */
    public void putPwd(){
        dlg.show();
        JSONObject post = new JSONObject();
        post.put("newPassword",pwd2.getText().toString());
        post.put("oldPassword",pwd1.getText().toString());
        Log.e("----------->","start");
        new NetPutMethod(this, NetUrl.PUT_PWD, App.cachedThreadPool,post,App.sharedUtility.getAccount()) {
            @Override
            public void runSuccsess(Result r) {
                // Stores the new password, so the old-password check on a later visit compares
                // against it.
                App.sharedUtility.setPassword(pwd2.getText().toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChangePwdActy.this, "修改成功", Toast.LENGTH_SHORT).show();
                    }
                });
                finish();
            }

            @Override
            public void runfail(final Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the server's result message for the rejected request.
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
                // Dismisses the dialog shown at the start of putPwd, posting to the UI thread as
                // the other callbacks here do.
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
