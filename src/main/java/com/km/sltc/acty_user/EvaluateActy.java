/*
 * Lets the user rate a finished service with a star bar and up to 100 characters of text, then
 * posts the rating for the order and employee passed in the intent. The submit click builds a JSON
 * body from the current widget values and sends it through NetPostMethod. On success the form is
 * cleared, RESULT_OK is set and the screen closes. Pressing back also returns RESULT_OK.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.StarBar;

public class EvaluateActy extends BaseActy{
	private StarBar starBar;
	private String score;
	private Intent intent;
	private EditText et_text;
	private TextView submit;
	/**
	 * Both IDs come from the launching intent in initView and are 0 when the extra is absent.
	 */
	private int ServiceOrderID;
	private int EmployeeID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_evaluate);
		initView();
	}

	private void initView() {
		intent = getIntent();
		ServiceOrderID = intent.getIntExtra("ServiceOrderID",0);
		EmployeeID = intent.getIntExtra("EmployeeID",0);
		initTitleBar(R.id.title, R.drawable.back, 0, R.string.evaluate, 0, R.color.white);
		et_text = (EditText) findViewById(R.id.et_text);
		et_text.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(100)
		});
		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		starBar = (StarBar) findViewById(R.id.starBar);
		starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
			@Override
			public void onStarChange(float v) {
				// score is only logged; postEvaluate reads the mark from starBar itself.
				score = v+""  ;
				Log.e("------->","分数"+ score)  ;
			}
		},true);
		starBar.setIntegerMark(true);
	}

	@Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.submit:
                postEvaluate();
                break;
        }
    }

	private void postEvaluate() {
		// The dialog is dismissed only in the success path, inside the UI-thread runnable.
		dlg.show();
		JSONObject post = new JSONObject();
		post.put("EmployeeID", EmployeeID);
		post.put("ServiceOrderID", ServiceOrderID);
		// The mark is cast to int; setIntegerMark(true) in initView keeps the bar to whole stars,
		// so a mark of 4.0 is sent as 4.
		post.put("Mark", (int)starBar.getStarMark());
		post.put("Content", et_text.getText());
		// Creation time is the device's current time, formatted to the minute with the pattern
		// given.
		post.put("CreateTime", Utility.getNowTime("yyyy-MM-dd HH:mm"));
		post.put("CreateBy", App.sharedUtility.getPersonId());
		new NetPostMethod(this, NetUrl.POST_EVALUATION, App.cachedThreadPool, post) {
			@Override
			public void runSuccsess(Result r) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(EvaluateActy.this,"评价成功",Toast.LENGTH_SHORT).show();
						// The form is reset before finishing, and RESULT_OK tells the caller
						// to refresh.
						et_text.setText("");
						starBar.setStarMark(0);
						dlg.dismiss();
						intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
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
			}
		};
	}
}
