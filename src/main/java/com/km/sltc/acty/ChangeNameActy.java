/*
 * Edits either the EmpName or the ECPerson field of UserInfoActy.userInfo, chosen by the "type"
 * intent extra ("name" or "ec_name"). The same type decides the title, the prefilled text and
 * which setter the right title button calls before closing.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.km.sltc.R;

public class ChangeNameActy extends BaseActy {

    private Intent intent;
    private TextView text;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_name);
        initView();
    }

    public void initView(){
        intent = getIntent();
        // Must be "name" or "ec_name"; any other value leaves the title unset and the text empty,
        // and saving then writes nothing.
        type = intent.getStringExtra("type");
        text = (TextView) findViewById(R.id.text);
        if(type.equals("name")){
            initTitleBar(R.id.title,R.drawable.nav_returned,R.drawable.today_changecheck,R.string.name,0,R.color.red1);
            text.setText(UserInfoActy.userInfo.getEmpName());
        }else if(type.equals("ec_name")){
            initTitleBar(R.id.title,R.drawable.nav_returned,R.drawable.today_changecheck,R.string.ec_name,0,R.color.red1);
            text.setText(UserInfoActy.userInfo.getECPerson());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_left:
                finish();
                break;
            // Closes after saving in every case, even when type matches neither branch.
            case R.id.tb_right:
                if(type.equals("name")){
                    UserInfoActy.userInfo.setEmpName(text.getText().toString());
                }else if(type.equals("ec_name")){
                    UserInfoActy.userInfo.setECPerson(text.getText().toString());
                }
                finish();
                break;
        }
        super.onClick(v);
    }
}
