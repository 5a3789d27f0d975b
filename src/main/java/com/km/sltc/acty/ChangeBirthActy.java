/*
 * Lets the user pick a birth date with a DatePicker preset from the shared UserInfoActy.userInfo
 * birthdate ("yyyy-MM-dd"), and writes the picked date back to that object when the right
 * title-bar button is pressed.
 */
package com.km.sltc.acty;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.km.sltc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 修改出生日期界面
 */
public class ChangeBirthActy extends BaseActy {
    private DatePicker datePicker;
    /**
     * Starts as the current time, so an unparseable birthdate leaves the picker on today.
     */
    private Calendar ca = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_birth);
        initView();
    }

    public void initView() {
        initTitleBar(R.id.title, R.drawable.nav_returned, R.drawable.today_changecheck, R.string.birth, 0, R.color.red1);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        try {
            ca.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(UserInfoActy.userInfo.getBirthdate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker.init(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH), null);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the local handling, unlike the chart screens.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.tb_right:
                // DatePicker months are 0-based
                UserInfoActy.userInfo.setBirthdate(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                // The saved text is not zero-padded, e.g. March 7 1950 is stored as 1950-3-7.
                finish();
                break;
        }
    }
}
