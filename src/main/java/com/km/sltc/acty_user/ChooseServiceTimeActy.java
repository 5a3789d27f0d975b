/*
 * Lets the user pick a date and then a free time slot, and returns the choice to the calling
 * screen. Five dates from Utility.getTime(0) to getTime(4) fill a five-column grid. Choosing one
 * loads that day's slots into a two-column grid, through getData when no EmployeeID extra was
 * given and through getDataByID otherwise. Each load preselects the first slot that is not fully
 * booked and sets the isEnter flag. The enter button checks that flag before returning PNCID,
 * TimeStart, TimeEnd and the chosen date as Otime with RESULT_OK.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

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
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：选择服务时间
 */

public class ChooseServiceTimeActy extends BaseActy implements Time1RecyclerAdapter.OnItemClickListener,
        Time2RecyclerAdapter.OnItemClickListener {

    private Intent intent;
    /**
     * Read from the EmployeeID extra, 0 when absent; 0 selects the organisation-wide slot query,
     * and any other value selects the per-employee query.
     */
    private int EmployeeID;
    /**
     * 1 when an open slot is selected and 0 otherwise; enter returns a result only when it is 1.
     */
    private int isEnter;
    private TypeTextView enter;
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private StaggeredGridLayoutManager layoutManager1;
    private StaggeredGridLayoutManager layoutManager2;
    /**
     * Date strings for the top grid, always the five entries built in initView.
     */
    private List<String> dataList;
    /**
     * Slots of the chosen date, shared with adapter2 and refilled in place by each load.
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
        // initView must run first so that dataList holds its five dates; the first date is loaded
        // when the screen opens, with the same query choice as a later date tap.
        if (EmployeeID == 0) {
            getData(dataList.get(0));
        } else {
            getDataByID(dataList.get(0));
        }
    }

    public void initView() {
        intent = getIntent();
        EmployeeID = intent.getIntExtra("EmployeeID", 0);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.choose_time, 0, R.color.white);
        dataList = new ArrayList<>();
        list = new ArrayList<>();
        // Five dates, for i from 0 to 4, matching the five columns of the top grid.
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
        adapter2 = new Time2RecyclerAdapter(this, list, 0);
        mRecyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(this);
        enter = (TypeTextView) findViewById(R.id.enter);
        enter.setOnClickListener(this);
        // No slot can be entered until a load has selected one.
        isEnter = 0;
    }

    public interface refreshSuccess {
        void success();
    }

    /**
     * Requests the free slots of one date for the organisation. The response data is a whole
     * FreeTimeList object and is parsed directly, giving a day-level IsFullBook flag plus the slot
     * list.
     */
    private void getData(String time) {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_FREE_TIME, App.cachedThreadPool,
                App.sharedUtility.getOrgId(),
                time) {
            @Override
            public void runSuccsess(Result r) {
                freeTimeList = JSON.parseObject(r.getData().toString(), FreeTimeList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(freeTimeList.getEmpPlanDateList());
                        // A fully booked day leaves no selection; otherwise the loop below looks
                        // for the first open slot.
                        if (!freeTimeList.getIsFullBook()) {
                            adapter2.setSelectItem(-1);
                            isEnter = 0;
                            // Example: slots [full, open, open] select index 1 with isEnter 1. If
                            // every slot is full, the loop ends at -1 and 0, because the else
                            // branch resets both for each full slot.
                            for (int i = 0; i < list.size(); i++) {
                                if (!list.get(i).getIsFullBook()) {
                                    adapter2.setSelectItem(i);
                                    isEnter = 1;
                                    break;
                                } else {
                                    adapter2.setSelectItem(-1);
                                    isEnter = 0;
                                }
                            }
                        } else {
                            adapter2.setSelectItem(-1);
                            isEnter = 0;
                        }
                        adapter2.notifyDataSetChanged();
                        // On success the dialog is closed here; a failed load closes it through
                        // loadFailed.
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

    /** A failed load leaves no slot of the previous day to choose. */
    private void loadFailed() {
        // Posted to the UI thread like the success path, since it changes the adapter's list, the
        // selection and the dialog.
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
     * Works like getData but also sends EmployeeID, so the request is for that employee's slots;
     * the response is parsed and preselected the same way.
     */
    private void getDataByID(String time) {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_FREE_TIME_BY_ID, App.cachedThreadPool,
                App.sharedUtility.getOrgId(),
                time,
                EmployeeID) {
            @Override
            public void runSuccsess(Result r) {
                freeTimeList = JSON.parseObject(r.getData().toString(), FreeTimeList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(freeTimeList.getEmpPlanDateList());
                        // As in getData, the selection is the first slot that is not fully booked;
                        // if the whole day is full, or every slot is, selection is -1 and enter is
                        // blocked.
                        if (!freeTimeList.getIsFullBook()) {
                            adapter2.setSelectItem(-1);
                            isEnter = 0;
                            for (int i = 0; i < list.size(); i++) {
                                if (!list.get(i).getIsFullBook()) {
                                    adapter2.setSelectItem(i);
                                    isEnter = 1;
                                    break;
                                }
                            }
                        } else {
                            adapter2.setSelectItem(-1);
                            isEnter = 0;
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
            case R.id.tb_left:
                finish();
                break;
            case R.id.enter:
                // isEnter is 1 only after a slot that is not fully booked was selected, so the
                // reads below take the chosen slot from the current list. Otime is the date
                // highlighted in the top grid.
                if (isEnter == 1) {
                    intent = new Intent();
                    intent.putExtra("PNCID", list.get(adapter2.getSelectItem()).getPNCID());
                    intent.putExtra("TimeStart", list.get(adapter2.getSelectItem()).getStartTime());
                    intent.putExtra("TimeEnd", list.get(adapter2.getSelectItem()).getEndTime());
                    intent.putExtra("Otime", dataList.get(adapter1.getSelectItem()));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "请先选择服务时间", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position, String model) {
        adapter1.setSelectItem(position);
        adapter1.notifyDataSetChanged();
        if (EmployeeID == 0) {
            getData(model);
        } else {
            getDataByID(model);
        }
    }

    @Override
    public void onItemClick(int position, FreeTimeList.EmpPlanDateListBean model) {
        if (!list.get(position).getIsFullBook()) {
            adapter2.setSelectItem(position);
            adapter2.notifyDataSetChanged();
            isEnter = 1;
        }
    }
}
