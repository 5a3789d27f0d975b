/*
 * Displays a paged list of the user's achievement tasks, with a pager header and four filter
 * buttons, and loads each page of ten rows from a POST request. onCreate runs initView, then
 * initListView, then the first getVipMemberList call; each later load comes from a button click,
 * pull-to-refresh or load-more. The field type picks which request arguments are sent, page picks
 * which slice is fetched, and list gathers the rows shown by AchievementsAdapter. Each successful
 * response also overwrites the static totals num1, num2 and num3, and a callback passed in by the
 * caller refreshes the adapters and stops the list animations.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.adapter.AchieveAdapter;
import com.km.sltc.adapter.AchievementsAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.AchieveList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.StatusBarUtils;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MyAchievementsActivity extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Chosen filter, 1 to 4, set by the buttons in onClick; starting at 1 makes the first load use
     * the case 1 request and highlight the first button pair.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements_stick_main);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.red1);
        // The dialog opened here is dismissed in the success callback, or by loadFailed when the
        // first load fails.
        dlg.show();
        // initView must run first, because initListView uses listView, pager and the two header
        // views that initView finds and inflates.
        initView();
        initListView();
        getVipMemberList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                achieveAdapter.notifyDataSetChanged();
            }
        });
    }

    private PullToRefreshSwipeMenuListView listView;
    /**
     * The same list instance is handed to AchievementsAdapter, so rows are added or cleared in
     * place and then shown through notifyDataSetChanged.
     */
    private List<AchieveList.TaskListBean> list;
    private AchievementsAdapter adapter;
    private AchieveAdapter achieveAdapter;
    private View vv_action;
    private View vv_helder;
    private ViewPager pager;
    /**
     * One-based page number sent with each request: onRefresh sets it to 1, onLoadMore adds one,
     * and loadFailed takes one back after a failed load-more.
     */
    private int page;
    private LinearLayout ll_action;
    private Button btn1, btn1_action;
    private Button btn2, btn2_action;
    private Button btn3, btn3_action;
    private Button btn4, btn4_action;
    private String starttime;
    private String endtime;

    public void initView() {
        page = 1;
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.my_achievements, 0, R.color.red1);
        ll_action = (LinearLayout) findViewById(R.id.ll_action);
        // The header views are inflated without a parent and are only attached to the list in
        // initListView.
        vv_helder = View.inflate(this, R.layout.activity_achievements_stick_helder, null);
        vv_helder.setOnClickListener(this);
        vv_action = View.inflate(this, R.layout.activity_achievements_stick_action, null);
        vv_action.setOnClickListener(this);
        list = new ArrayList<>();
        achieveList = new AchieveList();
        // btn1 to btn4 come from the activity layout and the _action buttons from the inflated
        // header; both sets carry the ids R.id.btn1 to R.id.btn4, so a single switch in onClick
        // serves either copy.
        btn1 = (Button) findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        btn2 = (Button) findViewById(R.id.btn2);
        btn2.setOnClickListener(this);
        btn3 = (Button) findViewById(R.id.btn3);
        btn3.setOnClickListener(this);
        btn4 = (Button) findViewById(R.id.btn4);
        btn4.setOnClickListener(this);
        btn1_action = (Button) vv_action.findViewById(R.id.btn1);
        btn1_action.setOnClickListener(this);
        btn2_action = (Button) vv_action.findViewById(R.id.btn2);
        btn2_action.setOnClickListener(this);
        btn3_action = (Button) vv_action.findViewById(R.id.btn3);
        btn3_action.setOnClickListener(this);
        btn4_action = (Button) vv_action.findViewById(R.id.btn4);
        btn4_action.setOnClickListener(this);


        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list_work);
        pager = (ViewPager) vv_helder.findViewById(R.id.viewpager);


    }


    public void initListView() {

        // Header order matters: the pager header comes first and the filter-button header second,
        // which is what the scroll threshold below relies on.
        listView.addHeaderView(vv_helder);
        listView.addHeaderView(vv_action);
        adapter = new AchievementsAdapter(MyAchievementsActivity.this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        achieveAdapter = new AchieveAdapter(getSupportFragmentManager(),this);
        pager.setAdapter(achieveAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the first visible row index is past 1, the in-list button header has
                // scrolled off the top, so the copy in ll_action is shown in its place; scrolling
                // back hides it, so only one set is visible at a time.
                if (firstVisibleItem > 1) {
                    ll_action.setVisibility(View.VISIBLE);
                } else {
                    ll_action.setVisibility(View.GONE);
                }
            }
        });

    }


    private void getVipMemberList(refreshSuccess success) {
        Log.e("--------->", "type" + type);

        L.d("根据点击选择一周、一月。。。----------------------------------");
        L.d("根据点击选择: " + type);
        L.d("根据点击选择一周、一月。。。----------------------------------");
        // All eight buttons lose their highlight first, and the chosen case then highlights its
        // own pair, so exactly one filter looks selected in both the list header and ll_action.
        resetBtn();
        JSONObject post = null;
        switch (type) {
            case 1:
                // Arguments are the result of Utility.getTime(-7), an empty second value, the
                // current page and a page size of 10; cases 2 to 4 differ only in the first
                // argument.
                post = Utility.post2String(Utility.getTime(-7), "", page, 10);
                L.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@------1===========");
                L.d("post：" + post);
                L.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@开始post===========");
                btn1.setBackgroundResource(R.drawable.btn_fillet1);
                btn1_action.setBackgroundResource(R.drawable.btn_fillet1);

                break;
            case 2:
                post = Utility.post2String(Utility.getTime(-14), "", page, 10);
                L.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@------2===========");
                L.d("post：" + post);
                L.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@开始post===========");
                starttime = Utility.getTime(-14) + "2";
                endtime = Utility.getTime(-1) + "2";
                btn2.setBackgroundResource(R.drawable.btn_fillet1);
                btn2_action.setBackgroundResource(R.drawable.btn_fillet1);
                break;
            case 3:
                post = Utility.post2String(Utility.getTime1(-1), "", page, 10);
                L.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@------3==========");
                L.d("post：" + post);
                L.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@开始post===========");
                btn3.setBackgroundResource(R.drawable.btn_fillet1);
                btn3_action.setBackgroundResource(R.drawable.btn_fillet1);
                break;
            case 4:
                post = Utility.post2String("", "", page, 10);
                L.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@------4===========");
                L.d("post：" + post);
                L.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@开始post===========");
                btn4.setBackgroundResource(R.drawable.btn_fillet1);
                btn4_action.setBackgroundResource(R.drawable.btn_fillet1);
                break;
        }
        // Each call creates a new request object, so its loaded flag starts false for every
        // request and cannot carry over from an earlier one.
        new NetPostMethod(this, NetUrl.POST_MY_PERFORMANCE, App.cachedThreadPool, post) {
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                // The parsed response is kept in the achieveList field and read again inside the
                // UI-thread runnable below.
                achieveList = JSON.parseObject(r.getData().toString(), AchieveList.class);
                loaded = true;
                L.d("-----------------------请求绩效-----------------------------");
                L.d("全部数据：" + r.getData().toString());
                L.d("-----------------------请求绩效-----------------------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A full page of 10 rows means more may follow, so load-more stays on. For
                        // example, 23 tasks arrive as 10, 10 and 3, and the third page turns
                        // load-more off.
                        if (achieveList.getTaskList().size() == 10) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        // Page 1 replaces the rows, and later pages are appended, so a refresh or
                        // filter change never mixes in rows from the old results.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(achieveList.getTaskList());
                        // Totals from the latest response go into static fields, so any reader
                        // sees the values of the most recent successful request and filter.
                        num1 = achieveList.getCompletedTaskNum();
                        num2 = achieveList.getCompletedTaskAmount();
                        num3 = achieveList.getCompletedMinutes();
                        L.d("-----------------------请求数据-----------------------------");
                        L.d("num1:" + num1 + "num2:" + num2);
                        L.d("-----------------------请求数据-----------------------------");
                        // The list background depends on whether any rows remain after merging.
                        if (list.size() == 0) {
                            listView.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        } else {
                            listView.setBackgroundColor(getResources().getColor(R.color.background1));
                        }
                        // The caller's callback runs last, after list and the totals are updated,
                        // so its notifyDataSetChanged calls show the new data.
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

            // Runs after every answer, an unreachable server included; any answer but a success
            // ends the load through loadFailed.
            @Override
            public void netfinal() {
                super.netfinal();
                if (!loaded) {
                    loadFailed();
                }
            }
        };
    }


    /**
     * Clears the highlight on both copies of all four filter buttons.
     */
    public void resetBtn(){
        btn1.setBackgroundResource(R.color.transparent1);
        btn2.setBackgroundResource(R.color.transparent1);
        btn3.setBackgroundResource(R.color.transparent1);
        btn4.setBackgroundResource(R.color.transparent1);
        btn1_action.setBackgroundResource(R.color.transparent1);
        btn2_action.setBackgroundResource(R.color.transparent1);
        btn3_action.setBackgroundResource(R.color.transparent1);
        btn4_action.setBackgroundResource(R.color.transparent1);
    }

    /**
     * Shared end for any load that did not succeed; it runs on the UI thread because it touches
     * views.
     */
    private void loadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The guard keeps page at 1 or above. After load-more advances from 2 to 3 and
                // fails, it returns to 2, while a failed refresh stays at 1.
                if (page > 1) {
                    page--;
                }
                dlg.dismiss();
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }


    @Override
    public void onRefresh() {
        // Starting again from page 1 makes the success path clear list before adding the new rows.
        page = 1;
        dlg.show();
        getVipMemberList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                achieveAdapter.notifyDataSetChanged();
                // Scrolls to list position 1 after the refreshed data is shown.
                listView.setSelection(1);
                listView.stopRefresh();

            }
        });
    }

    @Override
    public void onLoadMore() {
        dlg.show();
        // The page is advanced before the request. If the request fails, loadFailed rolls it back
        // so the next load-more asks for the same page.
        page++;
        // The callback refreshes only the row adapter, because the appended rows go into list.
        getVipMemberList(new refreshSuccess() {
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

    /**
     * A filter button only sets type and then runs onRefresh, which resets page and sends the
     * request with the matching arguments.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                type = 1;
                onRefresh();
                break;
            case R.id.btn2:
                type = 2;
                onRefresh();
                break;
            case R.id.btn3:
                type = 3;
                onRefresh();
                break;
            case R.id.btn4:
                type = 4;
                onRefresh();
                break;
            case R.id.tb_left:
                finish();
                break;
        }
        super.onClick(v);
    }

    /**
     * Callback that a caller of getVipMemberList passes to do its own work once a response has
     * been merged.
     */
    public interface refreshSuccess {
        void success();
    }

    /**
     * Public static totals from the latest response: num1 holds the completed task count, num2 the
     * completed amount and num3 the completed minutes.
     */
    public static double num2;
    public static int num3, num1;
    /**
     * Replaced by every successful response; it starts empty and is created in initView.
     */
    private AchieveList achieveList;
}
