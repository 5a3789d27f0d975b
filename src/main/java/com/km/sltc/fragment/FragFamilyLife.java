/*
 * Shows one resident's investigation records in a pull-to-refresh list, with a swipe-to-delete
 * action and taps that open FamilyAssessmentActy to add or edit a record. The resident ID is read
 * from the host activity at attach time and is sent with every list request and every launched
 * screen. All loading goes through getHealthAssessmentList, which fetches on App.cachedThreadPool,
 * refills the shared list on the UI thread, then runs the caller's refreshSuccess callback.
 * Initial setup, pull-to-refresh, a delete and a successful return from the edit screen each end
 * in that reload, and since the adapter is bound to the same list object, callbacks only need to
 * notify it.
 */
package com.km.sltc.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty.FamilyAssessmentActy;
import com.km.sltc.acty.InvestigationReportActy;
import com.km.sltc.adapter.HealthAssessmentListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.HealthAssessmentList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.view.TypeTextView;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

import java.util.ArrayList;
import java.util.List;

public class FragFamilyLife extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {
    private HealthAssessmentListAdapter adapter;
    private PullToRefreshSwipeMenuListView listView;
    private TypeTextView add;
    private HealthAssessmentList healthAssessmentList;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, never replaced, so
     * the adapter always sees the current rows.
     */
    private List<HealthAssessmentList.ListBean> list;
    /**
     * Read once in onAttach; used as the query key for the list request and passed to
     * FamilyAssessmentActy as the "residentID" extra.
     */
    private int residentID;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to an InvestigationReportActy; any
        // other host throws ClassCastException here.
        residentID = ((InvestigationReportActy) activity).getResidentID();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_health_assessment_list, null);
        listView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.list);
        add = (TypeTextView) v.findViewById(R.id.add);
        // The fragment itself handles the click, and onClick routes R.id.add to the new-record
        // screen.
        add.setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Must run after onCreateView because it uses listView; calling it from onActivityCreated
     * keeps that order.
     */
    public void initView() {
        list = new ArrayList<>();
        adapter = new HealthAssessmentListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // Only pull-down refresh is enabled; onLoadMore is empty, so paging is never used in this
        // list.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        initCreator();
        // First load; the callback dismisses dlg and redraws once the rows are in list.
        getHealthAssessmentList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initCreator() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void create(SwipeMenu menu) {
                // Each swiped row gets exactly one item, which is why onMenuItemClick only handles
                // index 0.
                SwipeMenuItem deleteitem = new SwipeMenuItem(getContext());
                deleteitem.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
                deleteitem.setWidth(Dimension.dp2px(90));
                deleteitem.setTitle("删除");
                deleteitem.setTitleSize(18);
                deleteitem.setTitleColor(Color.WHITE);

                menu.addMenuItem(deleteitem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        dlg.show();
                        // Sends the record's ARId to the delete endpoint, then on success reloads
                        // the whole list rather than removing the row locally, so the rows shown
                        // match the server.
                        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_DELETE_INVESTIGATE, App.cachedThreadPool,
                                list.get(position).getARId()) {
                            @Override
                            public void runSuccsess(Result r) {
                                // The reload is started on the UI thread because
                                // getHealthAssessmentList shows dlg before it sends.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getHealthAssessmentList(new refreshSuccess() {
                                            @Override
                                            public void success() {
                                                dlg.dismiss();
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void serverfail() {
                                showServerWarinning();
                            }

                            @Override
                            public void netfinal() {
                                // dlg is dismissed here whatever the outcome, so a failed delete
                                // does not leave it open.
                                super.netfinal();
                                dlg.dismiss();
                            }
                        };
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add:
                Intent intent = new Intent(getActivity(), FamilyAssessmentActy.class);
                intent.putExtra("residentID", residentID);
                // Request code 102 is shared with onItemClick; onActivityResult reloads only for
                // 102 with RESULT_OK.
                startActivityForResult(intent, 102);
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 1 through list.size() map to list indices 0 through size-1; anything else,
        // such as position 0, is ignored. With three rows, position 3 opens list.get(2).
        if (position < 1 || position > list.size())
            return;
        Intent intent = new Intent(getActivity(), FamilyAssessmentActy.class);
        // Passing ARId opens an existing record; the add button launches the same screen without
        // it.
        intent.putExtra("ARId", list.get(position - 1).getARId());
        intent.putExtra("residentID", residentID);
        startActivityForResult(intent, 102);
    }
    @Override
    public void onRefresh() {
        // stopRefresh is also called from netfinal, so the pull header is reset even when the
        // request fails and this callback never runs.
        getHealthAssessmentList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                listView.stopRefresh();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Callback run on the UI thread after list has been refilled, letting each caller decide how
     * to finish.
     */
    public interface refreshSuccess {
        void success();
    }

    /**
     * Shows dlg, then requests the records for residentID and the organization ID from
     * App.sharedUtility.
     */
    private void getHealthAssessmentList(final refreshSuccess success) {
        dlg.show();
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_INVESTIGATE_LIST, App.cachedThreadPool, residentID,
                App.sharedUtility.getOrgId()) {
            @Override
            public void runSuccsess(Result r) {
                // The response data is a bare array, so it is wrapped as the value of a 'list' key
                // to parse into HealthAssessmentList; fastjson accepts the single quotes.
                healthAssessmentList = JSON.parseObject("{'list':" + r.getData().toString() + "}",
                        HealthAssessmentList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling on the UI thread keeps the adapter's list from
                        // changing off the thread that draws it.
                        list.clear();
                        list.addAll(healthAssessmentList.getList());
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
                // Posted to the view so stopRefresh runs on the UI thread after every request,
                // successful or not.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                    }
                });
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or an edit that ends without RESULT_OK, leave the list as it is.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            getHealthAssessmentList(new refreshSuccess() {
                @Override
                public void success() {
                    dlg.dismiss();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
