/*
 * Lists the bound devices from the shared App.data list and places a phone call to the one that is
 * tapped. initViews builds the adapter over App.data and starts App.RefreshDevice with success and
 * failure callbacks that dismiss the loading dialog; the success callback also notifies the
 * adapter. onRefresh runs the same refresh on a pull-down and stops the refresh indicator on
 * either outcome.
 */
package com.km.sltc.acty_user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.DeviceInfoAdapter;
import com.km.sltc.application.App;
import com.km.sltc.util.ToastUtil;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

public class CallActy extends BaseActy implements AdapterView.OnItemClickListener, IXListViewListener {

	private PullToRefreshSwipeMenuListView listView;

	private DeviceInfoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.acty_call);

		initViews();

	}

	private void initViews() {

		initTitleBar(R.id.title, R.drawable.back, 0, R.string.voice_call, 0, R.color.white);

		// The adapter is built over App.data itself, the same list onItemClick indexes into.
		adapter = new DeviceInfoAdapter(this, App.data);
		listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Load-more is switched off, which is why onLoadMore is empty; only a pull-down reaches
		// onRefresh.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(CallActy.this);

		dlg.show();
		new App.RefreshDevice(this, new App.RefreshDevice.Success() {

			@Override
			public void dosth() {
				dlg.dismiss();
				adapter.notifyDataSetChanged();
			}

		}, new App.RefreshDevice.fail() {
			@Override
			public void fail() {
				dlg.dismiss();
			}
		});

        // This check reads App.data at the moment the line runs, not after the refresh callback
        // has fired.
        Log.e("----------->App", App.data.size() + "");
        if (App.data.size() == 0)
            ToastUtil.show("没有绑定的设备！！！");
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects position 0 and any position past the last device before one is subtracted.
        if (position < 1 || position > App.data.size())
            return;
        // position is offset by one for the pull-to-refresh header
        String phone = App.data.get(position - 1).getPhone();
        App.data.get(position - 1).getRealName();
        App.data.get(position - 1).getImei();
        // A null phone is treated like an empty one, so the single check below covers both and
        // shows the toast.
        if (phone == null) {
            phone = "";
        }
        if (phone.equals("")) {
            ToastUtil.show("电话号码为空！！！");

        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            // The call is placed only if CALL_PHONE is already granted; otherwise the permission
            // is requested and the user can tap again once it is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        }
	}
	@Override
	public void onLoadMore() {

	}
	@Override
	public void onRefresh() {
		new App.RefreshDevice(CallActy.this, new App.RefreshDevice.Success() {

			@Override
			public void dosth() {
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
			}

		}, new App.RefreshDevice.fail() {
			@Override
			public void fail() {
				// The failure path dismisses the dialog as well as stopping the refresh indicator.
				dlg.dismiss();
				listView.stopRefresh();
			}
		});
	}
}
