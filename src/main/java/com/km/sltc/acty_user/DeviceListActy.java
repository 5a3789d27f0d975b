/*
 * Lists the devices bound to the user from the shared App.data list, lets a device be unbound by
 * swiping its row, and opens the add and settings screens. App.RefreshDevice reloads that shared
 * list. Its success callback either builds the list view, on the first load, or tells the existing
 * adapter to redraw. An unbind calls the unbind endpoint, then a separate delete endpoint through
 * deleteWatch, then refreshes the list again. Screens started with request code 101 trigger
 * another refresh when they return RESULT_OK.
 */
package com.km.sltc.acty_user;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.DeviceInfoAdapter;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

import org.apache.http.Header;

public class DeviceListActy extends BaseActy implements IXListViewListener,
        AdapterView.OnItemClickListener {
    private PullToRefreshSwipeMenuListView listView;
    private DeviceInfoAdapter adapter;
    private Intent intent;
    /**
     * Account received from the caller. It is only forwarded to the settings screen.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(DeviceListActy.this);
        setContentView(R.layout.acty_devices);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.devices, R.string.add, R.color.white);
        intent = getIntent();
        account = intent.getStringExtra("account");
        // initViews waits until the first device refresh succeeds, so listView and adapter stay
        // null if that refresh fails.
        dlg.show();
        new App.RefreshDevice(DeviceListActy.this, new App.RefreshDevice.Success() {
            @Override
            public void dosth() {
                initViews();
                dlg.dismiss();

            }
        }, new App.RefreshDevice.fail() {
            @Override
            public void fail() {
                dlg.dismiss();
            }
        });
    }

    private void initViews() {
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
        // The adapter is given App.data itself. Later refreshes redraw it through
        // notifyDataSetChanged rather than building a new adapter.
        adapter = new DeviceInfoAdapter(DeviceListActy.this, App.data);
        listView.setAdapter(adapter);
        // Load-more is turned off. Pull-to-refresh reloads the whole device list at once.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        initCreator();
    }

    private void initCreator() {
        // Every row gets the same single red delete action, 90 dp wide, so index 0 is the only
        // menu index this creator produces.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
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
                switch (index) {
                    case 0:
                        dlg.show();
                        // Unbinds the swiped device for the stored phone number, using the IMEI of
                        // the App.data entry at the swiped position.
                        new NetGetMethod(DeviceListActy.this, NetUrl.GET_UNBIND_DEVICE, App.cachedThreadPool,
                                App.sharedUtility.getPhone(), App.data.get(position).getImei()) {
                            @Override
                            public void runSuccsess(Result r) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The IMEI is read from App.data again and deleteWatch is
                                        // started before the refresh begins. The refresh does not
                                        // wait for deleteWatch, and its success callback redraws
                                        // the list.
                                        deleteWatch(App.data.get(position).getImei());
                                        new App.RefreshDevice(DeviceListActy.this, new App.RefreshDevice.Success() {
                                            @Override
                                            public void dosth() {
                                                adapter.notifyDataSetChanged();
                                                dlg.dismiss();
                                            }
                                        }, new App.RefreshDevice.fail() {
                                            @Override
                                            public void fail() {
                                                dlg.dismiss();
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void runfail(final Result r) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Starts from the generic "unbind failed" message. Code
                                        // 2022 switches it to a message that the account is not
                                        // bound to this device; 2021 and any other code keep the
                                        // generic one.
                                        String str = "解除绑定失败";
                                        switch (r.getErrorCode()) {
                                            case 2021:
                                                str = "解除绑定失败";
                                                break;
                                            case 2022:
                                                str = "该账号与设备未绑定";
                                                break;
                                        }
                                        ToastUtil.show(str);
                                    }
                                });
                            }

                            @Override
                            public void serverfail() {
                                showServerWarinning();
                            }

                            @Override
                            public void netfinal() {
                                // The dialog is dismissed here as well as in the refresh
                                // callbacks, because failures never reach the refresh and would
                                // otherwise leave it showing.
                                super.netfinal();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dlg.dismiss();
                                    }
                                });
                            }
                        };
                        break;
                    case 1:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_left:
                // Reports RESULT_OK to the caller whether or not any device changed.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_right:
                intent = new Intent(DeviceListActy.this, NewDeviceActy.class);
                // Opens the add-device screen. A RESULT_OK from it triggers the refresh in
                // onActivityResult.
                startActivityForResult(intent, 101);
                break;
        }
    }

    /**
     * Sends a GET to the delete URL built from the stored person id and the IMEI. Both response
     * handlers are empty, so the result never reaches the screen.
     */
    private void deleteWatch(String imei) {

        String url = String.format(NetUrl.GET_EDLETE_WATCH, App.sharedUtility.getPersonId(), imei);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one. With three devices, position 3 opens App.data index 2,
        // while position 0 or 4 is ignored.
        if (position < 1 || position > App.data.size())
            return;
        intent = new Intent(DeviceListActy.this, DeviceSettingActy.class);
        intent.putExtra("account", account);
        intent.putExtra("imei", App.data.get(position - 1).getImei());
        startActivityForResult(intent, 101);
    }

    @Override
    public void onRefresh() {
        // Both image caches are cleared first, so device images are loaded anew instead of from
        // cache.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        dlg.show();
        new App.RefreshDevice(DeviceListActy.this, new App.RefreshDevice.Success() {
            @Override
            public void dosth() {
                dlg.dismiss();
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
            }
        }, new App.RefreshDevice.fail() {
            @Override
            public void fail() {
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is shared by the add screen and the settings screen. DeviceSettingActy
        // returns RESULT_OK when the user leaves it.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            dlg.show();
            new App.RefreshDevice(DeviceListActy.this, new App.RefreshDevice.Success() {
                @Override
                public void dosth() {
                    // The adapter is still null if the first refresh in onCreate failed, so the
                    // views are built here instead.
                    if (adapter == null) {
                        initViews();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    dlg.dismiss();
                }
            }, new App.RefreshDevice.fail() {
                @Override
                public void fail() {
                    dlg.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK, the same as the title bar's back button. Returning true for
        // every key also swallows all other key presses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
        return true;
    }

    public interface refreshSuccess {
        void success();
    }
}
