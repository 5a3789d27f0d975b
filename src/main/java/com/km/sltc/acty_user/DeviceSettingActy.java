/*
 * Shows one bound device's name, phone and IMEI and lets the user mark it as the current device.
 * The device is looked up in App.data by the IMEI passed in. The switch reflects and updates the
 * single IMEI kept in App.sharedUtility, so turning it on for one device replaces any earlier
 * choice. Leaving by the title bar or the back key returns RESULT_OK, and DeviceListActy answers
 * that with a device refresh.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ImeiAccountData;
import com.km.sltc.view.SwitchView;
import com.km.sltc.view.TypeTextView;

public class DeviceSettingActy extends BaseActy implements SwitchView.OnStateChangedListener {
    private Intent intent;
    private String imei, account;
    private TypeTextView nameEd, imeiNumber, phoneEd;
    private SwitchView imeiSwitch;
    private RelativeLayout phone_setting_btn;
    private ImeiAccountData.ListEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_device_setting);
        initView();
    }

    private void initView() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.edit_info, 0, R.color.white);
        intent = getIntent();
        imei = intent.getStringExtra("imei");
        account = intent.getStringExtra("account");
        nameEd = (TypeTextView) findViewById(R.id.name_ed);

        phoneEd = (TypeTextView) findViewById(R.id.phone_ed);
        imeiNumber = (TypeTextView) findViewById(R.id.imei_number);
        entity = new ImeiAccountData.ListEntity();
        // There is no break, so entity ends as the last entry whose IMEI equals the passed one. If
        // none matches, it stays the new empty entity.
        for (ImeiAccountData.ListEntity bean : App.data) {
            if (bean.getImei().equals(imei)) {
                entity = bean;
            }
        }
        nameEd.setText(entity.getRealName());
        phoneEd.setText(entity.getPhone());
        imeiNumber.setText(imei);
        phone_setting_btn = (RelativeLayout) findViewById(R.id.phone_setting_btn);
        phone_setting_btn.setOnClickListener(DeviceSettingActy.this);

        imeiSwitch = (SwitchView) findViewById(R.id.imei_switch);
        // The switch starts on only when this device's IMEI is the one currently stored.
        if (entity.getImei().equals(App.sharedUtility.getImei())) {
            imeiSwitch.setOpened(true);
        } else {
            imeiSwitch.setOpened(false);
        }
        imeiSwitch.setOnStateChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.phone_setting_btn:
                // The phone settings screen receives the same account and IMEI extras this screen
                // was given.
                intent = new Intent(DeviceSettingActy.this, CallSettingActy.class);
                intent.putExtra("account", account);
                intent.putExtra("imei", imei);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
        // true is returned for every key, so keys other than back are consumed without any action.
        return true;
    }

    @Override
    public void toggleToOn(View view) {
        switch (view.getId()) {
            case R.id.imei_switch:
                App.sharedUtility.setImei(imei);
                break;
        }
    }

    @Override
    public void toggleToOff(View view) {
        switch (view.getId()) {
            case R.id.imei_switch:
                // Overwrites the stored IMEI with an empty string, clearing the current-device
                // choice.
                App.sharedUtility.setImei("");
                break;
        }
    }
}
