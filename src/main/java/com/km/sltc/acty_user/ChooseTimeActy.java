/*
 * A date and slot picker on the same layout as ChooseServiceTimeActy, with one organisation-wide
 * reservation query and no booking checks. Five dates from Utility.getTime fill the top grid, and
 * picking one calls getReservationTime, which refills the shared slot list and selects its first
 * slot. Enter returns the selected slot's PNCID, TimeStart and TimeEnd, plus the chosen date as
 * Otime, with RESULT_OK. It does so only when the selection is a valid index into the current
 * list.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.Time1RecyclerAdapter;
import com.km.sltc.adapter.Time2RecyclerAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.FreeTimeList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.DividerGridItemDecoration;
import com.km.sltc.util.RecycleViewDivider;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：选择预约时间
 */

public class ChooseTimeActy extends BaseActy implements Time1RecyclerAdapter.OnItemClickListener,
        Time2RecyclerAdapter.OnItemClickListener {

    private TypeTextView enter;
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private StaggeredGridLayoutManager layoutManager1;
    private StaggeredGridLayoutManager layoutManager2;
    private List<String> dataList;
    /**
     * Slots for the chosen date, shared with adapter2 and refilled in place by each load.
     */
    private List<FreeTimeList.EmpPlanDateListBean> list;
    private Time1RecyclerAdapter adapter1;
    private Time2RecyclerAdapter adapter2;
    private FreeTimeList freeTimeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_choose_service_time);
        initView();
        // Loads the first of the five dates on open; initView must run first so that dataList is
        // filled.
        getReservationTime(dataList.get(0));
    }

    public void initView() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.choose_time, 0, R.color.white);
        dataList = new ArrayList<>();
        list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            dataList.add(Utility.getTime(i));
        }
        mRecyclerView1 = (RecyclerView) findViewById(R.id.recycler_view1);
        layoutManager1 = new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL);
        mRecyclerView1.setLayoutManager(layoutManager1);
        adapter1 = new Time1RecyclerAdapter(this, dataList);
        mRecyclerView1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(this);
        mRecyclerView2 = (RecyclerView) findViewById(R.id.recycler_view2);
        mRecyclerView2.addItemDecoration(new DividerGridItemDecoration(this));
        layoutManager2 = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        mRecyclerView2.setLayoutManager(layoutManager2);
        mRecyclerView2.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                Dimension.dp2px(1), getResources().getColor(R.color.line_color1)));
        adapter2 = new Time2RecyclerAdapter(this, list, 1);
        mRecyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(this);
        enter = (TypeTextView) findViewById(R.id.enter);
        enter.setOnClickListener(this);
    }

    public interface refreshSuccess {
        void success();
    }

    /**
     * Requests the reservation slots of one date for the organisation. The data is a bare array,
     * so it is wrapped as {'EmpPlanDateList': ...} to parse into FreeTimeList; a response of [a,
     * b] becomes {'EmpPlanDateList':[a, b]}.
     */
    private void getReservationTime(String time) {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_RESERVATION_TIME, App.cachedThreadPool,
                App.sharedUtility.getOrgId(),
                time) {
            @Override
            public void runSuccsess(Result r) {
                freeTimeList = JSON.parseObject("{'EmpPlanDateList':" + r.getData().toString() + "}",
                        FreeTimeList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(freeTimeList.getEmpPlanDateList());
                        // The selection always starts at slot 0 whatever its booking. For an empty
                        // response that is 0 with no row behind it, and the bounds check in
                        // onClick keeps enter from using it.
                        adapter2.setSelectItem(0);
                        adapter2.notifyDataSetChanged();
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        adapter2.setSelectItem(-1);
                        adapter2.notifyDataSetChanged();
                        dlg.dismiss();
                        ToastUtil.show("获取服务时间失败");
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
            case R.id.enter:
                // Enter is ignored unless adapter2's selection is a valid index into the slot list.
                if (adapter2.getSelectItem() < 0 || adapter2.getSelectItem() >= list.size()) {
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("PNCID", list.get(adapter2.getSelectItem()).getPNCID());
                intent.putExtra("TimeStart", list.get(adapter2.getSelectItem()).getStartTime());
                intent.putExtra("TimeEnd", list.get(adapter2.getSelectItem()).getEndTime());
                // Otime is the date highlighted in the top grid.
                intent.putExtra("Otime", dataList.get(adapter1.getSelectItem()));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, String model) {
        adapter1.setSelectItem(position);
        adapter1.notifyDataSetChanged();
        getReservationTime(model);
    }

    @Override
    public void onItemClick(int position, FreeTimeList.EmpPlanDateListBean model) {
        adapter2.setSelectItem(position);
        adapter2.notifyDataSetChanged();
    }

}
