/*
 * Lists the current user's finished orders in a pull-to-refresh list that pages in 50 orders at a
 * time, and opens an order's detail screen on tap. getOrderList posts a query for the user,
 * organization and "Finish" status, parses the reply into the shared list on the UI thread,
 * toggles load-more and the empty-state view, then runs the caller's callback. page holds the last
 * page that arrived: refresh resets it to 1 and replaces the rows, while load-more asks for page +
 * 1 and appends. The empty-state button leads to GoodsListActy.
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

public class FragFinishOrderList extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {
    private PullToRefreshSwipeMenuListView listView;
    private OrderListAdapter adapter;
    private LinearLayout nodata;
    /**
     * Allocated in onActivityCreated before initView, because the adapter is built around this
     * same instance.
     */
    private List<OrderList.ListBean> list;
    private Button btn_go;
    /**
     * Last page successfully shown; set to 1 by initView and by onRefresh.
     */
    private int page;
    private OrderList orderList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_order_list, null);
        listView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.list);
        nodata = (LinearLayout) v.findViewById(R.id.nodata);
        btn_go = (Button) v.findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = new ArrayList<>();
        dlg.show();
        // initView sets page to 1 before the first getOrderList call, so the first reply clears
        // rather than appends.
        initView();
        getOrderList(page, new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                dlg.dismiss();
            }
        });
    }

    public void initView() {
        page = 1;
        adapter = new OrderListAdapter(getActivity(), list, 4);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled; getOrderList turns it on only after a full page comes back.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    public void getOrderList(final int page, final refreshSuccess success) {
        OrderListPost orderListPost = new OrderListPost();
        OrderListPost.DataBean bean = new OrderListPost.DataBean();
        bean.setResidentID(App.sharedUtility.getUserId());
        bean.setOrganizationID(App.sharedUtility.getOrgId());
        // Only finished, non-deleted orders for this user and organization are requested.
        bean.setOrderStatus(new String[]{"Finish"});
        bean.setIsDeleted(false);
        orderListPost.setData(bean);
        orderListPost.setCurrentPage(page);
        // Page size 50 must match the check in runSuccsess that decides whether more pages exist.
        orderListPost.setPageSize(50);
        JSONObject post = (JSONObject) JSON.toJSON(orderListPost);
        new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_ORDER_LIST, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                // The reply data is a bare array, so it is wrapped under a 'list' key to parse
                // into OrderList.
                orderList = JSON.parseObject("{'list':" + r.getData().toString() + "}", OrderList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A short page means no more data: 37 rows disables load-more, exactly 50
                        // enables it, even if the next page then comes back empty.
                        if (orderList.getList().size() < 50) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        // Page 1 replaces the rows; later pages append to those already shown.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(orderList.getList());
                        // Checked on the merged list, so an empty later page does not show the
                        // empty state over rows already loaded.
                        if (list.size() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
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
                // Posted so it runs on the UI thread; stops both the refresh header and the
                // load-more footer whether the call succeeded or not.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }
                });
                dlg.dismiss();
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_go:
                startActivity(new Intent(getActivity(), GoodsListActy.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        dlg.show();
        // Reset so the reply replaces the rows and the next load-more asks for page 2.
        page = 1;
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
        // page is raised only when the next page has arrived, so after a failed load-more the next
        // one asks for the same page.
        getOrderList(page + 1, new refreshSuccess() {
            @Override
            public void success() {
                page += 1;
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                dlg.dismiss();
            }
        });
    }

    public interface refreshSuccess {
        void success();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 1 || position > list.size())
            return;
        // Orders of type "Commodity" open OrderInfoActy; every other type opens AppointInfoActy.
        if (list.get(position - 1).getOrderType().equals("Commodity")) {
            Intent intent = new Intent(getActivity(), OrderInfoActy.class);
            intent.putExtra("ServiceOrderID", list.get(position - 1).getServiceOrderID());
            // Started through the host activity with request code 1, so the result is delivered to
            // the activity's onActivityResult.
            getActivity().startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(getActivity(), AppointInfoActy.class);
            intent.putExtra("ServiceOrderID", list.get(position - 1).getServiceOrderID());
            getActivity().startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with request code 1 triggers a full refresh, whatever the result code.
        if (requestCode == 1) {
            Log.e("------>", "刷新");
            onRefresh();
        }
    }
}
