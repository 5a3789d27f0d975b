/*
 * Lists the user's physical examination reservations with pull-to-refresh and an empty view.
 * getList fetches the whole list and replaces the shared list the adapter reads. It runs on
 * create, on pull, and whenever the examination service screen returns. "Load more" is switched
 * off.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.PhysicalExaminationAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ReservationList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的体检预约列表；“预约体检”打开体检服务列表，回来后刷新。
 */
public class PhysicalExaminationActy extends BaseActy implements IXListViewListener {
    private PullToRefreshSwipeMenuListView listView;
    private PhysicalExaminationAdapter adapter;
    /**
     * Shared with the adapter; it is only changed on the UI thread, followed by
     * notifyDataSetChanged.
     */
    private final List<ReservationList.ListBean> list = new ArrayList<>();
    private View nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_physical_examination);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.physical_examination, 0, R.color.white);
        nodata = findViewById(R.id.nodata);
        findViewById(R.id.btn_appoint).setOnClickListener(this);
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        adapter = new PhysicalExaminationAdapter(this, list, 0);
        listView.setAdapter(adapter);
        // Pull-to-refresh calls onRefresh; paging is disabled, and onLoadMore does nothing.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        getList();
    }

    private void getList() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_PHYEXAM_LIST, App.cachedThreadPool, App.sharedUtility.getUserId()) {
            @Override
            public void runSuccsess(Result r) {
                // The data is a bare array, so it is wrapped as the list field to parse into
                // ReservationList.
                final ReservationList data = JSON.parseObject("{'list':" + r.getData().toString() + "}", ReservationList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each load replaces the whole list rather than appending, so repeated
                        // refreshes cannot duplicate rows.
                        list.clear();
                        list.addAll(data.getList());
                        nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator and dialog are also stopped in netfinal, covering
                        // replies that do not reach runSuccsess.
                        listView.stopRefresh();
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                        dlg.dismiss();
                    }
                });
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
            case R.id.btn_appoint:
                startActivityForResult(new Intent(this, ExaminationServiceListActy.class), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, including when the user backs out without booking.
        if (requestCode == 1) {
            getList();
        }
    }

    @Override
    public void onRefresh() {
        getList();
    }

    @Override
    public void onLoadMore() {
    }
}
