/*
 * Lets the user pick a nationality for UserInfoActy.userInfo from a list fetched from the server.
 * onCreate builds the list view and adapter, then getNationList loads the items and passes the
 * current nationality name to the adapter as the selection. Tapping a row moves the selection, and
 * the right title button copies the adapter's selected code and name back into userInfo.
 */
package com.km.sltc.acty;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.adapter.NationListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.NationList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class ChangeNationActy extends BaseActy implements AdapterView.OnItemClickListener {

    private PullToRefreshSwipeMenuListView listView;
    private List<NationList.ListBean> list;
    private NationListAdapter adapter;
    private NationList nationList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_national);
        initView();
        getNationList();
    }
    public void initView(){
        initTitleBar(R.id.title,R.drawable.nav_returned,R.drawable.today_changecheck,R.string.nation,0,R.color.red1);
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        list = new ArrayList<>();
        nationList = new NationList();
        adapter = new NationListAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Pull refresh and load-more are both off, so the list loads once each time the screen
        // opens.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    private void getNationList(){
        // Dismissed after the list is filled on success.
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_NATION_LIST, App.cachedThreadPool) {
            @Override
            public void runSuccsess(Result r) {
                // Wraps the data under a "list" key so a JSON array parses into NationList; an
                // array of three entries gives three ListBean items.
                nationList = JSON.parseObject("{'list':"+r.getData().toString()+"}",NationList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(nationList.getList());
                        // The initial selection is given by name, taken from userInfo's
                        // nationality name.
                        adapter.setSelectName(UserInfoActy.userInfo.getNationalityName());
                        adapter.notifyDataSetChanged();
                        dlg.dismiss();
                    }
                });
            }
            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_left:
                finish();
                break;
            case R.id.tb_right:
                // Both values come from the adapter's current selection, which is set from
                // userInfo on load and from the tapped row afterwards.
                UserInfoActy.userInfo.setNationality(adapter.getSelectCode());
                UserInfoActy.userInfo.setNationalityName(adapter.getSelectName());
                finish();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the view position, so the row tapped at position 1 selects list index
        // 0.
        adapter.setSelectName(list.get(position-1).getItemName());
        adapter.notifyDataSetChanged();
    }
}
