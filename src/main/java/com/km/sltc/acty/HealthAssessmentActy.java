/*
 * Shows the assessment forms of one health-assessment record, and creates that record first when
 * none is passed in. initView reads ARId, residentID and age from the launching intent. An ARId of
 * 0 sends a create request; otherwise the record is fetched by ARId. Both paths replace the
 * contents of the list shared with the adapter on the UI thread. Tapping a form opens
 * QuestionListActy with request code 101. A RESULT_OK reply, like a pull-to-refresh, fetches the
 * record again through getHealthAssessment, with a callback that dismisses the dialog and redraws
 * the list.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.adapter.HealthAssessmentAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.HealthAssessmentList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class HealthAssessmentActy extends BaseActy implements IXListViewListener,AdapterView.OnItemClickListener{
private PullToRefreshSwipeMenuListView listView;
	
	private HealthAssessmentAdapter adapter;
	/**
	 * This is the same list object handed to the adapter in initView, so clearing it, refilling it
	 * and calling notifyDataSetChanged updates the rows without building a new adapter.
	 */
	private List<HealthAssessmentList.ListBean.AsmtFormResultBean> list;
	private HealthAssessmentList.ListBean listBean;
	private int residentID;
	private Intent intent;
	/**
	 * Record id used by every fetch. It starts from the intent extra and is replaced by the
	 * server's id after a create, so later refreshes load the new record instead of sending 0.
	 */
	private int ARId;
	private int age;

	/**
	 * 点击刷新后数据的业务逻辑
	 */
	public interface refreshSuccess {
		public void success();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_health_assessment);
		initView();
	}
	
	/**
	 * 页面初始化
	 */
	public void initView(){
		intent=getIntent();
		ARId=intent.getIntExtra("ARId", 0);
		residentID=intent.getIntExtra("residentID", 0);
		age=intent.getIntExtra("age", 0);
		initTitleBar(R.id.title, R.drawable.nav_returned,0, R.string.health_assessment, 0,R.color.red1);
		listView=(PullToRefreshSwipeMenuListView) findViewById(R.id.list);
		list=new ArrayList<>();
		adapter=new HealthAssessmentAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		// 0 is also the default when the extra is missing, so a launch without ARId creates a new
		// record.
		if(ARId==0){
			addHealthAssessment();
			
		}else{
			getHealthAssessment(new refreshSuccess() {
				@Override
				public void success() {
					dlg.dismiss();
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tb_left:
			intent=new Intent();
			// Back always reports RESULT_OK with an empty intent.
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 添加一份健康评估单
	 */
	private void addHealthAssessment(){
		dlg.show();
		JSONObject post=new JSONObject();
		post.put("OrganizationId", App.sharedUtility.getOrgId());
		post.put("ResidentID", residentID);
		post.put("EmpId", App.sharedUtility.getEmpId());
		post.put("EmpName", App.sharedUtility.getName());
		post.put("CreateBy", App.sharedUtility.getEmpId());
		post.put("AssessTime", Utility.getNowTime("yyyy-MM-dd HH:mm"));
		post.put("CreateTime", Utility.getNowTime("yyyy-MM-dd HH:mm"));
		new NetPostMethod(HealthAssessmentActy.this, NetUrl.POST_ADD_HEALTN_ASSESSMENT, App.cachedThreadPool, post) {

			@Override
			public void runSuccsess(Result r) {
				// The response data is parsed into a single ListBean, and its form results become
				// the list rows.
				listBean=JSON.parseObject(r.getData().toString(), HealthAssessmentList.ListBean.class);
				ARId=listBean.getARId();
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Clearing and refilling inside runOnUiThread means the adapter's list
						// only changes on the UI thread; the dialog shown at the start of this
						// method is dismissed here on success.
						list.clear();
						list.addAll(listBean.getAsmtFormResult());
						dlg.dismiss();
						adapter.notifyDataSetChanged();
						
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
			}
			@Override
			public void runfail(final Result result) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ToastUtil.show(result.getResultMessage());
						// A failed create shows the server message and closes the screen, leaving
						// no record to list, yet the caller still receives RESULT_OK.
						intent=new Intent();
						setResult(RESULT_OK, intent);
						HealthAssessmentActy.this.finish();
					}
				});
			}
		};
	}
	
	/**
	 * 根据ID获取一份健康评估单
	 */
	private void getHealthAssessment(refreshSuccess success){
		// The dialog is shown here but is dismissed only by the caller's success callback.
		dlg.show();
		new NetGetMethod(HealthAssessmentActy.this, NetUrl.GET_HEALTN_ASSESSMENT, App.cachedThreadPool, ARId) {

			@Override
			public void runSuccsess(Result r) {
				listBean=JSON.parseObject(r.getData().toString(), HealthAssessmentList.ListBean.class);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						list.clear();
						list.addAll(listBean.getAsmtFormResult());
						success.success();
					};
				});
				
			}

			@Override
			public void serverfail() {
				showServerWarinning();
			}
			@Override
			public void runfail(Context ctx) {
				super.runfail(ctx);
			}
			@Override
			public void netfinal() {
				// netfinal stops the pull-to-refresh header on its own, separately from any
				// stopRefresh in the success callback.
				super.netfinal();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listView.stopRefresh();
					}
				});
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Counts unfinished forms other than the tapped one. position is offset by one because the
		// pull-to-refresh header takes row 0, so list index is position-1; with 3 forms and
		// tapping the second (position 2), only indices 0 and 2 are checked. Header and footer taps
		// are ignored.
		int num=0;
		if (position < 1 || position > list.size())
			return;
		for (int i = 0; i < list.size(); i++) {
			if(i!=position-1){
				if(!list.get(i).isIsFinshFlag()){
					num++;
				}
			}
		}
		// unFinishNum is the count computed above, which excludes the tapped form; num is the
		// total number of forms.
		Intent intent=new Intent(HealthAssessmentActy.this,QuestionListActy.class);
		intent.putExtra("AFResultId", list.get(position-1).getAFResultId());
		intent.putExtra("ARId", ARId);
		intent.putExtra("residentID", residentID);
		intent.putExtra("AFNo", list.get(position-1).getAFNo());
		intent.putExtra("AFResult", list.get(position-1).getAFResult());//用来显示tab Id
		intent.putExtra("unFinishNum", num);
		intent.putExtra("num", list.size());
		intent.putExtra("TitileName", list.get(position-1).getAFName());//用来显示title
		intent.putExtra("age", age);
		startActivityForResult(intent, 101);
		
	}

	@Override
	public void onRefresh() {
		getHealthAssessment(new refreshSuccess() {
			@Override
			public void success() {
				dlg.dismiss();
				listView.stopRefresh();
				adapter.notifyDataSetChanged();
			}
		});
		
	}

	@Override
	public void onLoadMore() {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the request code used in onItemClick, and only a RESULT_OK reply triggers a
		// reload.
		if(requestCode==101){
			if(resultCode==RESULT_OK){
					getHealthAssessment(new refreshSuccess() {
						@Override
						public void success() {
							dlg.dismiss();
							adapter.notifyDataSetChanged();
						}
					});
				}
		}
		
	}
}
