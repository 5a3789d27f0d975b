/*
 * Lists the organisation's packages for the stored station, ten per page, in a pull-to-refresh
 * list. Pulling down resets `page` to 1, and loading more increments it; both then call
 * `getPackageList`. Page 1 replaces the list and later pages append to it. Load-more is enabled
 * only after a full page, and a failed later page rolls `page` back. Tapping a row opens
 * PackageInfoActy with that package's prices, id and name.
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

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation's packages, 10 a page; a tap opens the package in PackageInfoActy.
 */
public class PackageListActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {
    private static final int PAGE_SIZE = 10;
    private PullToRefreshSwipeMenuListView listView;
    private PackageListAdapter adapter;
    private List<PackageList.ListBean> list = new ArrayList<>();
    /**
     * The 1-based page that the next request asks for.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_package_list);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.package_list, 0, R.color.white);
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        adapter = new PackageListAdapter(this, list, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        getPackageList();
    }

    private void getPackageList() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_THE_PACKAGE_LIST, App.cachedThreadPool, App.sharedUtility.getOrgId(),
                App.sharedUtility.getStationID(), page, PAGE_SIZE) {
            // Set only by `runSuccsess`, so `netfinal` can tell whether this request delivered a
            // page.
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                final PackageList packageList = JSON.parseObject("{'list':" + r.getData().toString() + "}", PackageList.class);
                loaded = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 means a first load or a refresh, so its rows replace the old
                        // ones; later pages are appended.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(packageList.getList());
                        // A full page suggests more may exist: 10 rows enable loading more, while
                        // 7 rows disable it.
                        listView.setPullLoadEnable(packageList.getList().size() == PAGE_SIZE);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        adapter.notifyDataSetChanged();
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
                // If a later page fails, the page number is stepped back, so the next load-more
                // asks for the same page again instead of skipping it.
                if (!loaded && page > 1) {
                    page--;
                }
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tb_left) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getPackageList();
    }

    @Override
    public void onLoadMore() {
        page++;
        getPackageList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Data row i sits at list position i+1; positions outside 1..size match no package and are
        // ignored.
        if (position < 1 || position > list.size())
            return;
        PackageList.ListBean bean = list.get(position - 1);
        Intent intent = new Intent(this, PackageInfoActy.class);
        intent.putExtra("SumPrice", bean.getSumPrice());
        intent.putExtra("InitPrice", bean.getInitPrice());
        intent.putExtra("ServiceGroupID", bean.getServiceGroupID());
        intent.putExtra("SGName", bean.getSGName());
        startActivity(intent);
    }

    public interface refreshSuccess {
        void success();
    }
}
