/*
 * Edits the ID card number of UserInfoActy.userInfo: the current value is filled in on open, and
 * the right title button checks the new value with Utility.personIdValidation before saving it.
 */
package com.km.sltc.acty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;

public class ChangeIDCardActy extends BaseActy {

    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_phone);
        initView();
    }

    public void initView(){
        text = (TextView) findViewById(R.id.text);
        initTitleBar(R.id.title,R.drawable.nav_returned,R.drawable.today_changecheck,R.string.IDCard,0,R.color.red1);
        text.setText(UserInfoActy.userInfo.getIdCard());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tb_left:
                finish();
                break;
            case R.id.tb_right:
                // The length test lets empty text through, so clearing the field saves an empty ID
                // card number; non-empty text that fails validation shows a toast and keeps the
                // screen open.
                if(!Utility.personIdValidation(text.getText().toString())&&text.getText().length() > 0){
                    ToastUtil.show("无效的身份证号，请重新输入");
                }else {
                    UserInfoActy.userInfo.setIdCard(text.getText().toString());
                    finish();
                }

                break;
        }
    }
}
