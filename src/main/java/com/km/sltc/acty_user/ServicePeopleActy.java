/*
 * Shows one employee's profile (photo, name, age, sex, service count and star mark) from the
 * Parcelable "Bean" extra. Below the profile it shows a paged list of that employee's evaluations,
 * fetched ten at a time. onCreate builds the views and then requests page 1. Pull-to-refresh
 * resets page to 1 and load-more increments it, and both then call the same fetch. The fetch
 * appends rows on the UI thread and then runs the callback passed by its caller, which redraws the
 * list. The page field is shared by all three paths, and netfinal moves it back when a load-more
 * brings no data.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.EvaluateListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.EvaluateList;
import com.km.sltc.javabean.EvaluatePeopleList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.Utility;
import com.km.sltc.view.StarBar;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工评价页面
 */
public class ServicePeopleActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Called on the UI thread after the fetched rows are already merged into list, so
     * implementations only need to redraw and close indicators.
     */
    public interface refreshSuccess {
        public void success();
    }

    private TextView    name, age, sex, frequency;
    private PullToRefreshSwipeMenuListView listView;
    /**
     * One-based page index sent with each request: set to 1 by initView and onRefresh, incremented
     * by onLoadMore before fetching.
     */
    private int         page;
    private Intent      intent;
    private ImageView   head;
    private StarBar     starBar;

    private List<EvaluateList.ListBean>         list;
    private EvaluateList                        evaluateList;
    private EvaluateListAdapter                 adapter;
    /**
     * Comes from the launching Intent; initView reads its fields without a null check, so the
     * "Bean" extra must be present.
     */
    private EvaluatePeopleList.ListBean         bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.acty_service_people);
        initView();
        getPeopleEvaluateList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView(){
        page = 1;
        intent = getIntent();
        // ServicePeopleListActy puts the tapped row's bean under this key.
        bean = intent.getParcelableExtra("Bean");
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.service_people, 0, R.color.white);
        list = new ArrayList<>();
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        adapter = new EvaluateListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        head = (ImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        frequency = (TextView) findViewById(R.id.frequency);
        age = (TextView) findViewById(R.id.age);
        sex = (TextView) findViewById(R.id.sex);
        starBar = (StarBar) findViewById(R.id.starBar);
        starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                Log.e("------->", "分数" + mark);
            }
        }, false);
        starBar.setIntegerMark(false);
        starBar.setStarMark(bean.getMark());

        // The bean holds a relative photo path, so it is appended to NetUrl.URL; the image is
        // shown rounded at 70dp.
        Utility.displayRoundImage2(NetUrl.URL + bean.getPhotoPath(), head, Dimension.dp2px(70), R.drawable.failedload_people);
        name.setText(bean.getEmpName());
        // Appending "" turns the number into a String, so the CharSequence overload of setText
        // runs instead of the int resource-id one.
        age.setText(bean.getAge() + "");
        frequency.setText(bean.getSerCount() + "");
        sex.setText(bean.getSex());
    }

    private void getPeopleEvaluateList(final refreshSuccess success) {
        // The dialog shown here is dismissed by each success callback, and by netfinal through
        // stopLoading() after any answer.
        dlg.show();
        // Request arguments are the employee id, a page size of 10 and the current page.
        new NetGetMethod(ServicePeopleActy.this, NetUrl.GET_EVALUATION_LIST, App.cachedThreadPool, bean.getEmployeeID(), 10, page) {
            // Set only after a successful parse; netfinal reads it to tell a failed load from a
            // good one.
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                // The server data is a bare JSON array, so it is wrapped as {'list': ...} to let
                // fastjson fill EvaluateList's list field.
                evaluateList = JSON.parseObject("{'list':" + r.getData().toString() + "}", EvaluateList.class);
                loaded = true;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A full page of exactly 10 rows means more may follow; for example 7 rows
                        // turns load-more off.
                        if (evaluateList.getList().size() == 10) {
                            listView.setPullLoadEnable(true);
                        }else{
                            listView.setPullLoadEnable(false);
                        }
                        // Page 1 replaces the shown rows, while later pages are appended to them.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(evaluateList.getList());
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
                // A failed load-more gives its page back.
                if (!loaded && page > 1) {
                    page--;
                }
                stopLoading();
            }
        };
    }

    /**
     * Closes the dialog and both list indicators, so whichever gesture started the load is ended.
     */
    private void stopLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        getPeopleEvaluateList(new refreshSuccess() {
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
        // Moved forward before the fetch so the request asks for the next page.
        page++;
        getPeopleEvaluateList(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                dlg.dismiss();
            }
        });
    }
}
