/*
 * Shows the user's call contacts in a four-column grid and dials them. getCallList fetches the
 * contacts for the stored person ID and rebuilds data as an entry with ID 0 holding the
 * organisation phone, then the server entries, then an entry with ID -1 that opens AddCallActy.
 * The adapter type works as a mode: in 0 a tap dials or adds, while a long press switches to 1,
 * where taps do nothing and the title bar shows a finish button that switches back. When
 * AddCallActy returns RESULT_OK for request 101, the list is fetched again.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.CallListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.CallList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

public class CallListActy extends BaseActy implements CallListAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;

    private CallListAdapter adapter;

    /**
     * Holds the last parsed response, while data is the list the adapter was built with, refilled
     * in place on each fetch.
     */
    private CallList list;

    private List<CallList.ListBean> data;

    private LinearLayout ll_110;
    private LinearLayout ll_120;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.acty_call_list);
        initView();
        getCallList();


    }

    private void initView() {

        initTitleBar(R.id.title, R.drawable.back, 0, R.string.call, 0, R.color.white);

        data = new ArrayList<>();
        list = new CallList();

        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);

        // Four columns laid out vertically in a staggered grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CallListAdapter(this, data);
        // Starts in mode 0, where taps dial or open the add screen.
        adapter.setType(0);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Returning false leaves the long click unconsumed; long presses on items arrive through
        // the adapter's onLongIemClick instead.
        mRecyclerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return false;
            }
        });

        ll_110 = (LinearLayout) findViewById(R.id.ll_110);
        // Both emergency rows route their clicks to onClick below.
        ll_110.setOnClickListener(this);
        ll_120 = (LinearLayout) findViewById(R.id.ll_120);
        ll_120.setOnClickListener(this);

    }

    private void getCallList() {

        dlg.show();
        new NetGetMethod(this, NetUrl.GET_CALL_LIST, App.cachedThreadPool, App.sharedUtility.getPersonId()) {

            @Override
            public void runSuccsess(Result r) {
                // The response data is a bare array, so wrapping it as {'list':...} lets fastjson
                // map it onto CallList's list field.
                list = JSON.parseObject("{'list':" + r.getData().toString() + "}", CallList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Clearing first means a reload after an add does not duplicate entries.
                        data.clear();
                        data.add(new CallList.ListBean(0, "", App.sharedUtility.getOrgPhone()));
                        data.addAll(list.getList());
                        // ID -1 is the marker onItemClick checks to open the add screen instead of
                        // dialling.
                        data.add(new CallList.ListBean(-1, "", ""));
                        dlg.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
                // The dialog is dismissed on failure too, leaving data as it was.
                dlg.dismiss();
            }

        };
    }

    @Override
    public void onItemClick(int position, CallList.ListBean model) {
        // In mode 1 taps are ignored and only the mode switch applies.
        if (adapter.getType() == 0) {
            if (model.getID() == -1) {
                intent = new Intent(CallListActy.this, AddCallActy.class);
                // Request code 101 matches the check in onActivityResult that triggers the reload.
                startActivityForResult(intent, 101);
            } else if (model.getPhone() != null && !model.getPhone().equals("")) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission, unlike the ACTION_CALL used in CallActy.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getPhone()));
                startActivity(intent);
            } else {
                Toast.makeText(this, "号码为空，不能拨打", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onLongIemClick(View v, int position, CallList.ListBean model) {
        // A long press on any item toggles the mode; in mode 1 the title bar gains the finish
        // label on its right.
        if (adapter.getType() == 0) {
            adapter.setType(1);
            adapter.notifyDataSetChanged();
            initTitleBar(R.id.title, R.drawable.back, 0, R.string.call, R.string.finish, R.color.white);
        } else {
            adapter.setType(0);
            adapter.notifyDataSetChanged();
            initTitleBar(R.id.title, R.drawable.back, 0, R.string.call, 0, R.color.white);
        }

    }

    @Override
    public void onClick(View v) {

        // BaseActy's handler runs before the cases below.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.tb_left:
                finish();
                break;
            case R.id.ll_110:
                // Fixed numbers go to the dialer the same way as list entries.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:110"));
                startActivity(intent);
                break;
            case R.id.ll_120:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:120"));
                startActivity(intent);
                break;
            // tv_right is the finish button shown in mode 1; it returns to mode 0 and restores the
            // title bar without the right label.
            case R.id.tv_right:
                adapter.setType(0);
                adapter.notifyDataSetChanged();
                initTitleBar(R.id.title, R.drawable.back, 0, R.string.call, 0, R.color.white);
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed add triggers a refetch; a cancelled add screen leaves the list
        // unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            getCallList();
        }

    }
}
