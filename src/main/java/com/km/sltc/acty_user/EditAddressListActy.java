/*
 * Shows the signed-in user's saved addresses in a pull-to-refresh list with a swipe-left delete
 * button, and opens PayAddressActy to add or edit one. getAdress fetches the list on the pool and
 * parses it. It then marks each entry as skippable or not by comparing its distance from the
 * stored station with the service scope. On the UI thread it refills the list shared with the
 * adapter and runs a refreshSuccess callback. Create, pull-down, delete and a RESULT_OK from the
 * edit screen under request code 1 all end in that same reload.
 */
package com.km.sltc.acty_user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.AddressAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.AddressList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetDeleteMethod;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

import java.util.ArrayList;
import java.util.List;

public class EditAddressListActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {
	private PullToRefreshSwipeMenuListView listView;
	private AddressAdapter adapter;
	/**
	 * Same instance handed to the adapter in initView; getAdress clears and refills it rather than
	 * replacing it, so the adapter keeps seeing the current rows.
	 */
	private List<AddressList.ListBean> list;
	private AddressList addressList;
	/**
	 * Read from the launching intent's "type" extra, 0 when absent; a value of 1 turns off the
	 * distance check so every address is marked skippable.
	 */
	private int type;
	private LinearLayout add_address;
	/**
	 * Run on the UI thread once list holds fresh data; each caller supplies what to do next, such
	 * as notifying the adapter and dismissing the dialog.
	 */
	public interface refreshSuccess {
		void success();
	}
	private Intent intent;
	private double lngStartX = 1;
	private double lngStartY = 1;
	private int ServiceScope = 0;//服务范围，默认为0

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_address_list);
		// Station position and scope are loaded before getAdress starts, because its distance
		// check reads them.
		lngStartX = App.getSharedUtility(this).getStationLat();
		lngStartY = App.getSharedUtility(this).getStationLng();
		ServiceScope = App.getSharedUtility(this).getServiceScope();
		type = getIntent().getIntExtra("type",0);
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

	public void initView() {
		initTitleBar(R.id.title, R.drawable.back, 0, R.string.address_manager, 0, R.color.white);

		listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
		list = new ArrayList<>();
		addressList = new AddressList();
		adapter = new AddressAdapter(this, list, false, 0);
		listView.setAdapter(adapter);
		//设置滑动菜单
		initCreator();
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		// Only pull-down refresh is used; onLoadMore is empty since the whole list arrives in one
		// request.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		add_address = (LinearLayout) findViewById(R.id.add_address);
		add_address.setVisibility(View.VISIBLE);
		add_address.setOnClickListener(this);

	}

	/**
	 * 设置左滑删除
	 */
	private void initCreator(){
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteitem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteitem.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
				// set item width
				deleteitem.setWidth(Dimension.dp2px(90));
				// set item title
				deleteitem.setTitle("删除");
				// set item title fontsize
				deleteitem.setTitleSize(18);
				// set item title font color
				deleteitem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteitem);

			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only menu item, the delete button added by the creator above;
				// here position indexes list directly.
				switch (index) {
					case 0:
						deleteAddress(list.get(position).getAddressID());
						break;
				}
			}
		});
	}

	/**
	 * 计算经纬度的距离
	 */
	private float getDistance(double lngX,double laty ){
		LatLng p1 =new LatLng(lngStartX, lngStartY);
		LatLng p2 =new LatLng(lngX,laty);
		// calculateLineDistance gives metres, so dividing by 1000 yields kilometres for comparison
		// with ServiceScope; for example 2500 m becomes 2.5.
		float distance = AMapUtils.calculateLineDistance(p1, p2)/1000;
		return distance;
	}
	/**
	 * 获取地址列表
	 */
	public void getAdress(final refreshSuccess success) {
		new NetGetMethod(this, NetUrl.GET_ADDRESS_LIST, App.cachedThreadPool, App.sharedUtility.getUserId()) {
			@Override
			public void runSuccsess(Result r) {
				// The returned data is a JSON array; wrapping it as {'list': ...} lets fastjson
				// fill AddressList's list field in one parse.
				addressList =JSON.parseObject("{'list':" + r.getData().toString() + "}",AddressList.class);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Each entry gets a skip flag. When a station ID is set and type is not 1,
						// an address farther than ServiceScope is marked false, otherwise true.
						// With ServiceScope 5, an address 7.2 away gets false and one 3 away gets
						// true; with the default 0, any distance above 0 gets false.
						for(int i = 0 ; i < addressList.getList().size() ; i ++){
							if(App.sharedUtility.getStationID() != 0 && type != 1){
								float distance = getDistance(addressList.getList().get(i).getLat(),  addressList.getList().get(i).getLng());
								if(distance > ServiceScope){//如果返回的距离比服务范围大 服务范围默认为0
									addressList.getList().get(i).setSkip(false);//表示该地址不能做页面跳转
								}else {
									addressList.getList().get(i).setSkip(true);
								}
							}else {
								addressList.getList().get(i).setSkip(true);
							}
						}
						// Replaced in place on the UI thread, so the adapter's backing list
						// changes on the same thread that draws it.
						list.clear();
						list.addAll(addressList.getList());
						success.success();
				}});

			}

			@Override
			public void runfail(Context ctx) {
				super.runfail(ctx);

			}

			@Override
			public void serverfail() {
				showServerWarinning();
			}

			@Override
			public void netfinal() {
				super.netfinal();
			}
		};
	}

	/**
	 * 删除地址
	 *
	 * @param id
	 */
	public void deleteAddress(int id) {
		// The dialog stays up through the delete and the reload that follows; it is dismissed only
		// in the reload's success callback.
		dlg.show();
		new NetDeleteMethod(this, NetUrl.DELETE_ADDRESS, App.cachedThreadPool, id) {
			@Override
			public void runSuccsess(Result r) {
				getAdress(new refreshSuccess() {
					@Override
					public void success() {
						adapter.notifyDataSetChanged();
						dlg.dismiss();
					}
				});
			}

			@Override
			public void runfail(Context ctx) {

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
				Intent intent = new Intent();
				// RESULT_OK, so the caller treats a back press as a completed edit.
				setResult(RESULT_OK,intent);
				finish();
				break;
			case R.id.add_address:
				// Uses request code 1 with addressID 0; onActivityResult reloads the list when
				// this screen comes back with RESULT_OK.
				intent = new Intent(this, PayAddressActy.class);
				intent.putExtra("addressID", 0);
				intent.putExtra("residentID", App.sharedUtility.getUserId());
				startActivityForResult(intent,1);
				break;
			default:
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 belongs to the pull-to-refresh header, so rows are offset by one: position 1
		// maps to list index 0, and anything outside 1..size is ignored.
		if (position < 1 || position > list.size())
			return;
		intent = new Intent(this, PayAddressActy.class);
		intent.putExtra("addressID", list.get(position - 1).getAddressID());
		intent.putExtra("residentID", App.sharedUtility.getUserId());
		startActivityForResult(intent,1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the edit screen returned RESULT_OK for request code 1, used by
		// both add and edit.
		if(requestCode == 1 && resultCode == RESULT_OK) {
			onRefresh();
		}
	}
}
