/*
 * Form screen that adds a frequently used phone contact. The save button validates the name and
 * phone fields, then addCall posts them with the user's person ID. On success the screen finishes
 * with RESULT_OK, so the caller can refresh its list.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.CallList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeEditText;

/**
 * 添加常用电话
 */
public class AddCallActy extends BaseActy {
	private TypeEditText nameEd, phoneEd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_add_call);
		initView();

	}

	private void initView() {
		initTitleBar(R.id.title, R.drawable.back, 0, R.string.call_add,
				R.string.save, R.color.white);
		nameEd = (TypeEditText) findViewById(R.id.name_ed);
		phoneEd = (TypeEditText) findViewById(R.id.phone_ed);
	}

	/**
	 * 添加常用电话
	 */
	private void addCall() {
		// The dialog is dismissed in both netfinal and runSuccsess.
		dlg.show();
		CallList.ListBean listBean = new CallList.ListBean();
		listBean.setPersonID(App.sharedUtility.getPersonId());
		listBean.setName(nameEd.getText().toString());
		listBean.setPhone(phoneEd.getText().toString());
		// fastjson turns the bean's properties into the JSON body of the POST.
		JSONObject js = (JSONObject) JSON.toJSON(listBean);
		new NetPostMethod(this, NetUrl.POST_ADD_CALL, App.cachedThreadPool, js) {

			@Override
			public void netfinal() {
				dlg.dismiss();
				super.netfinal();
			}

			@Override
			public void runSuccsess(Result r) {
				dlg.dismiss();
				Intent i = new Intent();
				// The result intent carries no data; RESULT_OK only signals that a contact was
				// added.
				setResult(RESULT_OK, i);
				finish();
			}

			@Override
			public void serverfail() {
				showServerWarinning();
			}

			@Override
			public void runfail(Context ctx) {
				super.runfail(ctx);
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
		case R.id.tv_right:
			// Checks run in order: both fields non-empty, then phone at most 11 characters, then
			// name at most 15. A 12-digit number is rejected even with a valid name, and nothing
			// is sent until all checks pass.
			if (Utility.emptyString(nameEd.getText().toString())
					|| Utility.emptyString(phoneEd.getText().toString())) {
				ToastUtil.show("请填写完整的信息");
			}else {
				if (phoneEd.getText().toString().length() > 11) {
					ToastUtil.show("您输入的号码过长！！！");
				}else if(nameEd.getText().toString().length()>15){
					ToastUtil.show("您输入的名字过长！！！");
				}else{
					addCall();
			}
			}
			break;
		}

	}

}
