/*
 * Shows a two-pane service catalogue: a menu of categories on the left and the services grouped
 * under them on the right. click starts two requests at once, one for categories and one for
 * services. type 1 selects the SIBelong "1" list and its category endpoint, and any other type
 * selects SIBelong "2". Each request marks its slot in ok through stopLoading; once both slots are
 * marked, readData groups the services by category and records where each section starts in
 * showTitle. Tapping a category scrolls the services to that section, and scrolling the services
 * moves the highlight to the category whose section starts at the first visible row.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.ServicesListAdapter;
import com.km.sltc.adapter.ServicesTypeAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.PostBean;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.ServiceList;
import com.km.sltc.javabean.ServiceTypeList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.view.ScreenDialog;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要预约服务列表页面
 */

public class ServiceListActy extends BaseActy implements IXListViewListener,AdapterView.OnItemClickListener{
    private PullToRefreshSwipeMenuListView listView_service;
    private PullToRefreshSwipeMenuListView listView_menu;
    private ServicesListAdapter adapter;
    private ServicesTypeAdapter adapter_menu;
    private Intent intent;
    private List<ServiceList.ListBean> list;
    private List<ServiceList.ListBean> data;
    /**
     * Start row of each category's section in data, in menu order; readData rebuilds it.
     */
    private ArrayList<Integer> showTitle=new ArrayList<>();
    private ServiceList serviceList;
    private List<ServiceTypeList.ListBean> serviceTypeList;
    private ServiceTypeList typeList;
    /**
     * currentItem is the highlighted menu index. type is 1 from the default extra, or 2 or 3 after
     * a choice in the screening dialog.
     */
    private int currentItem,type;
    /**
     * Completion flags: slot 0 is the service list and slot 1 is the categories. Nothing clears
     * them, so once both have been set, any later stopLoading call regroups immediately.
     */
    private int[] ok=new int[]{0,0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_service_list);
        initView();
        click();
    }

    private void initView(){
        intent=getIntent();
        // Defaults to 1 when the caller passes no type.
        type=intent.getIntExtra("type",1);
        if (type==1){
            initTitleBar(R.id.title, R.drawable.back, 0, R.string.family_life, 0, R.color.white);
        }else{
            initTitleBar(R.id.title, R.drawable.back, 0, R.string.medical_care, 0, R.color.white);
        }
        typeList=new ServiceTypeList();
        serviceTypeList=new ArrayList<>();
        listView_menu=(PullToRefreshSwipeMenuListView) findViewById(R.id.list_main);
        adapter_menu=new ServicesTypeAdapter(ServiceListActy.this,serviceTypeList);
        listView_menu.setAdapter(adapter_menu);
        listView_menu.setOnItemClickListener(this);
        listView_menu.setPullRefreshEnable(false);
        listView_menu.setPullLoadEnable(false);
        listView_menu.setXListViewListener(this);
        listView_menu.setVerticalScrollBarEnabled(false);//是否显示右侧的滚动条
        listView_menu.setFastScrollEnabled(false);
        serviceList=new ServiceList();
        list=new ArrayList<>();
        data=new ArrayList<>();
        listView_service=(PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        adapter=new ServicesListAdapter(ServiceListActy.this,data);
        listView_service.setAdapter(adapter);
        listView_service.setOnItemClickListener(this);
        // Only the services pane can be pulled; onRefresh reloads both panes through click.
        listView_service.setPullRefreshEnable(true);
        listView_service.setPullLoadEnable(false);
        listView_service.setXListViewListener(this);
        listView_service.setVerticalScrollBarEnabled(false);//是否显示右侧的滚动条
        listView_service.setFastScrollEnabled(false);
        // The listener keeps the latest scroll state so that only user scrolls and flings move the
        // menu highlight, while onScroll calls made when the list is idle are ignored.
        listView_service.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if(scrollState != SCROLL_STATE_IDLE){
                    Log.d("jiejie", "onScroll  firstVisibleItem" + firstVisibleItem + "  visibleItemCount" + visibleItemCount + "  totalItemCount" + totalItemCount);
                    // lastIndexOf picks the last category that starts at this row, which skips
                    // empty categories sharing the start. Example: with showTitle [0,3,3,5] and
                    // first visible row 3, index is 2. Rows inside a section give -1 and leave the
                    // highlight unchanged.
                    int index = showTitle.lastIndexOf(firstVisibleItem);
                    System.out.println(index+"dd"+firstVisibleItem);
                    if (currentItem != index && index>=0) {
                        currentItem = index;
                        adapter_menu.setSelectItem(currentItem);
                        adapter_menu.notifyDataSetInvalidated();//刷新使选中颜色改变
                    }

                }
            }
        });
    }
    private void click(){
        // Resets the highlight to the first category for every load, including refreshes and
        // dialog choices.
        currentItem = 0;
        if (type==1){
            initTitleBar(R.id.title, R.drawable.back, 0, R.string.family_life, 0, R.color.white);
            getHomeServiceList(new refreshSuccess() {
                @Override
                public void success() {
                    stopLoading(0);
                    listView_service.stopRefresh();
                }
            });
            getHomeServiceType();
        }else{
            // A nonzero station id adds the screen button on the right of the title; both branches
            // load the same list.
            if (App.sharedUtility.getStationID()==0){
                initTitleBar(R.id.title, R.drawable.back, 0, R.string.medical_care, 0, R.color.white);
                getMedicineServiceList(new refreshSuccess() {
                    @Override
                    public void success() {
                        stopLoading(0);
                        listView_service.stopRefresh();
                    }
                });
            }else{
                initTitleBar(R.id.title, R.drawable.back, 0, R.string.medical_care, R.string.screen, R.color.white);
                getMedicineServiceList(new refreshSuccess() {
                    @Override
                    public void success() {
                        stopLoading(0);
                        listView_service.stopRefresh();
                    }
                });
            }
            getMedicineServiceType();
        }
    }

    /**
     * Walks the categories in order and appends each one's services to data. Services whose
     * category is not in the menu are left out. Example: categories A and B with services a1(B),
     * a2(A), a3(B) give data [a2, a1, a3] and showTitle [0, 1].
     */
    private void readData(){
        data.clear();
        // This records, for each category in menu order, the index of its first row. A category
        // with no services starts where the next one does.
        showTitle=new ArrayList<>();
        for (ServiceTypeList.ListBean bean : serviceTypeList) {
            showTitle.add(data.size());
            for (ServiceList.ListBean info : list) {
                if (bean.getServiceItemCategoryID() == info.getServiceItemCategoryID()) {
                    data.add(info);
                }
            }
        }
    }

    /**
     * 获取家政服务分类
     */
    private void getHomeServiceType(){
        // Dismissed in stopLoading once both loads have marked their flags.
        dlg.show();
        new NetGetMethod(ServiceListActy.this,NetUrl.GET_HOME_SERVICE_TYPE,App.cachedThreadPool,App.sharedUtility.getOrgId()) {
            @Override
            public void runSuccsess(Result r) {
                L.e("添加更多----》getServiceType"+r);
                // Wraps the bare array so fastjson can bind it to the list field of
                // ServiceTypeList.
                typeList= JSON.parseObject("{'list':"+r.getData().toString()+"}",ServiceTypeList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        serviceTypeList.clear();
                        serviceTypeList.addAll(typeList.getList());
                        // Marks the categories as loaded; if the services are already marked, this
                        // regroups them and refreshes the services pane.
                        stopLoading(1);
                        adapter_menu.setSelectItem(currentItem);
                        adapter_menu.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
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
    /**
     * 获取医疗服务分类
     */
    private void getMedicineServiceType(){
        dlg.show();
        new NetGetMethod(ServiceListActy.this,NetUrl.GET_MEDICINE_SERVICE_TYPE,App.cachedThreadPool,App.sharedUtility.getOrgId()) {
            @Override
            public void runSuccsess(Result r) {
                L.e("添加更多----》getServiceType"+r);
                typeList= JSON.parseObject("{'list':"+r.getData().toString()+"}",ServiceTypeList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        serviceTypeList.clear();
                        serviceTypeList.addAll(typeList.getList());
                        stopLoading(1);
                        adapter_menu.setSelectItem(currentItem);
                        adapter_menu.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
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
    /**
     * 获取家政服务列表
     */
    private void getHomeServiceList(final refreshSuccess success){
        PostBean postBean=new PostBean();
        // Always requests page one, and load-more is disabled, so every load replaces the whole
        // list.
        postBean.setCurrentPage(1);
        postBean.setPageSize(0);
        PostBean.DataBean dataBean=new PostBean.DataBean();
        dataBean.setOrganizationID(App.sharedUtility.getOrgId());
        dataBean.setSIBelong("1");
        dataBean.setStationId(App.sharedUtility.getStationID());
        dataBean.setIsOnlyShowThisSite(true);
        postBean.setData(dataBean);
        // Converts the bean into a fastjson JSONObject to use as the request body.
        JSONObject post= (JSONObject) JSON.toJSON(postBean);
         new NetPostMethod(ServiceListActy.this,NetUrl.POST_SERVICES_LIST,App.cachedThreadPool,post) {
             @Override
             public void runSuccsess(Result r) {
                 serviceList= JSON.parseObject("{'list':"+r.getData().toString()+"}",ServiceList.class);
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         list.clear();
                         list.addAll(serviceList.getList());
                         // Runs on the UI thread after list is refilled; the callbacks in click
                         // call stopLoading(0) and end the pull-to-refresh.
                         success.success();
                     }
                 });
             }

             @Override
             public void runfail(Context ctx) {
                 super.runfail(ctx);
             }

             @Override
             public void serverfail() {
                 // Dismisses the dialog here because stopLoading will not be reached on this path.
                 dlg.dismiss();
                 showServerWarinning();
             }

             @Override
             public void netfinal() {
                 super.netfinal();
             }
         };
    }
    /**
     * 获取医疗服务列表
     */
    private void getMedicineServiceList(final refreshSuccess success){
        PostBean postBean=new PostBean();
        postBean.setCurrentPage(1);
        postBean.setPageSize(0);
        PostBean.DataBean dataBean=new PostBean.DataBean();
        dataBean.setOrganizationID(App.sharedUtility.getOrgId());
        dataBean.setSIBelong("2");
        dataBean.setFetchType(2);
        dataBean.setStationId(App.sharedUtility.getStationID());
        // Station id 0 always asks for every site. Otherwise only type 2, the dialog's first
        // choice, limits the list to this site, and type 3 does not.
        if (App.sharedUtility.getStationID()==0){
            dataBean.setIsOnlyShowThisSite(false);
        }else{
            dataBean.setIsOnlyShowThisSite(type == 2);
        }
        postBean.setData(dataBean);
        JSONObject post= (JSONObject) JSON.toJSON(postBean);
        new NetPostMethod(ServiceListActy.this,NetUrl.POST_SERVICES_LIST,App.cachedThreadPool,post) {
            @Override
            public void runSuccsess(Result r) {
                serviceList= JSON.parseObject("{'list':"+r.getData().toString()+"}",ServiceList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(serviceList.getList());
                        success.success();
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            @Override
            public void serverfail() {
                dlg.dismiss();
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
        switch (v.getId()){
            case R.id.tb_left:
                Intent intent = new Intent();
                // Returns RESULT_OK with an empty intent to whoever started this screen.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_right:
                currentItem = 0;
                new ScreenDialog(new ScreenDialog.Onclick() {
                    @Override
                    public void selectCamera() {
                        // Each choice changes type and then reloads both panes through click.
                        type=2;
                        click();
                        Log.e("----->","22222");
                    }

                    @Override
                    public void selectAlbum() {
                        type=3;
                        click();
                        Log.e("----->","33333");
                    }
                },ServiceListActy.this).show();
                break;
        }
    }

    /**
     * Marks slot i and counts the slots still at zero. Example: ok {1,0} gives j = 1 and keeps
     * waiting; after stopLoading(1) j is 0, so the dialog closes and the data is regrouped and
     * shown.
     */
    public void stopLoading(int i) {
        Log.e("------------->", i+"");
        ok[i] = 1;
        int j = 0;
        for (int k : ok) {
            if (k == 0) {
                j++;
            }
        }
        if (j == 0) {
            dlg.dismiss();
            readData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        click();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on the category menu are handled; taps on services do nothing.
        switch (parent.getId()){
            case R.id.list_main:
                try{
                    // position - 1 removes the header row. A tap on the header gives -1, and that
                    // exception, or a tap before both loads end, is swallowed by the catch.
                    adapter_menu.setSelectItem(position - 1);
                    adapter_menu.notifyDataSetInvalidated();//刷新使选中颜色改变
                    // The menu position matches the section order in showTitle, with one entry
                    // per category.
                    listView_service.setSelection(showTitle.get(position - 1));
                }catch (Exception e){
                }
                break;
        }
    }

    /**
     * Callback run on the UI thread when a service list request has refilled list.
     */
    public interface refreshSuccess{
        void success();
    }
}
