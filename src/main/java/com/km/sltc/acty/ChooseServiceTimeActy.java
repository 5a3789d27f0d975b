/*
 * Lets the user pick a service day and a free time slot, then returns the choice to the caller.
 * The top grid shows five day strings from Utility.getTime(0..4). Picking a day reloads the lower
 * grid from the server, either for the whole organisation or for the EmployeeID passed in the
 * intent. Each successful load replaces the slot list and preselects the first slot that is not
 * fully booked. isEnter records whether a bookable slot is selected, and the confirm button sends
 * the slot back through setResult only when it is 1.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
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
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Both adapters report clicks here; the two onItemClick overloads are told apart by parameter
 * type, a String for a day and a slot bean for a time.
 */
public class ChooseServiceTimeActy extends BaseActy implements Time1RecyclerAdapter.OnItemClickListener, Time2RecyclerAdapter.OnItemClickListener {
    public interface refreshSuccess {
        void success();
    }

    private RecyclerView mRecyclerView1;
    private StaggeredGridLayoutManager layoutManager1;
    private List<String> dataList;
    private Time1RecyclerAdapter adapter1;

    private RecyclerView mRecyclerView2;
    private StaggeredGridLayoutManager layoutManager2;
    private Time2RecyclerAdapter adapter2;
    private List<FreeTimeList.EmpPlanDateListBean> list;

