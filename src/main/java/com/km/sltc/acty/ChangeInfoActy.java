/*
 * Edits the description of UserInfoActy.userInfo: the current value is filled in on open, the
 * right title button writes the text back, and back discards it.
 */
package com.km.sltc.acty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.km.sltc.R;

public class ChangeInfoActy extends BaseActy {

    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_info);
        initView();
    }

    public void initView(){
        initTitleBar(R.id.title,R.drawable.nav_returned,R.drawable.today_changecheck,R.string.info,0,R.color.red1);
        text=(TextView)findViewById(R.id.text);
        text.setText(UserInfoActy.userInfo.getDescription());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_left:
                finish();
                break;
            case R.id.tb_right:
                // There is no validation, so any text, empty included, replaces the description.
                UserInfoActy.userInfo.setDescription(text.getText().toString());
                finish();
                break;
        }
        super.onClick(v);

    }
}
