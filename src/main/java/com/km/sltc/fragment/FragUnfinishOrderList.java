/*
 * Lists the resident's orders whose status is Wait, Undelivered or Delivered, fetched by POST 50
 * per page. Of those, it keeps only orders that are cash and unpaid, or that are paid.
 * getOrderList takes the page number as a parameter: page 1 replaces the list and later pages
 * append to it. onLoadMore advances the page field only after a successful load. Tapping a row
 * opens a commodity or appointment detail screen depending on the order type. The empty-state
 * panel has a button that opens the goods list.
 */
package com.km.sltc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.AppointInfoActy;
import com.km.sltc.acty_user.GoodsListActy;
import com.km.sltc.acty_user.OrderInfoActy;
import com.km.sltc.adapter.OrderListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.OrderList;
import com.km.sltc.javabean.OrderListPost;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class FragUnfinishOrderList extends BaseFragment implements IXListViewListener,AdapterView.OnItemClickListener{
	private PullToRefreshSwipeMenuListView listView;
	private LinearLayout nodata;
	private OrderListAdapter adapter;
	/**
	 * Advanced only in onLoadMore's success callback, so a failed load-more asks for the same next
	 * page again.
	 */
	private int page; //当前页
	/**
	 * Shared with the adapter, which reads this instance.
	 */
	private List<OrderList.ListBean> list;
	private OrderList orderList;
	private Button btn_go;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.frag_order_list,null);
		listView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.list);
		nodata = (LinearLayout) v.findViewById(R.id.nodata);
		btn_go = (Button) v.findViewById(R.id.btn_go);
		btn_go.setOnClickListener(this);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created before initView so the adapter is built on this list.
		list=new ArrayList<>();
		dlg.show();
		initView();
		// page is 1 here because initView just set it.
		getOrderList(page, new refreshSuccess() {
			@Override
			public void success() {
				adapter.notifyDataSetChanged();
				dlg.dismiss();
			}
		});
	}

	public void initView(){
		page=1;
		adapter=new OrderListAdapter(getActivity(),list,3);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
	}

	/**
	 * The page parameter hides the field, so the page==1 check below reads the requested page.
	 * onLoadMore passes page+1, which means the list is not cleared.
	 */
	public void getOrderList(int page,final refreshSuccess success){
		OrderListPost orderListPost=new OrderListPost();
		OrderListPost.DataBean bean=new OrderListPost.DataBean();
		bean.setResidentID(App.sharedUtility.getUserId());
		bean.setOrganizationID(App.sharedUtility.getOrgId());
		// Only orders in these three statuses are requested, and they are not deleted.
		bean.setOrderStatus(new String[]{"Wait","Undelivered","Delivered"});
		bean.setIsDeleted(false);
		orderListPost.setData(bean);
		orderListPost.setCurrentPage(page);
		// Must match the 50 used below to decide whether another page may exist.
		orderListPost.setPageSize(50);

		// fastjson turns the bean into the JSONObject body that NetPostMethod sends.
		JSONObject post= (JSONObject) JSON.toJSON(orderListPost);
		new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_ORDER_LIST, App.cachedThreadPool,post ) {
			@Override
			public void runSuccsess(Result r) {
				// The response array is wrapped as {'list': ...} so fastjson binds it to
				// OrderList.
				orderList= JSON.parseObject("{'list':" + r.getData().toString() + "}", OrderList.class);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The count is taken before the payment filter. A full page of 50 keeps
						// load-more on even if fewer rows are added.
						if(orderList.getList().size()<50){
							listView.setPullLoadEnable(false);
						}else{
							listView.setPullLoadEnable(true);
						}
						if(page==1)
							list.clear();
						for(int i=0;i<orderList.getList().size();i++){
							//只保留现金未付款或已付款的订单
							if((orderList.getList().get(i).getPayment().equals("Cash")&&orderList.getList().get(i).getPaymentStatus().equals("Unpaid"))||orderList.getList().get(i).getPaymentStatus().equals("Paid")) {
								list.add(orderList.getList().get(i));
							}
						}
						// The no-data panel follows the accumulated list, not just this page.
						if(list.size()==0){
							nodata.setVisibility(View.VISIBLE);
						}else{
							nodata.setVisibility(View.GONE);
						}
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

			@Override
			public void netfinal() {
				super.netfinal();
				dlg.dismiss();
				// Posted to the view's thread so both spinners stop whatever the outcome.
				listView.post(new Runnable() {
					@Override
					public void run() {
						listView.stopRefresh();
						listView.stopLoadMore();
					}
				});
			}
		};
	}

	public interface refreshSuccess{
		public void success();
	}
	@Override
	public void onClick(View v) {
		// The base handler runs first, then the go button opens the goods list.
		super.onClick(v);
		switch (v.getId()){
			case R.id.btn_go:
				startActivity(new Intent(getActivity(), GoodsListActy.class));
				break;
		}
	}

	@Override
	public void onRefresh() {
		dlg.show();
		page=1;
		getOrderList(page, new refreshSuccess() {
			@Override
			public void success() {
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
				dlg.dismiss();
			}
		});
	}

	@Override
	public void onLoadMore() {
		dlg.show();
		getOrderList(page + 1, new refreshSuccess() {
			@Override
			public void success() {
				// Incrementing only on success means a failed request leaves page unchanged.
				page++;
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
				dlg.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header and positions past the list size are the footer. Row p maps to
		// list index p-1.
		if (position < 1 || position > list.size())
			return;
		// Commodity orders open OrderInfoActy, and every other order type opens AppointInfoActy,
		// with the same ServiceOrderID extra.
		if(list.get(position-1).getOrderType().equals("Commodity")){
			Intent intent=new Intent(getActivity(), OrderInfoActy.class);
			intent.putExtra("ServiceOrderID",list.get(position-1).getServiceOrderID());
			// Started on the hosting activity with request code 1.
			getActivity().startActivityForResult(intent, 1);
		}else{
			Intent intent=new Intent(getActivity(), AppointInfoActy.class);
			intent.putExtra("ServiceOrderID",list.get(position-1).getServiceOrderID());
			getActivity().startActivityForResult(intent,1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 reloads from page 1 whatever the result code.
		if (requestCode == 1) {
			Log.e("------>","刷新");
			onRefresh();
		}
	}
}
