/*
 * Shows one assessment record's form list for a resident and opens each form in a child screen.
 * initView reads ARId and residentID from the intent. With ARId 0 it POSTs a new record and takes
 * its id from the response; otherwise it GETs the existing record. Both paths refill list with the
 * record's AsmtFormResult entries and notify adapter, which wraps that same list. Pull-to-refresh
 * and a RESULT_OK return from a child screen reload by ARId.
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

/**
 *家庭调查
 */
public class FamilyAssessmentActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener{

	private Intent  intent;
	private List<HealthAssessmentList.ListBean.AsmtFormResultBean> list;
	private HealthAssessmentAdapter adapter;
	private HealthAssessmentList.ListBean listBean;
	private PullToRefreshSwipeMenuListView listView;
	/**
	 * ARId 0 means no record exists yet, and addHealthAssessment replaces it with the id the
	 * server returns.
	 */
	private int ARId,residentID;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_health_assessment);
		initView();
	}

	public void initView() {
		intent = getIntent();
		ARId = intent.getIntExtra("ARId", 0);
		residentID = intent.getIntExtra("residentID", 0);
		initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.family_assessment,
				0, R.color.red1);
	
		
		listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
		list=new ArrayList<HealthAssessmentList.ListBean.AsmtFormResultBean>();
		// The adapter wraps this list instance, so the loaders clear and refill it in place and
		// then notify the adapter.
		adapter=new HealthAssessmentAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		// Only pull-down refresh is enabled, which is why onLoadMore can stay empty.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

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
			// The back button returns RESULT_OK every time, whether or not anything changed.
			intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;

		}
	}
	/**
	 * The request posts the organization, employee and resident ids, and uses the current time
	 * formatted as yyyy-MM-dd HH:mm for both AssessTime and CreateTime.
	 */
	private void  addHealthAssessment(){
		dlg.show();
		JSONObject post=new JSONObject();
		post.put("OrganizationId", App.sharedUtility.getOrgId());
		post.put("ResidentID", residentID);
		post.put("EmpId", App.sharedUtility.getEmpId());
		post.put("EmpName", App.sharedUtility.getName());
		post.put("CreateBy", App.sharedUtility.getEmpId());
		post.put("AssessTime", Utility.getNowTime("yyyy-MM-dd HH:mm"));
		post.put("CreateTime", Utility.getNowTime("yyyy-MM-dd HH:mm"));
		new NetPostMethod(this,NetUrl.POST_ADD_INVESTIGATE,App.cachedThreadPool, post){

			@Override
			public void runSuccsess(Result r) {
				listBean= JSON.parseObject(r.getData().toString(),HealthAssessmentList.ListBean.class);
				// ARId is stored before the UI update so that later refreshes, item clicks and
				// child results use the new record's id.
				ARId=listBean.getARId();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							list.clear();
							list.addAll(listBean.getAsmtFormResult());
							dlg.dismiss();
							adapter.notifyDataSetChanged();
						}
					});


			}
			@Override
			public void runfail(final Result result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.show(result.getResultMessage());

						intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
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
		};
	}

	/**
	 * This reuses the same list and adapter. The caller's callback decides when to dismiss dlg and
	 * notify the adapter.
	 */
	private void getHealthAssessment(final refreshSuccess success){
		dlg.show();
		new NetGetMethod(this,NetUrl.GET_INVESTIGATE,App.cachedThreadPool, ARId) {

			@Override
			public void runSuccsess(Result r) {
				listBean= JSON.parseObject(r.getData().toString(),HealthAssessmentList.ListBean.class);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						list.clear();
						list.addAll(listBean.getAsmtFormResult());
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

			@Override
			public void netfinal() {
				super.netfinal();
				// The refresh header is stopped here on the UI thread, separately from whatever
				// the success callback does.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listView.stopRefresh();
					}
				});
			}
		};
	}
	public interface refreshSuccess{
		void success();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The count covers unfinished forms other than the tapped one. For example, with four
		// forms where rows 0 and 2 are unfinished, tapping position 1 (row 0) gives num 1.
		int num=0;
		if (position < 1 || position > list.size())
			return;
		for (int i = 0; i < list.size(); i++) {
			// position is offset by 1 because the pull-to-refresh header occupies row 0. Header
			// and footer taps are ignored above.
			if(i!=position-1&&!list.get(i).isIsFinshFlag())
				num++;					//未完成数字

		}

		// A form whose AFNo is "curing" opens CuringActy, and every other form opens
		// FamilyQuestionActy, with the same extras in both cases.
		if (list.get(position - 1).getAFNo().equals("curing")) {
			intent = new Intent(FamilyAssessmentActy.this, CuringActy.class);
		}else{
			intent = new Intent(FamilyAssessmentActy.this, FamilyQuestionActy.class);
		}

		intent.putExtra("AFResultId", list.get(position - 1).getAFResultId());
		intent.putExtra("ARId", ARId);
		intent.putExtra("residentID", residentID);
		intent.putExtra("AFNo", list.get(position - 1).getAFNo());
		intent.putExtra("AFResult", list.get(position - 1).getAFResult());
		intent.putExtra("unFinishNum", num);
		intent.putExtra("num", list.size());
		intent.putExtra("TitileName", list.get(position-1).getAFName());
		// onActivityResult matches request code 101 to reload the list.
		startActivityForResult(intent,101);

	}

	@Override
	public void onRefresh() {
		// The reload uses the current ARId, and on success it dismisses dlg, stops the header and
		// refreshes the rows.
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
		switch (requestCode) {
			case 101:
				// Only a RESULT_OK return from a child screen triggers a reload. Any other result
				// code leaves the list as it was.
				if (resultCode == RESULT_OK) {
					getHealthAssessment(new refreshSuccess() {
						@Override
						public void success() {
							dlg.dismiss();
							adapter.notifyDataSetChanged();
						}
					});

				}
				break;
		}
	}
}
