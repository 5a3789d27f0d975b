/*
 * Shows a paged list of pushed messages, fetched with the app's push tags and alias, ten per page,
 * with pull-to-refresh and load-more. onCreate builds the views and loads page 1. onRefresh resets
 * page to 1 and onLoadMore advances it, and both go through getInformationList, which replaces
 * list on page 1 and appends otherwise, then notifies the adapter through a callback. The page
 * counter is shared state and is stepped back when a load-more request ends without a parsed
 * response. Tapping a row opens a detail screen chosen by the message's type.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.InformationListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ActivityList;
import com.km.sltc.javabean.InformationList;
import com.km.sltc.javabean.MapEnclosureBean;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class InformationListActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {


    private PullToRefreshSwipeMenuListView listView;
    private InformationListAdapter adapter;
    /**
     * Backing list handed to the adapter; it is changed in place so the adapter keeps seeing the
     * same object.
     */
    private List<InformationList.ListBean > list;
    private InformationList informationList;
    /**
     * 1-based page index sent with each request.
     */
    private int page;
    private Intent intent;
    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_information_list);
        initView();
        getInformationList(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                dlg.dismiss();
            }
        });

    }

    private void initView() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.information, 0, R.color.white);
        page=1;
        list=new ArrayList<>();
        informationList=new InformationList();
        listView=(PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        adapter=new InformationListAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response returns a full page of ten.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    public interface refreshSuccess {
        public void success();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                // Hands RESULT_OK with an empty intent back to the caller before closing.
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }

    }
    private void getInformationList(final refreshSuccess success) {
        dlg.show();
        // The page being requested is captured so that netfinal can tell whether the counter has
        // moved since the request began.
        final int requestPage = page;
        new NetGetMethod(this, NetUrl.GET_INFORMATION_LIST, App.cachedThreadPool, App.sharedUtility.getJpushTags(), App.sharedUtility.getJpushAlias(), 10, page) {
            private boolean loaded;

            @Override
            public void runSuccsess(Result r) {
                // The data is a JSON array; wrapping it as the list member of an object lets
                // fastjson map it onto InformationList.
                informationList = JSON.parseObject("{'list':"+r.getData().toString()+"}", InformationList.class);
                loaded=true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A full page of ten means more may follow; a shorter page turns load-more
                        // off.
                        if(informationList.getList().size()==10){
                            listView.setPullLoadEnable(true);
                        }else {
                            listView.setPullLoadEnable(false);
                        }
                        // Page 1 replaces the list, while later pages append to it.
                        if(page==1){
                            list.clear();
                        }
                        list.addAll(informationList.getList());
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
                // Rolls back only a failed load-more whose page is still current. If page 3 fails
                // while page is still 3, it resets to 2, so the next load-more asks for 3 again; a
                // refresh that set page to 1 in the meantime is left alone.
                if(!loaded&&requestPage>1&&page==requestPage){
                    page=requestPage-1;
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are offset by one from list indices; position 0 and positions past the end
        // of the list are ignored.
        if (position < 1 || position > list.size())
            return;
        // Only the "Activity" and "LVGFData" message types open a screen; any other type does
        // nothing.
        switch (list.get(position-1).getMessageType()){
            case "Activity":
                intent = new Intent(this, NotifyActivityInfoActy.class);
                // If the stored JSON fails to parse, the exception is swallowed and no screen
                // opens.
                try {
                    ActivityList.ListBean bean = JSON.parseObject(list.get(position - 1).getMessageJsonData(), ActivityList.ListBean.class);
                    intent.putExtra("ActivityID", bean.getID() + "");
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case "LVGFData":
                intent = new Intent(this, NotifyMapEnclosureActy.class);
                try {
                    MapEnclosureBean bean = JSON.parseObject(list.get(position - 1).getMessageJsonData(), MapEnclosureBean.class);
                    intent.putExtra("MessageType",list.get(position-1).getMessageType());
                    intent.putExtra("imei",bean.getImei());
                    // Coordinates are passed on as strings.
                    intent.putExtra("lat",bean.getLVGFData().getLat() + "");
                    intent.putExtra("lon",bean.getLVGFData().getLon() + "");
                                      startActivity(intent);
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        page=1;

        getInformationList(new refreshSuccess() {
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
        // page is advanced before the request; if it fails the counter is stepped back.
        page++;
        getInformationList(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                dlg.dismiss();
            }
        });
    }
}
