/*
 * Adds or edits a child model entry under the logged-in account. The "isAdd" extra picks the mode:
 * 0 or absent means add, and any other value means edit, with the existing entry passed as the
 * "ChildModel" parcelable. In edit mode the id card and remark fields are filled and locked, so
 * only the password can change. Saving checks the fields for the current mode and posts a ListBean
 * to the add or edit endpoint. On success it returns RESULT_OK to the caller and closes.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ChildModleList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeEditText;

public class ChildModelActy extends BaseActy {

    private Intent intent;
    /**
     * Mode flag from the "isAdd" extra: 0 (also the default when the extra is absent) means add,
     * any other value means edit.
     */
    private int type;
    private TypeEditText name_ed, pwd_ed, remark_ed;
    private ChildModleList.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_child_model);
        initView();
    }

    private void initView() {
        intent = getIntent();
        type = intent.getIntExtra("isAdd", 0);
        if (type == 0) {
            initTitleBar(R.id.title, R.drawable.back, 0, R.string.add,R.string.save, R.color.white);
        } else {
            initTitleBar(R.id.title, R.drawable.back, 0, R.string.edit,R.string.save, R.color.white);
            // bean is set only in edit mode. initData and editChildModel read it, and both are
            // reached only when type is not 0.
            bean = intent.getParcelableExtra("ChildModel");
        }
        name_ed = (TypeEditText) findViewById(R.id.name_ed);
        pwd_ed = (TypeEditText) findViewById(R.id.pwd_ed);
        remark_ed = (TypeEditText) findViewById(R.id.remark_ed);

        if (type != 0)
            initData();
    }

    private void initData() {
        name_ed.setText(bean.getIdCard());
        // Turning off both focusable and focusable-in-touch-mode keeps the field from taking
        // input. The remark field below is locked the same way.
        name_ed.setFocusable(false);
        name_ed.setFocusableInTouchMode(false);
        pwd_ed.setText(bean.getPassword());
        remark_ed.setText(bean.getRemark());
        remark_ed.setFocusable(false);
        remark_ed.setFocusableInTouchMode(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_right:
                if (type == 0) {
                    // Add mode requires all three fields, then a valid id card number through
                    // Utility.isIDCardValidate, then a password matching the pattern below.
                    if (pwd_ed.getText().toString().equals("") || name_ed.getText().toString().equals("") || remark_ed.getText().toString().equals("")) {
                        Toast.makeText(this, "请输入完整信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!Utility.isIDCardValidate(name_ed.getText().toString())) {
                        Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The pattern accepts 6 to 20 letters and digits, and its two lookaheads
                    // reject strings made only of digits or only of letters. So "123456" and
                    // "abcdef" fail, while "abc123" passes.
                    if(!Utility.isRight(pwd_ed.getText().toString(),"^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$"))
                    {
                        Toast.makeText(this,"密码应是6-20位数字和字母组成",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addChildModel();
                } else {
                    if (pwd_ed.getText().toString().equals("")) {
                        Toast.makeText(this, "请输入密码后再保存", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Edit mode checks only the password, using the same pattern with an upper
                    // bound of 32 characters. A 25-character mix of letters and digits therefore
                    // passes here but would fail in add mode.
                    if(!Utility.isRight(pwd_ed.getText().toString(),"^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,32}$"))
                    {
                        Toast.makeText(this,"密码应是6-20位数字和字母组成",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    editChildModel();
                }
                break;
        }
    }

    private void addChildModel() {
        dlg.show();
        final ChildModleList.ListBean listBean = new ChildModleList.ListBean();
        // The resident id and the primary id card both come from the shared utility; the primary
        // id card is the logged-in account.
        listBean.setResidentId(App.sharedUtility.getResidentID());
        listBean.setIdCard(name_ed.getText().toString());
        listBean.setPrimaryIdCard(App.sharedUtility.getAccount());
        listBean.setPassword(pwd_ed.getText().toString());
        listBean.setRemark(remark_ed.getText().toString());

        JSONObject post = (JSONObject) JSON.toJSON(listBean);
        new NetPostMethod(this, NetUrl.POST_ADD_CHILD_MODEL, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                // Success returns an empty intent with RESULT_OK, so the caller learns that the
                // add went through, and then closes the screen.
                dlg.dismiss();
                intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void runfail(final Result r) {
                // After the base handling, the dialog is dismissed and the server's result message
                // is shown on the UI thread.
                super.runfail(r);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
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
                dlg.dismiss();
                super.netfinal();
            }
        };
    }

    private void editChildModel() {
        dlg.show();
        final ChildModleList.ListBean listBean = new ChildModleList.ListBean();
        listBean.setResidentId(App.sharedUtility.getResidentID());
        // The id card is taken from the passed bean rather than the locked field, and
        // primaryIdCard is not set in the edit payload.
        listBean.setIdCard(bean.getIdCard());
        listBean.setPassword(pwd_ed.getText().toString());
        listBean.setRemark(remark_ed.getText().toString());

        JSONObject post = (JSONObject) JSON.toJSON(listBean);
        new NetPostMethod(this, NetUrl.POST_EDIT_CHILD_MODEL, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                dlg.dismiss();
                intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            // This overload only delegates to the base implementation.
            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void runfail(final Result r) {
                super.runfail(r);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        ToastUtil.show(r.getResultMessage());
                    }
                });
            }

            @Override
            public void netfinal() {
                // Dismisses the loading dialog for every outcome before running the base handling.
                dlg.dismiss();
                super.netfinal();
            }
        };
    }
}
