/*
 * Shows three record lists, bp, bs and hr, each filled from NetUrl.GET_WATCH_INFO for the same
 * imei. Three tabs sit above them; one tab at a time is highlighted and has its container shown.
 * onCreate starts all three fetches together and keeps the loading dialog up until stopLoading has
 * seen each of them report back through the shared ok flags. After that, a tab tap or a pull on a
 * list sets type and refetches only the chosen list, with its own dialog. Each getter parses the
 * reply, then refills its list and runs its callback on the UI thread, so the adapters only see
 * changes made there.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty.BpActy;
import com.km.sltc.acty.BsActy;
import com.km.sltc.acty.HrActy;
import com.km.sltc.adapter.BpListAdapter;
import com.km.sltc.adapter.BsListAdapter;
import com.km.sltc.adapter.HrListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.BpList;
import com.km.sltc.javabean.BsList;
import com.km.sltc.javabean.HrList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MeasurementRecordActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Holds the launching intent first, then is replaced by the intent for the chart screen on
     * each chart tap.
     */
    private Intent intent;
    private PullToRefreshSwipeMenuListView listView_bp;
    private PullToRefreshSwipeMenuListView listView_bs;
    private PullToRefreshSwipeMenuListView listView_hr;
    private BpListAdapter adapter_bp;
    private BsListAdapter adapter_bs;
    private HrListAdapter adapter_hr;
    /**
     * Latest parsed reply for each list; replaced on every successful fetch and only read to copy
     * its rows into the matching list.
     */
    private BpList bpList;
    private BsList bsList;
    private HrList hrList;
    /**
     * Backing lists handed to the adapters; the getters clear and refill them in place, so each
     * adapter keeps the same list object.
     */
    private List<BpList.ListBean> list_bp;
    private List<BsList.ListBean> list_bs;
    private List<HrList.ListBean> list_hr;
    private TextView tv_bp;
    private TextView tv_bs;
    private TextView tv_hr;
    private View view_bp;
    private View view_bs;
    private View view_hr;
    /**
     * Selected tab: 1 is bp, 2 is bs, and any other value (3 is the one set) is hr; onRefresh and
     * the chart tap both branch on it.
     */
    private int type = 1;
    /**
     * One flag per initial fetch, index 0 for bp, 1 for hr, 2 for bs; stopLoading sets them and
     * nothing clears them.
     */
    private int ok[] = {0, 0, 0};
    private LinearLayout chart;
    /**
     * Overwritten in initView by the imei extra, which is null when the extra is absent; onClick
     * checks for that null.
     */
    private String imei = "000000000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_measurement_record);
        initView();
        // The dialog stays up until all three initial fetches have called stopLoading, which each
        // does once its answer, or its failure, is in.
        dlg.show();
        // resetView hides every container first, then the bp tab is highlighted and its container
        // shown, matching type's starting value of 1.
        resetView();
        tv_bp.setTextColor(getResources().getColor(R.color.btn_color1));
        view_bp.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_bp).setVisibility(View.VISIBLE);
        // The adapters must exist before the fetches start, because the callbacks call
        // notifyDataSetChanged on them.
        initBp();
        initBs();
        initHr();
        // The three requests run together and may answer in any order; the index passed to
        // stopLoading, not the call order, tells which one has finished.
        getBpList(new refreshSuccess(){

            @Override
            public void success() {
                adapter_bp.notifyDataSetChanged();
                stopLoading(0);
            }

        });
        getHrList(new refreshSuccess(){

            @Override
            public void success() {
                adapter_hr.notifyDataSetChanged();
                stopLoading(1);
            }
        });
        getBsList(new refreshSuccess() {

            @Override
            public void success() {
                adapter_bs.notifyDataSetChanged();
                stopLoading(2);
            }
        });
    }

    /**
     * Must run first in onCreate: it reads the imei, creates the lists and finds every view the
     * rest of the code uses.
     */
    private void initView() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.measure, 0, R.color.white);
        intent = getIntent();
        imei = intent.getStringExtra("imei");
        listView_bp = (PullToRefreshSwipeMenuListView) findViewById(R.id.list_bp);
        listView_bs = (PullToRefreshSwipeMenuListView) findViewById(R.id.list_bs);
        listView_hr = (PullToRefreshSwipeMenuListView) findViewById(R.id.list_hr);
        list_bp = new ArrayList<>();
        list_bs = new ArrayList<>();
        list_hr = new ArrayList<>();
        bpList = new BpList();
        bsList = new BsList();
        hrList = new HrList();
        chart = (LinearLayout) findViewById(R.id.chart);
        // The chart and the three tabs send their taps to this activity's onClick.
        chart.setOnClickListener(this);
        tv_bp = (TextView) findViewById(R.id.tv_bp);
        tv_bp.setOnClickListener(this);
        tv_bs = (TextView) findViewById(R.id.tv_bs);
        tv_bs.setOnClickListener(this);
        tv_hr = (TextView) findViewById(R.id.tv_hr);
        tv_hr.setOnClickListener(this);
        view_bp = findViewById(R.id.view_bp);
        view_bs = findViewById(R.id.view_bs);
        view_hr = findViewById(R.id.view_hr);
    }

    /**
     * Puts every tab in its plain state: default text color, underline hidden and container GONE
     * so it takes no space; callers then highlight exactly one.
     */
    public void resetView() {
        tv_bp.setTextColor(getResources().getColor(R.color.textcolor));
        tv_bs.setTextColor(getResources().getColor(R.color.textcolor));
        tv_hr.setTextColor(getResources().getColor(R.color.textcolor));
        view_bp.setVisibility(View.INVISIBLE);
        view_bs.setVisibility(View.INVISIBLE);
        view_hr.setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_bp).setVisibility(View.GONE);
        findViewById(R.id.rl_bs).setVisibility(View.GONE);
        findViewById(R.id.rl_hr).setVisibility(View.GONE);
    }

    /**
     * Binds the bp list to its adapter and routes its item taps and pull events here; pull-load is
     * off, so only pull-to-refresh reaches onRefresh.
     */
    public void initBp() {
        adapter_bp = new BpListAdapter(this, list_bp);
        listView_bp.setAdapter(adapter_bp);
        listView_bp.setOnItemClickListener(this);
        listView_bp.setPullRefreshEnable(true);
        listView_bp.setPullLoadEnable(false);
        listView_bp.setXListViewListener(this);
    }

    /**
     * Same wiring as initBp, for the bs list.
     */
    public void initBs() {
        adapter_bs = new BsListAdapter(this, list_bs);
        listView_bs.setAdapter(adapter_bs);
        listView_bs.setOnItemClickListener(this);
        listView_bs.setPullRefreshEnable(true);
        listView_bs.setPullLoadEnable(false);
        listView_bs.setXListViewListener(this);
    }

    /**
     * Same wiring as initBp, for the hr list.
     */
    public void initHr() {
        adapter_hr = new HrListAdapter(this, list_hr);
        listView_hr.setAdapter(adapter_hr);
        listView_hr.setOnItemClickListener(this);
        listView_hr.setPullRefreshEnable(true);
        listView_hr.setPullLoadEnable(false);
        listView_hr.setXListViewListener(this);
    }

    /**
     * The three getters differ only in the number passed after imei, the bean class and the list
     * they fill.
     */
    public void getBpList(final refreshSuccess success) {
        new NetGetMethod(this, NetUrl.GET_WATCH_INFO, App.cachedThreadPool, imei, 0) {

            @Override
            public void runSuccsess(final Result r) {
                // The data is wrapped as {'list': data} so fastjson can map a bare array onto the
                // bean's list field; for example, data [{…},{…}] becomes a bean whose getList
                // holds two items.
                bpList = JSON.parseObject("{'list':" + r.getData().toString() + "}", BpList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling happen on the UI thread because this is the
                        // adapter's backing list.
                        list_bp.clear();
                        list_bp.addAll(bpList.getList());
                        // An empty result gets the transparent1 background, while any rows get
                        // white.
                        if (list_bp.size() == 0) {
                            listView_bp.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        } else {
                            listView_bp.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                // The list is left untouched here, so it keeps its earlier rows.
                showServerWarinning();
            }

            // Runs after every answer, an unreachable server included, so a failed load ends too.
            @Override
            public void netfinal() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });
            }
        };
    }

    public void getBsList(final refreshSuccess success) {
        new NetGetMethod(this, NetUrl.GET_WATCH_INFO, App.cachedThreadPool, imei, 1) {

            @Override
            public void runSuccsess(final Result r) {
                bsList = JSON.parseObject("{'list':" + r.getData().toString() + "}", BsList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list_bs.clear();
                        list_bs.addAll(bsList.getList());
                        if (list_bs.size() == 0) {
                            listView_bs.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        } else {
                            listView_bs.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            // Runs after every answer, an unreachable server included, so a failed load ends too.
            @Override
            public void netfinal() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });
            }
        };
    }

    public void getHrList(final refreshSuccess success) {
        new NetGetMethod(this, NetUrl.GET_WATCH_INFO, App.cachedThreadPool, imei, 2) {

            @Override
            public void runSuccsess(final Result r) {
                hrList = JSON.parseObject("{'list':" + r.getData().toString() + "}", HrList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list_hr.clear();
                        list_hr.addAll(hrList.getList());
                        if (list_hr.size() == 0) {
                            listView_hr.setBackgroundColor(getResources().getColor(R.color.transparent1));
                        } else {
                            listView_hr.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            // Runs after every answer, an unreachable server included, so a failed load ends too.
            @Override
            public void netfinal() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success.success();
                    }
                });
            }
        };
    }

    /**
     * Chart clickability is reset from imei on every tap, so it governs the taps after this one.
     */
    @Override
    public void onClick(View v) {
        if(imei==null){
            chart.setClickable(false);
        }else{
            chart.setClickable(true);
        }
        switch (v.getId()) {
            case R.id.tb_left:
                this.finish();
                break;
            case R.id.tv_bp:
                // Each tab sets type and reuses onRefresh, which highlights that tab and refetches
                // its list.
                type = 1;
                onRefresh();
                break;
            case R.id.tv_bs:
                type = 2;
                onRefresh();
                break;
            case R.id.tv_hr:
                type = 3;
                onRefresh();
                break;
            case R.id.chart:
                // Opens the screen for the selected type and passes the imei plus a type extra
                // that is always 1.
                if (type == 1) {
                    intent = new Intent(this, BpActy.class);
                } else if (type == 2) {
                    intent = new Intent(this, BsActy.class);
                } else {
                    intent = new Intent(this, HrActy.class);
                }
                intent.putExtra("imei", imei);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
        // BaseActy's handling runs after the switch, for every view.
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        resetView();
        if (type == 1) {
            dlg.show();
            tv_bp.setTextColor(getResources().getColor(R.color.btn_color1));
            view_bp.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_bp).setVisibility(View.VISIBLE);
            getBpList(new refreshSuccess() {

                @Override
                public void success() {
                    // Each callback closes the dialog, redraws the list and ends the pull
                    // animation, and the getters also run it from netfinal after a failed request.
                    dlg.dismiss();
                    adapter_bp.notifyDataSetChanged();
                    listView_bp.stopRefresh();
                }
            });
        } else if (type == 2) {
            dlg.show();
            tv_bs.setTextColor(getResources().getColor(R.color.btn_color1));
            view_bs.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_bs).setVisibility(View.VISIBLE);
            getBsList(new refreshSuccess() {

                @Override
                public void success() {
                    dlg.dismiss();
                    adapter_bs.notifyDataSetChanged();
                    listView_bs.stopRefresh();
                }
            });
        } else {
            dlg.show();
            tv_hr.setTextColor(getResources().getColor(R.color.btn_color1));
            view_hr.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_hr).setVisibility(View.VISIBLE);
            getHrList(new refreshSuccess() {

                @Override
                public void success() {
                    dlg.dismiss();
                    adapter_hr.notifyDataSetChanged();
                    listView_hr.stopRefresh();
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
    }

    // Dismisses the loading dialog once all three lists have been loaded
    public void stopLoading(int position){
        Log.e("------------->",position+"");
        // Example: after stopLoading(0) and stopLoading(2), ok is {1,0,1}, so j counts one
        // unfinished fetch and the dialog stays; stopLoading(1) then makes j 0 and dismisses it.
        // Setting a flag a second time changes nothing.
        ok[position] = 1;
        int j = 0;
        for(int i:ok){
            if(i==0){
                j++;
            }
        }
        if(j==0){
            dlg.dismiss();
        }
    }

    /**
     * Callback the getters run on the UI thread when their request is done; onCreate and onRefresh
     * each supply their own.
     */
    public interface refreshSuccess {
        public void success();
    }
}
