/*
 * Lists the resident's unpaid orders, fetched by POST in pages of 50, with pull-to-refresh and
 * load-more. Each response is unwrapped, orders paid in cash are dropped, and the rest are put
 * into the list that the adapter shares. A `refreshSuccess` callback then tells the caller when to
 * redraw and close the dialog. Tapping a row opens the commodity or appointment detail screen, and
 * coming back with request code 1 reloads the list from page 1.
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

public class FragNoPayOrderList extends BaseFragment implements IXListViewListener,AdapterView.OnItemClickListener{

    private PullToRefreshSwipeMenuListView listView;
    private LinearLayout nodata;
    /**
     * One-based page number of the last page loaded; `initView` sets it to 1 and `onLoadMore`
     * raises it.
     */
    private int page;
    private OrderList orderList;
    /**
     * The same list object is handed to the adapter, so it is cleared and filled in place and
     * never replaced.
     */
    private List<OrderList.ListBean> list;
    private OrderListAdapter adapter;
    private Button btn_go;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_order_list,null);
        listView = (PullToRefreshSwipeMenuListView)v.findViewById(R.id.list);
        nodata = (LinearLayout)v.findViewById(R.id.nodata);
        btn_go = (Button)v.findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list must exist before `initView`, because the adapter is built around it.
        // `initView` also sets `page` to 1 before the first request reads it.
        list = new ArrayList<>();
        dlg.show();
        initView();
        getOrderList(page,new refreshSuccess(){
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                dlg.dismiss();
            }
        });
    }

    public void initView(){
        page = 1;
        // The adapter keeps a reference to `list`; changes show only after `notifyDataSetChanged`.
        adapter = new OrderListAdapter(getActivity(),list,2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a full page of 50 has arrived.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    public void getOrderList(final int page,final refreshSuccess success){
        OrderListPost orderListPost = new OrderListPost();
        OrderListPost.DataBean bean = new OrderListPost.DataBean();
        bean.setResidentID(App.sharedUtility.getUserId());
        bean.setOrganizationID(App.sharedUtility.getOrgId());
        bean.setIsDeleted(false);
        // Only orders whose payment status is "Unpaid" and that are not deleted are requested for
        // this resident and organisation.
        bean.setPaymentStatus(new String[]{"Unpaid"});
        orderListPost.setData(bean);
        orderListPost.setCurrentPage(page);
        orderListPost.setPageSize(50);
        JSONObject post = (JSONObject)JSON.toJSON(orderListPost);
        new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_ORDER_LIST, App.cachedThreadPool,post){
            @Override
            public void runSuccsess(Result r) {
                Log.e("------>",r.getData().toString());
                // The response data is a bare JSON array, so it is wrapped as `{'list': ...}` for
                // fastjson to map onto `OrderList`.
                orderList = JSON.parseObject("{'list':"+r.getData().toString()+"}",OrderList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The size check uses the raw page before cash orders are dropped. For
                        // example, 50 rows with 10 cash orders still enable load-more, while 37
                        // rows disable it.
                        if (orderList.getList().size() < 50) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        // Page 1 replaces the list; later pages add to the end.
                        if(page == 1)
                            list.clear();
                        // cash orders are left out of the list
                        for (int i = 0; i < orderList.getList().size(); i++) {
                            if(orderList.getList().get(i).getPayment().equals("Cash")){
                            }else {
                                list.add(orderList.getList().get(i));
                            }
                        }
                        // The empty view depends on the filtered list, so a page made up only of
                        // cash orders shows "no data".
                        if (list.size() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                            Log.e("------->",list.size()+"");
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
                // Stopping the refresh and load-more indicators is posted to the list view's
                // queue, so it runs on the UI thread after any pending updates.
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
        switch (v.getId()){
            case R.id.btn_go:
                startActivity(new Intent(getActivity(), GoodsListActy.class));
                break;
            default:break;
        }
    }

    @Override
    public void onRefresh() {
        dlg.show();
        // Refresh always restarts from page 1, and the success handler in `getOrderList` clears
        // the list first.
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
        // Position 0 and any position past the last order are ignored; with 3 orders, positions 1
        // to 3 map to indexes 0 to 2.
        if (position < 1 || position > list.size())
            return;
        // position is offset by the list header
        if(list.get(position-1).getOrderType().equals("Commodity")){
            Intent intent = new Intent(getActivity(),OrderInfoActy.class);
            intent.putExtra("ServiceOrderID",list.get(position-1).getServiceOrderID());
            // Request code 1 is the code `onActivityResult` reacts to by reloading from page 1.
            getActivity().startActivityForResult(intent,1);
        }else {
            Intent intent = new Intent(getActivity(),AppointInfoActy.class);
            intent.putExtra("ServiceOrderID",list.get(position-1).getServiceOrderID());
            getActivity().startActivityForResult(intent,1);
        }
    }

    /**
     * Called on the UI thread after the list and the empty view have been updated, so the caller
     * can redraw and close the dialog.
     */
    public interface refreshSuccess{
        void success();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads whatever result code the detail screen returns.
        if(requestCode == 1){
            Log.e("------>","刷新");
            onRefresh();
        }
    }
}
