/*
 * Shows and edits a device's call settings: four family numbers and the first emergency number,
 * for the imei and account passed in the launching intent. onCreate binds the five rows and then
 * fetches the settings. The first list entry is kept in callSetting and copied into the
 * familyNumber and emergencyNumber beans, and its values fill the text views. Tapping a row opens
 * an edit dialog, but only after that fetch has set callSetting. Confirming writes the new value
 * into the view, callSetting and the matching bean, then posts that whole bean to the family or
 * emergency endpoint.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.CallSettingList;
import com.km.sltc.javabean.EmergencyNumber;
import com.km.sltc.javabean.FamilyNumber;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.view.EditDialog;
import com.km.sltc.view.TypeTextView;

public class CallSettingActy extends BaseActy {

    private RelativeLayout closeGroupOneBtn;
    private TypeTextView closeGroupOneText;
    private RelativeLayout closeGroupTwoBtn;
    private TypeTextView closeGroupTwoText;
    private RelativeLayout closeGroupThreeBtn;
    private TypeTextView closeGroupThreeText;
    private RelativeLayout closeGroupFourBtn;
    private TypeTextView closeGroupFourText;
    private RelativeLayout emergencyGroupOneBtn;
    private TypeTextView emergencyGroupOneText;
    /**
     * imei and account come from the intent extras and are passed as the trailing arguments of
     * every request made here.
     */
    private String imei;
    private Intent intent;
    private String account;
    /**
     * title and textViews are parallel arrays indexed 0 to 4. Indexes 0 to 3 are the family groups
     * and 4 is the emergency group. onClick passes the same index to showEditDialog, so both
     * arrays must keep the order used in that switch.
     */
    private String[] title;
    private TypeTextView[] textViews;
    /**
     * Holds the first entry of the fetched list. It stays null until getData succeeds with a
     * non-empty list, and showEditDialog relies on that to refuse edits.
     */
    private CallSettingList.ListBean callSetting;
    private CallSettingList callSettingList;

    private FamilyNumber familyNumber; //亲情号码
    private EmergencyNumber emergencyNumber;//紧急号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_call_setting);//设置呼叫页面
        initViews();
        // Runs after initViews because the success callback writes into the beans and text views
        // that initViews creates.
        getData();
    }


    /**
     * 初始化xml中的组件
     */
    private void initViews() {
        intent = getIntent();
        imei = intent.getStringExtra("imei");
        account = intent.getStringExtra("account");
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.call_setting, 0, R.color.white);

        //第一组亲情号码
        closeGroupOneBtn = (RelativeLayout) findViewById(R.id.close_group_one_btn);
        closeGroupOneBtn.setOnClickListener(this);
        closeGroupOneText = (TypeTextView) findViewById(R.id.close_group_one_text);

        //第二组亲情号码
        closeGroupTwoBtn = (RelativeLayout) findViewById(R.id.close_group_two_btn);
        closeGroupTwoBtn.setOnClickListener(this);
        closeGroupTwoText = (TypeTextView) findViewById(R.id.close_group_two_text);

        //第三组亲情号码
        closeGroupThreeBtn = (RelativeLayout) findViewById(R.id.close_group_three_btn);
        closeGroupThreeBtn.setOnClickListener(this);
        closeGroupThreeText = (TypeTextView) findViewById(R.id.close_group_three_text);

        //第四组亲情号码
        closeGroupFourBtn = (RelativeLayout) findViewById(R.id.close_group_four_btn);
        closeGroupFourBtn.setOnClickListener(this);
        closeGroupFourText = (TypeTextView) findViewById(R.id.close_group_four_text);

        //紧急号码
        emergencyGroupOneBtn = (RelativeLayout) findViewById(R.id.emergency_group_one_btn);
        emergencyGroupOneBtn.setOnClickListener(this);
        emergencyGroupOneText = (TypeTextView) findViewById(R.id.emergency_group_one_text);

        title = new String[]{"亲情号码 - 第一組", "亲情号码 - 第二組", "亲情号码 - 第三組", "亲情号码 - 第四組", "紧急号码 - 第一組"};
        textViews = new TypeTextView[]{closeGroupOneText,closeGroupTwoText,closeGroupThreeText,closeGroupFourText,emergencyGroupOneText};
        familyNumber = new FamilyNumber();
        emergencyNumber = new EmergencyNumber();
    }

    /**
     * 获取用户呼叫设置
     */
    private void getData() {
        dlg.show();
        // The request object is created and not kept; the overridden callbacks below receive its
        // outcome.
        new NetGetMethod(this, NetUrl.GET_CALL_SETTING, App.cachedThreadPool, account, imei) {
            @Override
            public void runSuccsess(Result r) {
                // The response content is parsed as a CallSettingList, and only its first entry is
                // used.
                callSettingList = JSON.parseObject(r.getContent().toString(), CallSettingList.class);
                // An empty list leaves callSetting null and only dismisses the dialog.
                if (callSettingList.getList() == null || callSettingList.getList().isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dlg.dismiss();
                        }
                    });
                    return;
                }
                // All three sos values are copied into emergencyNumber even though only sos1 is
                // shown. This way a later emergency update resends sos2 and sos3 as they were
                // fetched.
                callSetting = callSettingList.getList().get(0);
                familyNumber.setNumber1(callSetting.getFmy1());
                familyNumber.setNumber2(callSetting.getFmy2());
                familyNumber.setNumber3(callSetting.getFmy3());
                familyNumber.setNumber4(callSetting.getFmy4());
                emergencyNumber.setNumber1(callSetting.getSos1());
                emergencyNumber.setNumber2(callSetting.getSos2());
                emergencyNumber.setNumber3(callSetting.getSos3());
                // The view updates and the dialog dismissal are posted with runOnUiThread so they
                // run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();//所有组件显示号码
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };

    }

    /**
     * 初始化所有组件的数据
     */
    private void initData() {
        // Expects callSetting to be non-null, which holds because it is called only after getData
        // has assigned it.
        closeGroupOneText.setText(callSetting.getFmy1());
        closeGroupTwoText.setText(callSetting.getFmy2());
        closeGroupThreeText.setText(callSetting.getFmy3());
        closeGroupFourText.setText(callSetting.getFmy4());
        emergencyGroupOneText.setText(callSetting.getSos1());
    }

    /**
     * 按钮监听事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each row id maps to its index in title and textViews. For example, close_group_three_btn
        // passes 2, so the dialog is titled "亲情号码 - 第三組" and a confirm edits fmy3.
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.close_group_one_btn:
                showEditDialog(v, 0);
                break;
            case R.id.close_group_two_btn:
                showEditDialog(v, 1);
                break;
            case R.id.close_group_three_btn:
                showEditDialog(v, 2);
                break;
            case R.id.close_group_four_btn:
                showEditDialog(v, 3);
                break;
            case R.id.emergency_group_one_btn:
                showEditDialog(v, 4);
                break;
        }
    }

    /**
     * 显示修改对话框
     */
    public void showEditDialog(final View v, final int i) {
        // No edit is offered until the fetch has set callSetting.
        if (callSetting == null) {
            return;
        }
        final String temp = textViews[i].getText().toString();
        // The dialog is prefilled with the current text of row i and titled with title[i].
        new EditDialog(this, new EditDialog.Onclick() {
            @Override
            public void sure(String content) {
                // The text view, callSetting and the bean are all updated before the post is sent.
                // The screen therefore shows the new value whatever the request returns.
                textViews[i].setText(content);
                // Cases 0 to 3 update a family number and call updateFmyDate. Case 4 updates sos1
                // and calls updateSosDate.
                switch (i) {
                    case 0:
                        callSetting.setFmy1(content);
                        familyNumber.setNumber1(content);
                        updateFmyDate();
                        break;
                    case 1:
                        callSetting.setFmy2(content);
                        familyNumber.setNumber2(content);
                        updateFmyDate();
                        break;
                    case 2:
                        callSetting.setFmy3(content);
                        familyNumber.setNumber3(content);
                        updateFmyDate();
                        break;
                    case 3:
                        callSetting.setFmy4(content);
                        familyNumber.setNumber4(content);
                        updateFmyDate();
                        break;
                    case 4:
                        callSetting.setSos1(content);
                        emergencyNumber.setNumber1(content);
                        updateSosDate();
                        break;
                }
            }
        }, title[i], textViews[i].getText().toString(), 15, 2).show();
    }

    /**
     * 调用网络更新亲情号码
     */
    public void updateFmyDate() {
        dlg.show();
        // The whole familyNumber bean is serialized, so all four family numbers are sent, not only
        // the edited one.
        JSONObject post = (JSONObject) JSON.toJSON(familyNumber);
        new NetPostMethod(this, NetUrl.POST_FMY_SETTING, App.cachedThreadPool, post, account, imei) {
            @Override
            public void runSuccsess(Result r) {

            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            // Dismisses the loading dialog, which is shown at the start of the update, whatever
            // the result.
            @Override
            public void netfinal() {
                dlg.dismiss();
                super.netfinal();
            }
        };
    }

    /**
     * 调用网络更新紧急号码
     */
    public void updateSosDate() {
        dlg.show();
        // Replaces any null emergency number with an empty string before serializing, so none of
        // the three numbers is posted as null.
        if(emergencyNumber.getNumber1()==null){
            emergencyNumber.setNumber1("");
        }
        if(emergencyNumber.getNumber2()==null){
            emergencyNumber.setNumber2("");
        }
        if(emergencyNumber.getNumber3()==null){
            emergencyNumber.setNumber3("");
        }
        JSONObject post = (JSONObject) JSON.toJSON(emergencyNumber);
        new NetPostMethod(this, NetUrl.POST_SOS_SETTING, App.cachedThreadPool, post, account, imei) {
            @Override
            public void runSuccsess(Result r) {

            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                dlg.dismiss();
                super.netfinal();
            }
        };
    }
}
