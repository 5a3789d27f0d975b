/*
 * Lists the service employees of the stored org and station, ten per page. Each row shows its
 * distance from a service address whose coordinates arrive as the "lngX" and "latY" Intent extras.
 * After each successful page is merged on the UI thread, every row's distance to that address is
 * recomputed. Tapping a row opens ServicePeopleActy with that row's bean. Refresh and load-more
 * share the page field with the fetch. netfinal undoes a failed load-more and clears the list
 * indicators.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.ServicePeopleListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.EvaluatePeopleList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工列表页面
 */
public class ServicePeopleListActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {

    public interface refreshSuccess {
        public void success();
    }

    private PullToRefreshSwipeMenuListView listView;
    private int         page;
    /**
     * Static, so it holds the value from the most recently created instance; it is 0 when the
     * extra is absent.
     */
    public static int EmployeeID;
    private Intent      intent;
    /**
     * Both default to 0.00 when the extras are missing; getDistance uses lngX as the end point's
     * latitude and latY as its longitude.
     */
    private double lngX=0.00, latY=0.00;
    private LatLonPoint endpoint;
    private List<EvaluatePeopleList.ListBean>   list;
    private EvaluatePeopleList                  evaluatePeopleList;
    private ServicePeopleListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_service_people_list);
        initView();
        getEvaluatePeopleList(new refreshSuccess() {
            @Override
            public void success() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();

            }
        });
    }


    public void initView(){
        intent = getIntent();
        EmployeeID = intent.getIntExtra("EmployeeID", 0);
        lngX = intent.getDoubleExtra("lngX", 0.00);
        latY = intent.getDoubleExtra("latY", 0.00);
        L.e("---------------服务地址经纬度lngX，latY->");
        L.e("lngX----->"+lngX);
        L.e("latY----->"+latY);
        page = 1;
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.service_people_list, 0, R.color.white);
        list = new ArrayList<>();
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        adapter = new ServicePeopleListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    /**
     * Builds two LatLng points, latitude first, and gets AMapUtils' straight-line distance in
     * metres. Dividing by 1000 gives kilometres, so 2500 m becomes 2.5. The distance is calculated
     * once for the log line and again for the return value.
     */
    private float getDistance(double lngStartX, double lngStartY) {
        LatLng start = new LatLng(lngStartX, lngStartY);
        L.e("start----->"+start);
        LatLng end = new LatLng(lngX, latY);
        L.e("---->lngX:"+lngX+"latY:"+latY);
        L.e("end----->"+end);
        L.e("---------->高德地图获取2点之间的距离:"+AMapUtils.calculateLineDistance(start, end));
        return AMapUtils.calculateLineDistance(start, end)/1000;
    }


    private void getEvaluatePeopleList(final refreshSuccess success) {
        dlg.show();
        // Org and station ids come from App.sharedUtility, followed by a page size of 10 and the
        // current page.
        new NetGetMethod(ServicePeopleListActy.this, NetUrl.GET_PEOPLE_EVALUATION_LIST, App.cachedThreadPool,
                App.sharedUtility.getOrgId(),
                App.sharedUtility.getStationID(),
                10, page) {
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                // The array in the data is wrapped as {'list': ...} so fastjson can map it onto
                // EvaluatePeopleList.
                evaluatePeopleList = JSON.parseObject("{'list':" + r.getData().toString() + "}", EvaluatePeopleList.class);
                loaded = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A page shorter than 10 rows is taken as the last one and turns load-more
                        // off.
                        if (evaluatePeopleList.getList().size() < 10) {
                            listView.setPullLoadEnable(false);
                        }else{
                            listView.setPullLoadEnable(true);
                        }
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(evaluatePeopleList.getList());
                        // Walks the whole list, not only the new page, so rows loaded earlier also
                        // get their end point and distance set again.
                        for(int i=0;i<list.size();i++){
                            double lngStartX=list.get(i).getLat();
                            // Despite their names, lngStartX holds the latitude and this the
                            // longitude; getDistance takes latitude first, then longitude.
                            double lngStartY=list.get(i).getLng();
                            list.get(i).setLngEndX(lngX);
                            list.get(i).setLngEndY(latY);
                            list.get(i).setSerDistance(getDistance(lngStartX,lngStartY));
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

            // Runs after every answer, an unreachable server included; a failed load gives its
            // page back and stops the list's indicators.
            @Override
            public void netfinal() {
                super.netfinal();
                // On success the caller's callback has already closed the dialog and indicator, so
                // nothing more is done here.
                if (loaded) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load-more hands its page number back, so the next attempt asks
                        // for the same page; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        dlg.dismiss();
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
            case R.id.tb_left:
                finish();
                break;

        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getEvaluatePeopleList(new refreshSuccess() {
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
        page++;
        getEvaluatePeopleList(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Data rows start at list-view position 1, so row index is position - 1; taps at position
        // 0 or past the data are ignored.
        if (position < 1 || position > list.size())
            return;
        intent = new Intent(this, ServicePeopleActy.class);
        // The bean is put as a Parcelable, which ServicePeopleActy reads back with
        // getParcelableExtra("Bean").
        intent.putExtra("Bean", list.get(position - 1));
        startActivity(intent);
    }
}
