/*
 * Shows one resident's profile, fetched by residentID and the stored org id, and offers rows that
 * open disease, service and, for medical staff, measurement screens. initViews reads the
 * residentID extra, binds the views and starts getMemberById. The parsed member is stored in a
 * field, and initData then copies its fields into the text views from a runOnUiThread runnable.
 * Until member has loaded, onClick acts only on the back button; afterwards each row passes fields
 * of member to the next activity.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.javabean.MemberList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.StatusBarUtils;
import com.km.sltc.util.Utility;

public class MemberInfoActy extends BaseActy {

    private ScrollView scrollView;

    private LinearLayout disease, archives, service, measure;
    private Intent intent;
    private int residentID;

    /**
     * Null until getMemberById's response has been parsed; onClick checks it to decide whether the
     * rows act.
     */
    private MemberList.ListBean member;


    private ImageView iv_people;
    private TextView sex,nation,name,birth,IDAddress,organization,area,phone, address, ec_name, ec_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_member_info);
        initViews();
    }

    public void initViews() {
        intent = getIntent();
        // 0 if the extra is missing; it is sent as the lookup key of the member request.
        residentID = intent.getIntExtra("residentID",0);
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.member_info, 0, R.color.red1);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.red1);

        iv_people = (ImageView) findViewById(R.id.iv_people);
        sex = (TextView) findViewById(R.id.sex);
        nation = (TextView) findViewById(R.id.nation);
        name = (TextView) findViewById(R.id.name);
        birth = (TextView) findViewById(R.id.birth);
        IDAddress = (TextView) findViewById(R.id.IDAddress);
        organization = (TextView) findViewById(R.id.organization);
        area = (TextView) findViewById(R.id.area);
        phone = (TextView) findViewById(R.id.phone);
        ec_name = (TextView) findViewById(R.id.ec_name);
        ec_phone = (TextView) findViewById(R.id.ec_phone);
        address = (TextView) findViewById(R.id.address);

        disease = (LinearLayout) findViewById(R.id.disease);
        disease.setOnClickListener(this);
        archives = (LinearLayout) findViewById(R.id.archives);
        archives.setOnClickListener(this);
        service = (LinearLayout) findViewById(R.id.service);
        service.setOnClickListener(this);
        measure = (LinearLayout) findViewById(R.id.measure);
        measure.setOnClickListener(this);

        // 医护人员可进入测量页面
        if (App.sharedUtility.getRoleType().equals("MedicalPerson")) {
            // archives is hidden for every role; only the measure row depends on the role.
            archives.setVisibility(View.GONE);
            measure.setVisibility(View.VISIBLE);
        } else {
            archives.setVisibility(View.GONE);
            measure.setVisibility(View.GONE);
        }

        // Requested last, after every view the response handler writes to has been bound.
        getMemberById();
    }

    /**
     * Needs member to be set; it is called only from getMemberById's success runnable, after
     * parsing.
     */
    public void initData() {

        sex.setText(member.getSex());
        nation.setText(member.getNationalityName());
        name.setText(member.getPersonName());
        phone.setText(member.getPhone());
        // City, street address and house number are joined with no separator.
        address.setText(member.getCity()+ member.getAddress()+member.getHouseNumber());
        IDAddress.setText("户籍：" + member.getCensusAddressName());
        // The birthdate string is formatted for display by Utility.getTimeStr5.
        birth.setText(Utility.getTimeStr5(member.getBirthdate()));
        organization.setText(member.getOrgName());
        area.setText(member.getAreaName());
        ec_name.setText(member.getContactName1());
        ec_phone.setText(member.getContactPhone1());


        Utility.displayRoundImage2( NetUrl.URL + member.getPhotoPath(), iv_people, Dimension.dp2px(60), R.drawable.failedload_people);
    }

    public void getMemberById() {

        // The dialog is dismissed only on the success path; serverfail shows a warning instead.
        dlg.show();

        new NetGetMethod(MemberInfoActy.this, NetUrl.GET_MEMBER_INFO, App.cachedThreadPool, residentID
                ,App.sharedUtility.getOrgId()
        ) {
            @Override
            public void runSuccsess(Result result) {

                // Here the data is a single object, so it is parsed straight into
                // MemberList.ListBean without the list wrapping used on the measurement screen.
                member = JSON.parseObject(result.getData().toString(), MemberList.ListBean.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        initData();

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



    @Override
    public void onClick(View v) {
        // Whether the four rows are clickable is recomputed on each click from whether member has
        // loaded.
        if (member == null) {
            disease.setClickable(false);
            archives.setClickable(false);
            service.setClickable(false);
            measure.setClickable(false);
        } else {
            disease.setClickable(true);
            archives.setClickable(true);
            service.setClickable(true);
            measure.setClickable(true);
        }
        // 会员数据未加载时只处理返回
        if (member == null && v.getId() != R.id.tb_left) {
            super.onClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.disease:
                intent = new Intent(this, InvestigationReportActy.class);
                // The disease screen gets the member's residentID and an age derived from the
                // birthdate string.
                intent.putExtra("residentID", member.getResidentID());
                intent.putExtra("age", Utility.getAge(Utility.StringToData(member.getBirthdate())));
                startActivity(intent);
                break;
            case R.id.archives:
                intent = new Intent(this, ArchivesActy.class);
                intent.putExtra("idno", member.getIdCard());
                startActivity(intent);
                break;
            case R.id.service:
                intent = new Intent(this, ServiceListActy.class);
                // The service screen's residentID extra carries getPersonID, not getResidentID.
                intent.putExtra("residentID", member.getPersonID());
                startActivity(intent);
                break;
            case R.id.measure:
                intent = new Intent(this, MeasureActy.class);
                // Passes the residentID from this activity's own Intent, along with the profile
                // fields and the IdCard and phone that MeasureActy uses for its two requests.
                intent.putExtra("residentID",residentID);

                intent.putExtra("photoPath", member.getPhotoPath());
                intent.putExtra("sex", member.getSex());
                intent.putExtra("nation", member.getNationalityName());
                intent.putExtra("name", member.getPersonName());
                intent.putExtra("birth", member.getBirthdate());

                intent.putExtra("IdCard", member.getIdCard());
                intent.putExtra("phone", member.getPhone());

                startActivity(intent);
                break;
        }
        // BaseActy's handler runs after every case, including a click on an unmatched id.
        super.onClick(v);
    }
}
