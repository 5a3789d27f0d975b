/*
 * Lists work orders ten per page, with pull-to-refresh and load-more, and offers two tabs that
 * choose which statuses are requested. btn21 sets type 1, which requests Assign and Execution.
 * btn22 sets type 2, which requests Finish. onRefresh, onLoadMore and the request callbacks all
 * share page and list: page 1 replaces the list and later pages append to it. netfinal closes the
 * dialog and the list spinners on every outcome and undoes a failed page step. Tapping a row opens
 * MyUnFinishWorkDetailActivity with isShow "change" and that row's task ID.
 */
package com.km.sltc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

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

public class FragChangeWork extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {
    private PullToRefreshSwipeMenuListView listView;
    private TodayWorkAdapter adapter;
    /**
     * The page number is 1-based. It is reset to 1 by initView and onRefresh and moved up by
     * onLoadMore.
     */
    private int page;
    private List<WorkInfoList.ListBean> list = new ArrayList<WorkInfoList.ListBean>();
    private WorkInfoList workInfoList;
    /**
     * Holds the status names sent with the request; getWorkChangeList rebuilds it from type before
     * each call.
     */
    private String[] str;
    private Button btn1, btn2;
    private int type = 1;// 工作状态

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_now_work, null);
        btn1 = (Button) v.findViewById(R.id.btn21);
        btn1.setOnClickListener(this);
        btn2 = (Button) v.findViewById(R.id.btn22);
        btn2.setOnClickListener(this);
        // Marks the first tab at once; getWorkChangeList later resets both tabs and applies the
        // active style.
        btn1.setBackgroundResource(R.drawable.btn_fillet);
        listView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.list_work);
        return v;
    }

    @Override//主要用来初始化
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dlg.show();
        // The list is replaced before initView so that the adapter built there holds this exact
        // object; later loads only change it in place.
        list = new ArrayList<>();
        workInfoList = new WorkInfoList();
        initView();
        getWorkChangeList(new refreshSuccess() {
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
        // Shows the ll_change tab row of the shared frag_now_work layout; FragCloseWork uses the
        // same layout without showing it.
        getView().findViewById(R.id.ll_change).setVisibility(View.VISIBLE);
        adapter = new TodayWorkAdapter(getActivity(), 1, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

    }

    /**
     * 获取未关闭工单列表
     */
    private void getWorkChangeList(final refreshSuccess success) {
        // Both tab backgrounds are cleared first, so only the tab for the current type ends up
        // highlighted.
        resetBtn();
        if (type == 1) {
            str = new String[]{"Assign", "Execution"};
            btn1.setBackgroundResource(R.drawable.btn_fillet1);
        } else if (type == 2) {
            str = new String[]{"Finish"};
            btn2.setBackgroundResource(R.drawable.btn_fillet1);
        }
        JSONObject postString;
        // Requests page `page` with 10 rows, filtered by the status names in str.
        postString = Utility.postString(page, 10, str, "", "", true, false, "");
        new NetPostMethod((BaseActy) getActivity(), NetUrl.POST_WORK_LIST, App.cachedThreadPool, postString) {
            // This flag belongs to a single request. It is set only after the response parses, and
            // netfinal reads it to tell success from failure.
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                workInfoList = JSON.parseObject("{'list':" + r.getData().toString() + "}", WorkInfoList.class);
                loaded = true;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A short page means no more data. For 23 orders, pages of 10, 10 and 3
                        // arrive, and load-more switches off after the third. A full page keeps it
                        // on even if the next page is empty.
                        if (workInfoList.getList().size() < 10) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        // A first-page load replaces the rows, while later pages append. For
                        // example, page 2 adds rows 11 to 20 after the existing ten.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(workInfoList.getList());
                        // The list background depends on whether any rows are present.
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
                // The dialog is also dismissed here on every outcome. That covers failures, where
                // success() is never called. A failed load-more gives its page back here.
                if (!loaded && page > 1) {
                    page--;
                }
                dlg.dismiss();
                // View.post runs the spinner stops on the UI thread.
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
        getWorkChangeList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                // The list keeps a row at position 0 in front of the items, as the position - 1
                // lookup in onItemClick shows, so selection 1 is the first order.
                listView.setSelection(1);
                listView.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {
        dlg.show();
        // page is increased before the request. If the request fails, netfinal steps it back.
        page++;
        getWorkChangeList(new refreshSuccess() {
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
        // Positions outside 1 to list.size() do not belong to an order. For example, position 1
        // maps to list index 0.
        if (position < 1 || position > list.size())
            return;
        Intent intent = new Intent(getActivity(), MyUnFinishWorkDetailActivity.class);
        intent.putExtra("isShow", "change");
        intent.putExtra("taskId", list.get(position - 1).getTaskID());
        // The order's task ID is passed to the detail screen, together with isShow "change", under
        // request code 1.
        startActivityForResult(intent, 1);
    }

    public void resetBtn() {
        btn1.setBackgroundResource(R.color.transparent1);
        btn2.setBackgroundResource(R.color.transparent1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn21:
                // Switching tabs changes the status filter and reloads from page 1 through
                // onRefresh.
                type = 1;
                onRefresh();
                break;
            case R.id.btn22:
                type = 2;
                onRefresh();
                break;
        }
        super.onClick(v);
    }
}
