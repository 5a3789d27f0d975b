/*
 * Shows who joined a service activity, one page of up to 20 participants per request, together
 * with the total and checked-in counts. The activity id comes from the launching intent, and the
 * fetched rows build up in a list that the adapter shares. Pull-down refresh resets to page 1,
 * while pull-up load more raises the page before it asks for data. Both go through
 * getJoinActivityPerList, which on success fills the list on the UI thread and then runs the
 * caller's callback, and that callback redraws the counts and the adapter and stops the list
 * indicator. A failed request lowers the page again, so the next load more asks for the same page.
 */
package com.km.sltc.acty;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.km.sltc.R;
import com.km.sltc.adapter.ItemServiceMemberListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.ServiceActivityPersonList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.view.VpSwipeRefreshLayout;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务活动参与人员详情界面
 */

public class ServiceActvityMemberDetail extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {
    private VpSwipeRefreshLayout refresh_activity;
    private PullToRefreshSwipeMenuListView listView;
    private ItemServiceMemberListAdapter adapter;
    /**
     * Every participant loaded so far, in page order; the adapter holds this same instance, so it
     * is cleared and appended in place and never replaced.
     */
    private List<ServiceActivityPersonList.Bean> list;
    /**
     * Only the rows of the latest response, appended to list on success.
     */
    private List<ServiceActivityPersonList.Bean> listserviceActivityPersonList;
    /**
     * The latest parsed response, kept for its total and checked-in counts.
     */
    private ServiceActivityPersonList serviceActivityPersonList;
    private TextView tv1, tv2;
    //活动id
    private int activityId = 0;
    //页数
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_activity_member_detail);
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.activity_member, 0, R.color.red1);
        // Defaults to 0 when the launcher passes no id; the request is still sent with that value.
        activityId = getIntent().getIntExtra("activityId", 0);
        initView();
        // The first page is fetched without showing the loading dialog, unlike refresh and load
        // more.
        getJoinActivityPerList(new refreshSuccess() {
            @Override
            public void success() {
                initDate();
            }
        });
    }

    private void initView() {
        page = 1;
        list = new ArrayList<>();
        refresh_activity = (VpSwipeRefreshLayout) findViewById(R.id.refresh_activity);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);

        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.lv_activity_member);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
    }

    private void initDate() {
        // A count that is absent comes out of String.valueOf as the text "null", and the label is
        // then left blank; otherwise it reads like 共35人，.
        if ("null".equals(String.valueOf(serviceActivityPersonList.getTotalCnt()))) {
            tv1.setText("");
        } else {
            tv1.setText("共" + serviceActivityPersonList.getTotalCnt() + "人，");
        }
        if ("null".equals(String.valueOf(serviceActivityPersonList.getCheckInCnt()))) {
            tv2.setText("");
        } else {
            tv2.setText("签到" + serviceActivityPersonList.getCheckInCnt() + "人");
        }
        // The adapter is made once, on the first successful load, and bound to list; later loads
        // only notify it because the list object never changes.
        if (adapter == null) {
            adapter = new ItemServiceMemberListAdapter(this, 1, list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the success path clear the old rows before adding the new
        // ones.
        page = 1;
        dlg.show();
        L.e("----------------->执行下拉刷新");
        getJoinActivityPerList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                initDate();
                listView.stopRefresh();

            }
        });


    }

    @Override
    public void onLoadMore() {
        dlg.show();
        // The page is raised before the request; netfinal lowers it again if the request does not
        // succeed.
        page++;
        L.e("----------------->执行上拉加载更多");
        getJoinActivityPerList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                initDate();
                listView.stopLoadMore();
            }
        });

    }

    public void getJoinActivityPerList(final refreshSuccess success) {
        // The last three arguments are the activity id, a page size of 20 and the page number; the
        // request runs on the app's shared thread pool.
        new NetGetMethod(ServiceActvityMemberDetail.this, NetUrl.GET_JOIN_ACTIVITY_PER, App.cachedThreadPool, activityId, 20, page) {
            // Set only after a parsed success, so netfinal can tell success from failure for this
            // one request.
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                // The data is parsed twice: once into the summary bean for the counts, and once as
                // a raw object to pull out the Prticipants array as beans.
                serviceActivityPersonList = JSON.parseObject(r.getData().toString(), ServiceActivityPersonList.class);
                JSONArray result = JSON.parseObject(r.getData().toString()).getJSONArray("Prticipants");
                listserviceActivityPersonList = JSON.parseArray(result.toJSONString(), ServiceActivityPersonList.Bean.class);
                loaded = true;
                L.d("------------------------获取参与人员列表------------------------------");
                L.d("r.getData().toString()---->" + r.getData().toString());
                L.d("-----------+++++++++++++0000000---------->" + serviceActivityPersonList.getTotalCnt() + "    " + serviceActivityPersonList.getCheckInCnt());
                L.d("result-----------" + result.toJSONString());
                L.d("listserviceActivityPersonList-----------" + listserviceActivityPersonList.toString());
                L.d("listserviceActivityPersonList.size()-----------" + listserviceActivityPersonList.size());
                L.d("------------------------获取参与人员列表------------------------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A full page of 20 means more may follow, so load more is enabled; a
                        // shorter page ends paging. For example, 45 people arrive as pages of 20,
                        // 20 and 5, and load more turns off after page 3 with 45 rows.
                        if (listserviceActivityPersonList.size() == 20) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }

                        // Page 1 replaces the rows; later pages append to them.
                        if (page == 1)
                            list.clear();
                        list.addAll(listserviceActivityPersonList);
                        // The callback runs only on success, on the UI thread, after list has been
                        // updated.
                        success.success();
                    }
                });

            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            // Runs after every answer, an unreachable server included; any answer but a success
            // gives the page back and stops the list's indicators.
            @Override
            public void netfinal() {
                if (loaded) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page > 1)
                            page--;
                        dlg.dismiss();
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }
                });
            }

        };
    }

    public interface refreshSuccess {
        void success();
    }
}
