/*
 * A form that adds a delivery address when addressID is 0 and edits an existing one otherwise.
 * Everything lives in one bean: onCreate sets its ids, getAddress replaces it with the stored
 * record, and location fixes set its latitude and longitude. save copies the form into it, checks
 * it, and posts it whole. A new address starts locating at once, while an existing one loads its
 * stored data and locates again only when the position row is tapped. A saved address returns
 * RESULT_OK.
 */
package com.km.sltc.acty_user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.AddressList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;

/**
 * Adds an address (addressID 0) or edits one; its position comes from the location service,
 * found at once for a new address and again on a tap on the position row.
 */
public class PayAddressActy extends BaseActy implements AMapLocationListener {
    /**
     * Carries the ids and coordinates between the load, the location callbacks and save;
     * getAddress replaces this object completely.
     */
    private AddressList.ListBean bean = new AddressList.ListBean();
    private EditText et_name, et_phone, et_city, et_address, et_house;
    private TextView tv_location;
    private CheckBox cb_default;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_pay_address);
        bean.setAddressID(getIntent().getIntExtra("addressID", 0));
        // Without a residentID extra, the address belongs to the logged-in user.
        bean.setResidentID(getIntent().getIntExtra("residentID", App.sharedUtility.getUserId()));
        initTitleBar(R.id.title, R.drawable.back, 0, bean.getAddressID() == 0 ? R.string.address_add : R.string.address_edit,
                0, R.color.white);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_city = (EditText) findViewById(R.id.et_city);
        et_address = (EditText) findViewById(R.id.et_address);
        et_house = (EditText) findViewById(R.id.et_house);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_location.setOnClickListener(this);
        cb_default = (CheckBox) findViewById(R.id.cb_default);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // Built with the application context and released in onDestroy.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        // Only new addresses start locating at once; edited ones keep their stored coordinates
        // unless the user asks to locate again.
        if (bean.getAddressID() == 0) {
            locationClient.startLocation();
        } else {
            getAddress();
        }
    }

    private void getAddress() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_ADDRESS, App.cachedThreadPool, bean.getAddressID()) {
            @Override
            public void runSuccsess(final Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        // Replacing the bean also replaces its coordinates, so a location fix that
                        // arrived before this reply is overwritten by the stored values.
                        bean = JSON.parseObject(r.getData().toString(), AddressList.ListBean.class);
                        et_name.setText(bean.getName());
                        et_phone.setText(bean.getPhone());
                        et_city.setText(bean.getCity());
                        et_address.setText(bean.getAddress());
                        et_house.setText(bean.getHouseNumber());
                        cb_default.setChecked(bean.isIsUsed());
                        // For a loaded address, the position row shows city plus address rather
                        // than geocoded text.
                        tv_location.setText(bean.getCity() + bean.getAddress());
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A nonzero error code leaves the coordinates unchanged; tapping the position row calls
        // startLocation again.
        if (location.getErrorCode() != 0) {
            ToastUtil.show("定位失败，请点击重新定位");
            return;
        }
        bean.setLat(location.getLatitude());
        bean.setLng(location.getLongitude());
        tv_location.setText(location.getAddress());
        // The geocoded address fills the detail field only while it is blank, so text the user
        // typed is never overwritten.
        if (et_address.getText().toString().trim().isEmpty()) {
            et_address.setText(location.getAddress());
        }
    }

    /**
     * The form is copied into the bean before checking, so the bean holds the trimmed values even
     * when a check fails.
     */
    private void save() {
        bean.setName(et_name.getText().toString().trim());
        bean.setPhone(et_phone.getText().toString().trim());
        bean.setCity(et_city.getText().toString().trim());
        bean.setAddress(et_address.getText().toString().trim());
        bean.setHouseNumber(et_house.getText().toString().trim());
        bean.setIsUsed(cb_default.isChecked());
        // Checks run in order and only the first failure is shown: name, phone number, detail
        // address, then position.
        if (bean.getName().isEmpty()) {
            ToastUtil.show("请输入联系人");
        } else if (!Utility.isMobileNO(bean.getPhone())) {
            ToastUtil.show("请输入正确的手机号码");
        } else if (bean.getAddress().isEmpty()) {
            ToastUtil.show("请输入详细地址");
        } else if (bean.getLat() == 0 && bean.getLng() == 0) {
            ToastUtil.show("请先定位");
        } else {
            dlg.show();
            new NetPostMethod(this, NetUrl.POST_ADDRESS, App.cachedThreadPool, JSON.toJSON(bean)) {
                @Override
                public void runSuccsess(Result r) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dlg.dismiss();
                            // Lets the caller reload its address list.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void runfail(final Result r) {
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
            };
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_location:
                locationClient.startLocation();
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the activity is torn down.
        locationClient.onDestroy();
        super.onDestroy();
    }
}
