/*
 * Shows the items of one service plan, chosen by the ResidentServicePlanID extra, in a
 * pull-to-refresh list titled with the SGName extra. getPackageInfoById shows the loading dialog
 * and fetches the plan. On the UI thread it then replaces the list with the plan's group items and
 * runs the caller's callback. The load runs on create, on pull-to-refresh and when a result
 * arrives for request code 101. The Type extra is passed straight to the adapter.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.MyPackageInfoAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.MyPackageInfo;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MyPackageInfoActy extends BaseActy implements IXListViewListener {

    private PullToRefreshSwipeMenuListView listView;
    private MyPackageInfoAdapter adapter;
    private List<MyPackageInfo.GroupItemsBean> list;
    private MyPackageInfo info;
    private String SGName;
    private int Type;
    private Intent intent;
    /**
     * Defaults to 0 when the extra is missing, and that 0 is still sent as the request argument.
     */
    private int ResidentServicePlanID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_my_package_info);
        initView();
        getPackageInfoById(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        intent = getIntent();
        ResidentServicePlanID = intent.getIntExtra("ResidentServicePlanID", 0);
        SGName = intent.getStringExtra("SGName");
        Type = intent.getIntExtra("Type", 0);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.packAge, 0, R.color.white);
        setTitle(SGName);
        list = new ArrayList<>();
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        // The adapter keeps this list, and getPackageInfoById refills it in place rather than
        // replacing it.
        adapter = new MyPackageInfoAdapter(this, list, Type);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    public void getPackageInfoById(final refreshSuccess success) {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_MY_PACKAGE_INFO, App.cachedThreadPool, ResidentServicePlanID) {
            @Override
            public void runSuccsess(final Result r) {
                // Here the data is parsed as one object, not wrapped as a list.
                info = JSON.parseObject(r.getData().toString(), MyPackageInfo.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        list.clear();
                        // A null group list leaves the list empty, so the screen shows no rows
                        // instead of failing.
                        if (info.getGroupItems() != null) {
                            list.addAll(info.getGroupItems());
                        }
                        success.success();
                    }
                });

            }

            @Override
            public void serverfail() {
                // On server failure the callback does not run, so the list keeps its earlier rows.
                dlg.dismiss();
                showServerWarinning();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 101 reloads the plan; the result code and data are not checked.
        if (requestCode == 101) {
            getPackageInfoById(new refreshSuccess() {
                @Override
                public void success() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        getPackageInfoById(new refreshSuccess() {
            @Override
            public void success() {
                // Ends the pull animation, then redraws with the refilled list.
                listView.stopRefresh();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Run on the UI thread after the list has been refilled.
     */
    public interface refreshSuccess {
        public void success();
    }
}
