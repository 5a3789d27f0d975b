/*
 * Shows the alarm list for one device, named by the "imei" extra, and lets the user delete, add or
 * edit alarms. getDate empties the shared static data list, fetches all alarms over the network
 * and refills the list on the UI thread. It then hands control to a refreshSuccess callback that
 * redraws the adapter. Swipe-to-delete calls the delete endpoint and drops the row locally once
 * the server answers. Add and edit open AlarmCustumSettingActy with request code 101, and a
 * RESULT_OK reply triggers a fresh getDate.
 */
package com.km.sltc.acty_user;

import android.annotation.TargetApi;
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
import com.km.sltc.adapter.AlarmAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.AlarmData;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.ToastUtil;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟列表
 */

public class AlarmCustumListActy extends BaseActy implements AdapterView.OnItemClickListener,IXListViewListener {

    private PullToRefreshSwipeMenuListView listView;
    /**
     * Static, so it is held by the class rather than by one screen; initViews replaces it with a
     * new list on each onCreate and binds the adapter to that instance, so later code changes it
     * in place instead of reassigning it.
     */
    public static List<AlarmData.ListBean> data;
    private AlarmAdapter adapter;
    private Intent intent;
    private String imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_silent_list);
        initViews();
        // Initial load; it must follow initViews because getDate clears data and notifies the
        // adapter, both created there.
        getDate(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void initViews() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.medication_reminder, R.string.add, R.color.white);
        intent = getIntent();
        // This imei is sent with every request here and forwarded to the setting screen.
        imei = intent.getStringExtra("imei");
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.content_layout);
        listView.setOnItemClickListener(this);
        initCreator();
        data = new ArrayList<>();
        adapter = new AlarmAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        // Pull-up loading stays off, matching the empty onLoadMore.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    private void initCreator() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void create(SwipeMenu menu) {
                // The menu holds a single item, so its index is 0, which is the case the click
                // listener below handles as delete.
                SwipeMenuItem deleteitem = new SwipeMenuItem(
                        getApplicationContext());
                deleteitem.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
                // 90 dp converted to pixels for the device density.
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
                switch (index) {
                    case 0:
                        dlg.show();
                        // The server identifies an alarm by imei plus sTeam and sType with their
                        // first character dropped: sTeam "03" becomes "3" and sType "02" becomes
                        // "2". Here position indexes data directly, unlike onItemClick.
                        new NetGetMethod(AlarmCustumListActy.this, NetUrl.GET_DELETE_ALARM, App.cachedThreadPool, imei,
                                data.get(position).getsTeam().substring(1),data.get(position).getsType().substring(1)) {
                            @Override
                            public void runSuccsess(Result r) {
                                // Network callbacks run on the cached thread pool, so list and
                                // adapter changes are posted back to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The row is removed only after the server reports
                                        // success, so a failed delete leaves the list unchanged.
                                        data.remove(position);
                                        adapter.notifyDataSetChanged();
                                        ToastUtil.show("删除成功");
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
                                dlg.dismiss();
                            }
                        };
                        break;
                }
            }
        });
    }


    /**
     * Reloads every alarm for imei and calls success on the UI thread when done; callers use the
     * callback to redraw and, for pull-to-refresh, to end the refresh.
     */
    private void getDate(final refreshSuccess success) {
        dlg.show();
        // Clearing before the request removes old rows while loading; if the request or the parse
        // fails, the list stays empty.
        data.clear();
        adapter.notifyDataSetChanged();
        new NetGetMethod(this, NetUrl.GET_ALL_ALARM, App.cachedThreadPool,imei) {
            @Override
            public void runSuccsess(final Result r) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The response content is a JSON object whose "list" array is parsed
                            // into ListBean items; any exception here, such as a missing "list",
                            // is swallowed and the list stays empty.
                            data.addAll(JSON.parseArray(((JSONObject) r.getContent()).getJSONArray("list").toString(), AlarmData.ListBean.class));
                        }catch (Exception e){}
                        dlg.dismiss();
                        success.success();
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
                // netfinal also dismisses the dialog and runs the callback, so the spinner stops
                // and onRefresh re-enables pulling even when runSuccsess is not reached.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        success.success();
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_right://新增
                // Type 0 puts the setting screen in add mode; request code 101 is the one
                // onActivityResult checks.
                Intent intent = new Intent(this, AlarmCustumSettingActy.class);
                intent.putExtra("type", 0);
                intent.putExtra("imei", imei);
                startActivityForResult(intent, 101);
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // List positions are shifted by one against data: with three alarms, positions 1 to 3 map
        // to data indexes 0 to 2, while positions 0 and 4 return early.
        if (position < 1 || position > data.size())
            return;
        Intent intent = new Intent(this, AlarmCustumSettingActy.class);
        intent.putExtra("type", 1);
        // The ListBean goes as a parcelable extra, read back with getParcelableExtra("alarm") by
        // the setting screen.
        intent.putExtra("alarm", data.get(position - 1));
        intent.putExtra("imei", imei);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The setting screen sets RESULT_OK only after its post succeeds, so leaving it with the
        // back button does not reload the list.
        if (resultCode == RESULT_OK && requestCode == 101) {
            getDate(new refreshSuccess() {
                @Override
                public void success() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Pull refresh is turned off while a load is running and turned back on once the load
        // finishes, so a second pull cannot start an overlapping load.
        listView.setPullRefreshEnable(false);
        getDate(new refreshSuccess() {
            @Override
            public void success() {
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
                listView.setPullRefreshEnable(true);
            }
        });
    }

    @Override
    public void onLoadMore() {

    }


    /**
     * Callback that getDate runs on the UI thread once a load ends, letting each caller choose how
     * to update the list view.
     */
    public interface refreshSuccess {
        void success();
    }
}
