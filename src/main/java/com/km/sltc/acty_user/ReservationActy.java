/*
 * Books a service item for the current user. onCreate reads the item and plan-item IDs from the
 * intent and loads the item's name and price. For an item outside a plan it also lists the
 * stations that offer the item as radio buttons. Choosing a station stores its ID through
 * onCheckedChanged, and ChooseTimeActy returns the date and time slot through onActivityResult.
 * The enter button checks that these fields are set, then save() sends one of two booking URLs and
 * finishes with RESULT_OK on success. The station, date and slot live only in fields, so save()
 * sends whatever the last selection left there.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.ServiceList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.view.TypeTextView;

/**
 * 到站点预约：选择提供该项目的站点、日期和时段后保存预约。套餐项目（ResidentServicePlanItemID）
 * 在居民所属站点预约，不选站点。
 */
public class ReservationActy extends BaseActy implements RadioGroup.OnCheckedChangeListener {
    /**
     * Zero means unset for stationID and PNCID, which the enter button checks; a
     * ResidentServicePlanItemID of 0, which is also the intent default, selects the station flow.
     */
    private int serviceItemID, ResidentServicePlanItemID, stationID, PNCID;
    private String serDate;
    private TypeTextView name, price, time, no_station;
    private RadioGroup rg_station;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_reservation);
        serviceItemID = getIntent().getIntExtra("serviceItemID", 0);
        ResidentServicePlanItemID = getIntent().getIntExtra("ResidentServicePlanItemID", 0);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.station_appoint, 0, R.color.white);
        name = (TypeTextView) findViewById(R.id.name);
        price = (TypeTextView) findViewById(R.id.price);
        time = (TypeTextView) findViewById(R.id.time);
        no_station = (TypeTextView) findViewById(R.id.no_station);
        rg_station = (RadioGroup) findViewById(R.id.rg_station);
        rg_station.setOnCheckedChangeListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.enter).setOnClickListener(this);
        // The item details load in both flows. Only the station list depends on the plan item; for
        // a plan item the station block is hidden and the booking uses the form without a station.
        getService();
        if (ResidentServicePlanItemID == 0) {
            getStations();
        } else {
            findViewById(R.id.ll_station).setVisibility(View.GONE);
        }
    }

    private void getService() {
        new NetGetMethod(this, NetUrl.GET_SERVICER, App.cachedThreadPool, serviceItemID, App.sharedUtility.getUserId()) {
            @Override
            public void runSuccsess(Result r) {
                final ServiceList.ListBean bean = JSON.parseObject(r.getData().toString(), ServiceList.ListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        name.setText(bean.getSIName());
                        // A plan item shows a fixed label instead of the summed price.
                        price.setText(ResidentServicePlanItemID == 0 ? "¥" + bean.getSumPrice() : "套餐内项目");
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    private void getStations() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_STATION_LIST, App.cachedThreadPool, serviceItemID) {
            @Override
            public void runSuccsess(Result r) {
                final JSONArray stations = JSON.parseArray(r.getData().toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        // own ends up as the first button's ID unless a station matches the user's
                        // stored station, and then the last matching one wins. For example,
                        // stations 5, 7, 9 with the user at 7 select the button for 7; with the
                        // user at 3 they select the button for 5.
                        int own = -1;
                        for (int i = 0; i < stations.size(); i++) {
                            JSONObject s = stations.getJSONObject(i);
                            RadioButton rb = new RadioButton(ReservationActy.this);
                            rb.setId(View.generateViewId());
                            // The station ID is kept as the button's tag so onCheckedChanged can
                            // read it back; the view ID comes from generateViewId because the
                            // buttons are built at run time.
                            rb.setTag(s.getIntValue("StationID"));
                            rb.setText(s.getString("Name") + "\n" + s.getString("Address"));
                            rg_station.addView(rb);
                            if (own == -1 || s.getIntValue("StationID") == App.sharedUtility.getStationID()) {
                                own = rb.getId();
                            }
                        }
                        no_station.setVisibility(stations.isEmpty() ? View.VISIBLE : View.GONE);
                        if (own != -1) {
                            // Checking a button fires onCheckedChanged, so stationID is set
                            // without a user tap; with no stations nothing is checked and
                            // stationID stays 0.
                            rg_station.check(own);
                        }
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tag was stored as an autoboxed int, so the cast to Integer unboxes it back to the
        // station ID.
        stationID = (Integer) findViewById(checkedId).getTag();
    }

    private void save() {
        dlg.show();
        // Each template is filled with String.format in its own argument order. The station form
        // takes stationID, and the plan form takes ResidentServicePlanItemID in its place.
        String url = ResidentServicePlanItemID == 0
                ? String.format(NetUrl.GET_RESERVATION, serviceItemID, App.sharedUtility.getUserId(), stationID, serDate, PNCID)
                : String.format(NetUrl.GET_RESERVATION_BY_ID, serviceItemID, App.sharedUtility.getUserId(), serDate, PNCID, ResidentServicePlanItemID);
        new NetGetMethod(this, url, App.cachedThreadPool) {
            @Override
            public void runSuccsess(Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        ToastUtil.show("预约成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void runfail(Result r) {
                // A rejected booking shows the server's message; netfinal below dismisses the
                // dialog, which the success path also does itself.
                ToastUtil.show(r.getResultMessage());
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                dlg.dismiss();
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.ll_time:
                startActivityForResult(new Intent(this, ChooseTimeActy.class), 102);
                break;
            case R.id.enter:
                // Checks run in order: the station only for non-plan bookings, then the time slot,
                // so a user missing both sees the station prompt first.
                if (ResidentServicePlanItemID == 0 && stationID == 0) {
                    ToastUtil.show("请选择服务站点");
                } else if (PNCID == 0) {
                    ToastUtil.show("请先选择预约时间");
                } else {
                    save();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the time picker started with request 102 updates the slot,
        // and cancelling keeps the earlier choice. The label joins Otime, TimeStart and TimeEnd as
        // date start-end.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            PNCID = data.getIntExtra("PNCID", 0);
            serDate = data.getStringExtra("Otime");
            time.setText(serDate + " " + data.getStringExtra("TimeStart") + "-" + data.getStringExtra("TimeEnd"));
        }
    }
}
