/*
 * Settings screen that shows the stored name and phone and routes taps to the address list,
 * password change or logout. The three rows and the title-bar back button share this activity's
 * onClick, which dispatches on view id.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty.LoginActy;
import com.km.sltc.application.App;
import com.km.sltc.util.ActivityCollector;
import com.km.sltc.view.TypeTextView;

/**
 * 设置界面
 */

public class SettingActy extends BaseActy {

    private LinearLayout change_pwd;
    private LinearLayout ll_address;
    private TypeTextView tv_name;
    private TypeTextView tv_phone;
    private LinearLayout btn_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_my_setting);
        initView();
    }

      private void initView() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.setting, 0, R.color.white);
          tv_name = (TypeTextView) findViewById(R.id.tv_name);
          tv_phone = (TypeTextView) findViewById(R.id.tv_phone);
          change_pwd = (LinearLayout) findViewById(R.id.change_pwd);
          change_pwd.setOnClickListener(this);
          ll_address = (LinearLayout) findViewById(R.id.ll_address);
          ll_address.setOnClickListener(this);
          btn_exit = (LinearLayout) findViewById(R.id.btn_exit);
          btn_exit.setOnClickListener(this);

          tv_name.setText(App.sharedUtility.getName());
          // An empty stored phone shows a placeholder in place of a bare label.
          if (App.sharedUtility.getPhone().equals("")) {
              tv_phone.setText("电话：无");
          } else {
              tv_phone.setText("电话：" + App.sharedUtility.getPhone());
          }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_address:
                startActivity(new Intent(this, EditAddressListActy.class));
                break;
            case R.id.tb_left:
                finish();
                break;
            case R.id.change_pwd:
                startActivity(new Intent(this, ChangePwdActy.class));
                break;
            case R.id.btn_exit:
                // Order matters: the login state is cleared, every activity tracked by
                // ActivityCollector is finished, and then the login screen is opened.
                App.loginOut();
                ActivityCollector.finishAll();
                startActivity(new Intent(this, LoginActy.class));
                break;
        }
    }
}
