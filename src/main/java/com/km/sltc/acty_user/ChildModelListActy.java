/*
 * Lists records fetched for the current user and organisation in a pull-to-refresh list, where a
 * swipe reveals a delete action and a tap opens ChildModelActy to edit the record.
 * getChildModelList is the one loader. onCreate, a pull-down and an OK result from ChildModelActy
 * (request 101, from both the add button and item taps) all call it. Each caller passes a
 * refreshSuccess callback that closes the dialog and redraws. The list field is shared with the
 * adapter, so loads and deletes change that same list in place on the UI thread and then notify
 * the adapter.
 */
package com.km.sltc.acty_user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.ChildModelListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ChildModleList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

import java.util.ArrayList;
import java.util.List;

public class ChildModelListActy extends BaseActy implements AdapterView.OnItemClickListener, IXListViewListener {

    /**
     * Backing list handed to the adapter in initView; loads clear and refill it rather than
     * replace it, so the adapter keeps showing the current rows.
     */
    private List<ChildModleList.ListBean> list;
    /**
     * Last parsed response, overwritten by each successful load; only its list is copied into the
     * backing list.
     */
    private ChildModleList childModleList;
    private PullToRefreshSwipeMenuListView listView;
    private ChildModelListAdapter adapter;
    /**
     * Reused for both the add and the edit launch of ChildModelActy.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_child_model_list);
        initView();
        // The first load runs right after initView, which must already have created list and
        // adapter because the callback and the loader touch both.
        getChildModelList(new refreshSuccess() {
            @Override
            public void success() {
                // The initial load dismisses the dialog here on success; netfinal in
                // getChildModelList also dismisses it when the load fails.
                dlg.dismiss();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the list before any load: the adapter wraps the empty list, pull-to-refresh is on,
     * paging is off, and the swipe menu is attached last.
     */
    private void initView() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.child_model, R.string.add, R.color.white);
        list = new ArrayList<>();
        childModleList = new ChildModleList();
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        adapter = new ChildModelListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        initCreator();
    }

    /* 设置滑动的时候item的样式 */
    private void initCreator() {
        // Each row's swipe menu gets one red delete item 90 dp wide, which makes it menu index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void create(SwipeMenu menu) {
                // 删除
                SwipeMenuItem deleteitem = new SwipeMenuItem(
                        getApplicationContext());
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
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, the delete button; the row position
                // is passed to deleteChildModel unchanged.
                switch (index) {
                    case 0:
                        deleteChildModel(position);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            // The right title-bar button opens ChildModelActy with isAdd 0 and no record; request
            // code 101 makes onActivityResult reload the list after a save.
            case R.id.tv_right:
                intent = new Intent(this, ChildModelActy.class);
                intent.putExtra("isAdd", 0);
                startActivityForResult(intent, 101);
                break;
        }
    }

    /**
     * Shows the dialog and requests the list with the user id and organisation id as parameters.
     * Parsing happens inside the network callback, and only the list swap and the caller's
     * callback are posted to the UI thread.
     */
    private void getChildModelList(final refreshSuccess success) {
        dlg.show();
        Object[] params = {
                App.sharedUtility.getUserId(),
                App.sharedUtility.getOrgId()
        };
        new NetGetMethod(this, NetUrl.GET_CHILD_MODEL_LIST, App.cachedThreadPool, params) {
            @Override
            public void runSuccsess(Result r) {
                // The data is a bare array, so it is wrapped as {'list': ...} to let fastjson fill
                // ChildModleList's list property; a response of [a, b] becomes {'list':[a, b]}.
                childModleList = JSON.parseObject("{'list':" + r.getData().toString() + "}", ChildModleList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and then adding keeps the adapter's list reference valid; the
                        // caller's success then redraws.
                        list.clear();
                        list.addAll(childModleList.getList());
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

            // Stops the pull-to-refresh header and closes the dialog, posted to the UI thread like
            // the other view changes in this loader.
            @Override
            public void netfinal() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                        dlg.dismiss();
                    }
                });
                super.netfinal();
            }
        };
    }

    /**
     * Posts a ListBean that carries only the resident id from shared settings and the id card of
     * the row at position, converted to a JSONObject by fastjson. The row is removed locally only
     * after the server accepts the request, so a failed delete leaves the list as it was. No
     * reload follows a delete.
     */
    private void deleteChildModel(final int position) {
        dlg.show();
        ChildModleList.ListBean bean = new ChildModleList.ListBean();
        bean.setResidentId(App.sharedUtility.getResidentID());
        bean.setIdCard(list.get(position).getIdCard());
        JSONObject obj = (JSONObject) JSON.toJSON(bean);
        new NetPostMethod(this, NetUrl.POST_DELETE_CHILD_MODEL, App.cachedThreadPool, obj) {
            @Override
            public void runSuccsess(Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the same position that built the request; position is final so
                        // the callback still sees it.
                        list.remove(position);
                        adapter.notifyDataSetChanged();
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
                dlg.dismiss();
                super.netfinal();
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Data rows sit at positions 1 to list.size(). With 3 rows, taps at 0 or 4 return here,
        // and a tap at 2 opens list index 1.
        if (position < 1 || position > list.size())
            return;
        intent = new Intent(this, ChildModelActy.class);
        // isAdd 1 marks an edit, and the selected bean travels as the ChildModel extra.
        intent.putExtra("isAdd", 1);
        // The position is reduced by one, apparently to skip a header row the list view adds
        // before the first data row; header and footer taps are ignored above.
        intent .putExtra("ChildModel", list.get(position -1));
        startActivityForResult(intent, 101);

    }

    @Override
    public void onRefresh() {
        getChildModelList(new refreshSuccess() {
            @Override
            public void success() {
                // Ends the pull-to-refresh animation after the reload succeeds; netfinal ends it
                // when the reload fails.
                listView.stopRefresh();
                dlg.dismiss();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Left empty because initView calls setPullLoadEnable(false); the list is only ever reloaded
     * whole.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit both use request 101, so a save through either one reloads the whole list,
        // while a cancelled screen changes nothing.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            getChildModelList(new refreshSuccess() {
                @Override
                public void success() {
                    dlg.dismiss();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Callback a loader runs on the UI thread once the list has been refilled; each caller
     * supplies the dialog dismissal and redraw it needs.
     */
    public interface refreshSuccess {

        void success();
    }


}
