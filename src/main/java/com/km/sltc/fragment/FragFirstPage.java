/*
 * Builds the home screen: a collapsing app bar whose state turns pull-to-refresh on or off and
 * recolors the weather and call controls, a carousel board filled from a hot-services request,
 * shortcut tiles that open activities or hand off to the hosting activity, and a weather line.
 * onCreateView binds the views and sizes the board, then onActivityCreated runs initView, which
 * starts the first loads, before setViewPager creates the pager adapter. Weather comes from a
 * chain: getLant starts a one-shot location request, its listener passes the area code to
 * getLatLng, and getLatLng queries the weather endpoint and writes the first live entry into three
 * text views. A pull-to-refresh repeats both loads and resets the header after one second.
 */
package com.km.sltc.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.GoodsListActy;
import com.km.sltc.acty_user.HealthManageActy;
import com.km.sltc.acty_user.PackageListActy;
import com.km.sltc.acty_user.PhysicalExaminationActy;
import com.km.sltc.acty_user.ServiceListActy;
import com.km.sltc.adapter.FirstPageAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.FirstPageSettingList;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.WeatherBean;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.picturerotator.PictureRotator;
import com.km.sltc.util.AppBarStateChangeListener;
import com.km.sltc.util.Utility;
import com.km.sltc.view.SwipeRefreshLayout;
import com.km.sltc.view.TypeTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FragFirstPage extends BaseFragment {

    private ViewPager viewPager;
    private LinearLayout ll_board_viewpager;

    /**
     * Pages for viewPager; setViewPager adds a single FragFirsetViewPage to it and hands the list
     * to the adapter.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private FirstPageAdapter adapter;
    private FragFirsetViewPage frag;
    /**
     * Set in onAttach from the host context; the ll_activity tile, the ll_call tile and the call
     * icon hand their clicks to it through doClick.
     */
    private MyListener myListener;

    private LinearLayout ll_physical_examination;
    private LinearLayout ll_intelligent_health;
    private LinearLayout ll_services_list1, ll_services_list2;
    private LinearLayout ll_discounter;
    private LinearLayout ll_activity;
    private LinearLayout ll_package;
    private LinearLayout ll_call;

    private AppBarLayout mAppBarLayout;

    private TypeTextView temperature, tv_place, weather;
    private TextView mHint;
    private TextView time;

    private ImageView iv_call;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FirstPageSettingList firstPageSettingList;
    /**
     * Items passed to PictureRotator; created in initView and cleared and refilled on each
     * successful hot-services response, so it must exist before that response arrives.
     */
    private List<FirstPageSettingList.ListBean.ItemsBean> carouselData;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Last parsed weather response; only its first lives entry is shown.
     */
    private WeatherBean bean;

    public FragFirstPage() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MyListener, or this cast throws ClassCastException and
        // the fragment cannot attach.
        myListener = (MyListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_first_page, null);

        viewPager = (ViewPager) v.findViewById(R.id.vp);

        ll_board_viewpager = (LinearLayout) v.findViewById(R.id.ll_board_viewpager);
        WindowManager wm = getActivity().getWindowManager();
        // Display width in pixels; the board takes the full width and half of it as height, e.g.
        // 1080 px wide gives a 540 px tall carousel.
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = ll_board_viewpager.getLayoutParams();
        lp.width = width;
        //计算高度，以宽的一半为高
        lp.height = width / 2;

        ll_physical_examination = (LinearLayout) v.findViewById(R.id.ll_physical_examination);
        // Each tile and the call icon register this fragment, and onClick picks the action by view
        // id.
        ll_physical_examination.setOnClickListener(this);
        ll_intelligent_health = (LinearLayout) v.findViewById(R.id.ll_intelligent_health);
        ll_intelligent_health.setOnClickListener(this);
        ll_services_list1 = (LinearLayout) v.findViewById(R.id.ll_services_list1);
        ll_services_list1.setOnClickListener(this);
        ll_services_list2 = (LinearLayout) v.findViewById(R.id.ll_services_list2);
        ll_services_list2.setOnClickListener(this);
        ll_discounter = (LinearLayout) v.findViewById(R.id.ll_discounter);
        ll_discounter.setOnClickListener(this);
        ll_activity = (LinearLayout) v.findViewById(R.id.ll_activity);
        ll_activity.setOnClickListener(this);
        ll_package = (LinearLayout) v.findViewById(R.id.ll_package);
        ll_package.setOnClickListener(this);
        ll_call = (LinearLayout) v.findViewById(R.id.ll_call);
        ll_call.setOnClickListener(this);

        mAppBarLayout = (AppBarLayout) v.findViewById(R.id.appbar);

        temperature = (TypeTextView) v.findViewById(R.id.temperature);
        iv_call = (ImageView) v.findViewById(R.id.iv_call);
        iv_call.setOnClickListener(this);
        tv_place = (TypeTextView) v.findViewById(R.id.tv_place);
        weather = (TypeTextView) v.findViewById(R.id.weather);

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        mHint = (TextView) v.findViewById(R.id.hint);
        time = (TextView) v.findViewById(R.id.time);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the views bound in onCreateView; setViewPager creates the adapter that a
        // later pull-to-refresh notifies.
        initView();
        setViewPager();
    }

    public void initView() {

        // Refresh is enabled only while the bar is fully expanded. The icon and weather texts are
        // white when expanded or partly collapsed and turn grey (154,154,154) only when fully
        // collapsed.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态:可以进行下拉刷新
                    mSwipeRefreshLayout.setEnabled(true);
                    iv_call.setImageDrawable(Utility.getBitmap(getActivity(), R.drawable.call_white));
                    temperature.setTextColor(Color.argb(255, 255, 255, 255));
                    tv_place.setTextColor(Color.argb(255, 255, 255, 255));
                    weather.setTextColor(Color.argb(255, 255, 255, 255));

                } else if (state == State.COLLAPSED) {
                    //折叠状态：不允许下拉
                    mSwipeRefreshLayout.setEnabled(false);
                    iv_call.setImageDrawable(Utility.getBitmap(getActivity(), R.drawable.call_grey));
                    temperature.setTextColor(Color.argb(255, 154, 154, 154));
                    tv_place.setTextColor(Color.argb(255, 154, 154, 154));
                    weather.setTextColor(Color.argb(255, 154, 154, 154));
                } else {
                    //中间状态：不允许下拉
                    mSwipeRefreshLayout.setEnabled(false);
                    iv_call.setImageDrawable(Utility.getBitmap(getActivity(), R.drawable.call_white));
                    temperature.setTextColor(Color.argb(255, 255, 255, 255));
                    tv_place.setTextColor(Color.argb(255, 255, 255, 255));
                    weather.setTextColor(Color.argb(255, 255, 255, 255));
                }
            }
        });

        // onNormal and onLoose only change the hint text; onRefresh does the reload.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
                // The callback is empty, so the end of the request does not end the refresh; the
                // header is reset by the timed runnable below instead.
                getHotServiceList(new refreshSuccess() {
                    @Override
                    public void success() {
                    }
                });
                getLant();
                // Runs at once, before either request has answered, so it only redraws the pager's
                // existing page.
                adapter.notifyDataSetChanged();
                // Fires after a fixed 1000 ms whether or not the requests finished, stops the
                // refresh, restores the hint and stamps the time as month-day hour:minute.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新完成隐藏刷新进度条
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.stopRefresh();
                        mHint.setText("下拉刷新");
                        time.setText("上次刷新时间:" + Utility.getNowTime("MM-dd HH:mm"));
                    }
                }, 1000);
            }

        });

        // Created before the first request so the success handler can clear and fill it.
        carouselData = new ArrayList<>();
        getHotServiceList(new refreshSuccess() {
            @Override
            public void success() {
            }
        });
        getLant();
    }

    private void setViewPager() {
        frag = new FragFirsetViewPage();
        mFragments.add(frag);
        // The adapter is built on the activity's fragment manager, not on this fragment's child
        // manager.
        adapter = new FirstPageAdapter(getActivity().getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // ll_services_list1 opens ServiceListActy with no extra, while ll_services_list2 opens
            // it with type 2. ll_activity sends 1 to the host, and the call icon and ll_call both
            // send 2.
            case R.id.ll_physical_examination:
                startActivity(new Intent(getActivity(), PhysicalExaminationActy.class));
                break;
            case R.id.ll_intelligent_health:
                startActivity(new Intent(getActivity(), HealthManageActy.class));
                break;
            case R.id.ll_services_list1:
                startActivity(new Intent(getActivity(), ServiceListActy.class));
                break;
            case R.id.ll_services_list2:
                Intent intent14 = new Intent(getActivity(), ServiceListActy.class);
                intent14.putExtra("type", 2);
                startActivity(intent14);
                break;
            case R.id.ll_discounter:
                startActivity(new Intent(getActivity(), GoodsListActy.class));//商品列表
                break;
            case R.id.ll_activity:
                myListener.doClick(1);
                break;
            case R.id.ll_package:
                startActivity(new Intent(getActivity(), PackageListActy.class));//套餐列表
                break;
            case R.id.iv_call:
            case R.id.ll_call:
                myListener.doClick(2);
                break;
        }
    }

    /**
     * Implemented by the host activity, which receives 1 for the activity tile and 2 for the call
     * tile or icon.
     */
    public interface MyListener {
        void doClick(int position);
    }

    /**
     * Called on the UI thread once the carousel has been rebuilt; both callers in this class pass
     * an empty implementation.
     */
    public interface refreshSuccess {
        void success();
    }

    /**
     * 轮播图相关
     */
    public void getHotServiceList(final refreshSuccess success) {
        // The request is made by constructing this NetGetMethod subclass with the hot-services
        // URL, the shared thread pool and the org id; its overridden callbacks handle the outcome.
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_HOT_SERVICES_LIST, App.cachedThreadPool, App.sharedUtility.getOrgId()) {
            @Override
            public void runSuccsess(final Result result) {
                // The data array is wrapped as {'list': ...} so fastjson can map it onto
                // FirstPageSettingList's list field; the view work is then posted to the UI
                // thread.
                firstPageSettingList = JSON.parseObject("{'list':" + result.getData().toString() + "}", FirstPageSettingList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the data and removing the old rotator keeps repeated loads from
                        // stacking rotators on the board.
                        carouselData.clear();
                        ll_board_viewpager.removeAllViews();
                        // Only the first area whose indexArea is "Carousel" supplies items; later
                        // matches are ignored because of the break.
                        for (FirstPageSettingList.ListBean bean : firstPageSettingList.getList()) {
                            if (bean.getIndexArea().equals("Carousel")) {
                                carouselData.addAll(bean.getItems());
                                break;
                            }
                        }
                        if (carouselData.size() == 0) {
                            carouselData.add(new FirstPageSettingList.ListBean.ItemsBean(0, "", "drawable://" + R.drawable.home_top_banner));
                            // Rotator interval is 3000 ms. Each successful load replaces the
                            // board's rotator.
                            ll_board_viewpager.addView(
                                    new PictureRotator(getActivity(), LayoutInflater.from(getActivity()), 3000).initView(carouselData)
                            );
                        } else {
                            ll_board_viewpager.addView(
                                    new PictureRotator(getActivity(), LayoutInflater.from(getActivity()), 3000).initView(carouselData)
                            );
                        }
                        dlg.dismiss();
                        // Runs only on success, after the new rotator has been added.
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
                // A server failure dismisses the dialog and shows the warning; runfail and
                // netfinal keep the base behavior.
                dlg.dismiss();
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };

    }

    private void getLatLng(String str) {
        AsyncHttpClient client = new AsyncHttpClient();

        Log.e("------->111", str);
        // The base URL comes from the sltc.url.amap system property, defaulting to the public REST
        // host, and the city parameter is the area code passed in.
        client.get(System.getProperty("sltc.url.amap", "http://restapi.amap.com") + "/v3/weather/weatherInfo?key=YOUR_AMAP_KEY&city=" + str, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before fastjson parses it.
                String getAddress = new String(responseBody);
                Log.e("-------->", getAddress);
                bean = JSON.parseObject(getAddress, WeatherBean.class);
                // Only the first entry of lives is shown. An empty lives list, or a body that
                // parses to null, shows nothing, as a failed request does.
                if (bean == null || bean.getLives() == null || bean.getLives().isEmpty()) {
                    return;
                }
                weather.setText(bean.getLives().get(0).getWeather());
                temperature.setText(bean.getLives().get(0).getTemperature() + "°");
                tv_place.setText(bean.getLives().get(0).getCity());

            }

            // A failed request changes nothing, so the earlier weather text stays on screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * 获取经纬度
     */
    public void getLant() {
        // Each call creates a new client with a one-shot, high-accuracy option, so a single fix is
        // delivered to mLocationListener.
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 定位监听
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 is a successful fix; any other code leaves the weather line unchanged.
            if (mLocationListener != null && amapLocation != null) {
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    // An empty area code falls back to the fixed code 320506, so a weather request
                    // is still made.
                    if (amapLocation.getAdCode().equals(""))
                        getLatLng("320506");
                    else
                        getLatLng(amapLocation.getAdCode());
                }
            }

        }
    };

}
