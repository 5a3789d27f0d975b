/*
 * Builds a user home screen from five separate server requests: the day's activities, featured
 * packages, recommended services, discounted goods and the carousel settings. onActivityCreated
 * shows a shared loading dialog and starts all five. Each response fills a backing list, then a
 * refreshSuccess callback on the UI thread rebuilds its widget. Each request also marks its slot
 * in the ok array through stopLoading, which closes the dialog once all five are set.
 * Pull-to-refresh reruns four of the requests and keeps the carousel. A QR scan result starts a
 * check-in flow: a sign-status query, then either a check-in post or an enrolment prompt.
 */
package com.km.sltc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.CallListActy;
import com.km.sltc.acty_user.GoodInfoActy;
import com.km.sltc.acty_user.GoodsListActy;
import com.km.sltc.acty_user.HealthManageActy;
import com.km.sltc.acty_user.PackageInfoActy;
import com.km.sltc.acty_user.PackageListActy;
import com.km.sltc.acty_user.PhysicalExaminationActy;
import com.km.sltc.acty_user.ReservationActy;
import com.km.sltc.acty_user.ReservationServiceActy;
import com.km.sltc.acty_user.SearchActy;
import com.km.sltc.acty_user.ServiceListActy;
import com.km.sltc.acty_user.UserActivityDetailActivity;
import com.km.sltc.adapter.FirstGoodsAdapter;
import com.km.sltc.adapter.FirstServicesAdapter;
import com.km.sltc.adapter.MyViewPagerPackageAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.FirstPageSettingList;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.javabean.IsSignActivityBean;
import com.km.sltc.javabean.PackageList;
import com.km.sltc.javabean.PostBean;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.ServiceList;
import com.km.sltc.javabean.SignInfo;
import com.km.sltc.javabean.UserActivityList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.picturerotator.PictureRotator;
import com.km.sltc.picturerotator.volley.RequestManager;
import com.km.sltc.qrcode.QrCodeActivity;
import com.km.sltc.util.L;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.ChooseDialog;
import com.km.sltc.view.FullyGridLayoutManager;
import com.km.sltc.view.TypeTextView;

import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must implement MyListener (see onAttach). The adapter and list listener
 * interfaces route grid and list taps to the onItemClick overloads below. IXListViewListener's two
 * methods are left empty.
 */
