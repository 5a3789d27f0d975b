/*
 * Shows the change history for one task, named by the "taskId" intent extra, in a pull-to-refresh
 * list. onCreate builds the views and adapter, then fetches the history over the network. The
 * fetch refills the shared list on the UI thread and then calls a refreshSuccess callback, which
 * notifies the adapter and closes the loading dialog. Pulling down runs the same fetch and also
 * stops the refresh animation.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.adapter.ChangeHistoryAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ChangeInfoList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.StatusBarUtils;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ChangeHistoryActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {

    private int taskId;
    private Intent intent;
    private PullToRefreshSwipeMenuListView listView;
    private List<ChangeInfoList.ListBean> list;
    private ChangeHistoryAdapter adapter;
    private ChangeInfoList changeInfolist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_history);
        intent = getIntent();
        // A missing extra yields task id 0, and that value is still sent in the request.
        taskId = intent.getIntExtra("taskId",0);
        list = new ArrayList<>();
        changeInfolist = new ChangeInfoList();
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.change_history, 0, R.color.red1);
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        // Shown before the fetch starts and dismissed by the success callback below.
        dlg.show();
        // Must run before the fetch, because the success callback calls notifyDataSetChanged on
        // the adapter created here.
        initViews();
        getChangeWorkList(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                dlg.dismiss();
            }
        });

    }
    /**
     * Called on the UI thread once a fetch has replaced the list contents, so each caller chooses
     * what to refresh afterwards.
     */
    public interface refreshSuccess{
        public void success();
    }

    public void initViews(){
        StatusBarUtils.setWindowStatusBarColor(this,R.color.red1);

        // The adapter holds the same list object that getChangeWorkList clears and refills, so
        // that list may only be mutated and never reassigned.
        adapter=new ChangeHistoryAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // Only pull-down refresh is enabled; loading further pages is turned off.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }
    /**
     * Requests the history for taskId and, on success, parses it and copies it into the list
     * before calling success.success().
     */
    public void getChangeWorkList(final refreshSuccess success){
        new NetGetMethod(this, NetUrl.GET_CHANGE_HIOTORY, App.cachedThreadPool,taskId) {
            @Override
            public void runSuccsess(Result r) {
                // Wraps the returned data as the value of a "list" key, so data "[{...},{...}]"
                // becomes "{'list':[{...},{...}]}" and parses into a ChangeInfoList with two
                // entries.
                changeInfolist = JSON.parseObject("{'list':"+r.getData().toString()+"}",ChangeInfoList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling happen together on the UI thread, so the adapter
                        // never reads a half-updated list.
                        list.clear();
                        list.addAll(changeInfolist.getList());
                        // An empty result gives the list the transparent1 background and a
                        // non-empty one gives background1.
                        if(list.size() == 0){
                            listView.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        }else {
                            listView.setBackgroundColor(getResources().getColor(R.color.background1));
                        }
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
            }
        };
    }

    @Override
    public void onRefresh(){
        // Same order as in onCreate, plus stopRefresh to end the pull-down animation.
        dlg.show();
        getChangeWorkList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // The back button finishes the activity, and every click, that one included, still goes on
        // to BaseActy.onClick.
        switch (v.getId()){
            case R.id.tb_left:
                finish();
                break;
        }
        super.onClick(v);
    }
}
