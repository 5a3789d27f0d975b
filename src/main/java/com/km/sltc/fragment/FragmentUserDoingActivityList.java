/*
 * Loads the user's current activities as two lists, today and this week, from one GET request and
 * shows each in its own ScrollviewListView, or in a NoData placeholder when it is empty.
 * getUserActivityList is the single loading path: it shows dlg, stores the order key, sends the
 * request, and on success refills both backing lists on the UI thread before calling the caller's
 * refreshSuccess, which notifies the adapters and dismisses dlg. The first load uses ByTime,
 * doRefresh repeats the last order key, and onRank offers ordering choices of which only two
 * reload. Tapping an entry opens UserActivityDetailActivity, and its result writes the interest
 * count and focus flag back into that entry.
 */
package com.km.sltc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.UserActivityDetailActivity;
import com.km.sltc.adapter.FragDoingActivityTodayAdapter;
import com.km.sltc.adapter.FragDoingActivityWeekAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.UserActivityList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.view.NoData;
import com.km.sltc.view.ScrollviewListView;
import com.km.sltc.view.UserActivityListDialog;

import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Functional description 当前活动：本周活动和今天活动
 */
public class FragmentUserDoingActivityList extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {

    private ScrollView sv_doing;
    private RelativeLayout rl_today;
    private ScrollviewListView lv_today;
    private ScrollviewListView lv_week;//两个都不加载数据
    private TextView tv_today;
    private FragDoingActivityTodayAdapter todayApater;
    private FragDoingActivityWeekAdapter weekApater;
    private ImageView imageView;
    /**
     * Backing lists handed to the adapters in initView; getUserActivityList clears and refills
     * them in place and never reassigns them.
     */
    private List<UserActivityList.ListBean> todayList;
    private List<UserActivityList.ListBean> weekList;
    private NoData nodataToday;
    private NoData nodataWeek;
    /**
     * Last order key sent to the server, "ByTime" or "ByHot" in this code; doRefresh sends it
     * again.
     */
    private String orderBy = "ByTime";
    private String paiXu;
    /**
     * Values of the last tapped entry, copied into the detail intent.
     */
    private int activityId;
    private String titelName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_user_activity_doing_list, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The initial load orders by time; the callback refreshes both adapters and closes the dlg
        // that getUserActivityList opened.
        getUserActivityList(new refreshSuccess() {
            @Override
            public void success() {
                todayApater.notifyDataSetChanged();
                weekApater.notifyDataSetChanged();
                dlg.dismiss();
            }
        }, "ByTime");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        sv_doing = (ScrollView) getView().findViewById(R.id.sv_doing);
        rl_today = (RelativeLayout) getView().findViewById(R.id.rl_today_activity_frag_activity_list);
        rl_today.setOnClickListener(this);
        lv_today = (ScrollviewListView) getView().findViewById(R.id.lv_today_activity_frag_activity_list);
        lv_today.setFocusable(false);
        lv_week = (ScrollviewListView) getView().findViewById(R.id.lv_week_activity_frag_activity_list);
        lv_week.setFocusable(false);
        nodataToday = (NoData) getView().findViewById(R.id.nodataToday);
        nodataToday.setTitle("今天没有活动");
        nodataWeek = (NoData) getView().findViewById(R.id.nodataWeek);
        nodataWeek.setTitle("本周没有活动");

        tv_today = (TextView) getView().findViewById(R.id.tv_today);
/**
 * 适配器
 */
        todayList = new ArrayList<>();
        weekList = new ArrayList<>();

        // The adapters receive the same list objects that later loads refill, so
        // notifyDataSetChanged is enough to show new data.
        todayApater = new FragDoingActivityTodayAdapter((BaseActy) getActivity(), todayList, 1);
        weekApater = new FragDoingActivityWeekAdapter((BaseActy) getActivity(), weekList, 1);

