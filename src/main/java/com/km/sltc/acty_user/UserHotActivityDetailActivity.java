/*
 * Shows a hot activity template for the current resident, lets them follow or unfollow it, and
 * lists its past runs. onCreate starts loadDetail and loadHistory together; only loadDetail uses
 * the wait dialog. detail stays null until that request succeeds, which the click handlers check.
 * Tapping a past run fetches that run's photos into the lower list. Following or unfollowing
 * reloads the detail, so counts and state come from the server, and going back just finishes
 * without a result.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.FragHotHistoryListAdapter;
import com.km.sltc.adapter.UserHistoryItemListViewAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.UserActivityHistoryListPic;
import com.km.sltc.javabean.UserHotActivityHistoryList;
import com.km.sltc.javabean.UserHotActivityListDetail;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.ScrollviewListView;

import java.util.List;

/**
 * A hot activity (template, the "id" extra, titled by "titelName") for the resident: its text (in
 * full with ActivityInfoActy), price, holdings and followers, following and unfollowing it, its
 * past activities, and the live records and photos of the one tapped.
 */
public class UserHotActivityDetailActivity extends BaseActy implements AdapterView.OnItemClickListener {
    private int id;
    private UserHotActivityListDetail detail;
    /**
     * Null until loadHistory succeeds, then replaced whole on each load; onItemClick indexes into
     * it.
     */
    private List<UserHotActivityHistoryList.ListBean> history;
    private TextView tv_num_zan, tv_photos;
    private Button btn_follow;
    private ScrollviewListView lv_history, lv_photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_user_hot_activity_detail);
        String title = getIntent().getStringExtra("titelName");
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, title == null ? getString(R.string.activity_info) : title,
                0, R.color.red1, R.color.white);
        id = getIntent().getIntExtra("id", 0);
        tv_num_zan = (TextView) findViewById(R.id.tv_num_zan);
        tv_photos = (TextView) findViewById(R.id.tv_photos);
        btn_follow = (Button) findViewById(R.id.btn_follow);
        btn_follow.setOnClickListener(this);
        findViewById(R.id.tv_activity_content).setOnClickListener(this);
        lv_history = (ScrollviewListView) findViewById(R.id.lv_history);
        lv_photos = (ScrollviewListView) findViewById(R.id.lv_photos);
        // Pull refresh, load-more and focus are switched off on both lists, which are filled once
        // per load and not paged.
        for (ScrollviewListView lv : new ScrollviewListView[]{lv_history, lv_photos}) {
            lv.setPullRefreshEnable(false);
            lv.setPullLoadEnable(false);
            lv.setFocusable(false);
        }
        lv_history.setOnItemClickListener(this);
        loadDetail();
        // The two requests run in parallel and update different views, so their completion order
        // does not matter.
        loadHistory();
    }

    private void loadDetail() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_USER_HOT_ACTIVITY_LIST_DETAIL, App.cachedThreadPool, id,
                App.sharedUtility.getResidentID(), "Resident") {
            @Override
            public void runSuccsess(Result r) {
                // Parsed on the callback thread; detail is assigned and shown only inside the
                // posted runnable.
                final UserHotActivityListDetail d = JSON.parseObject(r.getData().toString(), UserHotActivityListDetail.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        detail = d;
                        show();
                    }
                });
            }

            @Override
            public void runfail(Result r) {
                toast(r.getResultMessage());
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    private void show() {
        // A logo path equal to the empty string is passed on without the NetUrl.URL prefix; any
        // other path is joined to it.
        Utility.displayRoundImage(detail.getActivityLogo().equals("") ? "" : NetUrl.URL + detail.getActivityLogo(),
                (ImageView) findViewById(R.id.iv_pic_activity), R.drawable.failedload_activity);
        ((TextView) findViewById(R.id.tv_activity_name)).setText(detail.getItemName());
        ((TextView) findViewById(R.id.tv_activity_price)).setText(detail.getPrice() == null ? "价格：免费" : "价格：" + detail.getPrice() + "元");
        ((TextView) findViewById(R.id.tv_activity_num)).setText("举办" + detail.getHoldingCnt() + "次");
        ((TextView) findViewById(R.id.tv_activity_content)).setText(detail.getActivityItemContent());
        ((TextView) findViewById(R.id.tv_activity_remark)).setText("备注：" + (detail.getRemark() == null ? "暂无" : detail.getRemark()));
        ((ImageView) findViewById(R.id.image_view)).setImageResource(detail.isHasFocus() ? R.drawable.like_ok : R.drawable.zhan);
        // Icon, count and button label all follow the last loaded detail, and follow() reads the
        // same isHasFocus flag to pick its request.
        tv_num_zan.setText(String.valueOf(detail.getInterestCnt()));
        btn_follow.setText(detail.isHasFocus() ? "取消关注" : "关注");
    }

    /** The first ten past activities. */
    private void loadHistory() {
        // Each success builds a new adapter over the new list instead of updating the old one, and
        // an empty list shows tv_no_history.
        new NetGetMethod(this, NetUrl.GET_USER_HOT_ACTIVITY_HOSTORY_LIST, App.cachedThreadPool, id, 10, 1) {
            @Override
            public void runSuccsess(Result r) {
                final List<UserHotActivityHistoryList.ListBean> list = JSON.parseArray(r.getData().toString(),
                        UserHotActivityHistoryList.ListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        history = list;
                        lv_history.setAdapter(new FragHotHistoryListAdapter(UserHotActivityDetailActivity.this, 1, history));
                        findViewById(R.id.tv_no_history).setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    /** The live records and photos of a past activity, shown below the list. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // Positions are taken as one ahead of the history index, so tapping position 1 opens
        // history[0].
        final UserHotActivityHistoryList.ListBean held = history.get(position - 1);
        dlg.show();
        // Requests page 1 of the chosen run's photos, 10 per page, keyed by that run's activity ID
        // rather than the template id.
        new NetGetMethod(this, NetUrl.GET_USER_HOT_ACTIVITY_HOSTORY_LIST_PIC, App.cachedThreadPool, held.getActivityID(), 10, 1) {
            @Override
            public void runSuccsess(Result r) {
                final List<UserActivityHistoryListPic> list = JSON.parseArray(r.getData().toString(), UserActivityHistoryListPic.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        tv_photos.setVisibility(View.VISIBLE);
                        // The header shows the run's holding date followed by either the no-photos
                        // or the photos label, and a new adapter replaces the previous run's
                        // photos.
                        tv_photos.setText(held.getHoldingDate() + (list.isEmpty() ? " 暂无活动照片" : " 的活动照片"));
                        lv_photos.setAdapter(new UserHistoryItemListViewAdapter(UserHotActivityDetailActivity.this, 1, list));
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    private void follow() {
        // Captured before the request so the success toast names the action taken; loadDetail then
        // refreshes the flag, the counts and the label.
        final boolean cancel = detail.isHasFocus();
        dlg.show();
        new NetGetMethod(this, cancel ? NetUrl.GET_CANCLE_ATTENTION : NetUrl.GET_USER_HASFOUS_ACTIVITY, App.cachedThreadPool,
                id, App.sharedUtility.getResidentID()) {
            @Override
            public void runSuccsess(Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(cancel ? "已取消关注" : "关注成功");
                        loadDetail();
                    }
                });
            }

            @Override
            public void runfail(Result r) {
                toast(r.getResultMessage());
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    /**
     * Wraps the dismiss and toast in runOnUiThread so the runfail callbacks can call it directly.
     */
    private void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                // Back finishes without setting a result for the caller.
                finish();
                break;
            case R.id.btn_follow:
                if (detail != null) {
                    follow();
                }
                break;
            case R.id.tv_activity_content:
                // The full text opens only after detail has loaded, since it needs the name and
                // content.
                if (detail != null) {
                    startActivity(new Intent(this, ActivityInfoActy.class).putExtra("title", getString(R.string.activity_info))
                            .putExtra("name", detail.getItemName()).putExtra("content", detail.getActivityItemContent()));
                }
                break;
            default:
                break;
        }
    }
}