    private Intent intent;
    /**
     * Stays 0 when the extra is absent, which selects the organisation-wide endpoint; any other
     * value selects the per-employee endpoint.
     */
    private int EmployeeID;
    /**
     * 1 only when adapter2's selected index points at a slot in list that is not fully booked, so
     * onClick can index list with it; otherwise 0.
     */
    private int isEnter;
    private TypeTextView enter;
    /**
     * Written by the network callback before the UI runnable reads it.
     */
    private FreeTimeList freeTimeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_choose_service_time);
        // Must run before the load, because it fills dataList and reads EmployeeID; the first load
        // always uses day 0.
        initView();
        if (EmployeeID == 0)
            getData(dataList.get(0));
        else
            getDataByID(dataList.get(0));
    }

    public void initView() {
        intent = getIntent();
        EmployeeID = intent.getIntExtra("EmployeeID", 0);
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.choose_time, 0, R.color.red1);
        dataList = new ArrayList<>();
        list = new ArrayList<>();
        // Five days, indices 0 to 4, one for each column of layoutManager1, so they fill a single
        // row.
        for (int i = 0; i < 5; i++) {
            dataList.add(Utility.getTime(i));
        }

        // 下面布局1
        mRecyclerView1 = (RecyclerView) findViewById(R.id.recycler_view1);
        layoutManager1 = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView1.setLayoutManager(layoutManager1);
        adapter1 = new Time1RecyclerAdapter(this, dataList);
        mRecyclerView1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(this);

        // 下面布局2
        mRecyclerView2 = (RecyclerView) findViewById(R.id.recycler_view2);
        mRecyclerView2.addItemDecoration(new DividerGridItemDecoration(this));
        layoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(layoutManager2);
        mRecyclerView2.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, Dimension.dp2px(1), getResources().getColor(R.color.line_color1)));
        adapter2 = new Time2RecyclerAdapter(this, list,0);
        mRecyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(this);

        enter = (TypeTextView) findViewById(R.id.enter);
        enter.setOnClickListener(this);
        // Starts at 0, so confirm is refused until a load has preselected a slot.
        isEnter = 0;
    }

    /**
     * 获取自由时间
     */
    private void getData(String datatime) {
        // Shown before the request; the UI-thread code of the success path or loadFailed dismisses
        // it.
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_FREE_TIME, App.cachedThreadPool, App.sharedUtility.getOrgId(), datatime) {

            @Override
            public void runSuccsess(Result r) {
                // Parsed in the callback, but list and adapter2 are only touched inside
                // runOnUiThread below.
                freeTimeList = JSON.parseObject(r.getData().toString(), FreeTimeList.class);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        list.clear();
                        // list is the same instance that adapter2 holds, so it is refilled in
                        // place and notifyDataSetChanged below redraws it.
                        list.addAll(freeTimeList.getEmpPlanDateList());
                        // Preselects the first slot that is not fully booked. If the day is not
                        // fully booked but every slot is, the loop selects nothing and the
                        // selection stays cleared.
                        if (!freeTimeList.getIsFullBook()){
                        // Example: slots [full, free, free] select index 1 and set isEnter to 1.
                        adapter2.setSelectItem(-1);
                        isEnter = 0;
                        for (int j = 0; j < list.size(); j++) {
                              if (!list.get(j).getIsFullBook()) {
                                adapter2.setSelectItem(j);
                                isEnter = 1;
                                break;
                              }
                            }
                        }else{
                                adapter2.setSelectItem(-1);
                                isEnter=0;
                        }
                        adapter2.notifyDataSetChanged();
                      dlg.dismiss();
                    }
                });
            }

            // The loading dialog is dismissed in the success and failure paths.
            @Override
            public void runfail(Result r) {
                loadFailed();
            }

            @Override
            public void serverfail() {
                // Only shows the warning; the slot list and selection from the earlier load are
                // left as they were.
                showServerWarinning();
            }
        };
    }

    /** A failed load leaves no slot of the previous day to choose. */
    private void loadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.clear();
                adapter2.setSelectItem(-1);
                isEnter = 0;
                adapter2.notifyDataSetChanged();
                dlg.dismiss();
                Toast.makeText(ChooseServiceTimeActy.this, "获取服务时间失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 根据ID获取自由时间
     *
     * @param datatime
     */
    private void getDataByID(String datatime) {
        dlg.show();
        // Same as getData except that EmployeeID is added to the request; the response is handled
        // identically.
        new NetGetMethod(this, NetUrl.GET_FREE_TIME_BY_ID, App.cachedThreadPool, App.sharedUtility.getOrgId(), datatime, EmployeeID) {
            @Override
            public void runSuccsess(Result r) {
                freeTimeList = JSON.parseObject(r.getData().toString(), FreeTimeList.class);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(freeTimeList.getEmpPlanDateList());
                        if (!freeTimeList.getIsFullBook()){
                            adapter2.setSelectItem(-1);
                            isEnter = 0;
                            for (int j = 0; j < list.size(); j++) {
                                if (!list.get(j).getIsFullBook()) {
                                    adapter2.setSelectItem(j);
                                    isEnter = 1;
                                    break;
                                }
                            }
                        }else{
                            adapter2.setSelectItem(-1);
                            isEnter=0;
                        }
                        adapter2.notifyDataSetChanged();
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void runfail(Result r) {
                loadFailed();
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.enter:
                // The isEnter check keeps getSelectItem from returning -1 when it is used to index
                // list below.
                if (isEnter == 1) {
                    intent = new Intent();
                    intent.putExtra("PNCID",list.get(adapter2.getSelectItem()).getPNCID());
                    intent.putExtra("TimeStart",list.get(adapter2.getSelectItem()).getStartTime());
                    intent.putExtra("TimeEnd",list.get(adapter2.getSelectItem()).getEndTime());
                    // The day string at adapter1's selected position.
                    intent.putExtra("Otime",dataList.get(adapter1.getSelectItem()));
                    intent.putExtra("PNCName",list.get(adapter2.getSelectItem()).getPNCName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "请先选择服务时间", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tb_left:
                // Finishes without setResult, so the caller receives no chosen slot.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 日期Item点击事件
     *
     * @param position 日期选择
     * @param title    日期数据
     */
    @Override
    public void onItemClick(int position, String title) {
            // Marks the day, then reloads its slots; the response resets the slot selection and
            // isEnter.
            adapter1.setSelectItem(position);
            adapter1.notifyDataSetChanged();
            if (EmployeeID == 0)
                getData(title);
            else
                getDataByID(title);
    }

    /**
     * 时间Item点击事件
     *
     * @param position 时间点选择
     * @param model     时间数据
     */
    @Override
    public void onItemClick(int position, FreeTimeList.EmpPlanDateListBean model) {
        // Clicks on fully booked slots are ignored and leave the selection and isEnter unchanged.
        if (!list.get(position).getIsFullBook()) {
            adapter2.setSelectItem(position);
            adapter2.notifyDataSetChanged();
            isEnter = 1;
        }
    }
}
