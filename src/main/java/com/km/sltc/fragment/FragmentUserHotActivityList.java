/*
 * Loads the list of promoted hot activities from the server and shows it, or shows an empty-state
 * view when the list comes back empty. onActivityCreated binds the views and then requests the
 * list sorted "ByTime", and doRefresh repeats the same request. On success the response is parsed
 * into hotList and the list, empty view and extra view are switched on the UI thread. Only then
 * does the refreshSuccess callback run initDate, which wraps hotList in a new adapter. Tapping a
 * row opens the detail screen with that entry's id and name.
 */
package com.km.sltc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.UserHotActivityDetailActivity;
import com.km.sltc.adapter.FragHotActivityAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.UserHotActivityList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.view.NoData;
import com.km.sltc.view.ScrollviewListView;

import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.List;

/**
 * <p>Description: 推广热门活动列表</p>
 * <p/>
 */

public class FragmentUserHotActivityList extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {

    private FragHotActivityAdapter frgHotAdpater;
    /**
     * Replaced as a whole by each successful request; the adapter built in initDate and the click
     * handler both read from it.
     */
    private List<UserHotActivityList.ListBean> hotList;
    private ScrollviewListView listView;
    private String titelName;
    private NoData nodataHot;
    private View view;
    private android.widget.ScrollView scrollView_hot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_user_activity_hot_list, null);
        L.d("hot-------onCreateView");
        return v;
    }

    /**
     * Holds the sort order of the latest request, set at the start of getUserHotActivityList
     * before the request is sent.
     */
    private String orderBy = "ByTime";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before the request starts, because the success path changes their
        // visibility.
        initView();
        getUserHotActivityList(new refreshSuccess() {
            @Override
            public void success() {
                initDate();
            }
        }, "ByTime");
    }

    private void initView() {
        listView = (ScrollviewListView) getView().findViewById(R.id.lv_user_activty_hot_list);
        listView.setFocusable(false);
        scrollView_hot = (ScrollView) getView().findViewById(R.id.scrollView_hot);
        nodataHot = (NoData) getView().findViewById(R.id.nodataHot);
        nodataHot.setTitle("暂无推广活动");
        view = getView().findViewById(R.id.view);
    }

    private void initDate() {
        // A new adapter is built on each successful load, so it wraps the list object parsed last
        // instead of updating an earlier one.
        frgHotAdpater = new FragHotActivityAdapter(getActivity(), 1, hotList);
        listView.setAdapter(frgHotAdpater);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(false);//下拉刷新请设置为true
        listView.setPullLoadEnable(false);//上拉加载更多
        listView.setXListViewListener(this);
    }

    public void doRefresh() {
        L.e("-------------HotActivityList--------------onRefresh-------------------");
        getUserHotActivityList(new refreshSuccess() {
            @Override
            public void success() {
                initDate();
            }
        }, "ByTime");
    }

    /**
     * Left empty because initDate turns pull-to-refresh and load-more off; reloading goes through
     * doRefresh instead.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), UserHotActivityDetailActivity.class);
        // The tapped position is one ahead of the list index: position 1 reads hotList.get(0),
        // position 2 reads hotList.get(1), and so on.
        titelName = hotList.get(position - 1).getItemName();
        int ID = hotList.get(position - 1).getID();
        intent.putExtra("id", ID);
        intent.putExtra("titelName", titelName);
        startActivity(intent);

    }


    /**
     * Called on the UI thread after hotList has been replaced and the views switched, so the
     * implementation can rely on the new list.
     */
    public interface refreshSuccess {
        void success();

    }

    /**
     * 查询热门推广活动列表
     */
    public void getUserHotActivityList(final refreshSuccess success, String orderBy) {
        // The progress dialog is closed again in runSuccsess, serverfail and netfinal, so each of
        // the three callbacks below dismisses it.
        dlg.show();
        this.orderBy = orderBy;
        L.e("-----------------热门推广-------------排序方式-------->" + orderBy);
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_USER_HOT_ACTIVITY_LIST, App.cachedThreadPool, App.sharedUtility.getOrgId(), App.sharedUtility.getUserId(), orderBy) {
            @Override
            public void runSuccsess(Result r) {
                dlg.dismiss();
                // The raw data is wrapped as the value of a list key and read back out as an
                // array: for data [{...},{...}] the text becomes {'list':[{...},{...}]}, js holds
                // two elements, and the next line maps them to ListBean objects.
                JSONArray js = JSON.parseObject("{\'list\':" + r.getData().toString() + "}").getJSONArray("list");
                hotList = JSON.parseArray(js.toJSONString(), UserHotActivityList.ListBean.class);
                L.d("------------------------------------------------------");
                L.d("jason" + r.getData().toString());
                L.d("------------------------------------------------------");
                L.d("hotList-------->num----" + hotList.size() + "=============" + hotList.toString());
                // The request is given App.cachedThreadPool, so the view changes and the success
                // callback are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result hides the list and the extra view and shows the no-data
                        // view; any other size does the reverse.
                        if (hotList.size() == 0) {
                            listView.setVisibility(View.GONE);
                            nodataHot.setVisibility(View.VISIBLE);
                            view.setVisibility(View.GONE);
                        } else {
                            nodataHot.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                        }
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                dlg.dismiss();
                // On server failure hotList and the views are left as they were and the
                // refreshSuccess callback is not run.
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
                dlg.dismiss();
            }
        };
    }


}
