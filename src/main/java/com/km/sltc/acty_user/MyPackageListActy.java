/*
 * Lists the current user's packages, fetched from GET_MY_PACKAGE_LIST with the user id from
 * App.sharedUtility, and opens MyPackageInfoActy for a tapped row. getPackageList shows the dialog
 * and parses the reply as a list. On the UI thread it then refills the adapter's list and runs the
 * callback, which redraws the rows and ends the pull animation. The callback type is
 * PackageListActy.refreshSuccess, borrowed from that screen.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.PackageListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.PackageList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MyPackageListActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {

    private PullToRefreshSwipeMenuListView listView;
    private PackageListAdapter adapter;
    private List<PackageList.ListBean> list;
    private PackageList packageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_package_list);
        initView();
        getPackageList(new PackageListActy.refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.my_packAge, 0, R.color.white);
        list = new ArrayList<>();
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        adapter = new PackageListAdapter(this, list,2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Pull-load is switched off, so the list only calls onRefresh.
        listView.setPullLoadEnable(false);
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

    @Override
    public void onRefresh() {
        getPackageList(new PackageListActy.refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Reloads everything: getPackageList clears the list before adding, so nothing is
        // appended.
        getPackageList(new PackageListActy.refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with 3 rows, positions 1 to 3 map to list entries 0 to 2, and position 4, past
        // the end, returns early.
        if (position < 1 || position > list.size())
            return;
        Intent intent = new Intent(this, MyPackageInfoActy.class);
        // The pull-to-refresh list counts its header as position 0, so data rows start at position
        // 1. Header and footer taps are ignored above.
        if (Utility.isEffective(list.get(position - 1).getSEndDate())) {
            // Type is 1 when Utility.isEffective accepts the row's SEndDate and 0 otherwise;
            // MyPackageInfoActy hands it to its adapter.
            intent.putExtra("Type", 1);
        } else {
            intent.putExtra("Type", 0);
        }
        intent.putExtra("SGName", list.get(position - 1).getSGName());
        // The plan id is what MyPackageInfoActy fetches with, and SGName becomes its title.
        intent.putExtra("ResidentServicePlanID", list.get(position - 1).getResidentServicePlanID());
        startActivity(intent);
    }

    public void getPackageList(final PackageListActy.refreshSuccess success) {
        // The dialog opens on every load; both the UI-thread step and serverfail dismiss it.
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_MY_PACKAGE_LIST, App.cachedThreadPool,
                App.sharedUtility.getUserId()) {
            @Override
            public void runSuccsess(final Result r) {
                // The data is wrapped as {'list': data} so a bare array maps onto PackageList's
                // list field.
                packageList = JSON.parseObject("{'list':" + r.getData().toString() + "}", PackageList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        list.clear();
                        // The list is refilled in place on the UI thread because the adapter holds
                        // the same object.
                        list.addAll(packageList.getList());
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                // Failure leaves the list as it was and does not run the callback.
                dlg.dismiss();
                showServerWarinning();
            }
        };
    }
}
