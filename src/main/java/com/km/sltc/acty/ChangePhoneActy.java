/*
 * Edits either the Tel or the ECPhone field of UserInfoActy.userInfo, chosen by the "type" intent
 * extra ("phone" or "ec_phone"). The new number is checked with Utility.isMobileNO, then the
 * matching setter runs and the screen closes.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;

public class ChangePhoneActy extends BaseActy {

    private Intent intent;
    private String type;
    private TextView text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_phone);
        initView();
    }

    public void initView(){
        intent = getIntent();
        type = intent.getStringExtra("type");
        text = (TextView) findViewById(R.id.text);
        if(type.equals("phone")){
            initTitleBar(R.id.title,R.drawable.nav_returned,R.drawable.today_changecheck,R.string.phone,0,R.color.red1);
            text.setText(UserInfoActy.userInfo.getTel());
        }else if(type.equals("ec_phone")){
            initTitleBar(R.id.title,R.drawable.nav_returned,R.drawable.today_changecheck,R.string.ec_phone,0,R.color.red1);
            text.setText(UserInfoActy.userInfo.getECPhone());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_left:
                finish();
                break;
            case R.id.tb_right:
                // Empty text skips the check and is saved. Non-empty text that fails validation
                // shows a toast and returns early, so the screen stays open and BaseActy.onClick
                // is not called for that click.
                if(!Utility.isMobileNO(text.getText().toString())&&text.getText().length() > 0){
                    ToastUtil.show("无效的手机号码，请重新输入");
                    return;
                }
                else if(type.equals("phone")){
                    UserInfoActy.userInfo.setTel(text.getText().toString());
                }else if(type.equals("ec_phone")){
                    UserInfoActy.userInfo.setECPhone(text.getText().toString());
                }
                // Reached for any type, so a type other than the two known ones closes the screen
                // without saving.
                finish();
                break;
        }
        super.onClick(v);
    }
}