public class FragFirstPageUser extends BaseFragment implements FirstGoodsAdapter.OnItemClickListener, FirstServicesAdapter.OnItemClickListener, IXListViewListener,
        AdapterView.OnItemClickListener {

    private EditText et_search;
    private ImageView iv_left;
    private ImageView iv_right;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private LinearLayout more1;
    private LinearLayout more2;
    private LinearLayout more3;
    private LinearLayout more4;
    private LinearLayout ll_activity;
    private LinearLayout ll_discounter;
    private LinearLayout ll_intelligent_health;
    private LinearLayout ll_physical_examination;
    private LinearLayout ll_services_list;
    /**
     * Holds the host activity cast in onAttach. doClick(1) is sent from the hot-activity "more"
     * button and from the enrolment prompt after a scan.
     */
    private MyListener myListener;
    private FullyGridLayoutManager manager1;
    private FullyGridLayoutManager manager2;
    private FirstServicesAdapter adapter1;
    private FirstGoodsAdapter adapter2;
    /**
     * Activities parsed from the response's TodayList array; only element 0 is shown on the card
     * and opened on tap.
     */
    private List<UserActivityList.ListBean> todayList;
    /**
     * Backing list handed to FirstServicesAdapter; getServiceList trims the response so it holds
     * at most six services.
     */
    private List<ServiceList.ListBean> data1;
    /**
     * Backing list handed to FirstGoodsAdapter, cleared and refilled by getGoodsList.
     */
    private List<GoodsList.ListBean> data2;
    private ServiceList serviceList;
    private GoodsList goodsList;
    private LinearLayout ll_package;
    private MyViewPagerPackageAdapter adapter;
    /**
     * Holds up to three packages copied by getPackageList. Both the ViewPager adapter and the
     * list-click handler read from it.
     */
    private List<PackageList.ListBean> listPackage;
    private TypeTextView tv_more1;
    private TypeTextView tv_more2;
    private LinearLayout ll_board_viewpager;
    private ViewPager viewPager;
    private TypeTextView no_package;
    private LinearLayout ll_hot_activity;
    private LinearLayout more_hot_activity;
    private ImageView iv_pic_activity;
    private TypeTextView tv_activity_name;
    private TypeTextView tv_activity_price;
    private TypeTextView tv_activity_place;
    private TypeTextView tv_activity_time;
    private Button btn_apply;
    private TypeTextView no_acty;
    private PackageList packageList;
    private FirstPageSettingList firstPageSettingList;
    /**
     * Carousel items gathered from every settings area whose index area is Carousel. When none are
     * found, it holds a single bundled banner instead.
     */
    private List<FirstPageSettingList.ListBean.ItemsBean> carouselData;
    private String orderBy = "ByHot";//排序。最热、最新
    /**
     * Parsed from the scanned code in onActivityResult and read again by the sign-status callback
     * to post the check-in.
     */
    private SignInfo signInfo;
    /**
     * Set by getActivitySignStatus before its callback runs; an empty response yields a
     * default-constructed bean.
     */
    private IsSignActivityBean isSignActivityBean;
    private ScrollView scrollView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement MyListener, so the
        // fragment can only be attached to such hosts.
        myListener = (MyListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root params are not resolved against
        // container.
        View v = inflater.inflate(R.layout.frag_first_page_user, null);
        viewPager = (ViewPager) v.findViewById(R.id.vp_show);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeLayout);
        scrollView = (ScrollView) v.findViewById(R.id.sv_main);
        // 健康服务列表
        mRecyclerView1 = (RecyclerView) v.findViewById(R.id.recycler_view1);
        // Three-column grid; with the service list capped at six items, it lays out as at most two
        // rows.
        manager1 = new FullyGridLayoutManager(getContext(), 3);
        manager1.setOrientation(GridLayoutManager.VERTICAL);
        manager1.setSmoothScrollbarEnabled(true);
        mRecyclerView1.setLayoutManager(manager1);

        // 康体优惠
        mRecyclerView2 = (RecyclerView) v.findViewById(R.id.recycler_view2);
        manager2 = new FullyGridLayoutManager(getContext(), 3);
        manager2.setOrientation(GridLayoutManager.VERTICAL);
        manager2.setSmoothScrollbarEnabled(true);
        mRecyclerView2.setLayoutManager(manager2);
        // 更多

        more2 = (LinearLayout) v.findViewById(R.id.more2);
        more2.setOnClickListener(this);
        more3 = (LinearLayout) v.findViewById(R.id.more3);
        more3.setOnClickListener(this);
        more4 = (LinearLayout) v.findViewById(R.id.more4);
        more4.setOnClickListener(this);
        // 预约体检
        ll_physical_examination = (LinearLayout) v.findViewById(R.id.ll_physical_examination);
        ll_physical_examination.setOnClickListener(this);
        // 智能健康
        ll_intelligent_health = (LinearLayout) v.findViewById(R.id.ll_intelligent_health);
        ll_intelligent_health.setOnClickListener(this);
        // 预约服务
        ll_services_list = (LinearLayout) v.findViewById(R.id.ll_services_list);
        ll_services_list.setOnClickListener(this);
        // 精选优惠
        ll_discounter = (LinearLayout) v.findViewById(R.id.ll_discounter);
        ll_discounter.setOnClickListener(this);

        tv_more1 = (TypeTextView) v.findViewById(R.id.tv_more1);
        tv_more1.setOnClickListener(this);
        tv_more2 = (TypeTextView) v.findViewById(R.id.tv_more2);
        tv_more2.setOnClickListener(this);

        ll_package = (LinearLayout) v.findViewById(R.id.ll_package);
        RequestManager.init(getActivity());

        ll_board_viewpager = (LinearLayout) v.findViewById(R.id.ll_board_viewpager);

        // Sizes the banner container from the screen width at a 2:1 ratio. For example, a
        // 1080-pixel-wide display gives 1080 by 540.
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = ll_board_viewpager.getLayoutParams();
        lp.width = width;
        lp.height = width / 2;

        et_search = (EditText) v.findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        iv_left = (ImageView) v.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right = (ImageView) v.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        // 康复活动
        ll_activity = (LinearLayout) v.findViewById(R.id.ll_activity);
        ll_activity.setOnClickListener(this);
        // 热门活动
        more_hot_activity = (LinearLayout) v.findViewById(R.id.more_hot_activity);
        more_hot_activity.setOnClickListener(this);
        ll_hot_activity = (LinearLayout) v.findViewById(R.id.ll_hot_activity);
        iv_pic_activity = (ImageView) v.findViewById(R.id.iv_pic_activity);
        tv_activity_name = (TypeTextView) v.findViewById(R.id.tv_activity_name);
        tv_activity_price = (TypeTextView) v.findViewById(R.id.tv_activity_price);
        tv_activity_place = (TypeTextView) v.findViewById(R.id.tv_activity_place);
        tv_activity_time = (TypeTextView) v.findViewById(R.id.tv_activity_time);
        btn_apply = (Button) v.findViewById(R.id.btn_apply);
        // The apply button only displays the enrolment count set in initActivityDate and
        // onActivityResult; it is disabled here and not re-enabled anywhere.
        btn_apply.setEnabled(false);
        no_acty = (TypeTextView) v.findViewById(R.id.no_acty);
        no_package = (TypeTextView) v.findViewById(R.id.no_package);
        return v;

    }

    /**
     * 不同组件是否加载完毕的标志位,按照顺序:热门活动0,精选商品1,套餐信息2,推荐服务3,轮播图4
     */
    private int[] ok = {0, 0, 0, 0, 0};

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lists are created before the requests start because each success callback clears and
        // refills them.
        listPackage = new ArrayList<PackageList.ListBean>();
        // dlg stays up until stopLoading has seen all five slots marked.
        dlg.show();
        todayList = new ArrayList<>();
        getUserActivityList(new refreshSuccess() {
            @Override
            public void success() {
                // Slot 0 is marked here and in getUserActivityList's serverfail, so either outcome
                // counts toward closing the dialog.
                stopLoading(0);
                initActivityDate();
            }
        }, orderBy);
        getPackageList(new refreshSuccess() {
            @Override
            public void success() {
                // An empty package list hides the pager and shows the no-package label. Otherwise
                // a new adapter is built over listPackage, replacing any previous one.
                if (listPackage.size() == 0) {
                    viewPager.setVisibility(View.GONE);
                    no_package.setVisibility(View.VISIBLE);
                } else {
                    ll_package.setVisibility(View.VISIBLE);
                    adapter = new MyViewPagerPackageAdapter(getChildFragmentManager(), getActivity(), listPackage);
                    viewPager.setAdapter(adapter);
                    viewPager.setVisibility(View.VISIBLE);
                    no_package.setVisibility(View.GONE);
                }
            }
        });

        //推荐服务
        data1 = new ArrayList<>();
        getServiceList(new refreshSuccess() {
            @Override
            public void success() {
                initView2();
            }
        });

        //精选优惠
        data2 = new ArrayList<>();
        getGoodsList(new refreshSuccess() {
            @Override
            public void success() {
                initView4();
            }
        });
        // Must exist before getHotServiceList runs, since its callback clears and fills it. The
        // empty callback means nothing further follows the carousel load.
        carouselData = new ArrayList<>();
        getHotServiceList(new refreshSuccess() {
            @Override
            public void success() {
            }
        });
        // A refresh reloads activities, packages, services and goods but not the carousel, so the
        // banner built on first load is kept.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dlg.show();
                getUserActivityList(new refreshSuccess() {
                    @Override
                    public void success() {
                        stopLoading(0);
                        initActivityDate();
                    }
                }, orderBy);
                getPackageList(new refreshSuccess() {
                    @Override
                    public void success() {
                        if (listPackage.size() == 0) {
                            viewPager.setVisibility(View.GONE);
                            no_package.setVisibility(View.VISIBLE);
                        } else {
                            ll_package.setVisibility(View.VISIBLE);
                            adapter = new MyViewPagerPackageAdapter(getChildFragmentManager(), getActivity(), listPackage);
                            viewPager.setAdapter(adapter);
                            viewPager.setVisibility(View.VISIBLE);
                            no_package.setVisibility(View.GONE);
                        }
                    }
                });
                getServiceList(new refreshSuccess() {
                    @Override
                    public void success() {
                        initView2();
                    }
                });
                getGoodsList(new refreshSuccess() {
                    @Override
                    public void success() {
                        initView4();
                    }
                });
            }
        });
        // The swipe gesture is enabled only while the scroll view is at its top (scrollY 0).
        // Dragging down inside scrolled content therefore scrolls back up instead of starting a
        // refresh.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            });
        }
    }

    /**
     * Builds a new adapter over data1 on each load and re-registers the click listener, so taps
     * reach onItemClick(int, ServiceList.ListBean).
     */
    public void initView2() { // 推荐服务
        adapter1 = new FirstServicesAdapter(getActivity(), data1);
        mRecyclerView1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(this);
    }

    /**
     * Builds a fresh adapter over data2 for goods; taps go to onItemClick(int,
     * GoodsList.ListBean).
     */
    public void initView4() { // 精选优惠
        adapter2 = new FirstGoodsAdapter(getActivity(), data2);
        mRecyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(this);
    }

    /**
     * Fills the hot-activity card from the first entry of todayList. With an empty list, the card
     * area is hidden and the no-activity label is shown.
     */
    private void initActivityDate() {
        if (todayList.size() > 0) {
            ll_hot_activity.setVisibility(View.VISIBLE);
            // A null or empty logo path falls back to a bundled drawable URI; any other value is
            // treated as a path relative to NetUrl.URL.
            if (todayList.get(0).getActivityLogo() == null || todayList.get(0).getActivityLogo().equals("")) {
                Utility.displayRoundImage("drawable://" + R.drawable.failedload_activity, iv_pic_activity,R.drawable.failedload_activity);
            } else {
                Utility.displayRoundImage(NetUrl.URL + todayList.get(0).getActivityLogo(), iv_pic_activity, R.drawable.failedload_activity);
            }

            // A null name, place or time leaves that field blank, while a null price shows a free
            // label instead of a blank.
            if (todayList.get(0).getActivityName() != null) tv_activity_name.setText(todayList.get(0).getActivityName());
            else tv_activity_name.setText("");
            if (todayList.get(0).getPrice() != null) tv_activity_price.setText("价格：" + todayList.get(0).getPrice() + "元");
            else tv_activity_price.setText("价格：免费");
            if (todayList.get(0).getActivityPlace() != null) tv_activity_place.setText("场地：" + todayList.get(0).getActivityPlace());
            else tv_activity_place.setText("");
            if (todayList.get(0).getHoldingTime() != null) tv_activity_time.setText("时间：" + todayList.get(0).getHoldingTime());
            else tv_activity_time.setText("");
            // String.valueOf turns a null count into the text "null", which is matched here to
            // leave the button blank. A count of 5 shows as 报名（5人）.
            if ("null".equals(String.valueOf(todayList.get(0).getEnCnt()))) btn_apply.setText("");
            else btn_apply.setText("报名（" + todayList.get(0).getEnCnt() + "人）");
            no_acty.setVisibility(View.GONE);
            ll_activity.setVisibility(View.VISIBLE);
        } else {
            no_acty.setVisibility(View.VISIBLE);
            ll_activity.setVisibility(View.GONE);
        }
    }

    /**
     * 获取热门服务、轮播图
     *
     * @param success
     */
    public void getHotServiceList(final refreshSuccess success) {
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_HOT_SERVICES_LIST, App.cachedThreadPool, App.sharedUtility.getOrgId()) {
            @Override
            public void runSuccsess(Result r) {
                // The response data is a JSON array, so it is wrapped as {'list': …} to bind it
                // into FirstPageSettingList's list field; fastjson accepts the single quotes.
                firstPageSettingList = JSON.parseObject("{'list':" + r.getData().toString() + "}", FirstPageSettingList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        carouselData.clear();
                        // The two-part test passes exactly the areas named Carousel, since any
                        // such area is already not Hot. Items from every matching area are
                        // appended in response order.
                        for (int i = 0; i < firstPageSettingList.getList().size(); i++) {
                            FirstPageSettingList.ListBean listBean = firstPageSettingList.getList().get(i);
                            if (!listBean.getIndexArea().equals("Hot") && listBean.getIndexArea().equals("Carousel")) {
                                carouselData.addAll(listBean.getItems());
                            }
                        }
                        // With no carousel items, a single placeholder pointing at the bundled
                        // banner drawable is added, so the rotator always gets at least one item.
                        if (carouselData.size() == 0) {
                            carouselData.add(new FirstPageSettingList.ListBean.ItemsBean(0, "", "drawable://" + R.drawable.home_top_banner));
                            // addView appends to the container. This method is called only from
                            // onActivityCreated, so one rotator is added per view creation.
                            ll_board_viewpager.addView(new PictureRotator(getActivity(), LayoutInflater.from(getActivity()), 3000).initView(carouselData));
                        } else {
                            ll_board_viewpager.addView(new PictureRotator(getActivity(), LayoutInflater.from(getActivity()), 3000).initView(carouselData));
                        }
                        // Slot 4 is marked on the UI thread after the rotator is added.
                        stopLoading(4);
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
                // Marking the slot on server failure lets the dialog still close when this request
                // fails.
                stopLoading(4);
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }

    public void getGoodsList(final refreshSuccess success) {
        new NetGetMethod(((BaseActy) getActivity()), NetUrl.GET_GOODS_LIST, App.cachedThreadPool,
                App.sharedUtility.getOrgId(), "", "", 1, 6) {
            @Override
            public void runSuccsess(Result r) {
                // Wrapped as {'list': …} like the carousel response, so the array binds into
                // GoodsList's list field.
                goodsList = JSON.parseObject("{'list':" + r.getData().toString() + "}", GoodsList.class);
                getActivity()
                        .runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // data2 is cleared before refilling, so a refresh replaces
                                        // the items instead of appending. The callback then builds
                                        // a new adapter over it.
                                        data2.clear();
                                        data2.addAll(goodsList.getList());
                                        stopLoading(1);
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
                stopLoading(1);
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }

    /**
     * 获取推荐服务列表
     *
     * @param success
     */
    private void getServiceList(final refreshSuccess success) {
        // The request body is a PostBean converted to a fastjson JSONObject. Only the organisation
        // and station IDs come from saved user settings; the other values are fixed.
        PostBean postBean = new PostBean();
        postBean.setCurrentPage(1);
        postBean.setPageSize(0);
        PostBean.DataBean dataBean = new PostBean.DataBean();
        dataBean.setOrganizationID(App.sharedUtility.getOrgId());
        dataBean.setSIBelong(null);
        dataBean.setStationId(App.sharedUtility.getStationID());
        dataBean.setIsOnlyShowThisSite(true);
        postBean.setData(dataBean);
        JSONObject post = (JSONObject) JSON.toJSON(postBean);
        new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_SERVICES_LIST, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                serviceList = new ServiceList();
                serviceList = JSON.parseObject("{'list':" + r.getData().toString() + "}", ServiceList.class);
                getActivity()
                        .runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        data1.clear();
                                        // Keeps at most six services. For example, 5 or 6 items
                                        // are all kept, while 7 or 10 items keep indices 0 to 5.
                                        // addAll copies the elements out of the subList view into
                                        // data1.
                                        if (serviceList.getList().size() < 7) {
                                            data1.addAll(serviceList.getList());
                                        } else {
                                            data1.addAll(serviceList.getList().subList(0, 6));
                                        }
                                        stopLoading(3);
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
                stopLoading(3);
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }

    /**
     * Callback the host activity implements; both calls in this fragment pass id 1.
     */
    public interface MyListener {
        public void doClick(int id);
    }

    /**
     * Run on the UI thread after a request has stored its data, so implementations can update
     * views directly.
     */
    public interface refreshSuccess {
        public void success();
    }

    @Override
    public void onClick(View v) {
        // BaseFragment's handler runs first; ids not listed below take no further action here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.more_hot_activity: {
                myListener.doClick(1);
            }
            break;
            // tv_more1, more2 and ll_services_list all open the full service list; ll_discounter,
            // more4 and tv_more2 likewise share the goods list.
            case R.id.tv_more1:
            case R.id.more2:
            case R.id.ll_services_list: {
                startActivity(new Intent(getActivity(), ServiceListActy.class));
            }
            break;
            case R.id.ll_physical_examination: {
                startActivity(new Intent(getActivity(), PhysicalExaminationActy.class));
            }
            break;
            case R.id.ll_intelligent_health: {
                startActivity(new Intent(getActivity(), HealthManageActy.class));
            }
            break;
            case R.id.ll_discounter:
            case R.id.more4:
            case R.id.tv_more2: {
                startActivity(new Intent(getActivity(), GoodsListActy.class));
            }
            break;
            case R.id.ll_activity: {
                L.e("--------------------->活动详情");
                // Opens only the first of today's activities. Request code 10 lets
                // onActivityResult update the enrolment count on return.
                if (todayList.size() > 0) {
                    Intent todayIntent = new Intent(getActivity(), UserActivityDetailActivity.class);
                    String titelName = todayList.get(0).getActivityName();
                    int activityId = todayList.get(0).getID();
                    todayIntent.putExtra("id", activityId);
                    todayIntent.putExtra("titelName", titelName);
                    startActivityForResult(todayIntent, 10);
                } else {
                    ToastUtil.show("暂无活动");
                }
            }
            break;
            case R.id.et_search:
                // Opens search with an empty "str" extra.
                startActivity(new Intent(getActivity(), SearchActy.class).putExtra("str", ""));
                break;
            case R.id.more3: // 更多套餐
                startActivity(new Intent(getActivity(), PackageListActy.class));
                break;
            case R.id.iv_left:
                // Request code 101 routes the scanner's result to the check-in handling in
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), QrCodeActivity.class), 101);
                break;
            case R.id.iv_right:
                startActivity(new Intent(getActivity(), CallListActy.class));
                break;
        }
    }

    @Override
    public void onItemClick(int position, GoodsList.ListBean model) {
        // Passes the item's CommodityItemID to the detail screen, started with request code 1.
        Intent intent = new Intent(getContext(), GoodInfoActy.class);
        intent.putExtra("CommodityItemID", model.getCommodityItemID());
        startActivityForResult(intent, 1);
    }

    /**
     * Marks a slot in ok and counts how many slots are still 0. The dialog closes and the refresh
     * spinner stops only when that count is zero. For example, with slots 0, 1 and 3 marked, j is
     * 2 and nothing happens; the fifth mark makes j 0.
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
            // The spinner reset goes through getActivity().runOnUiThread, so it is skipped when
            // the fragment has no activity.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Requests the organisation's and station's first-page packages and copies up to three of them
     * into listPackage before running the callback.
     */
    public void getPackageList(final refreshSuccess success) {
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_FIRST_PAGE_PACKAGELIST, App.cachedThreadPool, App.sharedUtility.getOrgId(),
                App.sharedUtility.getStationID(), 3) {
            @Override
            public void runSuccsess(Result r) {
                // Slot 2 is marked as soon as the response arrives, before parsing or the UI
                // update.
                stopLoading(2);
                packageList = JSON.parseObject("{'list':" + r.getData().toString() + "}", PackageList.class);
                getActivity()
                        .runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        listPackage.clear();
                                        // Entries are copied one index at a time and any exception
                                        // is swallowed, so a shorter list keeps what was already
                                        // copied. For example, 2 packages give 2 entries, 0 give
                                        // an empty list, and anything past the third is dropped.
                                        try {
                                            listPackage.add(packageList.getList().get(0));
                                            listPackage.add(packageList.getList().get(1));
                                            listPackage.add(packageList.getList().get(2));
                                        } catch (Exception e) {
                                        }
                                        success.success();
                                    }
                                });
            }

            @Override
            public void serverfail() {
                stopLoading(2);
                showServerWarinning();
            }
        };
    }


    @Override
    public void onItemClick(int position, ServiceList.ListBean model) {
        // Services whose SIBelong is "1" open ReservationServiceActy with a plain start; every
        // other value opens ReservationActy with request code 1. Both get the serviceItemID extra.
        if (model.getSIBelong().equals("1")) {
            Intent intent = new Intent(getContext(), ReservationServiceActy.class);
            intent.putExtra("serviceItemID", model.getServiceItemID());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), ReservationActy.class);
            intent.putExtra("serviceItemID", model.getServiceItemID());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one, so position 1 reads listPackage index 0. That package's
        // prices and group ID go to the package detail screen.
        Intent intent = new Intent(getActivity(), PackageInfoActy.class);
        intent.putExtra("SumPrice", listPackage.get(position - 1).getSumPrice());
        intent.putExtra("InitPrice", listPackage.get(position - 1).getInitPrice());
        intent.putExtra("ServiceGroupID", listPackage.get(position - 1).getServiceGroupID());
        startActivity(intent);
    }

    /**
     * Required by IXListViewListener; pull-to-refresh is handled by the SwipeRefreshLayout
     * listener set in onActivityCreated.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Shows the dialog itself and dismisses it in each of the three handlers below, separately
     * from the ok slots. On success, it stores isSignActivityBean before running the callback.
     */
    public void getActivitySignStatus(final refreshSuccess success, int ActivityTemplateID) {
        dlg.show();
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_ACTIVITY_SIGN_STATUS, App.cachedThreadPool,
                ActivityTemplateID, App.sharedUtility.getUserId(), App.sharedUtility.getUserType()) {
            @Override
            public void runSuccsess(final Result r) {
                dlg.dismiss();
                // A null data field yields a default-constructed bean, whose flags then decide the
                // branch taken in onActivityResult.
                if (r.getData() == null) {
                    isSignActivityBean = new IsSignActivityBean();
                } else {
                    isSignActivityBean = JSON.parseObject(r.getData().toString(), IsSignActivityBean.class);
                    L.e("----------------查询签到情况-------->" + isSignActivityBean.toString());
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });
            }

            @Override
            public void runfail(final Result r) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), r.getResultMessage(), Toast.LENGTH_SHORT).show();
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result from the activity detail screen: its "num" extra replaces the enrolment count
            // on the apply button.
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    String num = data.getStringExtra("num");
                    btn_apply.setText("报名（" + num + "人）");
                    L.e("--------用户首页 -----数据变化-------");
                    L.e("-------->" + num);
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanner returns JSON in the "code" extra. Malformed JSON, or any
                    // exception thrown before the status request is sent, lands in the catch with
                    // the same rescan toast.
                    try {
                        signInfo = JSON.parseObject(data.getStringExtra("code"), SignInfo.class);
                        L.e("----------SignInfo--------->" + signInfo.toString());
                        // An ActivityTemplateID of 0 is treated as an invalid scan and ends
                        // handling here.
                        if (signInfo.getActivityTemplateID() == 0) {
                            ToastUtil.show("扫描出错，请重新扫描");
                            return;
                        }
                        //查询签到情况
                        getActivitySignStatus(new refreshSuccess() {
                            @Override
                            public void success() {
                                // Runs on the UI thread after isSignActivityBean is set; the
                                // check-in uses the signInfo field parsed before the request.
                                if (isSignActivityBean.isIsEnroll()) {
                                    //如果已报名，判断是否签到,如果未签到，则提交给后台签到接口，如果已签到，toast提醒
                                    if (isSignActivityBean.isIsCheckIn()) {
                                        ToastUtil.show("该活动已签到！");
                                    } else {
                                        postSign(signInfo);
                                    }
                                } else {
                                    //如果未报名，则跳报名页面
                                    new com.km.sltc.view.ChooseDialog(getActivity(), new ChooseDialog.Onclick() {
                                        @Override
                                        public void sure() {
                                            L.e("---------------------->sure()");
                                            myListener.doClick(1);
                                        }

                                        @Override
                                        public void cancel() {
                                            L.e("---------------------->cancel()");
                                        }
                                    }, "提示", "您还没有报名，请先报名...", "报名", "取消").show();
                                }
                            }
                        }, signInfo.getActivityTemplateID());

                    } catch (Exception e) {
                        ToastUtil.show("扫描出错，请重新扫描");
                    }
                }
                break;
        }
    }


    //提交签到数据
    private void postSign(SignInfo signInfo) {
        // UserID is the saved resident ID parsed with Integer.valueOf, so a non-numeric value
        // throws NumberFormatException before any request is made. SignType and UserType are fixed
        // strings.
        dlg.show();
        JSONObject post = new JSONObject();
        post.put("ActivityTemplateID", signInfo.getActivityTemplateID());
        post.put("UserID", Integer.valueOf(App.sharedUtility.getResidentID()));
        post.put("SignType", "CheckIn");
        post.put("UserType", "Resident");
        new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_AXTIVITY, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(final Result r) {
                L.e("--------postSign------->" + r.toString());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog opened at the start is dismissed here and in runfail, each
                        // time on the UI thread.
                        dlg.dismiss();
                        ToastUtil.show("签到成功！");
                    }
                });
            }

            @Override
            public void runfail(final Result r) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), r.getResultMessage(), Toast.LENGTH_SHORT).show();
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    public void getUserActivityList(final refreshSuccess success, String orderBy) {
        // Stores the sort order back into the field, so later refreshes pass the same value; its
        // initial value is ByHot.
        this.orderBy = orderBy;
        L.e("----------------------排序方式------------------------》" + orderBy);
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_USER_ACTIVITY_LIST, App.cachedThreadPool,
                App.sharedUtility.getOrgId(), App.sharedUtility.getUserId(), orderBy) {
            @Override
            public void runSuccsess(Result r) {
                // The response data is an object whose TodayList array is parsed into ListBean
                // items. todayList is cleared and refilled before the callback, which marks slot 0
                // and fills the card.
                JSONArray today = JSON.parseObject(r.getData().toString()).getJSONArray("TodayList");
                todayList.clear();
                todayList.addAll(JSON.parseArray(today.toJSONString(), UserActivityList.ListBean.class));
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                // Marking slot 0 here lets the dialog close even when the activity request fails
                // at the server.
                stopLoading(0);
                showServerWarinning();
            }
        };
    }

}
