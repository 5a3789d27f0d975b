/*
 * Shows one activity for the current resident and lets them enroll or cancel. load() fetches the
 * activity with the resident's state, posts show() to the UI thread, then starts loadPeople(). The
 * two requests therefore run one after the other, and the wait dialog opened by load stays up
 * until the participants arrive or a failure toast closes it. enroll() picks the enroll or cancel
 * URL from the state loaded last and reloads everything on success, so counts and the button label
 * come from the server. detail stays null until the first load succeeds, which the click and back
 * handlers check.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.ItemServiceActivityPersonAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.ServiceActivityPersonList;
import com.km.sltc.javabean.UserActivityDetail;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * A dated activity for the resident (the "id" extra, titled by "titelName"): its time, place,
 * price, enrolments and followers, its text (in full with ActivityInfoActy), its participants,
 * and enrolling or cancelling the enrolment. Going back returns the enrolment count ("num"), the
 * followers ("guanzNum"), the follow state ("isHasFocus") and the caller's "position".
 */
public class UserActivityDetailActivity extends BaseActy {
    private int id;
    private UserActivityDetail detail;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<ServiceActivityPersonList.Bean> people = new ArrayList<>();
    private ItemServiceActivityPersonAdapter peopleAdapter;
    private TextView tv_activity_name, tv_activity_time, tv_activity_place, tv_activity_price, tv_enroll_num,
            tv_activity_incert, tv_activity_content, tv_activity_remark, tv_person_num;
    private Button btn_enroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_user_activity_detail);
        String title = getIntent().getStringExtra("titelName");
        // A missing title extra falls back to the generic activity-info string.
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, title == null ? getString(R.string.activity_info) : title,
                0, R.color.red1, R.color.white);
        id = getIntent().getIntExtra("id", 0);
        tv_activity_name = (TextView) findViewById(R.id.tv_activity_name);
        tv_activity_time = (TextView) findViewById(R.id.tv_activity_time);
        tv_activity_place = (TextView) findViewById(R.id.tv_activity_place);
        tv_activity_price = (TextView) findViewById(R.id.tv_activity_price);
        tv_enroll_num = (TextView) findViewById(R.id.tv_enroll_num);
        tv_activity_incert = (TextView) findViewById(R.id.tv_activity_incert);
        tv_activity_content = (TextView) findViewById(R.id.tv_activity_content);
        tv_activity_content.setOnClickListener(this);
        tv_activity_remark = (TextView) findViewById(R.id.tv_activity_remark);
        tv_person_num = (TextView) findViewById(R.id.tv_person_num);
        btn_enroll = (Button) findViewById(R.id.btn_enroll);
        btn_enroll.setOnClickListener(this);
        RecyclerView rcy_person = (RecyclerView) findViewById(R.id.rcy_person);
        // Participants scroll sideways in a single row.
        rcy_person.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        peopleAdapter = new ItemServiceActivityPersonAdapter(this, 1, people);
        rcy_person.setAdapter(peopleAdapter);
        load();
    }

    /** Loads the activity with the resident's state, then its participants. */
    private void load() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_USER_ACTIVITY_DETAIL, App.cachedThreadPool, id, App.sharedUtility.getResidentID(), "Resident") {
            @Override
            public void runSuccsess(Result r) {
                // Parsing happens on the callback thread; only the field assignment and view
                // updates are posted, so detail is written on the UI thread.
                final UserActivityDetail d = JSON.parseObject(r.getData().toString(), UserActivityDetail.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        detail = d;
                        show();
                    }
                });
                // Called on the callback thread right after posting, so the participants request
                // may start before show() has run. The two update different views.
                loadPeople();
            }

            @Override
            public void runfail(final Result r) {
                toast(r.getResultMessage());
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    private void loadPeople() {
        // Requests page 1 with 20 per page, while the header shows the server's total count. For
        // example, 35 participants give the header 参加人员（35人） whatever number of entries the page
        // holds.
        new NetGetMethod(this, NetUrl.GET_JOIN_ACTIVITY_PER, App.cachedThreadPool, id, 20, 1) {
            @Override
            public void runSuccsess(Result r) {
                final ServiceActivityPersonList list = JSON.parseObject(r.getData().toString(), ServiceActivityPersonList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This dismiss closes the dialog that load() opened, since load's success
                        // path leaves it showing.
                        dlg.dismiss();
                        people.clear();
                        people.addAll(list.getPrticipants());
                        peopleAdapter.notifyDataSetChanged();
                        tv_person_num.setText("参加人员（" + list.getTotalCnt() + "人）");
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
        Utility.displayRoundImage(NetUrl.URL + detail.getActivityLogo(), (ImageView) findViewById(R.id.iv_pic_activity),
                R.drawable.failedload_activity);
        tv_activity_name.setText(detail.getActivityName());
        tv_activity_time.setText("时间：" + Utility.getTimeStr3(detail.getStartTime()) + "-" + Utility.getTimeStr1(detail.getEndTime()));
        tv_activity_place.setText("地点：" + (detail.getActivityPlace() == null ? "" : detail.getActivityPlace()));
        // A null price reads as free; any other value, including 0, is shown with the 元 unit.
        tv_activity_price.setText(detail.getPrice() == null ? "价格：免费" : "价格：" + detail.getPrice() + "元");
        tv_enroll_num.setText("已报名" + detail.getEnrollCnt() + "人");
        tv_activity_incert.setText("关注" + detail.getInterestCnt());
        tv_activity_content.setText(detail.getActivityContent());
        tv_activity_remark.setText("备注：" + (detail.getRemark() == null ? "暂无" : detail.getRemark()));
        // The label mirrors the enrolment flag that enroll() reads to choose its request, so label
        // and action agree.
        btn_enroll.setText(detail.isHasEnroll() ? "取消报名" : "我要报名");
    }

    private void enroll() {
        // Captured before the request so the success toast describes the action taken, even though
        // load() later replaces detail.
        final boolean cancel = detail.isHasEnroll();
        dlg.show();
        new NetGetMethod(this, cancel ? NetUrl.GET_CANCLE_REGISTRATION : NetUrl.GET_USER_ENROLLACTIVITY, App.cachedThreadPool,
                id, App.sharedUtility.getResidentID()) {
            @Override
            public void runSuccsess(Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(cancel ? "已取消报名" : "报名成功");
                        // Reloading, rather than adjusting counts locally, picks up the server's
                        // enrolment and follower numbers. load() shows the dialog again, and
                        // loadPeople later dismisses it.
                        load();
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
     * Wraps the dismiss and toast in runOnUiThread so the runfail callbacks can call it directly;
     * it closes the dialog the failed request left open.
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
                // Routed through onBackPressed so the title-bar back button returns the same
                // result as the system back key.
                onBackPressed();
                break;
            case R.id.btn_enroll:
                if (detail != null) {
                    enroll();
                }
                break;
            case R.id.tv_activity_content:
                if (detail != null) {
                    startActivity(new Intent(this, ActivityInfoActy.class).putExtra("title", getString(R.string.activity_info))
                            .putExtra("name", detail.getActivityName()).putExtra("content", detail.getActivityContent()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Without a loaded detail no result is set, so the caller gets the default canceled result
        // with no extras. position is echoed from the launching intent, or 0 if it was absent.
        if (detail != null) {
            setResult(RESULT_OK, new Intent().putExtra("num", detail.getEnrollCnt()).putExtra("guanzNum", detail.getInterestCnt())
                    .putExtra("isHasFocus", detail.isHasFocus()).putExtra("position", getIntent().getIntExtra("position", 0)));
        }
        finish();
    }
}
