/*
 * Shows the signed-in member's profile screen and sends taps on its rows to the matching screens.
 * When the host activity is created, two loads start side by side and share one progress dialog
 * `dlg`. The first fetches member info and fills the header through `initData`. The second
 * resolves the wearable IMEI through `getImei` and then fetches today's step count through
 * `getStepData`. Each load marks its slot in `ok` through `stopLoading`, and the dialog is
 * dismissed once both slots are set. The notice badge is cleared when the information screen
 * returns `RESULT_OK`.
 */
package com.km.sltc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty.LoginActy;
import com.km.sltc.acty_user.ChangePwdActy;
import com.km.sltc.acty_user.ChildModelListActy;
import com.km.sltc.acty_user.ConsumptionListActy;
import com.km.sltc.acty_user.EditAddressListActy;
import com.km.sltc.acty_user.InformationListActy;
import com.km.sltc.acty_user.MyCollectionActy;
import com.km.sltc.acty_user.MyPackageListActy;
import com.km.sltc.acty_user.QrcodeActy;
import com.km.sltc.acty_user.StepActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.MemberList;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.StepData;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.text.DecimalFormat;

public class FragMyUser extends BaseFragment
{
    private TypeTextView tv_activity_num;
    private ImageView iv_people;
    private TypeTextView name;
    private TypeTextView phone;
    private ImageView my_qrcode;
    private TypeTextView balance;
    private LinearLayout ll_consumption;
    private LinearLayout my_package;
    private LinearLayout my_collection;
    private LinearLayout address_manager;
    private LinearLayout my_community;
    private LinearLayout pwd;
    private TypeTextView out_btn;
    /**
     * Null until the member-info request succeeds; `initData` and the QR-code tap both read it.
     */
    private MemberList.ListBean member;
    private TypeTextView org_address;
    private LinearLayout ll_step;
    private TypeTextView tv_step;
    private LinearLayout ll_infomation;
    /**
     * Holds the parsed step response; it is only read inside that response's UI-thread runnable.
     */
    private StepData step_data;
    // loading flags: [0] member info, [1] step data
    private int[] ok = new int[]{0,0};
    private LinearLayout ll_child_model;
    /**
     * Shared by several click cases; each case builds a new Intent before using it, so no extras
     * carry over between taps.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v  = inflater.inflate(R.layout.frag_my_user,null);
        tv_activity_num = (TypeTextView)v.findViewById(R.id.tv_activity_num);
        iv_people = (ImageView)v.findViewById(R.id.iv_people);
        name = (TypeTextView)v.findViewById(R.id.name);
        phone = (TypeTextView)v.findViewById(R.id.phone);
        my_qrcode = (ImageView)v.findViewById(R.id.my_qrcode);
        // Each clickable row passes this fragment as its listener, so every tap goes through
        // `onClick`, which switches on the view id.
        my_qrcode.setOnClickListener(this);
        balance = (TypeTextView)v.findViewById(R.id.balance);
        ll_consumption = (LinearLayout)v.findViewById(R.id.ll_consumption);
        ll_consumption.setOnClickListener(this);
        my_package = (LinearLayout)v.findViewById(R.id.my_package);
        my_package.setOnClickListener(this);
        my_collection = (LinearLayout)v.findViewById(R.id.my_collection);
        my_collection.setOnClickListener(this);
        address_manager = (LinearLayout)v.findViewById(R.id.address_manager);
        address_manager.setOnClickListener(this);
        my_community = (LinearLayout)v.findViewById(R.id.my_community);
        my_community.setOnClickListener(this);
        pwd = (LinearLayout)v.findViewById(R.id.pwd);
        pwd.setOnClickListener(this);
        out_btn = (TypeTextView)v.findViewById(R.id.out_btn);
        out_btn.setOnClickListener(this);
        org_address = (TypeTextView)v.findViewById(R.id.org_address);
        ll_step = (LinearLayout)v.findViewById(R.id.ll_step);
        ll_step.setOnClickListener(this);
        ll_infomation = (LinearLayout)v.findViewById(R.id.ll_infomation);
        ll_infomation.setOnClickListener(this);
        ll_child_model = (LinearLayout)v.findViewById(R.id.ll_child_model);
        ll_child_model.setOnClickListener(this);
        tv_step = (TypeTextView)v.findViewById(R.id.tv_step);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both loads start here without waiting for each other. `getMemberById` shows the dialog,
        // and it is closed only after both requests have called `stopLoading`, or when the device
        // refresh in `getImei` fails.
        getMemberById();
        getImei();
        // The badge starts from the stored notice count; `onClick` and `onActivityResult` later
        // reset it to 0.
        tv_activity_num.setText(App.sharedUtility.getNoticeNum()+"");
    }

    /**
     * Looks up the same views as `onCreateView`, but through `getView()`. That returns null until
     * `onCreateView` has returned a view, so this must only run after that point.
     */
    public void initView(){
        tv_activity_num = (TypeTextView)getView().findViewById(R.id.tv_activity_num);
        iv_people = (ImageView)getView().findViewById(R.id.iv_people);
        name = (TypeTextView)getView().findViewById(R.id.name);
        phone = (TypeTextView)getView().findViewById(R.id.phone);
        my_qrcode = (ImageView)getView().findViewById(R.id.my_qrcode);
        my_qrcode.setOnClickListener(this);
        balance = (TypeTextView)getView().findViewById(R.id.balance);
        ll_consumption = (LinearLayout)getView().findViewById(R.id.ll_consumption);
        ll_consumption.setOnClickListener(this);
        my_package = (LinearLayout)getView().findViewById(R.id.my_package);
        my_package.setOnClickListener(this);
        my_collection = (LinearLayout)getView().findViewById(R.id.my_collection);
        my_collection.setOnClickListener(this);
        address_manager = (LinearLayout)getView().findViewById(R.id.address_manager);
        address_manager.setOnClickListener(this);
        my_community = (LinearLayout)getView().findViewById(R.id.my_community);
        my_community.setOnClickListener(this);
        pwd = (LinearLayout)getView().findViewById(R.id.pwd);
        pwd.setOnClickListener(this);
        out_btn = (TypeTextView)getView().findViewById(R.id.out_btn);
        out_btn.setOnClickListener(this);
        org_address = (TypeTextView)getView().findViewById(R.id.org_address);
        ll_step = (LinearLayout)getView().findViewById(R.id.ll_step);
        ll_step.setOnClickListener(this);
        ll_infomation = (LinearLayout)getView().findViewById(R.id.ll_infomation);
        ll_infomation.setOnClickListener(this);
        ll_child_model = (LinearLayout)getView().findViewById(R.id.ll_child_model);
        ll_child_model.setOnClickListener(this);
        tv_step = (TypeTextView)getView().findViewById(R.id.tv_step);
    }

