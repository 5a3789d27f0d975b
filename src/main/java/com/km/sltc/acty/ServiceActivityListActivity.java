/*
 * Shows the employee's service activities for today and for this week, and signs the employee in
 * or out of today's activities from a code returned by another screen. One GET request fills both
 * bean lists. On the main thread it then switches the empty views and runs a callback that calls
 * initData, which builds one pager page and one indicator dot for each of today's activities and
 * binds the week list. Pull-to-refresh repeats the request and rebuilds the pages and dots. A
 * returned code first fetches the sign status for its template, then posts CheckIn or CheckOut and
 * updates both the today entry and the pager button text.
 */
package com.km.sltc.acty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.adapter.ItemServiceTodayListAdpter;
import com.km.sltc.adapter.ItemServiceWeekListAdpter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.IsSignActivityBean;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.SignInfo;
import com.km.sltc.javabean.UserActivityList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.view.NoData;
import com.km.sltc.view.ScrollviewListView;
import com.km.sltc.view.VpSwipeRefreshLayout;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 活动页面
 * </p>
 */
public class ServiceActivityListActivity extends BaseActy implements
        IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * 刷新.
     */
    private VpSwipeRefreshLayout refresh_activity;
    /**
     * The adapter for activity list
     */
    private ItemServiceWeekListAdpter weekListAdpter;
    /**
     * Pager adapter for today's activities; it is built from the inflated page views and the bean
     * list together, and onActivityResult uses it to change the sign button text.
     */
    private ItemServiceTodayListAdpter todayListAdpter;

    /**
     * The mlist view for activity list
     */
    private ScrollviewListView weekListView;
    /**
     * Pages map to todayActivityList in reverse: page p shows index size - p - 1, so with 3
     * activities page 0 is index 2.
     */
    private ViewPager viewPagerForTodayActivity;


    /**
     * The todaytivity id.
     */
    private int todaytivityId = 0;

    /**
     * The list
     */
    private List<Object> list;


    /**
     * The activity lists
     */

    private List<UserActivityList.ListBean> todayActivityList;
    /**
     * Both lists are null until the first successful load, so initData and the click handlers can
     * only run after getServiceActivityList has called back.
     */
    private List<UserActivityList.ListBean> weekAcitivityList;
    /**
     * One inflated page view per today activity; it is cleared on refresh before initData adds the
     * views again.
     */
    private List<View> todayAcitvityViewLists;
    /**
     * 无数据展示.
     */
    private NoData nodataToday;
    private NoData nodataWeek;
    /**
     * Sign status from the last getActivitySignStatus call, read in that call's success callback.
     */
    private IsSignActivityBean isSignActivityBean;
    /**
     * Holds one dot button per pager page; child index equals page position.
     */
    private LinearLayout ll_points;
    /**
     * Decoded only so each dot button can take the drawable's width and height.
     */
    private Bitmap bitmap;
    /**
     * Dot selected by the last onPageSelected, reset to normal on the next page change.
     */
    private Button mPreSelectedBt;
    /**
     * Index into todayActivityList of the activity acted on last; the tap handler and the scan
     * result both set it, and the sign callbacks update that entry.
     */
    private int item;

    /**
     * Sort order sent with the activity list request.
     */
    private String orderBy = "ByTime";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are looked up first, the load fills the lists, initData runs only
        // on its success, and the refresh listener is attached last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_activity_list);
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.activity_info, 0, R.color.red1);
        initView();
        getServiceActivityList(new refreshSuccess() {
            @Override
            public void success() {
                initData();
            }
        });
        doRefresh();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                // Only the title bar's left button is handled here; it closes the screen.
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }


    /**
     * 初始化view
     */

    private void initView() {
        // Field setup must run before any request, because the load callbacks write to these
        // views.
        refresh_activity = (VpSwipeRefreshLayout) findViewById(R.id.refresh_activity);
        // Filled in initData with one Integer per week activity.
        list = new ArrayList<>();
        todayAcitvityViewLists = new ArrayList<>();
        ll_points = (LinearLayout) findViewById(R.id.ll_points);
        weekListView = (ScrollviewListView) findViewById(R.id.sclv_activity_list);
        viewPagerForTodayActivity = (ViewPager) findViewById(R.id.viewPagerForTodayActivity);
        nodataToday = (NoData) findViewById(R.id.nodataToday);
        nodataWeek = (NoData) findViewById(R.id.nodataWeek);
    }

    /**
     * 刷新
     */
    private void doRefresh() {
        // A pull reruns the same load; the success callback removes the old dots and page views so
        // initData does not add a second set.
        refresh_activity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                L.e("-------------------setOnRefreshListener--------------");
                getServiceActivityList(new refreshSuccess() {
                    @Override
                    public void success() {
                        // Dots are rebuilt from scratch because initData appends one button per
                        // page view.
                        ll_points.removeAllViews();

                        if (todayAcitvityViewLists.size() >= 0) {
                            todayAcitvityViewLists.clear();

                        }
                        L.e("------------------------>todayAcitvityViewLists.size()" + todayAcitvityViewLists.size());
                        initData();

                    }
                });
                // Runs as soon as the request is issued, not when it completes, so the spinner
                // stops before new data arrives.
                refresh_activity.setRefreshing(false);
            }
        });
    }

    /**
     * 初始化数据.
     */
    private void initData() {


        // Treats an ACTION_UP with no ACTION_MOVE since ACTION_DOWN as a tap on the current page;
        // returning false leaves swipes to the pager.
        viewPagerForTodayActivity.setOnTouchListener(new View.OnTouchListener() {
            int flage = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        flage = 0;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (flage == 0) {
                            item = viewPagerForTodayActivity.getCurrentItem();
                            // Reverses the page position into a list index; with 4 activities and
                            // page 1 this gives index 2.
                            item = todayActivityList.size() - item - 1;
                            L.e("点击了页面：--------------------------->" + item);
                            Intent intent = new Intent(ServiceActivityListActivity.this, ServiceActivityDetailActivity.class);
                            intent.putExtra("item", item);
                            // Opens the detail screen for that activity with request code 101; its
                            // result is handled in the 101 case of onActivityResult.
                            intent.putExtra("todaytivityId", todayActivityList.get(item).getID());
                            intent.putExtra("ACT_ActivityTemplateID", todayActivityList.get(item).getACT_ActivityTemplateID());
                            intent.putExtra("ActivityName", todayActivityList.get(item).getActivityName());
                            intent.putExtra("titleName", todayActivityList.get(item).getActivityName());
                            intent.putExtra("isHasCheckIn", todayActivityList.get(item).isHasCheckIn());
                            intent.putExtra("isHasCheckOut", todayActivityList.get(item).isHasCheckOut());
                            startActivityForResult(intent, 101);

                        }


                        break;
                    case MotionEvent.ACTION_MOVE:
                        flage = 1;
                        break;
                }
                return false;
            }
        });

        // Inflates one page per today activity; with an empty list no pages and no dots are made.
        if (todayActivityList.size() > 0) {
            for (int i = 0; i < todayActivityList.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_vp_service_today_activity_list, null);
                todayAcitvityViewLists.add(view);
            }

        }
        for (int i = 0; i < weekAcitivityList.size(); i++) {
            list.add(i);
        }


        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point_normal);

        // One dot per page, all normal; the first is then marked selected when any pages exist.
        for (int i = 0; i < todayAcitvityViewLists.size(); i++) {
            Button bt = new Button(this);
            bt.setLayoutParams(new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
            bt.setBackgroundResource(R.drawable.point_normal);
            ll_points.addView(bt);
        }
        if (todayAcitvityViewLists.size() != 0) {
            ll_points.getChildAt(0).setBackgroundResource(R.drawable.point_select);
        }

        // New adapters are made on every load, so a refresh replaces the old ones instead of
        // updating them.
        weekListAdpter = new ItemServiceWeekListAdpter(this, 1, weekAcitivityList);
        todayListAdpter = new ItemServiceTodayListAdpter(this, 1, todayAcitvityViewLists, todayActivityList);
        weekListView.setAdapter(weekListAdpter);
        // The week list does not pull or load more itself; refreshing comes from the outer
        // VpSwipeRefreshLayout.
        weekListView.setPullLoadEnable(false);
        weekListView.setPullRefreshEnable(false);
        weekListView.setOnItemClickListener(ServiceActivityListActivity.this);


        // A 1 pixel gap between pages, with up to 3 pages kept alive on each side of the current
        // one for the scale transformer.
        viewPagerForTodayActivity.setPageMargin(1);
        viewPagerForTodayActivity.setOffscreenPageLimit(3);

        viewPagerForTodayActivity.setPageTransformer(true, new ScaleInTransformer());
        viewPagerForTodayActivity.setAdapter(todayListAdpter);


        viewPagerForTodayActivity.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dot 0 is selected by initData, not through mPreSelectedBt, so it is reset here
                // whenever another page is chosen.
                if (position != 0) {
                    ll_points.getChildAt(0).setBackgroundResource(R.drawable.point_normal);
                }
                if (mPreSelectedBt != null) {
                    mPreSelectedBt.setBackgroundResource(R.drawable.point_normal);
                }

                // Example: moving from page 0 to page 2 resets dot 0, skips the null previous dot,
                // and selects dot 2.
                Button currentBt = (Button) ll_points.getChildAt(position);
                currentBt.setBackgroundResource(R.drawable.point_select);
                mPreSelectedBt = currentBt;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        L.e("viewPagerForTodayActivity--------------------------------------->");


    }


    /**
     * 获取活动列表.
     */
    public void getServiceActivityList(final refreshSuccess success) {

        // GET with org id, employee id and sort order; the response data holds a TodayList and a
        // WeekList array, each parsed into ListBean objects.
        new NetGetMethod(this, NetUrl.GET_USER_ACTIVITY_LIST,
                App.cachedThreadPool,
                App.sharedUtility.getOrgId(), App.sharedUtility.getEmpId(), orderBy) {
            @Override
            public void runSuccsess(final Result r) {

                JSONObject jsonObj = JSON.parseObject(r.getData().toString());

                JSONArray today = jsonObj.getJSONArray("TodayList");
                todayActivityList = JSON.parseArray(today.toJSONString(), UserActivityList.ListBean.class);

                JSONArray week = jsonObj.getJSONArray("WeekList");
                weekAcitivityList = JSON.parseArray(week.toJSONString(), UserActivityList.ListBean.class);
                L.d("------------------------------------------------------");
                L.d("jason" + r.getData().toString());
                L.d("------------------------------------------------------");
                L.d("todayList-------->num----" + todayActivityList.size() + "=============" + todayActivityList.toString());
                L.d("weekList--------->num----" + weekAcitivityList.size() + "=============" + weekAcitivityList.toString());

                // View changes are posted to the main thread; success runs after the visibility
                // switch, so initData works with the final layout.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list hides its view and shows its NoData view; otherwise the
                        // reverse, for today and week alike.
                        if (todayActivityList.size() == 0) {
                            nodataToday.setVisibility(View.VISIBLE);
                            viewPagerForTodayActivity.setVisibility(View.GONE);

                        } else {
                            nodataToday.setVisibility(View.GONE);
                            viewPagerForTodayActivity.setVisibility(View.VISIBLE);
                        }
                        if (weekAcitivityList.size() == 0) {
                            nodataWeek.setVisibility(View.VISIBLE);
                            weekListView.setVisibility(View.GONE);

                        } else {
                            nodataWeek.setVisibility(View.GONE);
                            weekListView.setVisibility(View.VISIBLE);
                        }
                        success.success();
                    }
                });

            }

            @Override
            public void serverfail() {
                // On server failure the lists are left as they were and success is not called.
                showServerWarinning();
            }
        };
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {

        // Only the week list is handled; the tapped position is shifted down by one before
        // indexing, so position 1 opens the first week activity.
        switch (parent.getId()) {
            case R.id.sclv_activity_list:
                Intent weekItemActivityIntent = new Intent(this, ServiceActivityDetailActivity.class);
                weekItemActivityIntent.putExtra("weekactivityId", weekAcitivityList.get(position - 1).getID());
                weekItemActivityIntent.putExtra("titleName", weekAcitivityList.get(position - 1).getActivityName());
                // Week items open the detail screen with startActivity, so they return no result
                // here.
                weekItemActivityIntent.putExtra("isShow", true);
                weekItemActivityIntent.putExtra("ACT_ActivityTemplateID", weekAcitivityList.get(position - 1).getACT_ActivityTemplateID());
                startActivity(weekItemActivityIntent);
                break;
        }
    }

    /**
     * 扫码返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries a code string in the "code" extra, parsed as SignInfo; request
        // code 101 returns from the detail screen.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the parse and the setup steps here are inside the try; failures later
                    // in the network callbacks do not reach this catch, which shows the rescan
                    // toast.
                    try {
                        L.e("------活动签到界面返回---》");
                        L.e("----------->" + data.getStringExtra("code"));
                        final SignInfo signInfo = JSON.parseObject(data.getStringExtra("code"), SignInfo.class);

                        // A template id of 0 counts as an unreadable code and nothing is sent.
                        if (signInfo.getActivityTemplateID() == 0) {

                            ToastUtil.show("扫描出错，请重新扫描");

                        } else {

                            // Starts from the activity whose page is on screen; with 4 activities
                            // on page 1 this is index 2.
                            item = todayActivityList.size() - viewPagerForTodayActivity.getCurrentItem() - 1;
                            // A code of another of today's activities signs that one, whose page
                            // is brought on screen.
                            for (int i = 0; i < todayActivityList.size(); i++) {
                                // Example: templates 7, 9 and 5 with page 0 on screen give item 2
                                // (template 5); a scanned 9 sets item to 1 and moves the pager to
                                // page 1.
                                if (todayActivityList.get(item).getACT_ActivityTemplateID() != signInfo.getActivityTemplateID()
                                        && todayActivityList.get(i).getACT_ActivityTemplateID() == signInfo.getActivityTemplateID()) {
                                    item = i;
                                    viewPagerForTodayActivity.setCurrentItem(todayActivityList.size() - i - 1);
                                }
                            }
                            // The next step depends on the server's current status for the scanned
                            // template: checked in and out changes only local state, checked in
                            // only posts CheckOut, not checked in posts CheckIn.
                            getActivitySignStatus(new refreshSuccessCheck() {
                                @Override
                                public void success() {

                                    if (isSignActivityBean.isIsCheckIn()) {

                                        if (isSignActivityBean.isIsCheckOut()) {
                                            todayListAdpter.setBtn("已签出");
                                            // This updates the today activity at index item, the
                                            // scanned one's page on screen.
                                            todayActivityList.get(item).setHasCheckIn(true);
                                            todayActivityList.get(item).setHasCheckOut(true);
                                            L.e("您已经完成该活动！");
                                        } else {
                                            // Already checked in but not out, so this scan signs
                                            // the employee out.
                                            postActivitySign(new refreshSuccess() {
                                                @Override
                                                public void success() {
                                                    todayListAdpter.setBtn("已签出");
                                                    todayActivityList.get(item).setHasCheckIn(true);
                                                    todayActivityList.get(item).setHasCheckOut(true);
                                                    L.e("签出成功！");
                                                }
                                            }, signInfo, "CheckOut");
                                        }

                                    } else {

                                        // Not yet checked in, so this scan signs the employee in
                                        // and the button then offers sign-out.
                                        postActivitySign(new refreshSuccess() {
                                            @Override
                                            public void success() {
                                                todayListAdpter.setBtn("签出");
                                                todayActivityList.get(item).setHasCheckIn(true);
                                                todayActivityList.get(item).setHasCheckOut(false);
                                                L.e("签出成功！");
                                            }
                                        }, signInfo, "CheckIn");
                                    }

                                }
                            }, signInfo.getActivityTemplateID());


                        }

                    } catch (Exception e) {

                        ToastUtil.show("扫描出错，请重新扫描");
                    }

                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // The detail screen returns the button text in "check"; it is applied to the
                    // today adapter, and the bean list is not updated here.
                    String check = data.getStringExtra("check");
                    data.getIntExtra("item", 0);
                    todayListAdpter.setBtn(check);
                }
                break;
        }


    }

    /**
     * 查询活动的签到情况
     *
     * @param ActivityTemplateID
     */
    public void getActivitySignStatus(final refreshSuccessCheck success, int ActivityTemplateID) {

        // The dialog is shared with the screen's base class; each of the three outcomes below
        // dismisses it.
        dlg.show();

        // GET by template id, employee id and the stored user type.
        new NetGetMethod(this, NetUrl.GET_ACTIVITY_SIGN_STATUS,
                App.cachedThreadPool,
                ActivityTemplateID, App.sharedUtility.getEmpId(), App.sharedUtility.getUserType()) {
            @Override
            public void runSuccsess(final Result r) {
                dlg.dismiss();
                // With no data a new empty bean is used, so the callback still has an object to
                // read.
                if (r.getData() == null) {
                    isSignActivityBean = new IsSignActivityBean();

                } else {

                    isSignActivityBean = JSON.parseObject(r.getData().toString(), IsSignActivityBean.class);
                    L.e("--------查询签到情况--------->" + r.getData().toString());

                }

                // The callback is posted to the main thread because it changes adapters and starts
                // further requests.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });

            }

            @Override
            public void runfail(final Result r) {
                // Shows the server's message and does not call success, so nothing is signed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(r.getResultMessage());
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void serverfail() {
                dlg.dismiss();
                showServerWarinning();
            }
        };
    }

    /**
     * 签到
     *
     * @param success
     * @param signInfo
     */
    private void postActivitySign(final refreshSuccess success, final SignInfo signInfo, String SignType) {

        // The dialog is shown before the request. runSuccsess, runfail and serverfail dismiss it.
        dlg.show();
        // POST body: the scanned template id, the employee id, a fixed user type and CheckIn or
        // CheckOut.
        JSONObject post = new JSONObject();
        post.put("ActivityTemplateID", signInfo.getActivityTemplateID());
        post.put("UserID", App.sharedUtility.getEmpId());
        post.put("UserType", "Employee");
        post.put("SignType", SignType);

        new NetPostMethod(this, NetUrl.POST_AXTIVITY, App.cachedThreadPool,
                post) {

            @Override
            public void runSuccsess(final Result r) {
                L.d("-------------------签到签出-----------------------------------");
                L.e("jason------------------->" + r);
                // success runs on the main thread after the dialog closes; the callers' callbacks
                // update the adapter text and the bean flags there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dlg.dismiss();
                        success.success();


                    }
                });

            }

            @Override
            public void runfail(final Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure neither the button text nor the bean flags change.
                        Toast.makeText(ServiceActivityListActivity.this, r.getResultMessage(), Toast.LENGTH_SHORT).show();
                        dlg.dismiss();

                    }
                });
            }

            @Override
            public void serverfail() {
                // Server failure closes the dialog and shows the shared warning; success is not
                // called.
                dlg.dismiss();
                showServerWarinning();
            }
        };
    }


    /**
     * 接口回调.
     */
    public interface refreshSuccess {

        /**
         * Success.
         */
        void success();
    }

    /**
     * Callback for the sign status lookup; it has the same shape as refreshSuccess, which serves
     * the list load and the sign post.
     */
    public interface refreshSuccessCheck {

        /**
         * Success.
         */
        void success();
    }

}
