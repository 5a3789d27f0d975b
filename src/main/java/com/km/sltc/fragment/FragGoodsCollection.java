/*
 * Shows the user's collected goods in a pull-to-refresh swipe list. onActivityCreated first has
 * initView build an empty list, its adapter and the listener, then getCollectionList fetches the
 * collection for the current user id. The success handler keeps only entries with ptype 0, refills
 * the list the adapter holds and notifies it. Pulling down calls onRefresh, which repeats the
 * fetch; load-more is off and onLoadMore does nothing.
 */
package com.km.sltc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.CollectionGoodsListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.CollectionList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class FragGoodsCollection extends BaseFragment implements IXListViewListener {
    private CollectionList collectionList;

    private PullToRefreshSwipeMenuListView listView;
    /**
     * The same instance is given to the adapter, so it is cleared and refilled in place; assigning
     * a new list would leave the adapter on the old one.
     */
    private List<CollectionList.ListBean> list;
    private CollectionGoodsListAdapter adapter;

    public FragGoodsCollection() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_collection, null);
        listView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.list);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        getCollectionList();
    }

    public void initView() {

        list = new ArrayList<>();
        // Empty placeholder until the first response replaces it.
        collectionList = new CollectionList();

        adapter = new CollectionGoodsListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        // Load-more stays off, which matches the empty onLoadMore.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        getCollectionList();
    }

    @Override
    public void onLoadMore() {

    }

    private void getCollectionList() {
        // The dialog opened here is closed in the success handler, in serverfail and in netfinal.
        dlg.show();
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_COLLECTION_LIST, App.cachedThreadPool, App.sharedUtility.getUserId()) {
            @Override
            public void runSuccsess(final Result result) {
                // The data array is wrapped as {'list': ...} so fastjson can map it onto
                // CollectionList's list field.
                collectionList = JSON.parseObject("{'list':" + result.getData().toString() + "}", CollectionList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        // Entries are filtered in order, e.g. ptypes 0, 1, 0 leave two items in
                        // the list.
                        for (CollectionList.ListBean bean : collectionList.getList()) {
                            // 只保留商品类收藏
                            if (bean.getPtype() == 0) {
                                list.add(bean);
                            }
                        }
                        // The pull header is reset here on success and in netfinal after a failure.
                        listView.stopRefresh();
                        dlg.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void serverfail() {
                showServerWarinning();
                dlg.dismiss();

            }

            @Override
            public void netfinal() {
                super.netfinal();
                // stopRefresh is posted through the list view so it runs on the UI thread.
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

}
