/*
 * Shows a pull-to-refresh list of service entries loaded from the server for the stored
 * organization and station. onCreate builds the views and then calls getServiceList, and a
 * pull-down calls it again. Each call shows the dialog dlg and posts one request. On success it
 * refills the shared list in place on the UI thread and then runs the caller's refreshSuccess
 * callback. The adapter and the activity hold the same list object, so the data is replaced by
 * clear and addAll rather than by assigning a new list.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.ExaminationServiceListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.PostBean;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.ServiceList;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ExaminationServiceListActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {
    private ExaminationServiceListAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; it must stay the same instance, because the
     * adapter only sees changes made to this object.
     */
    private List<ServiceList.ListBean> list;
    private PullToRefreshSwipeMenuListView listView;
    private ServiceList serviceList;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_examination_service_list);
        initView();
        // Runs once on launch; the callback hides the dialog and redraws the list after the first
        // load.
        getServiceList(new refreshSuccess() {
            public void success() {
                ExaminationServiceListActy.this.dlg.dismiss();
                ExaminationServiceListActy.this.adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        // Created before the adapter so the adapter is bound to this list from the start.
        this.list = new ArrayList();
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.examination_service_list, 0, R.color.white);
        this.listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        this.adapter = new ExaminationServiceListAdapter(this, this.list);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setPullRefreshEnable(true);
        // Only pull-down refresh is turned on; every request asks for page 1, so there is no
        // further page to load.
        this.listView.setPullLoadEnable(false);
        this.listView.setXListViewListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                Intent intent = new Intent();
                // RESULT_OK tells the caller the screen was closed through the back button in the
                // title bar.
                setResult(RESULT_OK, intent);
                finish();
                return;
            default:
                return;
        }
    }

    public void onRefresh() {
        // Same request as on launch, but the callback also ends the pull-down animation.
        getServiceList(new refreshSuccess() {
            public void success() {
                ExaminationServiceListActy.this.adapter.notifyDataSetChanged();
                ExaminationServiceListActy.this.listView.stopRefresh();
                ExaminationServiceListActy.this.dlg.dismiss();
            }
        });
    }

    public void onLoadMore() {
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Precondition: dlg and listView must already exist, so initView has to run before the first
     * call.
     */
    public void getServiceList(final refreshSuccess success) {
        this.dlg.show();
        PostBean postBean = new PostBean();
        postBean.setCurrentPage(1);
        // Paging values are sent as they stand; the filters below come from the stored
        // organization and station IDs.
        postBean.setPageSize(0);
        PostBean.DataBean dataBean = new PostBean.DataBean();
        dataBean.setOrganizationID(App.sharedUtility.getOrgId());
        dataBean.setSIBelong("2");
        dataBean.setFetchType(1);
        dataBean.setStationId(App.sharedUtility.getStationID());
        dataBean.setIsOnlyShowThisSite(false);
        postBean.setData(dataBean);
        JSONObject jsonObject = (JSONObject) JSON.toJSON(postBean);
        new NetPostMethod(this, NetUrl.POST_SERVICES_LIST, App.cachedThreadPool, jsonObject) {
            public void runSuccsess(Result result) {
                // The response data is a bare JSON array, so it is wrapped as the value of a list
                // key to let fastjson parse it into ServiceList.
                ExaminationServiceListActy.this.serviceList = JSON.parseObject("{'list':" + result.getData().toString() + "}", ServiceList.class);
                ExaminationServiceListActy.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Clearing, refilling and the callback run together on the UI thread, so
                        // the adapter never redraws from a half-filled list.
                        ExaminationServiceListActy.this.list.clear();
                        ExaminationServiceListActy.this.list.addAll(ExaminationServiceListActy.this.serviceList.getList());
                        success.success();
                    }
                });
            }

            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            public void serverfail() {
                showServerWarinning();
            }

            // Stops the refresh animation and dismisses dlg on the UI thread, independent of the
            // success callback.
            public void netfinal() {
                super.netfinal();
                runOnUiThread(new Runnable() {
                    public void run() {
                        ExaminationServiceListActy.this.listView.stopRefresh();
                        ExaminationServiceListActy.this.dlg.dismiss();
                    }
                });
            }
        };
    }

    /**
     * Callback that getServiceList runs on the UI thread after the list has been refilled.
     */
    public interface refreshSuccess {
        void success();
    }
}
