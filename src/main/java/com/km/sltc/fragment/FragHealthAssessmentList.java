/*
 * Shows a resident's health assessments in a pull-to-refresh list whose rows can be swiped to
 * delete, opened to edit, or added to with the add button. onAttach reads the resident ID and age
 * from the host activity, and every later request and opened screen uses them. Each reload goes
 * through getHealthAssessmentList: it fetches the full list, replaces the shared list on the UI
 * thread, and then runs a refreshSuccess callback that redraws the adapter. A delete, a pull-down
 * and a returning HealthAssessmentActy with RESULT_OK each trigger that same reload.
 */
package com.km.sltc.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty.HealthAssessmentActy;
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

/**
 * info:健康评估
 */

public class FragHealthAssessmentList extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {

    private PullToRefreshSwipeMenuListView listView;
    private TypeTextView add;
    /**
     * Backing list given to the adapter; it is only cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<HealthAssessmentList.ListBean> list;
    private HealthAssessmentListAdapter adapter;
    /**
     * Holds the most recently parsed response; its list is copied into list on the UI thread.
     */
    private HealthAssessmentList healthAssessmentList;
    /**
     * Copied from the host activity in onAttach and passed as extras to HealthAssessmentActy when
     * adding or editing.
     */
    private int residentID;
    private int age;

    public FragHealthAssessmentList() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an InvestigationReportActy, or these casts throw ClassCastException
        // when the fragment attaches.
        residentID = ((InvestigationReportActy) activity).getResidentID();
        age = ((InvestigationReportActy) activity).getAge();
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
        // Clicks on the add button go to this fragment's onClick, which overrides the BaseFragment
        // handler.
        add.setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Runs from onActivityCreated, after onCreateView has found listView, and then starts the
     * first load.
     */
    public void initView() {
        list = new ArrayList<>();
        adapter = new HealthAssessmentListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off because each request returns the whole list for the resident, with
        // no paging.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        initCreator();
        // The first load has no pull gesture to stop, so this callback only dismisses dlg and
        // redraws.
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

            @TargetApi(23)
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteitem = new SwipeMenuItem(
                        getContext());
                // Builds the one red, 90dp-wide delete button for every swiped row; create is
                // called for each row's menu.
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
            public void onMenuItemClick(final int position, SwipeMenu menu,
                                        int index) {
                // Index 0 is the delete item, the only item create adds.
                switch (index) {
                    case 0:
                        dlg.show();
                        // Sends the ARId of the swiped row to the delete endpoint; the row stays
                        // in list until the reload that follows a success replaces the data.
                        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_DELETE_HEALTN_ASSESSMENT, App.cachedThreadPool, list.get(position).getARId()) {
                            @Override
                            public void runSuccsess(Result r) {

                                // The reload is started on the UI thread because it shows dlg and
                                // its success callback touches the adapter.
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
                                super.netfinal();
                                // netfinal runs after either outcome, so dlg is dismissed even
                                // when the delete fails.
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
                // No ARId extra is sent here; the edit path in onItemClick adds it.
                Intent intent = new Intent(getActivity(), HealthAssessmentActy.class);
                intent.putExtra("residentID", residentID);
                intent.putExtra("age", age);
                // Request code 101 is shared with onItemClick, so onActivityResult reloads after
                // both adding and editing.
                startActivityForResult(intent, 101);
                break;
        }
    }

    /**
     * Shows dlg and fetches the list for residentID within the organization ID from
     * App.sharedUtility; the callback runs only after a successful parse and copy.
     */
    private void getHealthAssessmentList(final refreshSuccess success) {
        dlg.show();
        new NetGetMethod((BaseActy) getActivity(), NetUrl.GET_HEALTN_ASSESSMENT_LIST, App.cachedThreadPool, residentID, App.sharedUtility.getOrgId()) {
            @Override
            public void runSuccsess(Result r) {
                // The response data is an array, so it is wrapped in an object for fastjson to map
                // onto the list field: data [{...},{...}] becomes {'list':[{...},{...}]}.
                healthAssessmentList = JSON.parseObject("{'list':" + r.getData().toString() + "}", HealthAssessmentList.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The clear and refill run on the UI thread, so the adapter never sees
                        // list mid-change from a worker thread.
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
                // Posted to the view's queue so stopRefresh runs on the UI thread whatever thread
                // netfinal runs on; it ends the pull animation on failure too.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are offset by one from list indexes, and position 0 is not a data row:
        // position 3 opens list item 2, while position 0 and positions past the end are ignored.
        if (position < 1 || position > list.size())
            return;
        Intent intent = new Intent(getActivity(), HealthAssessmentActy.class);
        // ARId marks an existing assessment to edit, unlike the add button, which leaves it out.
        intent.putExtra("ARId", list.get(position - 1).getARId());
        intent.putExtra("residentID", residentID);
        intent.putExtra("age", age);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onRefresh() {
        // Both netfinal and this callback call stopRefresh; the callback's call comes after the
        // new data is in list.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed HealthAssessmentActy keeps the current list and makes no request.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            getHealthAssessmentList(new refreshSuccess() {
                @Override
                public void success() {
                    dlg.dismiss();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Callback run on the UI thread after list has been refilled, so implementations only need to
     * update views.
     */
    public interface refreshSuccess {
        void success();
    }
}
