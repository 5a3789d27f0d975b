/*
 * Lets the user create a new alarm or change an existing one for the device named by the "imei"
 * extra, then posts it to the server. The "type" extra picks the mode: 0 means add, and any other
 * value means edit the ListBean passed as "alarm". In add mode the date and time come from the
 * calendar ca, which the time picker updates, and the weekday boxes decide the alarm kind. In edit
 * mode the stored date fields are sent again and only the text and the weekday flags can change. A
 * successful post returns RESULT_OK so the list screen reloads.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.AlarmData;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.ChooseTimeDialog;
import com.km.sltc.view.TypeEditText;
import com.km.sltc.view.TypeTextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 闹钟添加\编辑
 */

public class AlarmCustumSettingActy extends BaseActy {
    private TypeTextView time;
    private TypeEditText affairET;
    private RelativeLayout timeBtn;
    private LinearLayout week;
    private Intent intent;
    private int type;
    private CheckBox mondayCheckbox;
    private CheckBox tuesdayCheckbox;
    private CheckBox wednesdayCheckbox;
    private CheckBox thursdayCheckbox;
    private CheckBox fridayCheckbox;
    private CheckBox saturdayCheckbox;
    private CheckBox sundayCheckbox;
    private String imei;
    /**
     * Starts at the current time; add mode shows it, lets the picker change it, and posts its
     * fields.
     */
    private Calendar ca = Calendar.getInstance();
    private AlarmData.ListBean data;
    /**
     * Drives both the screen setup in initViews and which request postAlarmSetting sends.
     */
    private boolean isadd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_alarm_custum_setting);
        initViews();
    }


    private void initViews() {
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        imei = intent.getStringExtra("imei");
        // Type 0, also the default when the extra is missing, is add; any other value is treated
        // as edit.
        if (type == 0) {//add
            initTitleBar(R.id.title, R.drawable.back, 0, R.string.add, R.string.save, R.color.white);
            isadd = true;
        } else {//modify
            data = new AlarmData.ListBean();
            data = intent.getParcelableExtra("alarm");
            initTitleBar(R.id.title, R.drawable.back, 0, R.string.edit, R.string.save, R.color.white);
            isadd = false;
        }
        time = (TypeTextView) findViewById(R.id.time);
        affairET = (TypeEditText) findViewById(R.id.affair_et);
        week = (LinearLayout) findViewById(R.id.week);
        mondayCheckbox = (CheckBox) findViewById(R.id.monday_checkbox);
        tuesdayCheckbox = (CheckBox) findViewById(R.id.tuesday_checkbox);
        wednesdayCheckbox = (CheckBox) findViewById(R.id.wednesday_checkbox);
        thursdayCheckbox = (CheckBox) findViewById(R.id.thursday_checkbox);
        fridayCheckbox = (CheckBox) findViewById(R.id.friday_checkbox);
        saturdayCheckbox = (CheckBox) findViewById(R.id.saturday_checkbox);
        sundayCheckbox = (CheckBox) findViewById(R.id.sunday_checkbox);

        if (!isadd) {
            affairET.setText(data.getAttribute1() + "");
            // sType decides the display: "01" shows hour:min and hides the weekday row, "00" shows
            // year/mon/day plus the time, and "02" shows the time and ticks each day whose flag is
            // "1", with T1Hex as Monday through T7Hex as Sunday.
            if (data.getsType().equals("01")) {
                week.setVisibility(View.GONE);
                time.setText(data.getsHour() + ":" + data.getsMin());
            } else if (data.getsType().equals("00")) {
                week.setVisibility(View.GONE);
                time.setText(data.getsYear() + "/" + data.getsMon() + "/" + data.getsDay() + " " + data.getsHour() + ":" + data.getsMin());
            } else if (data.getsType().equals("02")) {
                time.setText(data.getsHour() + ":" + data.getsMin());
                mondayCheckbox.setChecked((data.getT1Hex().equals("1")) ? true : false);
                tuesdayCheckbox.setChecked((data.getT2Hex().equals("1")) ? true : false);
                wednesdayCheckbox.setChecked((data.getT3Hex().equals("1")) ? true : false);
                thursdayCheckbox.setChecked((data.getT4Hex().equals("1")) ? true : false);
                fridayCheckbox.setChecked((data.getT5Hex().equals("1")) ? true : false);
                saturdayCheckbox.setChecked((data.getT6Hex().equals("1")) ? true : false);
                sundayCheckbox.setChecked((data.getT7Hex().equals("1")) ? true : false);
            }
        } else {
            // The picker is wired only in add mode, so in edit mode time_btn has no listener and
            // the time cannot be changed.
            timeBtn = (RelativeLayout) findViewById(R.id.time_btn);
            timeBtn.setOnClickListener(this);
            time.setText(Utility.dateToStr(ca.getTime()));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_btn:
                new ChooseTimeDialog(this, new ChooseTimeDialog.Onclick() {
                    @Override
                    public void sure(Date d) {
                        // Storing the picked date in ca is what makes postAlarmSetting send it;
                        // the label alone is not read back.
                        ca.setTime(d);
                        time.setText(Utility.dateToStr(d));
                    }
                }, ca, true).show();
                break;
            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_right:
                postAlarmSetting();
                break;
        }
        super.onClick(v);
    }

    /**
     * Builds the JSON body from the text field, the date fields and, where needed, the weekday
     * flags, then posts it to the add or the modify endpoint depending on isadd.
     */
    private void postAlarmSetting() {
        dlg.show();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("attribute1", affairET.getText().toString());
        if (isadd) {
            jsonObject.put("year", ca.get(Calendar.YEAR) + "");
            // Calendar months are zero-based, so 1 is added: March is 2 in ca and is sent as "3".
            // All fields go as plain decimal strings, so minute 5 is sent as "5".
            jsonObject.put("mon", (ca.get(Calendar.MONTH) + 1) + "");
            jsonObject.put("hour", ca.get(Calendar.HOUR_OF_DAY) + "");
            jsonObject.put("day", ca.get(Calendar.DATE) + "");
            jsonObject.put("min", ca.get(Calendar.MINUTE) + "");

            String type;
            // The alarm kind follows the boxes: none checked gives "0", all seven give "1", and
            // any other mix gives "2" with per-day flags. For example, Monday and Wednesday
            // checked gives "2" with t1Hex and t3Hex "1" and the rest "0".
            if (!mondayCheckbox.isChecked() && !tuesdayCheckbox.isChecked() && !wednesdayCheckbox.isChecked()
                    && !thursdayCheckbox.isChecked() && !fridayCheckbox.isChecked() && !saturdayCheckbox.isChecked()
                    && !sundayCheckbox.isChecked()) {
                type = "0";
            } else if (mondayCheckbox.isChecked() && tuesdayCheckbox.isChecked() && wednesdayCheckbox.isChecked()
                    && thursdayCheckbox.isChecked() && fridayCheckbox.isChecked() && saturdayCheckbox.isChecked()
                    && sundayCheckbox.isChecked()) {
                type = "1";
            } else {
                type = "2";
                jsonObject.put("t1Hex", mondayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t2Hex", tuesdayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t3Hex", wednesdayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t4Hex", thursdayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t5Hex", fridayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t6Hex", saturdayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t7Hex", sundayCheckbox.isChecked() ? "1" : "0");
            }

            // The kind string travels as a request argument next to imei, not inside the JSON
            // body.
            new NetPostMethod(this, NetUrl.POST_ADD_ALARM, App.cachedThreadPool, jsonObject, imei, type) {
                @Override
                public void runSuccsess(Result r) {
                    // No result data is attached; the list screen only checks the code and request
                    // 101, then reloads.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void serverfail() {
                    showServerWarinning();
                }

                @Override
                public void netfinal() {
                    super.netfinal();
                    // netfinal may run off the UI thread, so the dialog is dismissed through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dlg.dismiss();
                        }
                    });
                }
            };
        } else {
            // The stored date fields are sent back unchanged, since edit mode offers no way to
            // pick a new time.
            jsonObject.put("year", data.getsYear());
            jsonObject.put("mon", data.getsMon());
            jsonObject.put("day", data.getsDay());
            jsonObject.put("hour", data.getsHour());
            jsonObject.put("min", data.getsMin());
            // Only the weekly kind "02" carries day flags; for other kinds only the text and the
            // stored date are sent.
            if (data.getsType().equals("02")) {
                jsonObject.put("t1Hex", mondayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t2Hex", tuesdayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t3Hex", wednesdayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t4Hex", thursdayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t5Hex", fridayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t6Hex", saturdayCheckbox.isChecked() ? "1" : "0");
                jsonObject.put("t7Hex", sundayCheckbox.isChecked() ? "1" : "0");
            }
            // The alarm is identified the same way the list screen deletes it: sTeam and sType
            // without their first character, so sType "02" becomes "2", the same value add mode
            // sends for a custom set of days.
            new NetPostMethod(this, NetUrl.POST_MODIFY_ALARM, App.cachedThreadPool, jsonObject, imei,data.getsTeam().substring(1),data.getsType().substring(1)) {
                @Override
                public void runSuccsess(Result r) {
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void serverfail() {
                    showServerWarinning();
                }

                @Override
                public void netfinal() {
                    super.netfinal();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dlg.dismiss();
                        }
                    });
                }
            };
        }

    }

}
