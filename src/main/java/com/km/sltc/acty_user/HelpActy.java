/*
 * Help screen whose single entry opens the phone dialer with the organization's number. The back
 * button closes the screen.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;

public class HelpActy extends BaseActy {

	private LinearLayout address_manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_help);
		initView();
	}

	public void initView() {
		initTitleBar(R.id.title, R.drawable.back, 0, R.string.help, 0,
				R.color.white);
		address_manager = (LinearLayout) findViewById(R.id.address_manager);
		address_manager.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tb_left:
			finish();
			break;
		case R.id.address_manager:
			// With no stored organization number, a toast is shown instead. Otherwise ACTION_DIAL
			// only fills the dialer and leaves placing the call to the user.
			if (App.sharedUtility.getOrgPhone() == null) {
				Toast.makeText(this, "号码不可用，不能拨打电话", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ App.sharedUtility.getOrgPhone()));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
