/*
 * Lists the user's saved addresses for selection and returns the chosen addressID to the caller.
 * Addresses are fetched by user ID. Each one is marked selectable when no service station is set,
 * when the type extra is 1, or when its straight-line distance from the station is within the
 * service scope in kilometres. Tapping a selectable row sets RESULT_OK with its ID and finishes.
 * The manage button opens the edit screen, and returning from it with RESULT_OK reloads the list
 * through onRefresh.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.AddressAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.AddressList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 */
public class AddressListActy extends BaseActy implements IXListViewListener,
		AdapterView.OnItemClickListener {
	private AddressAdapter adapter;
	private List<AddressList.ListBean> list;
	private PullToRefreshSwipeMenuListView listView;
	private AddressList addressList;
	/**
	 * As read in onCreate, X holds the station latitude and Y its longitude; the initial values of
	 * 1 are overwritten there.
	 */
	private double lngStartX = 1, lngStartY = 1; // 服务站的坐标
	/**
	 * Compared with getDistance, so it is in kilometres.
	 */
	private int  ServiceScope = 0;  //服务范围
	/**
	 * Passed to the adapter as the currently selected address.
	 */
	private int AddressID; // 当前选中的地址ID
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_address_list);
		lngStartX = App.getSharedUtility(this).getStationLat();
		lngStartY = App.getSharedUtility(this).getStationLng();
		ServiceScope = App.getSharedUtility(this).getServiceScope();
		Intent intent = getIntent();
		AddressID = intent.getIntExtra("AddressID", 0);
		type=intent.getIntExtra("type", 0);  //为1时不判断服务范围
		// This dialog is dismissed in both netfinal and the success callback.
		dlg.show();
		initView();
		getAdress(new refreshSuccess() {
			@Override
			public void success() {
				adapter.notifyDataSetChanged();
				dlg.dismiss();
			}
		});
	}

	/**
	 * 初始化listview和标题栏
	 */
	public void initView() {
		initTitleBar(R.id.title, R.drawable.back, 0, R.string.address_choose,
				R.string.manager, R.color.white);
		listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
		// The adapter holds this list instance, so loads clear and refill it in place rather than
		// replacing it.
		list = new ArrayList<>();
		addressList = new AddressList();
		adapter = new AddressAdapter(this, list, true, AddressID);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
	}

	/**
	 * 获取距离 单位千米
	 */
	private float getDistance(double lngX, double latY) {
		LatLng startLatLng = new LatLng(lngStartX, lngStartY);
		LatLng endLatLng = new LatLng(lngX, latY);
		float distance1 = (AMapUtils.calculateLineDistance(startLatLng,
				endLatLng)) / 1000;
		return distance1;
	}

	public void getAdress(final refreshSuccess success) {
		new NetGetMethod(this, NetUrl.GET_ADDRESS_LIST, App.cachedThreadPool,
				App.sharedUtility.getUserId()) {

			@Override
			public void netfinal() {
				super.netfinal();
				AddressListActy.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listView.stopRefresh();
						dlg.dismiss();
					}
				});
			}

			@Override
			public void runSuccsess(Result r) {
				// The response data is a bare array, so it is wrapped as the list field of an
				// object before fastjson maps it to AddressList.
				addressList = JSON.parseObject(
						"{'list':" + r.getData().toString() + "}",
						AddressList.class);
				AddressListActy.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 判断是否在服务范围内
						for (int i = 0; i < addressList.getList().size(); i++) {
								//服务范围设置判断
							if (App.sharedUtility.getStationID() == 0||type==1) {
								addressList.getList().get(i).setSkip(true);
							} else {
								float dis = getDistance(addressList.getList().get(i).getLat(), addressList
										.getList().get(i).getLng());
								// Example: with scope 5, a distance of 6.2 gives skip false; a
								// distance of exactly 5 still counts as in range.
								if (dis > ServiceScope) {
									addressList.getList().get(i).setSkip(false);
								} else {
									addressList.getList().get(i).setSkip(true);
								}
							}
						}
						list.clear();
						list.addAll(addressList.getList());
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
				showServerWarinning();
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
			Intent i = new Intent(AddressListActy.this,
					EditAddressListActy.class);
			i.putExtra("type", type);
			// Request code 101 is matched in onActivityResult to trigger a reload.
			startActivityForResult(i, 101);
			break;
		}
	}

	@Override
	public void onRefresh() {
		dlg.show();
		getAdress(new refreshSuccess() {
			@Override
			public void success() {
				listView.stopRefresh();
				adapter.notifyDataSetChanged();
				dlg.dismiss();
			}
		});
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is not a data row, so list entry i sits at position i+1; positions outside
		// that range are ignored.
		if (position < 1 || position > list.size())
			return;
		if (list.get(position-1).isSkip() ) {
			Intent i = new Intent();
			i.putExtra("addressID", list.get(position - 1).getAddressID());
			setResult(RESULT_OK, i);
			finish();
		}else{
			ToastUtil.show("不能点击");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == RESULT_OK) {
			onRefresh();
		}
	}

	/**
	 * Callback run on the UI thread after the list has been refilled.
	 */
	public interface refreshSuccess {
		void success();
	}
}
