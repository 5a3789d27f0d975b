/*
 * Shows the signed-in resident's orders in a pull-to-refresh list, loaded 50 at a time from the
 * order-list endpoint. getOrderList posts the user and organisation ids with a page number. On
 * success it parses the response, merges it into list on the UI thread, toggles load-more and the
 * empty view, then calls a refreshSuccess callback. Each caller uses that callback to notify the
 * adapter and stop its own spinner. The first load, pull-to-refresh, load-more and returning from
 * a detail screen all go through getOrderList, and the shared progress dialog dlg is shown before
 * each request.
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

public class FragAllOrderList extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {
    private List<OrderList.ListBean> list;
    private PullToRefreshSwipeMenuListView listView;
    private OrderListAdapter adapter;
    private LinearLayout nodata;
    /**
     * Number of the last page merged into list; set to 1 in initView and raised only after a
     * load-more succeeds.
     */
    private int page;
    private OrderList orderList;
    private Button btn_go;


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
        // The list must exist before initView, because the adapter is built on this same instance,
        // which getOrderList later fills.
        list = new ArrayList<>();
        dlg.show();
        initView();
        // initView has to run first: it sets page to 1 and creates the adapter the callback
        // notifies.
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
        adapter = new OrderListAdapter(getActivity(), list, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more starts off and is switched on only once a full page of 50 arrives.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    //加载完成后的回调
    public interface refreshSuccess {
        public void success();
    }

    //获取订单列表
    public void getOrderList(final int page, final refreshSuccess success) {
        OrderListPost orderListPost = new OrderListPost();
        OrderListPost.DataBean dataBean = new OrderListPost.DataBean();
        dataBean.setResidentID(App.sharedUtility.getUserId());
        dataBean.setOrganizationID(App.sharedUtility.getOrgId());
        orderListPost.setData(dataBean);
        orderListPost.setCurrentPage(page);
        // The page size of 50 is also the threshold used below to decide whether more pages exist.
        orderListPost.setPageSize(50);
        JSONObject jsonObject = (JSONObject) JSON.toJSON(orderListPost);
        new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_ORDER_LIST, App.cachedThreadPool, jsonObject) {
            @Override
            public void runSuccsess(Result r) {
                // The data is wrapped as {'list': ...} so fastjson can map the bare array onto
                // OrderList's list field.
                orderList = JSON.parseObject("{'list':" + r.getData().toString() + "}", OrderList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a reply of 50 rows enables load-more, while 37 rows is
                        // taken as the last page and disables it.
                        if (orderList.getList().size() < 50) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        // Page 1 replaces the list; any later page is appended to it.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(orderList.getList());
                        // The empty view depends on the whole list, not just this page, so an
                        // empty later page keeps earlier rows visible.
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
                dlg.dismiss();
                // listView.post queues the stop calls on the list's thread, ending both the
                // refresh header and the load-more footer.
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
        // Resetting page to 1 makes the reply replace the list instead of appending to it.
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
                page++;
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map to list item position-1, so position 0 and anything past the last item are
        // ignored.
        if (position < 1 || position > list.size())
            return;
        // "Commodity" orders open the goods order detail; every other type opens the appointment
        // detail, both with request code 1.
        if (list.get(position - 1).getOrderType().equals("Commodity")) {
            Intent intent = new Intent(getActivity(), OrderInfoActy.class);
            intent.putExtra("ServiceOrderID", list.get(position - 1).getServiceOrderID());
            startActivityForResult(intent,1);

        } else {
            Intent intent1 = new Intent(getActivity(), AppointInfoActy.class);
            intent1.putExtra("ServiceOrderID", list.get(position - 1).getServiceOrderID());
            startActivityForResult(intent1,1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//从详情页返回后刷新页面
        if (requestCode == 1) {
            Log.e("------>","刷新");
            onRefresh();
        }
    }
}
