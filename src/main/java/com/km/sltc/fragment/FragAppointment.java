/*
 * Shows the resident's service reservations in a pull-to-refresh list fetched in a single GET,
 * with no paging. initView creates the list and adapter, and getServiceList replaces the list's
 * contents on the UI thread after each reply. Pull-to-refresh simply repeats that fetch. Load-more
 * stays disabled, tapping a row does nothing, and the button opens the service list screen with a
 * type extra of 2.
 */
package com.km.sltc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.ServiceListActy;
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

public class FragAppointment extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {
    private PullToRefreshSwipeMenuListView listView;
    private PhysicalExaminationAdapter adapter;
    /**
     * This one instance is handed to the adapter; it is only cleared and refilled, never
     * reassigned after initView.
     */
    private List<ReservationList.ListBean> list;
    private ReservationList reservationList;
    private LinearLayout nodata;
    private Button btn_go;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_appointment, null);
        listView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.list);
        nodata = (LinearLayout) v.findViewById(R.id.nodata);
        btn_go = (Button) v.findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because the fetch callback fills the list and notifies the
        // adapter it creates.
        initView();
        getServiceList();
    }

    public void initView() {
        this.list = new ArrayList<>();
        // Starts as an empty object and is replaced by each parsed reply.
        reservationList = new ReservationList();
        adapter = new PhysicalExaminationAdapter(getActivity(), list, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    //获取预约服务列表
    private void getServiceList() {
        dlg.show();
        // The user id is passed as the request's argument to the reservation-list URL.
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_RESERVATION_LIST, App.cachedThreadPool, App.sharedUtility.getUserId()) {
            @Override
            public void runSuccsess(Result r) {
                // Wrapping the data array as {'list': ...} lets fastjson fill ReservationList's
                // list field from a bare array.
                reservationList = JSON.parseObject("{'list':" + r.getData().toString() + "}", ReservationList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every reply replaces the whole list, because there is no paging to
                        // append to.
                        list.clear();
                        list.addAll(reservationList.getList());
                        // Ends the pull-to-refresh header started by onRefresh.
                        listView.stopRefresh();
                        dlg.dismiss();
                        if (list.size() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void serverfail() {
                showServerWarinning();
                // The dialog is dismissed here, in the success path and in netfinal, so it closes
                // whichever callback runs.
                dlg.dismiss();
            }

            @Override
            public void netfinal() {
                super.netfinal();
                dlg.dismiss();
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_go:
                Intent intent = new Intent(getActivity(), ServiceListActy.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reruns the same full fetch, which shows the progress dialog again.
        getServiceList();
    }

    /**
     * Left empty because initView disables pull-to-load.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
