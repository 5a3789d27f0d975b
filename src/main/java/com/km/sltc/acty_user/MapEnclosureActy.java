/*
 * Android screen for editing a circular electronic fence for the device whose imei arrives in the
 * launching intent. onCreate wires up the map and views, then getData loads the stored fence for
 * the account and imei, filling the coordinate and radius text views, seek bar and switch, and
 * drawing the circle and marker. Map clicks move the centre, redraw the overlays and
 * reverse-geocode the address into addressName; the seek bar resizes the circle. Those text views
 * are the shared state: the save button parses them back into enclosure and postData sends it,
 * closing the screen on success.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.MapEnclosure;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.view.MarqueeTextView;
import com.km.sltc.view.SwitchView;
import com.km.sltc.view.TypeTextView;

public class MapEnclosureActy extends BaseActy implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapLoadedListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener, SeekBar.OnSeekBarChangeListener, SwitchView.OnStateChangedListener, LocationSource, AMapLocationListener {

    private Intent intent;
    private String imei;
    private MapView mapView;
    /**
     * Null until a getData callback runs; it is then filled from the server, or built with
     * defaults on server failure. The switch handlers and the save button write into it.
     */
    private MapEnclosure enclosure;
    private AMap aMap;
    /**
     * Null until a fence is drawn, either from stored data or by a map click. onProgressChanged
     * does nothing while it is null.
     */
    private Circle circle;//圆圈
    /**
     * Used as the seek bar maximum, so the radius can be set from 0 to 5000 metres.
     */
    private static final int RADIUS_MAX = 5000;
    private MarqueeTextView address;//地址
    private TypeTextView encloureLng;//经度
    private TypeTextView encloureLat;//纬度
    private TypeTextView encloureRad;//半径
    private SwitchView enclosureOpenSwitch;//电子围栏开关
    private SeekBar radSeekbar;//半径拖拽控件
    private GeocodeSearch geocoderSearch;
    /**
     * Set only by a successful reverse geocode and sent as the address on save, so it stays null
     * if no lookup has succeeded.
     */
    private String account, addressName;

    /**
     * Created in activate and stopped, destroyed and nulled in deactivate.
     */
    private AMapLocationClient mlocationClient;
    private OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    private Marker marker;//标志物

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_map_enclosure);
        mapView = (MapView) findViewById(R.id.amap);
        // MapView needs its lifecycle call before initViews asks it for the map.
        mapView.onCreate(savedInstanceState);
        // Views must exist before getData, because its callbacks write straight into them.
        initViews();
        intent = getIntent();
        imei = intent.getStringExtra("imei");
        account = App.sharedUtility.getAccount();
        getData();
    }

    private void initViews(){
        initTitleBar(R.id.title, R.drawable.back,0, R.string.electronic_fence, R.string.save, R.color.white);
        address = (MarqueeTextView) findViewById(R.id.address);//地址
        // 170 of 255 leaves the address background about two-thirds opaque.
        address.getBackground().setAlpha(170);//0~255透明度值
        encloureLng  = (TypeTextView) findViewById(R.id.encloure_lng);//经度 数字
        encloureLat  = (TypeTextView) findViewById(R.id.encloure_lat);//纬度 数字
        encloureRad  = (TypeTextView) findViewById(R.id.encloure_rad);//圆圈半径
        enclosureOpenSwitch = (SwitchView) findViewById(R.id.enclosure_open_switch);//围栏开关
        enclosureOpenSwitch.setOnStateChangedListener(this);//围栏开关监听
        radSeekbar = (SeekBar) findViewById(R.id.rad_seekbar);//半径进度条
        radSeekbar.setMax(RADIUS_MAX);//半径拖动条设置最大长度
        radSeekbar.setOnSeekBarChangeListener(this);//半径拖动条监听
        // Initialises the map and its listeners only once, on first creation.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
            setUpMap();
        }
        aMap.setMapLanguage("zh_cn");//地图语言
        // Map labels and geocoder results are both requested in Chinese.
        ServiceSettings.getInstance().setLanguage("zh-CN");//地址转换语言
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏默认的地图缩放按钮
    }

    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        // Makes the location accuracy circle invisible, leaving only the dot, so the fence circle
        // is the only circle on the map.
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeWidth(0);// 设置定位蓝点精度圆圈的边框宽度的方法。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMapClickListener(this);//用于监听地图单击事件的回调
        aMap.setOnMapLongClickListener(this);// 对amap添加长按地图事件监听器
        // With this as the location source, enabling the location layer below makes the map call
        // activate, which starts positioning.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Repeated activations reuse the running client and only swap in the new listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位，在deactivate()中停止并销毁
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        // Null-safe, so a second call, such as the one from onDestroy after the map has already
        // deactivated, is harmless.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Fixes are passed on only while activated; error code 0 is success, and anything else is
        // only logged.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    public void getAddress(final LatLonPoint latLonPoint) {
            // A new searcher is built for every lookup; its result comes back through
            // onRegeocodeSearched, which sets addressName and the address text.
            geocoderSearch=new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            // Looks for an address within 200 metres of the point, in the AMap coordinate system.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }


    //============================数据初始化==================================================
    public void getData(){
        // The dialog is dismissed inside both the success and the failure UI callbacks, since
        // netfinal only calls super.
        dlg.show();
        new NetGetMethod(MapEnclosureActy.this, NetUrl.MAP_ENCLOSURE, App.cachedThreadPool, account, imei) {
            @Override
            public void runSuccsess(Result r) {
                // Parsing runs on the network thread; every view change is posted to the UI thread
                // below.
                enclosure = JSON.parseObject(r.getContent().toString(), MapEnclosure.class);
                MapEnclosureActy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        encloureLng.setText(enclosure.getLongitude()+"");
                        encloureLat.setText(enclosure.getLatitude()+"");
                        getAddress(new LatLonPoint(enclosure.getLatitude(), enclosure.getLongitude()));
                        // Radius text is set directly because setProgress on the next line reaches
                        // onProgressChanged while circle is still null, which ignores it.
                        encloureRad.setText(enclosure.getRadius()+"");
                        radSeekbar.setProgress(enclosure.getRadius());
                        enclosureOpenSwitch.setOpened(enclosure.getEnable()==1);
                        // A stored centre of (0, 0) is treated as no fence: nothing is drawn and
                        // the map keeps showing the device location.
                        if (enclosure.getLatitude()==0&&enclosure.getLongitude()==0){
                            aMap.setLocationSource(MapEnclosureActy.this);
                            dlg.dismiss();
                        }else {
                            circle = aMap.addCircle(new CircleOptions().center(new LatLng(enclosure.getLatitude(),enclosure.getLongitude())).radius(enclosure.getRadius()).strokeColor(Color.argb(100, 243,132,24)).fillColor(Color.argb(100, 243,132,24)).strokeWidth(0));
                            marker = aMap.addMarker(new MarkerOptions().anchor(0.5f,0.5f).position(new LatLng(enclosure.getLatitude(),enclosure.getLongitude())).draggable(true).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                            // Centres first, then resets zoom to the same level 13 used at
                            // start-up.
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(enclosure.getLatitude(),enclosure.getLongitude())));
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
                            dlg.dismiss();
                        }
                    }
                });
            }

            @Override
            public void serverfail() {
                MapEnclosureActy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Defaults when nothing can be loaded: active all day (00:00 to 23:59),
                        // radius 2000, disabled, coordinates shown as 0.0. No circle is drawn, so
                        // the first map click draws one of 2000 metres.
                        enclosure = new MapEnclosure();
                        enclosure.setStarttime("00:00");
                        enclosure.setEndtime("23:59");
                        encloureLng.setText("0.0");
                        encloureLat.setText("0.0");
                        address.setText("");
                        encloureRad.setText("2000");
                        radSeekbar.setProgress(2000);
                        enclosure.setEnable(0);
                        dlg.dismiss();
                    }
                });
            }
            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }

    public void postData(){
        dlg.show();
        // fastjson converts the model's bean properties into the request body.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(enclosure);
        new NetPostMethod(MapEnclosureActy.this, NetUrl.MAP_ENCLOSURE, App.cachedThreadPool, jsonObject, account, imei) {
            @Override
            public void runSuccsess(Result r) {
                MapEnclosureActy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MapEnclosureActy.this, "保存成功", Toast.LENGTH_SHORT).show();
                        MapEnclosureActy.this.finish();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                // Dialog dismissal lives here rather than in each outcome callback.
                dlg.dismiss();
                super.netfinal();
            }
        };
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_right:
                // The text views are the source for the saved values; they are filled only by
                // getData, map clicks and the seek bar, all with numeric text. For example, after
                // a server failure and one map click, the radius saved is 2000.
                enclosure.setLatitude(Double.valueOf(encloureLat.getText().toString()));
                enclosure.setLongitude(Double.valueOf(encloureLng.getText().toString()));
                enclosure.setRadius(Integer.valueOf(encloureRad.getText().toString()));
                // Null if no reverse-geocode lookup has succeeded yet.
                enclosure.setAddress(addressName);
                postData();
                break;
        }
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * 响应逆地理编码
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        Log.e("------------->rCode",""+rCode);
        // Only 1000 counts as success. 27 and 32 each get their own message resource, and any
        // other code is shown appended to the generic message.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getFormatAddress();
                address.setText("地址："+addressName);
            } else {
                Toast.makeText(MapEnclosureActy.this, getResources().getString(R.string.no_result), Toast.LENGTH_SHORT).show();
            }
        } else if (rCode == 27) {
            Toast.makeText(MapEnclosureActy.this, getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
            Toast.makeText(MapEnclosureActy.this, getResources().getString(R.string.error_key), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MapEnclosureActy.this, getResources().getString(R.string.error_other) + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView must receive each activity lifecycle call to manage its rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops and releases the location client if the map has not already done so.
        deactivate();
    }

    private void addMarkerToMap(LatLng latLng){//在地图中增加点标志物
        // Removes all overlays, so the previous circle and marker disappear and only one fence is
        // shown.
        aMap.clear();
        circle = aMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(Double.valueOf(encloureRad.getText().toString()))
                .strokeColor(Color.argb(100, 243,132,24))
                .fillColor(Color.argb(100, 243,132,24))
                .strokeWidth(0));
        marker = aMap.addMarker(new MarkerOptions().anchor(0.5f,0.5f).position(latLng).draggable(true).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        // Looks up the address for the new centre, which updates addressName for saving.
        getAddress(new LatLonPoint(latLng.latitude,latLng.longitude));
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Updates the coordinate text before drawing; this text, not the marker, is what gets
        // saved.
        encloureLng.setText(latLng.longitude+"");
        encloureLat.setText(latLng.latitude+"");
        addMarkerToMap(latLng);
        aMap.invalidate();
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        encloureLng.setText(latLng.longitude+"");
        encloureLat.setText(latLng.latitude+"");
        addMarkerToMap(latLng);
        aMap.invalidate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Before any circle exists, dragging changes neither the text nor the map. So after the
        // failure defaults, moving the bar before a map click still leaves 2000 to be saved and
        // drawn.
        if (circle!=null){
            encloureRad.setText(progress + "");
            // Updates the existing circle in place, so the centre and marker stay where they are.
            circle.setRadius(progress);
            aMap.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void toggleToOn(View view) {
        // Only the fence switch is handled; it sets the on state and an enable flag of 1, which is
        // sent on save.
        switch (view.getId()){
            case R.id.enclosure_open_switch:
                enclosureOpenSwitch.setOpened(true);
                enclosure.setEnable(1);
                break;
        }
    }

    @Override
    public void toggleToOff(View view) {
        // Mirrors toggleToOn, setting the off state and an enable flag of 0.
        switch (view.getId()){
            case R.id.enclosure_open_switch:
                enclosureOpenSwitch.setOpened(false);
                enclosure.setEnable(0);
                break;
        }
    }
}
