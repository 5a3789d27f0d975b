/*
 * Shows a driving route on a 2D map from a start point to a service address, and hands navigation
 * off to an installed external map app. onCreate reads the intent extras. When type is 101, both
 * endpoints come straight from the extras and a drive route is requested at once. Otherwise the
 * address text is geocoded over HTTP while a one-shot device location fix runs in parallel. The
 * two async results meet in startDraw, which sends the route query only after both have arrived;
 * onDriveRouteSearched then draws the first path, and the navigation dialog builds app URIs from
 * the shared start and destination fields.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.km.sltc.R;
import com.km.sltc.util.L;
import com.km.sltc.view.SelectMapDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.URISyntaxException;

import org.apache.http.Header;

public class AmapActy extends BaseActy implements RouteSearch.OnRouteSearchListener {

    private MapView mapView;
    /**
     * Taken from mapView in whichever init method runs; both init methods check for null, so the
     * zoom of 20 is applied only on first assignment.
     */
    private AMap aMap;
    private ImageView navigationBtn;
    private RouteSearch routeSearch;
    /**
     * Destination text from the intent; it is geocoded in the default mode and also becomes the
     * marker snippet and the dname parameter of the first navigation URI.
     */
    private String address;
    /**
     * latY and lngX hold the destination that both navigation URIs read; they are set from the
     * extras in mode 101 or from the geocode response otherwise.
     */
    private double latY;//纬度
    private double lngX;//经度
    private Intent intent;
    /**
     * 101 selects the mode where both endpoints come from extras; any other value, including the
     * default 0, geocodes the address instead.
     */
    private int type = 0;
    //起点纬度
    private double lngStartX;
    //起点经度
    private double lngStartY;
    //终点纬度
    private double lngEndX;
    //终点经度
    private double lngEndY;
    private RouteSearch.FromAndTo fromAndTo;
    /**
     * Created only by getLant, so it stays null in mode 101; onDestroy checks for that before
     * releasing it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Origin used by the navigation URIs; it stays 0.0 until a location fix arrives or initView2
     * copies the start extras into it.
     */
    private double StartLat;
    private double StartLng;

    /**
     * startpoint and endpoint feed the query in startDraw; initView2 declares locals with the same
     * names, so these fields stay null in mode 101.
     */
    private LatLonPoint startpoint;
    private LatLonPoint endpoint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_amap);

        mapView = (MapView) findViewById(R.id.amap);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);

        intent = getIntent();
        address = intent.getStringExtra("address");
        type = intent.getIntExtra("type", 0);
        lngStartX = intent.getDoubleExtra("lngStartX", 0);
        lngStartY = intent.getDoubleExtra("lngStartY", 0);
        lngEndX = intent.getDoubleExtra("lngEndX", 0);
        lngEndY = intent.getDoubleExtra("lngEndY", 0);

        if (type == 101) {
            initView2();
        } else {
            initView();
        }


    }


    private void initView2() {
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.service_address, 0, R.color.red1);

        if (aMap == null) {
            aMap = mapView.getMap();
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(20f);
            aMap.moveCamera(cameraUpdate);
        }

        navigationBtn = (ImageView) findViewById(R.id.navigation_btn);


        navigationBtn.setOnClickListener(this);

        // LatLonPoint takes latitude first, so the X extras are used as latitudes and the Y extras
        // as longitudes; the same mapping is copied into the fields the navigation URIs read.
        LatLonPoint startpoint = new LatLonPoint(lngStartX,lngStartY);
        LatLonPoint endpoint = new LatLonPoint(lngEndX,lngEndY);
        StartLat = lngStartX;
        StartLng = lngStartY;
        latY = lngEndX;
        lngX = lngEndY;
        fromAndTo = new RouteSearch.FromAndTo(startpoint,endpoint);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // Drive query with the default strategy and no waypoints or avoid areas; the result comes
        // back through onDriveRouteSearched without passing through startDraw.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    private void initView() {
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.service_address, 0, R.color.red1);

        if (aMap == null) {
            aMap = mapView.getMap();
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(20f);
            aMap.moveCamera(cameraUpdate);
        }

        navigationBtn = (ImageView) findViewById(R.id.navigation_btn);


        navigationBtn.setOnClickListener(this);


        // A null or empty address skips geocoding, so ok[0] is never set and no route is drawn,
        // but the location request below still runs.
        if (address != null && !address.equals("")) {
            getLatLng(address);
        } else {
            //地址不准确
            Toast.makeText(this, "地址不准确", Toast.LENGTH_SHORT).show();
        }

        getLant();

    }

    private void getLatLng(String address) {
        // dlg is dismissed on failure, after either success branch, and in startDraw once both
        // flags are set.
        dlg.show();
        AsyncHttpClient client = new AsyncHttpClient();
        Log.e("------->", address);
        // The base host is read from the sltc.url.amap system property, falling back to a default.
        client.get(System.getProperty("sltc.url.amap", "http://restapi.amap.com") + "/v3/geocode/geo?key=YOUR_AMAP_KEY&address=" + address, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                Toast.makeText(AmapActy.this,"地址不准确",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String getAddress = new String(responseBody);

                L.d("-------------------------------------地址----------------------------");
                Log.e("------->", getAddress);
                L.d("-------------------------------------地址----------------------------");
                // A missing geocodes array is replaced by an empty one, so the size check below
                // goes to the error branch instead of throwing.
                JSONArray ja = JSONObject.parseObject(getAddress).getJSONArray("geocodes");
                if (ja == null) {
                    ja = new JSONArray();
                }
                // Only a single match is accepted; zero or several candidates show the same toast
                // as a network failure.
                if (ja.size() == 1) {
                    JSONObject jo = ja.getJSONObject(0);
                    String location = jo.getString("location");
                    String formatted_address = jo.getString("formatted_address");
                    Log.e("-------->", formatted_address);
                    // location is "longitude,latitude": for example "102.7,25.0" gives lngX =
                    // 102.7 and latY = 25.0, and endpoint is then built latitude-first.
                    lngX = Double.valueOf(location.split(",")[0]);
                    latY = Double.valueOf(location.split(",")[1]);

                    endpoint = new LatLonPoint(latY,lngX);

                    // Marks the destination half of the two-flag gate.
                    startDraw(0);

                } else {
                    Log.e("-------->", "获取地址失败");
                    Toast.makeText(AmapActy.this,"地址不准确",Toast.LENGTH_SHORT).show();
                }
                dlg.dismiss();
            }
        });
    }

    /**
     * Drops a titled marker at latLng, centres the camera on it without changing zoom, and opens
     * its info window.
     */
    private void addMarkerToMap(LatLng latLng) {
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title("服务地址：").snippet(address));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        marker.showInfoWindow();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left://返回按钮
                finish();
                break;

            case R.id.navigation_btn:
                // selectCamera opens the first map app and selectAlbum the second; the trailing 0
                // is passed to the dialog as is.
                new SelectMapDialog(new SelectMapDialog.Onclick() {
                    @Override
                    public void selectCamera() {
                        getNavigationGaoDe();
                    }

                    @Override
                    public void selectAlbum() {
                        getNavigationBaiDu();
                    }
                }, this, 0).show();

                break;
        }
    }

    /**
     * Opens the map app's view screen on the fixed coordinates in the URI if that package is
     * installed; a malformed URI only prints the stack trace.
     */
    public void getNavigation1() {
        try {
            String mapuri = "androidamap://viewMap?sourceApplication=我的位置&poiname=demoplace&lat=36.547901&lon=104.258354&dev=1";
            Intent intent = Intent.getIntent(mapuri);
            if (isInstallByread("com.autonavi.minimap")) {
                startActivity(intent);
                Log.e("GasStation", "高德地图客户端已经安装");
            } else {
                Log.e("GasStation", "没有安装高德地图客户端");
                Toast.makeText(this, "没有安装高德地图客户端", Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void getNavigationGaoDe() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // Start and destination go in as lat/lon pairs, with the address as the destination
            // name; if no location fix has arrived yet, slat and slon are 0.0.
            Uri uri = Uri.parse("androidamap://route?sourceApplication=softname&slat="+StartLat+"&slon="+StartLng+"&sname=当前位置&dlat="+latY+"&dlon="+lngX+"&dname="+address+"&dev=0&t=0");
            intent.setData(uri);
            // The install check runs before startActivity, so a missing app yields a toast rather
            // than an exception; any other exception is only printed.
            if (isInstallByread("com.autonavi.minimap")) {
                startActivity(intent);
                Log.e("GasStation", "高德地图客户端已经安装");
            } else {
                Log.e("GasStation", "没有安装高德地图客户端");
                Toast.makeText(this, "没有安装高德地图客户端", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNavigationBaiDu() {
        try {
            Intent intent = new Intent();
            Log.e("------->", "baidumap://map/direction?origin="+StartLat+","+StartLng+"&destination="+latY+","+lngX+"&mode=driving");
            // Origin and destination are comma-joined lat,lng pairs with driving mode; only the
            // data URI is set on this intent, no action or category.
            intent.setData(Uri.parse("baidumap://map/direction?origin="+StartLat+","+StartLng+"&destination="+latY+","+lngX+"&mode=driving"));
            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent);
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {
                Log.e("GasStation", "没有安装百度地图客户端");
                Toast.makeText(this, "没有安装百度地图客户端", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests a single high-accuracy fix, delivered to mLocationListener; only initView calls
     * this.
     */
    public void getLant() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();
    }

    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A fix with error code 0 stores the origin for both the route and the navigation URIs
            // and marks the start half of the gate; a failed fix only logs, so no route follows.
            if (mLocationListener != null && amapLocation != null) {
                if (amapLocation != null
                        && amapLocation.getErrorCode() == 0) {
                    StartLat = amapLocation.getLatitude();//纬度获取
                    StartLng = amapLocation.getLongitude();//经度获取
                    startpoint = new LatLonPoint(StartLat,StartLng);

                    startDraw(1);
                } else {
                    String errText = "定位失败," + amapLocation.getErrorCode() +
                            ": " + amapLocation.getErrorInfo();
                    Log.e("AmapErr", errText);
                }
            }
            // Runs after every callback, whether or not the fix succeeded.
            Log.e("AmapErr", "shibai");
        }
    };

    //判断手机中是否安装某些app
    private boolean isInstallByread(String packageName) {
        // Treats an app as installed when the package manager knows the package.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }


    // 0: 终点已解析, 1: 起点已定位；两者都完成后才规划路线
    private int ok[] = {0, 0};

    /**
     * Sets flag i, then counts the flags still at 0. When none remain, it sends the drive query
     * with the field points. Example: the geocode finishes first, giving ok = {1,0} and n = 1, so
     * nothing happens; the fix then makes ok = {1,1} and n = 0, and the query goes out. The flags
     * are never reset, so any later call sends another query.
     */
    public void startDraw(int i) {
        Log.e("------->", "1");
        ok[i] = 1;
        int n = 0;
        for (int j:ok){
            if (j == 0)
            {
                n++;
            }
        }
        if (n==0)
        {
            Log.e("------->", "1112");
            fromAndTo = new RouteSearch.FromAndTo(startpoint,endpoint);
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
            // Dismisses the loading dialog once both inputs are in, before the async route result
            // returns.
            dlg.dismiss();
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int i) {
        Log.e("------->", "1111");
        // Only the first returned path is drawn. A missing or empty result draws nothing.
        if (result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            return;
        }
        final DrivePath drivePath = result.getPaths().get(0);
        // Removes every overlay, including any earlier route or marker, before the new path is
        // drawn.
        aMap.clear();// 清理地图上的所有覆盖物
        DrivingOfRouteOverlay drivingRouteOverlay = new DrivingOfRouteOverlay(
                this, aMap, drivePath,
                result.getStartPos(),
                result.getTargetPos());
        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
        // Removes whatever this overlay had drawn before adding its items; zoomToSpan then fits
        // the camera to the route.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * 自定义路线
     */
    public class DrivingOfRouteOverlay extends DrivingRouteOverlay {

        /**
         * Passes the path and endpoints unchanged to the base overlay; the overrides below swap in
         * app drawables for the start and end icons, return 9 from the width hook and fix the
         * drive line colour to green.
         */
        public DrivingOfRouteOverlay(Context context, AMap amap, DrivePath drivePath,
                                     LatLonPoint latLonPoint, LatLonPoint latLonPoint1) {
            super(context, amap, drivePath, latLonPoint, latLonPoint1);
        }

        @Override
        protected BitmapDescriptor getStartBitmapDescriptor() {
            return BitmapDescriptorFactory.fromResource(R.drawable.start);
        }

        @Override
        protected BitmapDescriptor getEndBitmapDescriptor() {
            return BitmapDescriptorFactory.fromResource(R.drawable.end);
        }

        @Override
        protected float getBuslineWidth() {
            return 9f;
        }

        @Override
        protected int getDriveColor() {
            return Color.parseColor("#3bc95f");
        }
    }

}
