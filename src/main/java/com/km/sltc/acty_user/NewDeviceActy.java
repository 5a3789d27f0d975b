/*
 * Binds a watch in three chained requests, each started only from the previous one's success
 * callback. `bind` registers the watch number against the stored phone account. `saveWearer` then
 * stores the wearer's details for that account and watch, and `bindToOrganisation` sends them with
 * the person id. Any failure stops the chain through `failed`. Only the last success closes the
 * screen with RESULT_OK.
 */
package com.km.sltc.acty_user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;

/**
 * Binds a watch (device type 20) to the stored phone by its number, then stores the wearer's
 * name, the watch's phone and whether the user wears it, and tells the organisation's server.
 * Returns RESULT_OK once bound.
 */
public class NewDeviceActy extends BaseActy {
    private EditText imeiEd, nameEd, phoneEd;
    private CheckBox myWear;
    /**
     * `account` is read once from storage; `imei` is set from the input on each bind tap and
     * reused by all three requests.
     */
    private String account, imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_new_device);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.new_device, R.string.bind, R.color.white);
        imeiEd = (EditText) findViewById(R.id.imei_ed);
        nameEd = (EditText) findViewById(R.id.name_ed);
        phoneEd = (EditText) findViewById(R.id.phone_ed);
        myWear = (CheckBox) findViewById(R.id.my_wear);
        account = App.sharedUtility.getPhone();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_right:
                imei = imeiEd.getText().toString().trim();
                // After trimming, an input of only spaces counts as empty and no request is sent.
                if (imei.equals("")) {
                    ToastUtil.show("请输入手表号码");
                } else {
                    bind();
                }
                break;
        }
    }

    private void bind() {
        // One dialog covers all three requests; it is dismissed only by `failed` or by the final
        // success.
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_ADD_BIND_DEVICE, App.cachedThreadPool, account, imei, 20) {
            @Override
            public void runSuccsess(Result r) {
                saveWearer();
            }

            @Override
            public void runfail(Result r) {
                // Error code 2011 reports a wrong watch number and 2012 a watch that is already
                // bound. Any other code gives the generic bind failure.
                failed(r.getErrorCode() == 2011 ? "手表号码不正确" : r.getErrorCode() == 2012 ? "该设备已绑定" : "绑定失败");
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    private void saveWearer() {
        JSONObject post = new JSONObject();
        post.put("realName", nameEd.getText().toString().trim());
        post.put("phone", phoneEd.getText().toString().trim());
        // The checkbox is sent as 1 when checked and 0 otherwise.
        post.put("myWear", myWear.isChecked() ? 1 : 0);
        // `account` and `imei` go in as request arguments beside the JSON body, so they target the
        // watch that was just bound.
        new NetPostMethod(this, NetUrl.POST_EDIT_DEVICE, App.cachedThreadPool, post, account, imei) {
            @Override
            public void runSuccsess(Result r) {
                bindToOrganisation();
            }

            @Override
            public void runfail(Result r) {
                failed("绑定失败");
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    private void bindToOrganisation() {
        JSONObject post = new JSONObject();
        post.put("PersonID", App.sharedUtility.getPersonId());
        post.put("DeviceNo", imei);
        post.put("Name", nameEd.getText().toString().trim());
        post.put("Phone", phoneEd.getText().toString().trim());
        new NetPostMethod(this, NetUrl.POST_BIND_WATCH, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        ToastUtil.show("绑定成功");
                        // RESULT_OK is set only here, so leaving the screen earlier, or after any
                        // failure, returns no OK result.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void runfail(Result r) {
                failed("绑定失败");
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    /**
     * Network callbacks may call this off the UI thread, so the dialog and toast are handled
     * through `runOnUiThread`.
     */
    private void failed(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                ToastUtil.show(msg);
            }
        });
    }
}
