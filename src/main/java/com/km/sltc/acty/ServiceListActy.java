/*
 * Pages through a resident's service records ten at a time. The resident id comes from the intent,
 * and each request posts it together with the organisation and employee ids from
 * App.sharedUtility, the page number and the page size. The rows build up in a list that the
 * adapter shares. Refresh resets the page to 1, and load more raises it before calling
 * getServiceList. The success path updates the list on the UI thread and then runs the caller's
 * callback, and netfinal dismisses the dialog, stops both list indicators and lowers the page
 * again if the request failed.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.adapter.ServiceListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.WorkInfoList;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页显示用户服务列表
 */
public class ServiceListActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {

    //服务列表展示
    private PullToRefreshSwipeMenuListView listView;
    //用户服务列表适配器
    private ServiceListAdapter adapter;
    //用户服务列表
    private List<WorkInfoList.ListBean> list;
    private Intent intent;
    //用户ID
    private int residentID;
    //页数
    private int page;
    //服务列表查询结果
    private WorkInfoList workInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_service);
        list = new ArrayList<>();
        // Starts empty so the field is not null before the first response.
        workInfoList = new WorkInfoList();
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.service, 0, R.color.red1);
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list_service);
        intent = getIntent();
        residentID = intent.getIntExtra("residentID", 0);
        initView();
        //获取用户服务列表
        getServiceList(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                dlg.dismiss();
            }
        });
    }

    public void initView() {
        page = 1;
        // The adapter is bound once to list; later loads change list in place and only notify it.
        adapter = new ServiceListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    //获取用户服务列表
    public void getServiceList(final refreshSuccess success) {
        // The dialog is shown for every request, including refresh and load more.
        dlg.show();
        JSONObject post = new JSONObject();
        post.put("PersonID", residentID);
        post.put("OrganizationID", App.sharedUtility.getOrgId());
        post.put("CurrentPage", page);
        // PageSize must match the 10 checked in runSuccsess, since a full page of that size is
        // what turns load more on.
        post.put("PageSize", 10);
        post.put("EmployeeId", App.sharedUtility.getEmpId());
        new NetPostMethod(this,NetUrl.POST_SERVICE_LIST,App.cachedThreadPool,post){
            // Set only after a parsed success; netfinal reads it to decide whether to undo the
            // page increment.
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                // The data field is a bare JSON array, so it is wrapped in an object under a list
                // key to fit WorkInfoList.
                workInfoList = JSON.parseObject("{'list':" + r.getData().toString() + "}", WorkInfoList.class);
                loaded = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly 10 rows means another page may exist. For example, 23 records
                        // arrive as pages of 10, 10 and 3; load more stays on through page 2 and
                        // turns off after page 3 with 23 rows.
                        if (workInfoList.getList().size() == 10) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        // Page 1 replaces the rows; later pages append.
                        if(page==1){
                            list.clear();
                        }
                        list.addAll(workInfoList.getList());
                        // The background colour switches between two resources depending on
                        // whether any rows are loaded.
                        if(list.size()==0){
                            listView.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        }
                        else
                            listView.setBackgroundColor(getResources().getColor(R.color.background1));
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
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
                // A failed load more lowers the page again, so a retry asks for the same page;
                // page 1 is never lowered.
                if (!loaded && page > 1) {
                    page--;
                }
                // The indicators and the dialog are reset after every request, whether it
                // succeeded or not.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }
                });
            }
        };

    }

    //刷新
    @Override
    public void onRefresh() {
        page = 1;
        //获取服务列表
        getServiceList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
            }
        });
    }

    //加载更多
    @Override
    public void onLoadMore() {
        page++;
        //获取服务列表
        getServiceList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Data rows start at position 1, so position 0 and any position past the last row are
        // ignored; position 1 opens list index 0.
        if (position < 1 || position > list.size())
            return;
        Intent intent = new Intent(ServiceListActy.this, ServiceInfoActy.class);
        // ServiceInfoActy reads this taskId extra to fetch the record.
        intent.putExtra("taskId", list.get(position - 1).getTaskID());
        startActivity(intent);
    }

    public interface refreshSuccess {
        void success();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                this.finish();
                break;
        }
    }

}
