/*
 * Shows a call screen with a three-column grid of contacts, two fixed dial buttons, today's date
 * and the local weather. onActivityCreated runs initView first, which builds the views and the
 * `data` list the adapter reads. It then starts two independent paths. getLant asks AMap for one
 * location fix, and the listener passes its area code to getLatLng, which fills the two weather
 * labels. getCallList loads contacts on a worker thread and rebuilds `data` on the UI thread. The
 * adapter's type switches between mode 0 and mode 1 on long press; in mode 0 a tap dials a contact
 * or opens AddCallActy.
 */
package com.km.sltc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.AddCallActy;
import com.km.sltc.adapter.CallListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.CallList;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.WeatherBean;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FragCallList extends BaseFragment implements CallListAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private CallListAdapter adapter;
    /**
     * The same list object is handed to CallListAdapter in initView; getCallList clears and
     * refills it in place, so replacing the reference would leave the adapter showing a stale
     * list.
     */
    private List<CallList.ListBean> data;
    private Intent intent;
    private CallList list;
    private LinearLayout ll_110, ll_120, ll_add;
    private TypeTextView tv_day, tv_week, tv_month, tv_weather, tv_temperature;
    /**
     * Holds the last parsed weather response; only its first lives entry is ever displayed.
     */
    private WeatherBean bean;
    /**
     * Becomes 1 once weather text is shown. While it stays 0, a tap on tv_weather calls getLant
     * again, so a failed lookup can be retried.
     */
    private int type;

    /**
     * A new client is created on every getLant call and replaces the previous one here.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    //声明定位回调监听器
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // An error code of 0 means a usable fix. An empty area code falls back to the fixed
            // code 320506, so a weather request still goes out. Any other error leaves type at 0,
            // so the prompt shown here can be tapped to retry.
            if (mLocationListener != null && amapLocation != null) {
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    if (amapLocation.getAdCode().equals("")) {
                        getLatLng("320506");
                    } else {
                        getLatLng(amapLocation.getAdCode());
                    }
                } else {
                    tv_weather.setText("获取位置失败，点击重新加载");
                    tv_temperature.setText("");
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up later through getActivity() rather than through this view, which is
        // why initView runs only once the activity has been created.
        View v = inflater.inflate(R.layout.frag_call_list, null);
        return v;
    }

    @Override//主要用来初始化
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because the weather callback and getCallList's UI runnable
        // both write to views and to the list it creates. dlg is dismissed only by getCallList's
        // callbacks, never by the weather path.
        initView();
        dlg.show();
        getLant();
        getCallList();
    }

    private void initView() {
        data = new ArrayList<>();
        list = new CallList();
        ll_add = (LinearLayout) getActivity().findViewById(R.id.ll_add);
        ll_add.setOnClickListener(this);
        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.id_recyclerview);
        // Contacts are laid out in a three-column vertical staggered grid.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CallListAdapter(getActivity(), data);
        // Mode 0 is normal use: a tap dials or adds a contact. onLongIemClick flips between 0 and
        // 1.
        adapter.setType(0);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // 长按事件功能支持
                return false;
            }
        });
        ll_110 = (LinearLayout) getActivity().findViewById(R.id.ll_110);
        ll_110.setOnClickListener(this);
        ll_120 = (LinearLayout) getActivity().findViewById(R.id.ll_120);
        ll_120.setOnClickListener(this);
        tv_day = (TypeTextView) getActivity().findViewById(R.id.tv_day);
        tv_week = (TypeTextView) getActivity().findViewById(R.id.tv_week);
        tv_month = (TypeTextView) getActivity().findViewById(R.id.tv_month);
        tv_weather = (TypeTextView) getActivity().findViewById(R.id.tv_weather);
        tv_weather.setOnClickListener(this);
        tv_temperature = (TypeTextView) getActivity().findViewById(R.id.tv_temperature);
        // The current time is formatted three ways: day of month here, then weekday, then
        // month/year.
        tv_day.setText(Utility.getTimeStr(Utility.getNowTime("yyyy-MM-dd HH:mm:ss"),"dd"));
        tv_week.setText(Utility.getDay(Utility.getNowTime("yyyy-MM-dd")));
        tv_month.setText(Utility.getTimeStr(Utility.getNowTime("yyyy-MM-dd HH:mm:ss"),"MM/yyyy"));
        // The weather labels start empty until the location and weather callbacks fill them.
        tv_weather.setText("");
        tv_temperature.setText("");
    }

    /**
     * 获取联系人列表
     */

    private void getCallList() {
        // The request is keyed by the stored person ID. runSuccsess runs off the UI thread, so all
        // view and list changes are posted with runOnUiThread.
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_CALL_LIST, App.cachedThreadPool, App.sharedUtility.getPersonId()) {
            @Override
            public void runSuccsess(Result r) {
                // The server's data is a bare JSON array, so it is wrapped as {'list': ...} so
                // that fastjson can map it onto CallList's list field.
                list = JSON.parseObject("{'list':" + r.getData().toString() + "}", CallList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        // The list is rebuilt with an entry built from the organisation phone at
                        // index 0, followed by the server's contacts in the order they arrived.
                        data.add(new CallList.ListBean(0, "", App.sharedUtility.getOrgPhone()));
                        data.addAll(list.getList());
                        dlg.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void serverfail() {
                // On a server failure the previous contents of data stay on screen and the
                // progress dialog is closed.
                showServerWarinning();
                dlg.dismiss();
            }
        };
    }


    /**
     * 根据地区ID获取当地天气
     */
    private void getLatLng(String str) {
        // A fresh AsyncHttpClient is made on each call; the area code goes in as the city query
        // parameter.
        AsyncHttpClient client = new AsyncHttpClient();
        Log.e("------->",str);
        // The base host can be overridden with the sltc.url.amap system property; otherwise the
        // default AMap host is used.
        client.get(System.getProperty("sltc.url.amap", "http://restapi.amap.com") + "/v3/weather/weatherInfo?key=YOUR_AMAP_KEY&city=" + str, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String getAddress = new String(responseBody);
                Log.e("-------->", getAddress);
                bean = JSON.parseObject(getAddress, WeatherBean.class);
                // Only the first entry of lives is read. An empty lives list, or a body that
                // parses to null, is shown as a load failure.
                if (bean == null || bean.getLives() == null || bean.getLives().isEmpty()) {
                    tv_weather.setText("天气加载失败，点击重新加载");
                    tv_temperature.setText("");
                    return;
                }
                // The label reads city, a colon, then the weather text. The temperature gets a ℃
                // suffix.
                tv_weather.setText(bean.getLives().get(0).getCity() + ":" + bean.getLives().get(0).getWeather());
                tv_temperature.setText(bean.getLives().get(0).getTemperature() + "℃");
                // Setting type to 1 stops further taps on the weather label from starting new
                // location requests.
                type = 1;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                tv_weather.setText("天气加载失败，点击重新加载");
                tv_temperature.setText("");
            }
        });
    }

    @Override
    public void onItemClick(int pos, CallList.ListBean model) {
        // Mode 0: an item with ID -1 opens AddCallActy under request 101, a null or empty phone
        // number shows a toast, and anything else opens the dialer through ACTION_DIAL, which does
        // not place the call itself.
        if (adapter.getType() == 0) {
            if (model.getID() == -1) {
                intent = new Intent(getActivity(), AddCallActy.class);
                startActivityForResult(intent, 101);
            } else {
                if (model.getPhone() == null || model.getPhone().equals("")){
                    Toast.makeText(getActivity(),"号码为空，不能拨打",Toast.LENGTH_SHORT).show();
                }else {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getPhone()));
                    startActivity(intent);
                }
            }
        } else {
            // In mode 1 a tap does not leave mode 1; it only redraws the grid.
            adapter.setType(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLongIemClick(View view, int pos, CallList.ListBean model) {
        // Each long press toggles the adapter between mode 0 and mode 1 and redraws every cell.
        if (adapter.getType() == 0) {
            adapter.setType(1);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setType(0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // BaseFragment's handler runs first, then the view ID picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_110:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "110"));
                startActivity(intent);
                break;
            case R.id.ll_120:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "120"));
                startActivity(intent);
                break;
            case R.id.tv_weather:
                // The weather label only restarts location while the last attempt has not shown
                // weather.
                if (type != 1) {
                    getLant();
                }
                break;
            case R.id.ll_add:
                intent = new Intent(getActivity(), AddCallActy.class);
                // Request code 101 matches the check in onActivityResult, so a contact saved there
                // triggers a reload.
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact list is reloaded only when AddCallActy finished with RESULT_OK for
        // request 101.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The dialog is shown again because getCallList dismisses it on success and on server
            // failure.
            dlg.show();
            getCallList();
        }
    }

    /**
     * 获取经纬度
     */
    public void getLant() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

}
