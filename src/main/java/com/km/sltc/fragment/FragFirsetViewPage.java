/*
 * Builds a two-pane service catalogue: a left list of five group titles and a right list of
 * entries under sticky group headers. Tapping a title scrolls the right list to that group, and
 * scrolling the right list highlights the group at the top. initView starts three separate network
 * requests (services, goods, hot activities). Each one, on success or server failure, calls
 * stopLoading on the UI thread with its own slot. Only when all three slots are set is the loading
 * dialog dismissed and initData run, which mixes fixed local entries with the fetched lists and
 * records each group's start index in titlePois for both the title click handler and the scroll
 * listener.
 */
package com.km.sltc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eowise.recyclerview.stickyheaders.OnHeaderClickListener;
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.ExaminationInfoActy;
import com.km.sltc.acty_user.GoodInfoActy;
import com.km.sltc.acty_user.HealthManageActy;
import com.km.sltc.acty_user.PackageListActy;
import com.km.sltc.acty_user.PhysicalExaminationActy;
import com.km.sltc.acty_user.ReservationServiceActy;
import com.km.sltc.acty_user.ServiceListActy;
import com.km.sltc.acty_user.UserActivityDetailActivity;
import com.km.sltc.adapter.BigramHeaderAdapter;
import com.km.sltc.adapter.ContextListAdapter;
import com.km.sltc.adapter.TitleListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ExaminationList;
import com.km.sltc.javabean.FirstServiceData;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.javabean.PostBean;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.ServiceList;
import com.km.sltc.javabean.UserHotActivityList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class FragFirsetViewPage extends BaseFragment implements OnHeaderClickListener {
    private RecyclerView recyclerView1, recyclerView2;
    private List<String> titleStrList = new ArrayList<>();
    private TitleListAdapter titleListAdapter;
    private ContextListAdapter contextListAdapter;
    private Intent intent;
    private StickyHeadersItemDecoration top;
    private BigramHeaderAdapter headerAdapter;
    private GoodsList goodsList;
    private ServiceList serviceList;


    private LinearLayoutManager mLinearLayoutManager;
    private List<FirstServiceData> contextList = new ArrayList<FirstServiceData>();

    /**
     * Start index in contextList of each group, in the same order as titleStrList, so title i
     * scrolls to titlePois.get(i) and the scroll listener maps positions back to title i.
     */
    private List<Integer> titlePois = new ArrayList<>();
    /**
     * Fetched services, cut to at most six entries by the service callback; filled on the UI
     * thread before initData reads it.
     */
    private List<ServiceList.ListBean> data1;
    private List<GoodsList.ListBean> data2;
    /**
     * Full parsed hot-activity result; hotList below keeps only its first three entries and is
     * what initData shows.
     */
    private List<UserHotActivityList.ListBean> activityList;
    private List<UserHotActivityList.ListBean> hotList;

    public FragFirsetViewPage() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_service, null);
        recyclerView1 = (RecyclerView) v.findViewById(R.id.goods_category_list);
        recyclerView2 = (RecyclerView) v.findViewById(R.id.goods_recycleView);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Shows the dialog and creates each list before its request starts, so the callbacks can clear
     * and fill the list and initData never reads a null list.
     */
    private void initView() {
        dlg.show();
        hotList = new ArrayList<>();
        activityList = new ArrayList<>();
        getUserActivityList();
        data1 = new ArrayList<>();
        getServiceList();
        data2 = new ArrayList<>();
        getGoodsList();
    }


    /**
     * Rebuilds titles, offsets and entries from scratch with clear() and then creates new
     * adapters, so it depends on data1, data2 and hotList already holding the fetched results.
     */
    private void initData() {

        //组头数据
        titleStrList.clear();
        titleStrList.add("医养医疗");
        titleStrList.add("居家生活");
        titleStrList.add("健康超市");
        titleStrList.add("文体娱乐");
        titleStrList.add("其他服务");


        //组头数落的位置
        titlePois.clear();
        // Offsets follow the group sizes: with 4 services, 6 goods and 2 activities, titlePois
        // becomes [0, 3, 7, 13, 15], because the first group always has the three fixed entries.
        titlePois.add(0);
        //右侧内容列表数据显示
        contextList.clear();
        contextList.add(new FirstServiceData(1, "体检报告", "查看体检报告", 1, "医养医疗", "drawable://" + R.drawable.first_exam_report));
        contextList.add(new FirstServiceData(2, "健康检测", "监控身体健康", 1, "医养医疗", "drawable://" + R.drawable.first_health_check));
        contextList.add(new FirstServiceData(3, "驿站医养", "专业医师问诊", 1, "医养医疗", "drawable://" + R.drawable.first_station_care));
        titlePois.add(3);
        // Each fetched service becomes a type 2 entry whose id is the server's service item id and
        // whose subtitle joins the total price and unit name.
        for (int i = 0; i < data1.size(); i++) {
            contextList.add(new FirstServiceData(data1.get(i).getServiceItemID(), data1.get(i).getSIName(), data1.get(i).getSumPrice() + "元/" + data1.get(i).getUnitName(), 2, "居家生活", NetUrl.URL + data1.get(i).getPhotoPath()));
        }
        titlePois.add(3 + data1.size());
        // Goods become type 3 entries keyed by commodity item id, with the image path appended to
        // NetUrl.URL like the services above.
        for (int i = 0; i < data2.size(); i++) {
            contextList.add(new FirstServiceData(data2.get(i).getCommodityItemID(), data2.get(i).getCIName(), "¥" + data2.get(i).getPrice(), 3, "健康超市", NetUrl.URL + data2.get(i).getPhotoPath()));
        }
        titlePois.add(3 + data1.size() + data2.size());

        // Activities with a null price get the free label instead of a number, so a missing price
        // never reaches the string concatenation.
        for (int i = 0; i < hotList.size(); i++) {
            if (hotList.get(i).getPrice() != null) {
                contextList.add(new FirstServiceData(hotList.get(i).getID(), hotList.get(i).getItemName(), "价格:" + hotList.get(i).getPrice() + "元", 4, "文体娱乐", NetUrl.URL + hotList.get(i).getActivityLogo()));
            } else {
                contextList.add(new FirstServiceData(hotList.get(i).getID(), hotList.get(i).getItemName(), "价格:免费", 4, "文体娱乐", NetUrl.URL + hotList.get(i).getActivityLogo()));
            }
        }
        titlePois.add(3 + data1.size() + data2.size() + hotList.size());
        // These two fixed entries sit after the last recorded offset, so the fifth title scrolls
        // to them.
        contextList.add(new FirstServiceData(1, "组合套餐", "购买套餐更优惠", 5, "其他服务", "drawable://" + R.drawable.first_package));
        contextList.add(new FirstServiceData(2, "健康监控", "紧急报警急救", 5, "其他服务", "drawable://" + R.drawable.first_health_monitor));
        titleListAdapter = new TitleListAdapter(titleStrList, getActivity());
        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView1.setAdapter(titleListAdapter);
        titleListAdapter.setOnItemClickListener(new TitleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("---->position", position + "");
                // Stores the clicked title so the bottom-of-list check in the scroll listener
                // reapplies it, then scrolls so the group's first entry sits at the top with no
                // offset.
                selectPosition = position;
                titleListAdapter.setCheckPosition(position);
                ((LinearLayoutManager) recyclerView2.getLayoutManager()).scrollToPositionWithOffset(titlePois.get(position), 0);
            }
        });
        // Kept in a field because the scroll listener reads findFirstVisibleItemPosition from this
        // exact manager.
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(mLinearLayoutManager);
        contextListAdapter = new ContextListAdapter(getActivity(), contextList);

        headerAdapter = new BigramHeaderAdapter(getActivity(), contextList);
        // The sticky header decoration is built over the same adapter and list the right
        // RecyclerView uses, so header positions line up with contextList indexes.
        top = new StickyHeadersBuilder()
                .setAdapter(contextListAdapter)
                .setRecyclerView(recyclerView2)
                .setStickyHeadersAdapter(headerAdapter)
                .setOnHeaderClickListener(this)
                .build();
        recyclerView2.addItemDecoration(top);
        recyclerView2.setAdapter(contextListAdapter);
        recyclerView2.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The loop does not stop at the first match: it ends on the highest group whose
                // start is at or before the first visible entry. With titlePois [0, 3, 3, 9, 11]
                // (no services) and first visible 3, indexes 1 and 2 both match and 2 wins.
                for (int i = 0; i < titlePois.size(); i++) {
                    if (mLinearLayoutManager.findFirstVisibleItemPosition() >= titlePois.get(i)) {
                        titleListAdapter.setCheckPosition(i);
                        selectPosition = i;
                    }
                }
                // When extent plus offset reaches the scroll range, the list cannot move further,
                // and the title kept in selectPosition is set again.
                if (isSlideToBottom(recyclerView2)) {
                    titleListAdapter.setCheckPosition(selectPosition);
                }
            }
        });
        contextListAdapter.setOnItemClickListener(new ContextListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter was built on contextList itself, so the adapter position indexes it
                // directly.
                FirstServiceData bean = contextList.get(position);
                Log.e("------->", bean.getName());
                switch (bean.getType()) {
                    case 1://医养医疗
                        // Local groups (types 1 and 5) pick their screen by the fixed id given in
                        // initData; fetched groups pass their server id as an extra instead.
                        switch (bean.getId()) {
                            case 1://体检报告
                                // The report screen needs an exam id, so it is fetched first and
                                // the screen is opened from that callback.
                                getExaminationList();
                                break;
                            case 2://健康检测
                                startActivity(new Intent(getActivity(), PhysicalExaminationActy.class));
                                break;
                            case 3://驿站医养

                                intent = new Intent(getActivity(), ServiceListActy.class);
                                intent.putExtra("type", 2);
                                startActivity(intent);
                                break;
                        }
                        break;
                    case 2://居家生活
                        intent = new Intent(getContext(), ReservationServiceActy.class);
                        intent.putExtra("serviceItemID", bean.getId());
                        startActivity(intent);
                        break;
                    case 3://健康超市
                        intent = new Intent(getContext(), GoodInfoActy.class);
                        intent.putExtra("CommodityItemID", bean.getId());
                        startActivity(intent);
                        break;
                    case 4://文体娱乐
                        intent = new Intent(getActivity(), UserActivityDetailActivity.class);
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                        break;
                    case 5://其他服务
                        switch (bean.getId()) {
                            case 1://组合套餐
                                startActivity(new Intent(getActivity(), PackageListActy.class));
                                break;
                            case 2://健康管理
                                startActivity(new Intent(getActivity(), HealthManageActy.class));
                                break;
                        }
                        break;
                }

            }
        });

    }

    /**
     * Needed so this fragment can be passed to StickyHeadersBuilder; header taps do nothing.
     */
    @Override
    public void onHeaderClick(View header, long headerId) {
    }

    //当前选中的组头位置
    private int selectPosition;

    /**
     * Returns true once the visible extent plus the current offset covers the whole scroll range,
     * and false for a null view.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    public void getUserActivityList() {
        // The org id, user id and the "ByHot" value are passed as request arguments; the result is
        // handled in runSuccsess or serverfail below.
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_USER_HOT_ACTIVITY_LIST, App.cachedThreadPool, App.sharedUtility.getOrgId(), App.sharedUtility.getUserId(), "ByHot") {
            @Override
            public void runSuccsess(Result r) {
                // The server data is a bare array, so it is wrapped in an object under "list" to
                // read it as a JSONArray and then bind it to ListBean objects.
                JSONObject data = JSON.parseObject("{'list':" + r.getData().toString() + "}");
                JSONArray array = data.getJSONArray("list");
                activityList = JSON.parseArray(array.toJSONString(), UserHotActivityList.ListBean.class);
                // hotList is changed only on the UI thread, the same thread initData reads it on.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hotList.clear();
                        // Keeps at most three activities: five results give the first three, two
                        // results give both.
                        if (activityList.size() > 3)
                            hotList.addAll(activityList.subList(0, 3));
                        else hotList.addAll(activityList);
                        // Slot 2 belongs to the activity request; the service and goods requests
                        // use slots 0 and 1.
                        stopLoading(2);
                    }
                });
            }

            @Override
            public void serverfail() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            stopLoading(2);
                    }
                });
                // A server failure still marks its slot, so the catalogue is built once the other
                // requests finish, just without this group.
                showServerWarinning();
            }
        };
    }

    public void getGoodsList() {
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_GOODS_LIST, App.cachedThreadPool, App.sharedUtility.getOrgId(), "", "", 1, 6) {
            @Override
            public void runSuccsess(Result r) {
                // Same list-wrapping trick as the activity request, but bound straight to
                // GoodsList.
                goodsList = JSON.parseObject("{'list':" + r.getData().toString() + "}", GoodsList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            // All fetched goods are copied with no cap here, unlike services and
                            // activities.
                            data2.clear();
                            data2.addAll(goodsList.getList());
                            stopLoading(1);
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            @Override
            public void serverfail() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            stopLoading(1);
                    }
                });
                showServerWarinning();
            }
        };
    }

    private void getServiceList() {
        // The request body is a PostBean with paging fields and a DataBean filter holding the
        // organisation and station ids from shared settings.
        PostBean postBean = new PostBean();
        postBean.setCurrentPage(1);
        postBean.setPageSize(0);
        PostBean.DataBean dataBean = new PostBean.DataBean();
        dataBean.setOrganizationID(App.sharedUtility.getOrgId());
        dataBean.setSIBelong("1");
        dataBean.setStationId(App.sharedUtility.getStationID());
        dataBean.setIsOnlyShowThisSite(true);
        postBean.setData(dataBean);
        // JSON.toJSON turns the bean into the JSONObject body that NetPostMethod sends.
        JSONObject post = (JSONObject) JSON.toJSON(postBean);
        new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_SERVICES_LIST, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                serviceList = new ServiceList();
                // Replaces the empty ServiceList made on the line above with the parsed result.
                serviceList = JSON.parseObject("{'list':" + r.getData().toString() + "}", ServiceList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        data1.clear();
                        // Caps the list at six: five results copy all five, ten results copy the
                        // first six.
                        if (serviceList.getList().size() < 7)
                            data1.addAll(serviceList.getList());
                        else data1.addAll(serviceList.getList().subList(0, 6));
                            stopLoading(0);
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            @Override
            public void serverfail() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading(0);
                    }
                });
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }

    /**
     * One flag per request (0 services, 1 goods, 2 activities); 1 means that request has finished,
     * whether it succeeded or failed at the server.
     */
    private int[] ok = {
            0, 0, 0
    };

    /**
     * Sets the caller's flag, then counts the flags still at 0; only when that count is zero is
     * the dialog dismissed and initData run. This happens on whichever of the three callbacks
     * arrives last, whatever their order.
     */
    public void stopLoading(int position) {
        Log.e("------------->", position + "");
        ok[position] = 1;
        int j = 0;
        for (int i : ok) {
            if (i == 0) {
                j++;
            }
        }
        if (j == 0) {
            dlg.dismiss();
            initData();
        }

    }

    //刷新成功后的通知
    public interface refreshSuccess {
        void success();
    }

    private class MyOnGoodsScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // lastTitlePoi remembers the type of the first visible entry, so the title adapter is
            // updated and redrawn only when that type changes, not on every scroll event.
            if (lastTitlePoi != contextList.get(firstVisibleItem).getType()) {
                Log.e("------------>", "eeeeeeeeeee");
                lastTitlePoi = contextList.get(firstVisibleItem).getType();
                // The entry's type value (1 to 5) is passed as the check position.
                titleListAdapter.setCheckPosition(contextList.get(firstVisibleItem).getType());
                titleListAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Last group type seen by MyOnGoodsScrollListener; starts at 0, so the first scroll event
     * always counts as a change.
     */
    private int lastTitlePoi;


    private void getExaminationList() {
        // Requests exam records for the current account; only the first entry of the result is
        // used.
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_EXAMINATION_LIST, App.cachedThreadPool, 1, 1, App.sharedUtility.getAccount()) {
            @Override
            public void runSuccsess(Result r) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty list makes get(0) throw, and a failed parse throws too, so
                            // both cases end in the catch block's toast instead of opening the
                            // screen.
                            ExaminationList list = JSON.parseObject("{'list':" + r.getData().toString() + "}", ExaminationList.class);
                            ExaminationList.ListBean listBean = list.getList().get(0);
                            intent = new Intent(getActivity(), ExaminationInfoActy.class);
                            intent.putExtra("examId", listBean.getExamId());
                            // The exam date is formatted with a year-month-day plus time pattern
                            // before being passed as the "time" extra.
                            intent.putExtra("time", Utility.getTimeStr(listBean.getExamDate(), "yyyy年MM月dd日 HH:mm:ss"));
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.show("没有体检报告");
                        }
                        // The dialog is dismissed after both the success and the catch path.
                        dlg.dismiss();
                    }
                });

            }

            @Override
            public void serverfail() {
                // On server failure the warning is shown and the dialog is dismissed, and no
                // screen is opened.
                showServerWarinning();
                dlg.dismiss();
            }
        };
    }
}