    /**
     * Always shows two decimals, e.g. 5 becomes "5.00" and 0.5 becomes "0.50", so the balance
     * reads like "¥5.00".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Needs `member` to be non-null. The photo URL is the server base `NetUrl.URL` plus the
     * member's relative photo path, drawn round at 64dp, with a placeholder image if loading
     * fails.
     */
    public void initData(){
        Utility.displayRoundImage2(NetUrl.URL+member.getPhotoPath(), iv_people, Dimension.dp2px(64),R.drawable.failedload_people);
        name.setText(member.getPersonName());
        phone.setText(member.getPhone());
        balance.setText("¥"+df.format(member.getRemainingMoney()));
        // A station id of 0 shows the organisation name stored locally; any other id shows the
        // station name returned with the member.
        if(App.sharedUtility.getStationID() == 0){
            org_address.setText(App.sharedUtility.getOrgName());
        }else {
            org_address.setText(member.getStationName());
        }
    }

    public void getMemberById(){
        dlg.show();
        // Requests member info for the stored user id and organisation id on the shared thread
        // pool; the callbacks below handle the result.
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_MEMBER_INFO,App.cachedThreadPool, App.sharedUtility.getUserId(),App.sharedUtility.getOrgId()){
            @Override
            public void runSuccsess(Result r) {
                // The payload under `data` is parsed into a single member bean, on the request's
                // thread.
                member = JSON.parseObject(r.getData().toString(), MemberList.ListBean.class);
                // View updates are posted to the UI thread because this callback switches threads
                // before touching any view.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        stopLoading(0);
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
                // Slot 0 is also marked here as well as on success. Repeating it does no harm,
                // since `stopLoading` only sets the flag to 1.
                stopLoading(0);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.address_manager:
                startActivity(new Intent(getActivity(), EditAddressListActy.class));
                break;
            case R.id.ll_child_model:
                intent = new Intent(getActivity(), ChildModelListActy.class);
                startActivity(intent);
                break;
            case R.id.ll_consumption:
                startActivity(new Intent(getActivity(), ConsumptionListActy.class));
                break;
            case R.id.ll_infomation:
                // The stored count is cleared before the screen opens; the visible badge is
                // cleared only when the screen returns `RESULT_OK` with request code 101.
                App.sharedUtility.setNoticeNum(0);
                intent = new Intent(getActivity(), InformationListActy.class);
                startActivityForResult(intent,101);
                break;
            case R.id.my_package:
                startActivity(new Intent(getActivity(), MyPackageListActy.class));
                break;
            case R.id.ll_step:
                // The step screen opens only when `getImei` has stored a device IMEI; with none,
                // the tap does nothing.
                if(!App.sharedUtility.getImei().equals("")){
                    intent = new Intent(getActivity(), StepActy.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_qrcode:
                if(member == null)
                    break;
                intent = new Intent(getActivity(),QrcodeActy.class);
                // Uses member; a tap before member info has loaded does nothing.
                intent.putExtra("QrPath",member.getQrPath());
                startActivity(intent);
                break;
            case R.id.my_collection:
                startActivity(new Intent(getActivity(), MyCollectionActy.class));
                break;
            case R.id.pwd:
                startActivity(new Intent(getActivity(), ChangePwdActy.class));
                break;
            case R.id.out_btn:
                // Clears the login, finishes the host activity and opens the login screen.
                // `getActivity()` is still usable here because finishing takes effect after this
                // handler returns.
                App.loginOut();
                getActivity().finish();
                startActivity(new Intent(getActivity(), LoginActy.class));
                break;
            default:
                break;

        }
        super.onClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 101:
                // Other result codes leave the badge as it was.
                if(resultCode == Activity.RESULT_OK)
                    tv_activity_num.setText("0");
                break;
            default:
                break;
        }
    }

    // dismisses the dialog once every request has finished
    private void stopLoading(int position){
        Log.e("------------->",position+"");
        // For example, if member info arrives first, `ok` becomes {1,0} and one slot is still 0,
        // so the dialog stays. When the steps arrive, `ok` becomes {1,1}, nothing is left at 0,
        // and the dialog is dismissed.
        ok[position] = 1;
        int j = 0;
        for(int i:ok){
            if(i == 0){
                j++;
            }
        }
        if(j == 0)
            dlg.dismiss();
    }

    private void getImei(){
        // With no stored phone, the device lookup is skipped, the IMEI is cleared, and step
        // loading goes on directly; it then reports 0 steps.
        if(App.sharedUtility.getPhone().equals("")){
            App.sharedUtility.setImei("");
            getStepData();
        }else {
            // Refreshes the device list into `App.data`, then runs `dosth` on success or `fail` on
            // failure.
            new App.RefreshDevice((BaseActy)getActivity(),new App.RefreshDevice.Success(){
                @Override
                public void dosth() {
                    if (App.data.size() != 0) {
                        // The first device with `MyWear` 1 wins; every device before it stores
                        // device 0's IMEI, so that is what remains when none is marked. For
                        // example, [A(0), B(1)] stores A, then B, then stops; [A(0), C(0)] ends
                        // with A.
                        for (int i = 0; i < App.data.size(); i++) {
                            if(App.data.get(i).getMyWear() == 1){
                                App.sharedUtility.setImei(App.data.get(i).getImei());
                                break;
                            }else {
                                App.sharedUtility.setImei(App.data.get(0).getImei());
                            }
                        }
                    }else {
                        App.sharedUtility.setImei("");
                    }
                    // Step loading always follows a successful refresh, even when no IMEI was
                    // found, so slot 1 still gets marked.
                    getStepData();
                }
            },new App.RefreshDevice.fail(){
                @Override
                public void fail() {
                    // On failure the dialog is dismissed directly; `getStepData` does not run, so
                    // slot 1 stays unset.
                    dlg.dismiss();
                }
            });
        }
    }

    private void getStepData(){
        // Without an IMEI no request is sent; slot 1 is marked at once and the step count shows 0.
        if(App.sharedUtility.getImei().equals("")){
            stopLoading(1);
            tv_step.setText("0");
        }else {
            // The range runs from the date given by `Utility.getTime(0)` at 00:00:00 to today's
            // date, as yyyy-MM-dd, at 23:59:59. "%20" is the URL-encoded space between date and
            // time.
            new NetGetMethod((BaseActy)getActivity(),NetUrl.GET_STEP,App.cachedThreadPool, App.sharedUtility.getImei(), Utility.getTime(0)+"%2000:00:00", Utility.getNowTime("yyyy-MM-dd")+"%2023:59:59"){

                @Override
                public void runSuccsess(Result r) {
                    // The step payload is read from `content`, not from `data` as the member-info
                    // call does.
                    step_data = JSON.parseObject(r.getContent().toString(),StepData.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int num = 0;
                            // only the first entry is shown
                            for(StepData.ListEntity k:step_data.getList()) {
                                num = k.getSteps();
                                break;
                            }
                            tv_step.setText(num+"");
                            stopLoading(1);
                        }
                    });
                }

                @Override
                public void serverfail() {

                }

                @Override
                public void netfinal() {
                    super.netfinal();
                    stopLoading(1);
                }
            };
        }
    }
}
