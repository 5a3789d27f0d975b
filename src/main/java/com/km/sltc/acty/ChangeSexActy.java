/*
 * Edits the sex field of UserInfoActy.userInfo as a choice between two values stored as "1" or
 * "2". The current value is shown on open, tapping a row switches the selection, and the right
 * title button writes the selected value back before closing.
 */
package com.km.sltc.acty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.km.sltc.R;

public class ChangeSexActy extends BaseActy {

    private LinearLayout man;
    private ImageView iv_man;
    private LinearLayout woman;
    private ImageView iv_woman;
    /**
     * Holds the pending choice; it starts as the userInfo value and changes only through onSex.
     */
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_sex);
        initView();
    }

    public void initView(){
        initTitleBar(R.id.title,R.drawable.nav_returned,R.drawable.today_changecheck,R.string.sex,0,R.color.red1);
        iv_man = (ImageView) findViewById(R.id.iv_man);
        man = (LinearLayout) findViewById(R.id.man);
        man.setOnClickListener(this);
        iv_woman =(ImageView) findViewById(R.id.iv_woman);
        woman = (LinearLayout)findViewById(R.id.woman);
        woman.setOnClickListener(this);
        sex =UserInfoActy.userInfo.getSex();
        onSex(sex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_left:
                finish();
                break;
            case R.id.tb_right:
                UserInfoActy.userInfo.setSex(sex);
                finish();
                break;
            case R.id.man:
                onSex("1");
                break;
            case R.id.woman:
                onSex("2");
                break;
        }
        super.onClick(v);
    }

    /**
     * "1" shows the iv_man checkmark and "2" shows iv_woman. Any other value hides both and leaves
     * sex unchanged, so an unrecognised initial value is written back as it was if the user saves
     * without tapping.
     */
    public void onSex(String str){
        if(str.equals("2")){
            sex = "2";
            iv_man.setVisibility(View.GONE);
            iv_woman.setVisibility(View.VISIBLE);
        }else if(str.equals("1")) {
            sex = "1";
            iv_man.setVisibility(View.VISIBLE);
            iv_woman.setVisibility(View.GONE);
        }else {
            iv_man.setVisibility(View.GONE);
            iv_woman.setVisibility(View.GONE);
        }
    }
}
