/*
 * Shows the user's consumption records in a pull-to-refresh list, fetching them from the server 20
 * rows per page. A shared page counter decides which page getConsumptionList asks for. onRefresh
 * resets it to 1, onLoadMore advances it, and the request's netfinal step winds it back when a
 * later page did not load. Each response's rows are copied into the list that backs the adapter.
 * The caller's refreshSuccess callback then redraws the list.
 */
package com.km.sltc.acty_user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.ConsumptionListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ConsumptionList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionListActy extends BaseActy implements IXListViewListener,
        AdapterView.OnItemClickListener {

    private PullToRefreshSwipeMenuListView listView;
    private List<ConsumptionList.ListBean> list;
    private ConsumptionListAdapter adapter;
    private ConsumptionList consumptionList;

    /**
     * 1-based number of the page to request. getConsumptionList reads it when the request is
     * built, so callers set it first.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_consumption_list);
        dlg.show();
        initViews();
        getConsumptionList(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                dlg.dismiss();
            }
        });
    }

    public void initViews() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.consumption_list, 0, R.color.white);
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        list = new ArrayList<>();
        consumptionList = new ConsumptionList();
        adapter = new ConsumptionListAdapter(ConsumptionListActy.this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Starting at page 1 makes the first response replace the list instead of appending to it.
        page = 1;
    }

    /**
     * Requests the current page of the stored user's records, 20 per page. The callback runs on
     * the UI thread only after the rows have been copied into list.
     */
    public void getConsumptionList(final refreshSuccess success) {
        new NetGetMethod(ConsumptionListActy.this, NetUrl.GET_CONSUMPTION_LIST, App.cachedThreadPool,
                App.sharedUtility.getUserId(), page, 20) {
            // Set only once a response has been parsed, so netfinal can tell a page that loaded
            // from one that did not.
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                // The returned data array is wrapped in an object under the key list so that it
                // parses as a ConsumptionList.
                consumptionList = JSON.parseObject("{'list':" + r.getData().toString() + "}", ConsumptionList.class);
                loaded = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A short page means there is nothing further to load. A page of 20 rows
                        // keeps load-more on, while a page of 7 rows turns it off.
                        if (consumptionList.getList().size() < 20) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        // Page 1 replaces the rows already shown, so a refresh does not duplicate
                        // them. Later pages are appended after the existing rows.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(consumptionList.getList());
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
                // Example: if page 3 does not load, page drops back to 2, so the next onLoadMore
                // asks for page 3 again. Page 1 is never lowered.
                if (!loaded && page > 1) {
                    page--;
                }
                // This clearing does not check loaded, so the dialog and both pull indicators are
                // reset after a failed request as well.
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
    public void onRefresh() {
        dlg.show();
        // Resetting to page 1 makes the response replace the whole list rather than extend it.
        page = 1;
        getConsumptionList(new refreshSuccess() {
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
        dlg.show();
        // The page is advanced before the request; netfinal steps it back if the request fails.
        page++;
        getConsumptionList(new refreshSuccess() {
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

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
        }
    }

    public interface refreshSuccess {
        void success();
    }
}