        lv_today.setAdapter(todayApater);
        lv_today.setOnItemClickListener(this);
        // Pulling is disabled on both lists; refreshing comes from the parent fragment's pull
        // header through doRefresh, so onRefresh and onLoadMore here stay empty.
        lv_today.setPullRefreshEnable(false);
        lv_today.setPullLoadEnable(false);
        lv_today.setXListViewListener(this);

        lv_week.setAdapter(weekApater);
        lv_week.setOnItemClickListener(this);
        lv_week.setPullRefreshEnable(false);
        lv_week.setPullLoadEnable(false);
        lv_week.setXListViewListener(this);
    }

    /**
     * Called by FragmentUserActivityList when its pull-to-refresh fires while this fragment is
     * visible; it reloads with the current orderBy.
     */
    public void doRefresh() {
        L.e("-------------HotActivityList--------------onRefresh-------------------");
        getUserActivityList(new refreshSuccess() {
            @Override
            public void success() {
                todayApater.notifyDataSetChanged();
                weekApater.notifyDataSetChanged();
                dlg.dismiss();
            }
        }, orderBy);

    }


    @Override
    public void onRefresh() {

    }

    /**
     * 初始化标签排序
     */
    public void onRank() {
        // Only doMoren (ByTime) and doHot (ByHot) reload; the other three choices just dismiss dlg
        // and log.
        UserActivityListDialog dialog = new UserActivityListDialog(getActivity(), new UserActivityListDialog.Onclick() {
            @Override
            public void doMoren() {
                L.e("--------------->点击默认");
                getUserActivityList(new refreshSuccess() {
                    @Override
                    public void success() {
                        todayApater.notifyDataSetChanged();
                        weekApater.notifyDataSetChanged();
                        dlg.dismiss();
                    }
                }, "ByTime");
            }

            @Override
            public void doHot() {
                L.e("--------------->点击热门");
                getUserActivityList(new refreshSuccess() {
                    @Override
                    public void success() {
                        todayApater.notifyDataSetChanged();
                        weekApater.notifyDataSetChanged();
                        dlg.dismiss();
                    }
                }, "ByHot");
            }

            @Override
            public void doNew() {
                dlg.dismiss();
                L.e("--------------->点击发布");
            }

            @Override
            public void doZuiJ() {
                dlg.dismiss();
                L.e("--------------->点击最近");
            }

            @Override
            public void doKouB() {
                dlg.dismiss();
                L.e("--------------->点击口碑");
            }
        });
        Window w = dialog.getWindow();

        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 120;
        lp.y = 190;

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position runs one ahead of the list index, so tapping position 1 opens
        // todayList.get(0); the raw position goes into the "position" extra, and onActivityResult
        // subtracts one again to reach the same entry.
        switch (parent.getId()) {
            case R.id.lv_today_activity_frag_activity_list:
                L.e("--------------------->今日");
                Intent todayIntent = new Intent(getContext(), UserActivityDetailActivity.class);
                titelName = todayList.get(position - 1).getActivityName();
                activityId = todayList.get(position - 1).getID();
                todayIntent.putExtra("position", position);
                todayIntent.putExtra("id", activityId);
                todayIntent.putExtra("titelName", titelName);

                // Request code 101 marks a today entry and 102 a week entry; onActivityResult uses
                // the code to pick which list to update.
                startActivityForResult(todayIntent, 101);
                break;
            case R.id.lv_week_activity_frag_activity_list:
                L.e("--------------------->本周");
                Intent weekIntent = new Intent(getContext(), UserActivityDetailActivity.class);
                titelName = weekList.get(position - 1).getActivityName();
                activityId = weekList.get(position - 1).getID();
                weekIntent.putExtra("position", position);
                weekIntent.putExtra("id", activityId);
                weekIntent.putExtra("titelName", titelName);
                startActivityForResult(weekIntent, 102);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Only RESULT_OK updates the entry; the detail screen must send back the same
                // position, because the default of 0 would index -1 and throw. A missing count or
                // flag becomes 0 or false.
                if (resultCode == Activity.RESULT_OK) {
                    int guanzNum = data.getIntExtra("guanzNum", 0);
                    int position = data.getIntExtra("position", 0);
                    boolean isHasFocus = data.getBooleanExtra("isHasFocus", false);
                    todayList.get(position - 1).setInterestCnt(guanzNum);
                    todayList.get(position - 1).setHasFocus(isHasFocus);
                    // The adapter is set again before notifying, so the today list is rebuilt from
                    // the updated entry.
                    lv_today.setAdapter(todayApater);
                    todayApater.notifyDataSetChanged();

                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    int guanzNum = data.getIntExtra("guanzNum", 0);
                    int position = data.getIntExtra("position", 0);
                    boolean isHasFocus = data.getBooleanExtra("isHasFocus", false);
                    weekList.get(position - 1).setInterestCnt(guanzNum);
                    weekList.get(position - 1).setHasFocus(isHasFocus);
                    // The week list is rebound and notified in the same way as the today list.
                    lv_week.setAdapter(weekApater);
                    weekApater.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Called on the UI thread after both lists are refilled and the empty-state views are set;
     * every implementation here notifies both adapters and dismisses dlg.
     */
    public interface refreshSuccess {
        void success();
    }

    /**
     * 获取用户活动的列表
     *
     * @param success
     */
    public void getUserActivityList(final refreshSuccess success, String orderBy) {
        // dlg stays open until the success callback, serverfail or netfinal dismisses it.
        dlg.show();
        // Stores the key so that a later doRefresh repeats the same ordering.
        this.orderBy = orderBy;
        L.e("----------------------排序方式------------------------》" + orderBy);
        // The request carries the org id and user id from App.sharedUtility plus the order key,
        // and runs on App.cachedThreadPool; the three overrides below handle each outcome.
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_USER_ACTIVITY_LIST, App.cachedThreadPool, App.sharedUtility.getOrgId(), App.sharedUtility.getUserId(), orderBy) {
            @Override
            public void runSuccsess(Result r) {
                // This runs off the UI thread, so the lists the adapters show change on the UI
                // thread below. A missing TodayList or
                // WeekList key makes getJSONArray return null and the toJSONString call throw.
                final JSONObject jsonObj = JSON.parseObject(r.getData().toString());
                final JSONArray today = jsonObj.getJSONArray("TodayList");
                final JSONArray week = jsonObj.getJSONArray("WeekList");
                FragmentUserDoingActivityList.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both lists are cleared and refilled in place; for each list, an empty
                        // result shows its NoData view and hides the list, and a non-empty result
                        // does the reverse.
                        todayList.clear();
                        weekList.clear();
                        todayList.addAll(JSON.parseArray(today.toJSONString(), UserActivityList.ListBean.class));
                        weekList.addAll(JSON.parseArray(week.toJSONString(), UserActivityList.ListBean.class));
                        if (todayList.size() == 0) {
                            nodataToday.setVisibility(View.VISIBLE);
                            lv_today.setVisibility(View.GONE);
                        } else {
                            nodataToday.setVisibility(View.GONE);
                            lv_today.setVisibility(View.VISIBLE);
                        }
                        if (weekList.size() == 0) {
                            lv_week.setVisibility(View.GONE);
                            nodataWeek.setVisibility(View.VISIBLE);
                        } else {
                            nodataWeek.setVisibility(View.GONE);
                            lv_week.setVisibility(View.VISIBLE);
                        }
                        // The caller's callback runs last, after the data and visibility are
                        // final.
                        success.success();
                    }
                });

            }

            @Override
            public void serverfail() {
                // A server failure closes dlg and shows the inherited server warning.
                FragmentUserDoingActivityList.this.dlg.dismiss();
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                // Runs the base handling first, then closes dlg as well.
                super.netfinal();
                FragmentUserDoingActivityList.this.dlg.dismiss();
            }
        };
    }


}
