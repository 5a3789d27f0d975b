/*
 * Shows one person's measurement history in three switchable panels (BpList, BsList and HrList
 * records), with the person's photo, sex, nation, name and age taken from the launching intent.
 * onCreate opens the loading dialog and starts all three requests at once; each loader wraps the
 * server's array into a bean, refills its backing list on the UI thread and calls back. The
 * first-load callbacks report to stopLoading, which closes the dialog only once all three have
 * answered. After that, tab taps and pull-to-refresh reload just the panel chosen by type, and the
 * chart button opens the chart screen for that kind.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.adapter.BpListAdapter;
import com.km.sltc.adapter.BsListAdapter;
import com.km.sltc.adapter.HrListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.BpList;
import com.km.sltc.javabean.BsList;
import com.km.sltc.javabean.HrList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click, item-click and pull-to-refresh listener for all three lists, so the handlers
 * below tell sources apart by view id or by type.
 */
public class WatchInfoActy extends BaseActy implements IXListViewListener,
		AdapterView.OnItemClickListener {
	private PullToRefreshSwipeMenuListView listView1;
	private PullToRefreshSwipeMenuListView listView2;
	private PullToRefreshSwipeMenuListView listView3;

	private LinearLayout	btn1;
	private LinearLayout	btn2;
	private LinearLayout	btn3;
	private LinearLayout	chart;

	/**
	 * Backing lists handed to the adapters in initView1..3; the loaders clear and refill these
	 * same instances, so the adapters keep showing the current data.
	 */
	private List<BpList.ListBean> list1;

	private List<BsList.ListBean> list2;

	private List<HrList.ListBean> list3;

	private BpListAdapter	adapter1;
	private BsListAdapter	adapter2;
	private HrListAdapter	adapter3;

	/**
	 * Last parsed response per kind, replaced on each successful load and used only to copy its
	 * list into list1..3.
	 */
	private BpList			BpList;

	private BsList			BsList;

	private HrList			HrList;

	/**
	 * Selected panel: 1 picks rl1, btn1, list1 and BpActy; 2 picks the Bs set; any other value the
	 * Hr set. It starts at 1 to match the panel onCreate shows.
	 */
	private int				type	= 1;

	private ImageView		iv_people;
	private TextView		tv_sex;
	private TextView		tv_nation;
	private TextView		tv_name;

	private TextView		tv_age;

	private Intent			intent;
	
	/**
	 * One flag per first-load request, set by stopLoading and never cleared, so it only governs
	 * the dialog opened in onCreate.
	 */
	private int[] ok=new int[]{ 0, 0, 0 };
	

	/**
	 * initView overwrites this start value with the intent extra, which is null when the extra is
	 * absent; onClick then makes the chart button unclickable.
	 */
	private String imei="861232011120042",photoPath,sex,nation,name,birth;

	/**
	 * Callback the three loaders run on the UI thread once their list is refilled or their request
	 * has ended.
	 */
	public interface refreshSuccess {

		public void success();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_watch_info);

		// initView must run first: it creates the lists and finds btn1..3 and the list views that
		// resetView and initView1..3 use.
		initView();
		dlg.show();
		resetView();
		findViewById(R.id.rl1).setVisibility(View.VISIBLE);
		btn1.setBackgroundResource(R.drawable.btn_fillet1);
		initView1();
		initView2();
		initView3();

		// All three kinds load together; each callback passes its own slot to stopLoading (Bp 0,
		// Hr 1, Bs 2), so the shared dialog stays open until every slot is set.
		getBpList(new refreshSuccess() {

			@Override
			public void success() {
				adapter1.notifyDataSetChanged();
				stopLoading(0);
			}
		});
		getHrList(new refreshSuccess() {

			@Override
			public void success() {
				adapter3.notifyDataSetChanged();
				stopLoading(1);
			}
		});
		getBsList(new refreshSuccess() {

			@Override
			public void success() {
				adapter2.notifyDataSetChanged();
				stopLoading(2);
			}
		});
	}

	/*
	 * 控件初始化
	 */
	public void initView() {
		intent=getIntent();
		imei=intent.getStringExtra("imei");
		photoPath=intent.getStringExtra("photoPath");
		sex=intent.getStringExtra("sex");
		nation=intent.getStringExtra("nation");
		name=intent.getStringExtra("name");
		birth=intent.getStringExtra("birth");
		

		initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.measure, 0, R.color.red1);


		listView1 = (PullToRefreshSwipeMenuListView) findViewById(R.id.list1);
		listView2 = (PullToRefreshSwipeMenuListView) findViewById(R.id.list2);
		listView3 = (PullToRefreshSwipeMenuListView) findViewById(R.id.list3);

		list1 = new ArrayList<>();
		list2 = new ArrayList<>();
		list3 = new ArrayList<>();
		BpList = new BpList();
		BsList = new BsList();
		HrList = new HrList();

		chart = (LinearLayout) findViewById(R.id.chart);
		chart.setOnClickListener(this);
		
		btn1 = (LinearLayout) findViewById(R.id.btn1);
		btn1.setOnClickListener(this);
		btn2 = (LinearLayout) findViewById(R.id.btn2);
		btn2.setOnClickListener(this);
		btn3 = (LinearLayout) findViewById(R.id.btn3);
		btn3.setOnClickListener(this);

		iv_people = (ImageView) findViewById(R.id.iv_people);
		tv_sex = (TextView) findViewById(R.id.sex);
		tv_nation = (TextView) findViewById(R.id.nation);
		tv_name = (TextView) findViewById(R.id.name);
		tv_age = (TextView) findViewById(R.id.age);

		tv_sex.setText(sex);
		tv_nation.setText(nation);
		tv_name.setText(name);
		// The age from the birth extra is shown with the unit 岁 appended.
		tv_age.setText(Utility.getAge(Utility.StringToData(birth))+"岁");

		Utility.displayRoundImage2(NetUrl.URL+photoPath, iv_people, Dimension.dp2px(64),
				R.drawable.failedload_people);
	}

	/**
	 * Binds list1 to its list view with pull-to-refresh on and load-more off; initView2 and
	 * initView3 do the same for list2 and list3.
	 */
	public void initView1() {
		adapter1 = new BpListAdapter(this, list1);
		listView1.setAdapter(adapter1);
		listView1.setOnItemClickListener(this);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(false);
		listView1.setXListViewListener(this);

	}

	public void initView2() {
		adapter2 = new BsListAdapter(this, list2);
		listView2.setAdapter(adapter2);
		listView2.setOnItemClickListener(this);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(false);
		listView2.setXListViewListener(this);

	}

	public void initView3() {
		adapter3 = new HrListAdapter(this, list3);
		listView3.setAdapter(adapter3);
		listView3.setOnItemClickListener(this);
		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(false);
		listView3.setXListViewListener(this);

	}

	/**
	 * Clears every tab highlight and hides every panel; callers then show and highlight the one
	 * they want.
	 */
	public void resetView() {
		btn1.setBackgroundResource(R.color.transparent1);
		btn2.setBackgroundResource(R.color.transparent1);
		btn3.setBackgroundResource(R.color.transparent1);
		findViewById(R.id.rl1).setVisibility(View.GONE);
		findViewById(R.id.rl2).setVisibility(View.GONE);
		findViewById(R.id.rl3).setVisibility(View.GONE);
	}

	public void getBpList(final refreshSuccess success) {
		new NetGetMethod(this, NetUrl.GET_WATCH_INFO, App.cachedThreadPool,
				imei,0) {

			@Override
			public void runSuccsess(Result r) {
				// The data is a bare array, so it is wrapped as a list field for fastjson to map
				// onto the bean, e.g. [{..},{..}] becomes {'list':[{..},{..}]}.
				BpList = JSON.parseObject("{'list':" + r.getData().toString()
						+ "}", BpList.class);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						list1.clear();
						list1.addAll(BpList.getList());
						// An empty result gets a transparent background; any rows get background1.
						if (list1.size() == 0) {
							listView1.setBackgroundColor(getResources()
									.getColor(R.color.transparent1));
						} else {
							listView1.setBackgroundColor(getResources()
									.getColor(R.color.background1));
						}
						// netfinal also calls this callback, so the callbacks passed in are
						// written to allow a second call: stopLoading only sets a flag, and
						// onRefresh's callbacks only dismiss and redraw.
						success.success();
					}
				});

			}

			@Override
			public void serverfail() {
				showServerWarinning();
			}

			// Runs after every answer, an unreachable server included, so a failed load ends too.
			@Override
			public void netfinal() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						success.success();
					}
				});
			}
		};

	}

	/**
	 * Same flow as getBpList for the Bs kind, filling list2 and styling listView2.
	 */
	public void getBsList(final refreshSuccess success) {
		new NetGetMethod(this, NetUrl.GET_WATCH_INFO, App.cachedThreadPool,
				imei,1) {

			@Override
			public void runSuccsess(Result r) {
				BsList = JSON.parseObject("{'list':" + r.getData().toString()
						+ "}", BsList.class);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						list2.clear();
						list2.addAll(BsList.getList());
						if (list2.size() == 0) {
							listView2.setBackgroundColor(getResources()
									.getColor(R.color.transparent1));
						} else {
							listView2.setBackgroundColor(getResources()
									.getColor(R.color.background1));
						}
						success.success();
					}
				});

			}

			@Override
			public void serverfail() {
				showServerWarinning();
			}

			// Runs after every answer, an unreachable server included, so a failed load ends too.
			@Override
			public void netfinal() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						success.success();
					}
				});
			}
		};

	}

	/**
	 * Same flow as getBpList for the Hr kind, filling list3 and styling listView3.
	 */
	public void getHrList(final refreshSuccess success) {
		new NetGetMethod(this, NetUrl.GET_WATCH_INFO, App.cachedThreadPool,
				imei,2) {

			@Override
			public void runSuccsess(Result r) {
				HrList = JSON.parseObject("{'list':" + r.getData().toString()
						+ "}", HrList.class);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						list3.clear();
						list3.addAll(HrList.getList());
						if (list3.size() == 0) {
							listView3.setBackgroundColor(getResources()
									.getColor(R.color.transparent1));
						} else {
							listView3.setBackgroundColor(getResources()
									.getColor(R.color.background1));
						}
						success.success();
					}
				});

			}

			@Override
			public void serverfail() {
				showServerWarinning();
			}

			// Runs after every answer, an unreachable server included, so a failed load ends too.
			@Override
			public void netfinal() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						success.success();
					}
				});
			}
		};

	}

	@Override
	public void onClick(View v) {
		// Clickability is set on every click, so it takes effect for later taps on the chart
		// button.
		if(imei==null){
			chart.setClickable(false);
		}else{
			chart.setClickable(true);
		}
		switch (v.getId()) {
			case R.id.btn1:
				// Each tab sets type before onRefresh, which reads it to pick the panel to show
				// and reload.
				type = 1;
				onRefresh();
				break;
			case R.id.btn2:
				type = 2;
				onRefresh();
				break;
			case R.id.btn3:
				type = 3;
				onRefresh();
				break;
			case R.id.tb_left:
				finish();
				break;
			case R.id.chart:
				if (type == 1) {
					Intent intent=new Intent(this, BpActy.class);
					intent.putExtra("imei", imei);
					startActivity(intent);
				} else if (type == 2) {
					Intent intent=new Intent(this, BsActy.class);
					intent.putExtra("imei", imei);
					startActivity(intent);
				} else {
					Intent intent=new Intent(this, HrActy.class);
					intent.putExtra("imei", imei);
					startActivity(intent);
				}
				break;
		}
		// The base handler also sees every click after the cases here.
		super.onClick(v);
	}

	/**
	 * Rows have no tap action; this listener is set on all three lists and does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Shared by tab taps and pull-to-refresh on any list; it reloads only the panel for the
	 * current type, shows it, highlights its tab, and on callback closes the dialog and ends that
	 * list's refresh animation.
	 */
	@Override
	public void onRefresh() {
		resetView();
		if (type == 1) {
			dlg.show();
			findViewById(R.id.rl1).setVisibility(View.VISIBLE);
			btn1.setBackgroundResource(R.drawable.btn_fillet1);
			getBpList(new refreshSuccess() {

				@Override
				public void success() {
					dlg.dismiss();
					adapter1.notifyDataSetChanged();
					listView1.stopRefresh();
				}
			});

		} else if (type == 2) {
			dlg.show();
			findViewById(R.id.rl2).setVisibility(View.VISIBLE);
			btn2.setBackgroundResource(R.drawable.btn_fillet1);
			getBsList(new refreshSuccess() {

				@Override
				public void success() {
					dlg.dismiss();
					adapter2.notifyDataSetChanged();
					listView2.stopRefresh();
				}
			});

		} else {
			dlg.show();
			findViewById(R.id.rl3).setVisibility(View.VISIBLE);
			btn3.setBackgroundResource(R.drawable.btn_fillet1);
			getHrList(new refreshSuccess() {

				@Override
				public void success() {
					dlg.dismiss();
					adapter3.notifyDataSetChanged();
					listView3.stopRefresh();
				}
			});

		}

	}

	/**
	 * Load-more is switched off on every list in initView1..3, so paging has nothing to do.
	 */
	@Override
	public void onLoadMore() {

	}

	/**
	 * Marks one first-load request as done and counts the slots still at 0. E.g. after slots 0 and
	 * 2, ok is {1,0,1}, j is 1 and the dialog stays; after slot 1, j is 0 and it closes. A
	 * repeated call for the same slot changes nothing.
	 */
	public void stopLoading(int position){
		Log.e("------------->", position+"");
		ok[position]=1;
		int j = 0;
		for(int i:ok){
			if(i==0){
				j++;
			}
		}
		if(j==0){
			dlg.dismiss();
		}
	}
}
