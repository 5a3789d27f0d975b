/*
 * Hosts two tabs, a hot list and a current (doing) list, as child fragments placed in
 * fl_user_activity_list through the activity's support FragmentManager. Tab clicks hide both
 * children and then add the chosen one on first use or show it afterwards, so each keeps its state
 * while hidden. initView selects the hot tab at start by calling onClick directly. The filter icon
 * appears only on the doing tab and forwards to frg_doing.onRank. Pull-to-refresh calls doRefresh
 * on whichever child is visible and resets the header after a fixed delay.
 */
package com.km.sltc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.util.L;
import com.km.sltc.util.Utility;
import com.km.sltc.view.SwipeRefreshLayout;

/**
 * Functional description :当前活动列表
 */
public class FragmentUserActivityList extends BaseFragment {
    /**
     * mHint and time are the pull header's text views, updated by the listener set in initDate.
     */
    private SwipeRefreshLayout refresh_activity;  //下拉刷新控件
    private TextView textViewTatile;
    private TextView mHint;    //下拉刷新文字显示
    private TextView time;   //刷新时间
    private TextView tv_doing, tv_hot;
    private View view_doing, view_hot;
    private RelativeLayout rl_doing, rl_hot;  //点击头标
    private ImageView iv_folte_frag_activity_list;   //顶部筛选按钮
    private FrameLayout frameLayout;   //活动填充
    /**
     * Each child is created on the first click of its tab and then kept, being hidden or shown
     * rather than replaced.
     */
    private FragmentUserDoingActivityList frg_doing;
    private FragmentUserHotActivityList frg_hot;
    /**
     * Set in onCreateView so it exists before initView calls onClick, which begins a transaction
     * on it.
     */
    private FragmentManager fManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_activity_list, null);
        fManager = getActivity().getSupportFragmentManager();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initDate uses refresh_activity, mHint and time, which
        // initView binds.
        initView();
        initDate();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each click first hides both children so that only the chosen one is visible after
        // commit; the filter-icon case never commits, so those hides are discarded and the visible
        // child stays.
        FragmentTransaction fTransaction = fManager.beginTransaction();
        hideAllFragment(fTransaction);
        switch (v.getId()) {
            case R.id.rl_hot_frag_activity_list:
                // The filter icon acts only on frg_doing, so it is hidden while the hot tab is
                // active.
                iv_folte_frag_activity_list.setVisibility(View.GONE);

                cleanColor();
                tv_hot.setTextColor(getResources().getColor(R.color.blue));
                view_hot.setVisibility(View.VISIBLE);
                L.e("------------------------------->热门推广");
                // The first selection adds the fragment to the container; later selections only
                // show it.
                if (frg_hot == null) {
                    frg_hot = new FragmentUserHotActivityList();
                    fTransaction.add(R.id.fl_user_activity_list, frg_hot);
                } else {

                    fTransaction.show(frg_hot);
                }
                fTransaction.commit();
                break;
            case R.id.rl_ing_frag_activity_list:
                iv_folte_frag_activity_list.setVisibility(View.VISIBLE);
                cleanColor();
                tv_doing.setTextColor(getResources().getColor(R.color.blue));
                view_doing.setVisibility(View.VISIBLE);
                L.e("------------------------------>正在进行");
                if (frg_doing == null) {
                    frg_doing = new FragmentUserDoingActivityList();
                    fTransaction.add(R.id.fl_user_activity_list, frg_doing);
                } else {

                    fTransaction.show(frg_doing);
                }
                fTransaction.commit();
                break;
            case R.id.iv_folte_frag_activity_list:
                // Forwards to the doing list only when it exists and is the visible child.
                if (frg_doing != null && !frg_doing.isHidden()) {
                    frg_doing.onRank();
                }

                break;

        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        refresh_activity = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        mHint = (TextView) getView().findViewById(R.id.hint);
        time = (TextView) getView().findViewById(R.id.time);

        rl_doing = (RelativeLayout) getView().findViewById(R.id.rl_ing_frag_activity_list);
        rl_doing.setOnClickListener(this);
        rl_hot = (RelativeLayout) getView().findViewById(R.id.rl_hot_frag_activity_list);
        rl_hot.setOnClickListener(this);
        tv_doing = (TextView) getView().findViewById(R.id.tv_doing);
        tv_hot = (TextView) getView().findViewById(R.id.tv_hot);

        // The hot label starts highlighted, matching the onClick(rl_hot) call below.
        tv_hot.setTextColor(getResources().getColor(R.color.blue));
        iv_folte_frag_activity_list = (ImageView) getView().findViewById(R.id.iv_folte_frag_activity_list);
        iv_folte_frag_activity_list.setOnClickListener(this);


        view_doing = getView().findViewById(R.id.vv_line_doing);
        view_doing.setVisibility(View.GONE);
        view_hot = getView().findViewById(R.id.vv_line_hot);

        frameLayout = (FrameLayout) getView().findViewById(R.id.fl_user_activity_list);

        // Selects the hot tab at start; it must come after the labels, underlines and filter icon
        // are bound, because onClick and cleanColor touch all of them.
        onClick(rl_hot);

    }

    /**
     * 初始化数据
     */
    private void initDate() {
        refresh_activity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onNormal() {
                mHint.setText("下拉刷新");

            }

            @Override
            public void onLoose() {
                mHint.setText("松手刷新");
            }

            @Override
            public void onRefresh() {
                mHint.setText("加载中...");
                // Only the visible child reloads; a hidden or not yet created child is skipped.
                if (frg_doing != null && !frg_doing.isHidden()) {
                    frg_doing.doRefresh();
                }
                if (frg_hot != null && !frg_hot.isHidden()) {
                    frg_hot.doRefresh();

                }

                // The header resets after a fixed 1000 ms whether or not the child's load has
                // finished, and the time label gets the current time formatted as MM-dd HH:mm.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refresh_activity.setRefreshing(false);
                        refresh_activity.stopRefresh();
                        mHint.setText("下拉刷新");
                        time.setText("上次刷新时间:" + Utility.getNowTime("MM-dd HH:mm"));
                    }
                }, 1000);


            }
        });
    }

    /**
     * 标签颜色
     */
    private void cleanColor() {
        // Resets both labels to textcolor1 and hides both underlines; onClick then highlights the
        // selected tab.
        tv_doing.setTextColor(getResources().getColor(R.color.textcolor1));
        tv_hot.setTextColor(getResources().getColor(R.color.textcolor1));
        view_hot.setVisibility(View.GONE);
        view_doing.setVisibility(View.GONE);
    }

    /**
     * 隐藏所有fragment
     *
     * @param fragmentTransaction
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // Each child exists only after its tab was first opened, hence the null checks.
        if (frg_doing != null) {
            fragmentTransaction.hide(frg_doing);
        }

        if (frg_hot != null) {
            fragmentTransaction.hide(frg_hot);
        }

    }


}
