/*
 * Lists work orders ten per page, with pull-to-refresh and load-more, using the same paging scheme
 * as FragChangeWork but with one fixed filter and no tabs. page and list are shared between
 * onRefresh, onLoadMore and the request callback: page 1 replaces the rows and later pages append.
 * netfinal closes the dialog and the spinners after every request and steps page back when a
 * load-more fails. Tapping a row opens MyUnFinishWorkDetailActivity with isShow "close" and that
 * row's task ID.
 */
package com.km.sltc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty.MyUnFinishWorkDetailActivity;
import com.km.sltc.adapter.TodayWorkAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.WorkInfoList;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class FragCloseWork extends BaseFragment implements IXListViewListener,
        AdapterView.OnItemClickListener {

    private PullToRefreshSwipeMenuListView listView;
    private TodayWorkAdapter adapter;
    /**
     * The page number is 1-based. initView and onRefresh set it to 1, and onLoadMore raises it.
     */
    private int page;
    /**
     * The list is replaced in onActivityCreated before initView, so the adapter made there shares
     * this object with every later load.
     */
    private List<WorkInfoList.ListBean> list = new ArrayList<WorkInfoList.ListBean>();
    private WorkInfoList workInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_now_work, null);
        listView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.list_work);
        return v;
    }

    @Override//主要用来初始化
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dlg.show();
        list = new ArrayList<>();
        workInfoList = new WorkInfoList();
        initView();
        getWorkCloseList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 初始化View
     */
    public void initView() {
        page = 1;
        // The adapter gets the same list the request callback fills, and its mode value is 3.
        adapter = new TodayWorkAdapter(getActivity(), 3, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

    }

    /**
     * 获取已关闭工单列表
     */
    private void getWorkCloseList(final refreshSuccess success) {
        JSONObject postString;
        // Sends no status names, and its two boolean flags are the reverse of FragChangeWork's
        // call. The page size is again 10.
        postString = Utility.postString(page, 10, null, "", "", false, true, "");
        new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_WORK_LIST, App.cachedThreadPool, postString) {
            // Set only once a response has parsed; netfinal uses it to decide whether a raised
            // page must be stepped back.
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                workInfoList = JSON.parseObject("{'list':" + r.getData().toString() + "}", WorkInfoList.class);
                loaded = true;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a full page of exactly 10 keeps load-more on. For page sizes up to
                        // 10 this has the same outcome as FragChangeWork's less-than-10 test.
                        if (workInfoList.getList().size() == 10) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        // Page 1 replaces the rows; any later page is appended after them.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(workInfoList.getList());
                        // An empty result switches the list to the transparent background;
                        // otherwise background1 is used.
                        if (list.size() == 0) {
                            listView.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        } else {
                            listView.setBackgroundColor(getResources().getColor(R.color.background1));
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
                // Dismissing here covers failures too, because success() runs only after a good
                // parse. A failed load-more gives its page back here.
                if (!loaded && page > 1) {
                    page--;
                }
                dlg.dismiss();
                // View.post makes both spinner stops run on the UI thread, whatever thread
                // netfinal is called on.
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
    public void onRefresh() {
        page = 1;
        dlg.show();
        getWorkCloseList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                // Unlike FragChangeWork, a refresh here does not move the selection after loading.
                listView.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {
        dlg.show();
        // page moves ahead before the request and is rolled back in netfinal on failure.
        page++;
        getWorkCloseList(new refreshSuccess() {
            @Override
            public void success() {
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
        // Position 0 is not an order, so a row at position p maps to list index p - 1, and
        // anything outside 1 to list.size() is ignored.
        if (position < 1 || position > list.size())
            return;
        Intent intent = new Intent(getActivity(), MyUnFinishWorkDetailActivity.class);
        // isShow "close" is passed to the detail screen, while FragChangeWork sends "change".
        intent.putExtra("isShow", "close");
        intent.putExtra("taskId", list.get(position - 1).getTaskID());
        startActivityForResult(intent, 1);
    }
}
