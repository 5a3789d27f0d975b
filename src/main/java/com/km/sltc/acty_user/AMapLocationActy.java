/*
 * Shows a tracked device's positions on an AMap map and lists its records in two tabs inside a
 * sliding drawer. onCreate wires the map and tabs, then starts two GET requests keyed by the imei
 * extra: one for regular-location history and one for emergency-location data. Each request fills
 * its fragment's static list on the UI thread, then calls stopLoading, which dismisses the loading
 * dialog only after both have reported. The first history entry's position and address are copied
 * into public static fields and reverse-geocoded asynchronously. onRegeocodeSearched then places
 * the marker, and setUpMap draws all the history points as a track.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.astuetz.PagerSlidingTabStrip;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.LocationPagerAdapter;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.fragment.FragLoactionSavelist;
import com.km.sltc.fragment.FragLocationHistorylist;
import com.km.sltc.javabean.ImeiAccountData;
import com.km.sltc.javabean.RegularLocationData;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.SaveLocationData;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.view.TypeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图，显示人的位置数据
 */
public class AMapLocationActy extends BaseActy implements
		GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapLoadedListener, SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener {
	private MapView mapView;
	private AMap aMap;
	private ImageView upIV, downIV;

	private GeocodeSearch geocoderSearch;
	/**
	 * Shared statically; set from the first history entry in the regular-data callback and used as
	 * the marker position.
	 */
	public static LatLng latlng;
	private Marker marker;
	/**
	 * Marker title; set by tab selection, by opening the drawer, or by the regular-data callback,
	 * and null until one of these runs.
	 */
	private String type = null;
	/**
	 * Coordinates of the first history entry; onRegeocodeSearched centres the camera from these.
	 */
	public static double lat, lng;
	private LocationPagerAdapter adapter;
	private RegularLocationData regular_data;
	private SaveLocationData save_data;
	public static LatLonPoint latLonPoint;
	private Intent intent;
	private String imei;
	/**
	 * Address text of the first history entry; the marker shows this as its snippet, not the
	 * geocoded address.
	 */
	public static String address;
	private SlidingDrawer mdrawer;
	private TypeTextView nameTV;
	/**
	 * One completion flag per request: index 0 for regular data, 1 for emergency data.
	 */
	private int[] ok = {0, 0};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_amap_location);
		mapView = (MapView) findViewById(R.id.amap);
		mapView.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		initTitleBar(R.id.title,R.drawable.back,0,R.string.location,0, R.color.white);
		intent=getIntent();
		imei=intent.getStringExtra("imei");
		nameTV=(TypeTextView) findViewById(R.id.name);
		upIV = (ImageView) findViewById(R.id.up);
		downIV = (ImageView) findViewById(R.id.down);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new LocationPagerAdapter(getSupportFragmentManager(), this);
		mdrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
		pager.setAdapter(adapter);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
		tabs.setViewPager(pager);
		tabs.setTypeface(MyApplication.fontFace,0);
		tabs.setUnderlineColorResource(R.color.line_color);
		tabs.setDividerColor(0);
		tabs.setIndicatorColorResource(R.color.orange);
		tabs.setIndicatorHeight(8);
		tabs.setTextColorResource(R.color.black);
		tabs.setTextSize(Dimension.dp2px(18));
		tabs.setTabBackground(0);
		tabs.setSelectedTextColorResource(R.color.orange);
		mdrawer.setOnDrawerOpenListener(this);
		mdrawer.setOnDrawerCloseListener(this);
		mdrawer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Positions other than 0 and 1 leave type unchanged.
				switch (position) {
					case 0:
						type="救援记录";
						break;
					case 1:
						type="活动区域";
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// 初始化地图
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setMapLanguage("zh_cn");
		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		// Finds the display name by imei in the shared account list; if several entries match, the
		// last one wins. imei must be non-null because equals is called on it.
		for (ImeiAccountData.ListEntity bean : App.data) {
			if (imei.equals(bean.getImei())){
				nameTV.setText(bean.getRealName());
			}
		}
		// Both requests run concurrently; each callback reports through stopLoading, so the dialog
		// closes only after both finish, in either order.
		getRegularData(new RefreshSuccess() {
			@Override
			public void success() {
				FragLocationHistorylist.refreshRegularData();
				// With no history entries, no marker or track is drawn, and the static location
				// fields keep whatever values they already held.
				if(FragLocationHistorylist.data.size()>0){
					lat=FragLocationHistorylist.data.get(0).getGpsLat();
					lng=FragLocationHistorylist.data.get(0).getGpsLng();
					address=FragLocationHistorylist.data.get(0).getAddress();
					latlng = new LatLng(lat, lng);
					latLonPoint = new LatLonPoint(lat, lng);
					// Forces the title of the first marker regardless of the selected tab.
					type="活动区域";
					// Asynchronous: the marker appears later in onRegeocodeSearched, while the
					// track below is drawn right away.
					getAddress(latLonPoint);
					List<LatLng> latLngList = new ArrayList<LatLng>();
					for (RegularLocationData.ListEntity bean : FragLocationHistorylist.data) {
						LatLng lat = new LatLng(bean.getGpsLat(), bean.getGpsLng());
						latLngList.add(lat);
					}
					setUpMap(latLngList);
				}
				//使用标志位记录线程已经完成,然后通知dismiss掉转圈动画
				stopLoading(0);
			}
		});
		getEMGData(new RefreshSuccess() {
			@Override
			public void success() {
				FragLoactionSavelist.refreshSaveData();
				//使用标志位记录线程已经完成,然后通知dismiss掉转圈动画
				stopLoading(1);
			}
		});
	}

	@Override
	public void onDrawerOpened() {
		// Opening the drawer hides the handle and swaps the arrows. It also switches type to the
		// first tab's value, which titles the next marker placed.
		findViewById(R.id.handle).setVisibility(View.GONE);
		upIV.setVisibility(View.GONE);
		downIV.setVisibility(View.VISIBLE);
		type="救援记录";
	}

	@Override
	public void onDrawerClosed() {
		upIV.setVisibility(View.VISIBLE);
		downIV.setVisibility(View.GONE);
	}
	//每次线程完成后，上传一个标志数字，用于判断是否全部完成
	public void stopLoading(int position){
		// Example: stopLoading(0) gives ok = {1,0}, one zero is left, and the dialog stays; a
		// later stopLoading(1) gives {1,1} and dismisses it. The flags are not reset anywhere
		// here.
		ok[position]=1;
		int j=0;
		for(int temp:ok){
			if (temp==0){
				j++;
			}
		}
		if(j==0){
			dlg.dismiss();
		}
	}
	/**
	 * Callback posted to the UI thread from a request's netfinal.
	 */
	public interface RefreshSuccess {
		void success();
	}
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()){
			case R.id.tb_left:
				finish();
				break;
		}
	}
	/**
	 * <p>
	 * 得到用户的常驻地点和经纬
	 * </p>
	 */
	public void getRegularData(final RefreshSuccess success) {
		// Clears the shared list first, so a reload does not append to old entries; runSuccsess
		// refills it on the UI thread.
		FragLocationHistorylist.data.clear();
		new NetGetMethod(this, NetUrl.GET_REGULAR, App.cachedThreadPool,
				imei, 0, 10) {
			@Override
			public void netfinal() {
				super.netfinal();
				// Posted after super.netfinal(); the callback reads the static list that the
				// runnable from runSuccsess fills, and both run on the UI thread.
				AMapLocationActy.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						success.success();
					}
				});
			}

			@Override
			public void runSuccsess(Result r) {
				// Parses the response content; only its list is used.
				regular_data = JSON.parseObject(r.getContent().toString(),
						RegularLocationData.class);
				AMapLocationActy.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						FragLocationHistorylist.data.addAll(regular_data.getList());
					}
				});
			}

			@Override
			public void serverfail() {
			}
		};
	}

	/**
	 * <p>
	 * 得到用户的应急地点和经纬
	 * </p>
	 */
	public void getEMGData(final RefreshSuccess success) {
		// Same pattern as getRegularData, except that the success callback is posted before
		// super.netfinal() runs.
		FragLoactionSavelist.data.clear();
		new NetGetMethod(this, NetUrl.GET_EMG, App.cachedThreadPool,
				imei, 0, 10) {
			@Override
			public void netfinal() {
				AMapLocationActy.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						success.success();
					}
				});
				super.netfinal();
			}

			@Override
			public void runSuccsess(Result r) {
				save_data = JSON.parseObject(r.getContent().toString(),
						SaveLocationData.class);
				AMapLocationActy.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						FragLoactionSavelist.data.addAll(save_data.getList());
					}
				});
			}

			@Override
			public void serverfail() {

			}
		};
	}

	public void getAddress(final LatLonPoint latLonPoint) {
		// A new GeocodeSearch is built on each call, with this activity as its listener.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Code 1000 is handled as success; 27 shows the network-error string, 32 the key-error
		// string, and any other code the generic error.
		if (rCode == 1000) {
			// The formatted address is only checked for presence and decides whether the marker is
			// drawn; the snippet uses the stored address field.
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// Centres 0.0015 degrees of latitude south of the point at zoom 17, so the marker
				// sits above the screen centre.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat-0.0015,lng), 17f));
				// Only the previous marker is removed, so the polyline drawn in setUpMap stays.
				if (marker != null) {
					marker.remove();
				}
				marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
						.position(latlng).title(type).snippet(address)
						.draggable(true));
				// Hue 0 gives the default marker in red.
				marker.setIcon(BitmapDescriptorFactory.defaultMarker(0.0f));
				marker.showInfoWindow();
			} else {

				Toast.makeText(this, getResources().getString(R.string.no_result),
						Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(this, getResources().getString(R.string.error_network),
					Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(this, getResources().getString(R.string.error_key),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, getResources().getString(R.string.error_other),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 地理编码查询回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	@Override
	public void onMapLoaded() {

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView must receive each lifecycle event forwarded from the activity in order to
		// render and release its resources.
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 在地图上绘制出轨迹
	 */
	public void setUpMap(List<LatLng> lats) {
		// A track needs at least two points; a single point only shows the no-track toast, and the
		// marker still comes from onRegeocodeSearched.
		if (lats.size()>1){
			PolylineOptions polt = new PolylineOptions();
			for (int i = 0; i < lats.size(); i++) {
				polt.add(lats.get(i));
			}
			polt.width(5).geodesic(true).color(0xff00ff00);
			// Polylines are added here and not removed anywhere in this class, so each call draws
			// another track over earlier ones.
			aMap.addPolyline(polt);
		}else{
			Toast.makeText(this,"没有移动轨迹",Toast.LENGTH_SHORT).show();
		}

	}
}
