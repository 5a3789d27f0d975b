/*
 * Edits one address field of the shared UserInfoActy.userInfo, chosen by the "type" intent extra.
 * initView sets the title and fills the text from that field. The right title button writes the
 * text back to the same field and closes the screen. For the "alea" type only the title is set:
 * nothing is prefilled and nothing is saved.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.km.sltc.R;

public class ChangeIDAddressActy extends BaseActy {

    private Intent intent;
    private String type;
    private TextView text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_address);
        initView();
    }

    public void initView(){
        intent = getIntent();
        // The type extra must be present, because it is compared with equals here and again in
        // onClick.
        type = intent.getStringExtra("type");
        text = (TextView) findViewById(R.id.text);
        if(type.equals("IDAddress")){
            initTitleBar(R.id.title,R.drawable.nav_returned,R.drawable.today_changecheck,R.string.IDAddress,0,R.color.red1);
            text.setText(UserInfoActy.userInfo.getCensusAddressName());
        }else if(type.equals("address")){
            initTitleBar(R.id.title,R.drawable.nav_returned,R.drawable.today_changecheck,R.string.address,0,R.color.red1);
            text.setText(UserInfoActy.userInfo.getAddress());
        } else if(type.equals("alea")){
            initTitleBar(R.id.title,R.drawable.nav_returned,R.drawable.today_changecheck,R.string.alea,0,R.color.red1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_left:
                finish();
                break;
            case R.id.tb_right:
                // Saves to the field picked by the same type as in initView; for "alea" nothing is
                // written, but the screen still closes.
                if(type.equals("IDAddress")){
                    UserInfoActy.userInfo.setCensusAddressName(text.getText().toString());
                }else if(type.equals("address")){
                    UserInfoActy.userInfo.setAddress(text.getText().toString());
                } else if(type.equals("alea")){
                }
                finish();
                break;
        }
        super.onClick(v);
    }
}
