/*
 * Shows the user's collected items in a single list with pull-to-refresh. getCollectionList sends
 * a GET with the user id and keeps only entries whose ptype is 1 or 2. It then replaces the list
 * contents on the UI thread. Pull-to-refresh reruns the same request, and load-more is switched
 * off, so onLoadMore does nothing. initView must run before the first fetch because the callbacks
 * use listView and adapter.
 */
package com.km.sltc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.CollectionServicesListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.CollectionList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class FragServiceCollection extends BaseFragment implements IXListViewListener{
    private PullToRefreshSwipeMenuListView listView;
    private CollectionServicesListAdapter adapter;
    /**
     * The adapter holds this same instance. Each load clears it and refills it from the filtered
     * response.
     */
    private List<CollectionList.ListBean> list;
    private CollectionList collectionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.frag_collection,null);
        listView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.list);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        getCollectionList();
    }

    /*
    初始化
     */
    public void initView(){
        // Created here so the adapter below is bound to this list.
        list=new ArrayList<>();
        collectionList=new CollectionList();
        adapter=new CollectionServicesListAdapter(getActivity(),list);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        // The whole collection arrives in one response, so there are no further pages to load.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

    }

    /**
     * 获取收藏列表
     */

    private void getCollectionList() {
        dlg.show();
        // The user id from App.sharedUtility is the only parameter sent with the request.
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_COLLECTION_LIST, App.cachedThreadPool, App.sharedUtility.getUserId()){
            @Override
            public void runSuccsess(Result r) {
                // The array in the response is wrapped as {'list': ...} so fastjson can bind it to
                // CollectionList.
                collectionList= JSON.parseObject("{'list':" + r.getData().toString() + "}", CollectionList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes a refresh replace the rows instead of adding
                        // duplicates.
                        list.clear();
                        for(CollectionList.ListBean bean:collectionList.getList()){
                            // Entries with any other ptype are dropped and never reach the
                            // adapter.
                            if(bean.getPtype()==1||bean.getPtype()==2){
                                list.add(bean);
                            }
                        }
                        listView.stopRefresh();
                        dlg.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            @Override
            public void serverfail() {
                showServerWarinning();
                // netfinal also dismisses the dialog, so it closes on every outcome.
                dlg.dismiss();
            }

            @Override
            public void netfinal() {
                super.netfinal();
                // Stopping the refresh spinner is posted to the view's thread, and it runs on
                // failure as well as success.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                    }
                });
                dlg.dismiss();
            }
        };
    }

    @Override
    public void onRefresh() {
        getCollectionList();
    }

    @Override
    public void onLoadMore() {

    }
}
