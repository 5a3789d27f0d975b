/*
 * Shows the latest heart rate, blood pressure, blood sugar and blood oxygen readings for one bound
 * device, and opens that device's feature screens. onCreate refreshes the device list through
 * App.RefreshDevice, picks an imei and saves it in App.sharedUtility. It then starts four requests
 * whose UI-thread callbacks each store the first list entry and mark their slot through
 * stopLoading. Once all four slots are marked, the dialog closes and initData paints the values.
 * onActivityResult repeats this refresh when a device screen started with request code 101 returns
 * RESULT_OK. isHas decides whether the feature rows react to clicks and where the right title
 * button leads.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.BGData;
import com.km.sltc.javabean.BOData;
import com.km.sltc.javabean.BPData;
import com.km.sltc.javabean.HRData;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.view.TypeTextView;

import java.math.BigDecimal;

public class HealthManageActy extends BaseActy {

	private TypeTextView tv_name;
	/**
	 * name feeds the "已连接设备：" label; imei is the selected device, sent to all four requests and
	 * saved as the stored imei.
	 */
	private String name, imei;
	private LinearLayout voice_call, time_reminder, electronic_fence, location;
	private Intent intent;

	private LinearLayout ll_hr, ll_h_bp, ll_l_bp, ll_bs, ll_bo;
	private TypeTextView lv_hr, lv_h_bp, lv_l_bp, lv_bs, lv_bo;
	private TypeTextView tv_hr, tv_h_bp, tv_l_bp, tv_bs, tv_bo;
	private ProgressBar pb_hr, pb_h_bp, pb_l_bp, pb_bs, pb_bo;

	private HRData hrList;
	private HRData.ListEntity hr;
	private BPData bpList;
	private BPData.ListEntity bp;
	private BGData bsList;
	private BGData.ListEntity bs;
	private BOData boList;
	private BOData.ListEntity bo;

	private String account;
	/**
	 * Set to true only after a refresh finds at least one device. It gates the feature rows in
	 * onClick and picks the right button's target.
	 */
	private boolean isHas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_health_manage);
		initView();
		// With no phone number the device refresh is skipped and the dialog is never shown, so the
		// title gets no right button and no readings load.
		if (App.sharedUtility.getPhone().equals("")) {
			ToastUtil.show("未检测到您的手机号，请联系管理员！");
			initTitleBar(R.id.title, R.drawable.back, 0, R.string.health_manage,
					0, R.color.white);
			name = "无设备";
		} else {
			dlg.show();
			new App.RefreshDevice(this, new App.RefreshDevice.Success() {
				@Override
				public void dosth() {
					if (App.data.size() != 0) {
						isHas = true;
						// Takes the entry whose imei equals the stored one; any non-match first
						// falls back to entry 0. For example, with devices [A, B] and B stored,
						// i=0 picks A, then i=1 matches B and breaks, leaving B.
						for (int i = 0; i < App.data.size(); i++) {
							if (App.data.get(i).getImei()
									.equals(App.sharedUtility.getImei())) {
								imei = App.data.get(i).getImei();
								name = App.data.get(i).getRealName();
								break;
							} else {
								imei = App.data.get(0).getImei();
								name = App.data.get(0).getRealName();
							}
						}
						initTitleBar(R.id.title, R.drawable.back, 0,
								R.string.health_manage, R.string.other,
								R.color.white);
						App.sharedUtility.setImei(imei);
						Log.e("------->", imei + name);
						// The four requests run on App.cachedThreadPool in any order; initData
						// runs only after every one has reached stopLoading.
						getBpList();
						getBsList();
						getHrList();
						getBoList();
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.show("没有绑定的设备！！！");
								initTitleBar(R.id.title, R.drawable.back, 0,
										R.string.health_manage, R.string.add,
										R.color.white);
								name = "无设备";
								tv_name.setText("已连接设备：" + name);
								dlg.dismiss();

							}
						});

					}
				}
			}, new App.RefreshDevice.fail() {

				@Override
				public void fail() {
					// On failure only the dialog is closed; the fields and labels keep their
					// earlier values.
					dlg.dismiss();
				}

			});
		}
	}

	/**
	 * Expects hr, bp, bs and bo to be non-null; the request callbacks and the reset branches
	 * assign them before this runs. Each range check reads back the bar's progress, which
	 * ProgressBar clamps to its range, so a reading beyond the bar's maximum is judged as that
	 * maximum.
	 */
	private void initData() {
		tv_name.setText("已连接设备：" + name);
		pb_hr.setProgress(hr.getHeartRate());
		tv_hr.setText("心率：" + hr.getHeartRate() + "次/分钟");
		// Heart rate below 60 is grey "偏低", above 100 is orange "偏高", and 60 to 100 is green "正常";
		// for example, 55 turns grey.
		if (pb_hr.getProgress() < 60) {
			pb_hr.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_grey));
			lv_hr.setText("偏低");
		} else if (pb_hr.getProgress() > 100) {
			lv_hr.setText("偏高");
			pb_hr.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_orange));
		} else {
			lv_hr.setText("正常");
			pb_hr.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_green));
		}

		pb_h_bp.setProgress(bp.getHPressure());
		tv_h_bp.setText("收缩压：" + bp.getHPressure() + "mmHg");
		// Systolic pressure counts as normal from 90 to 139; 140 already shows orange "偏高".
		if (pb_h_bp.getProgress() < 90) {
			pb_h_bp.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_grey));
			lv_h_bp.setText("偏低");
		} else if (pb_h_bp.getProgress() > 139) {
			lv_h_bp.setText("偏高");
			pb_h_bp.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_orange));
		} else {
			lv_h_bp.setText("正常");
			pb_h_bp.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_green));
		}

		pb_l_bp.setProgress(bp.getLPressure());
		tv_l_bp.setText("舒张压：" + bp.getLPressure() + "mmHg");
		// Diastolic pressure counts as normal from 60 to 100.
		if (pb_l_bp.getProgress() < 60) {
			pb_l_bp.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_grey));
			lv_l_bp.setText("偏低");
		} else if (pb_l_bp.getProgress() > 100) {
			lv_l_bp.setText("偏高");
			pb_l_bp.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_orange));
		} else {
			lv_l_bp.setText("正常");
			pb_l_bp.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_green));
		}

		pb_bs.setProgress(bs.getGlu());
		// mg/dL to mmol/L, one decimal. Example: 100 / 18 is shown as 5.6.
		BigDecimal bd = new BigDecimal(Double.valueOf(bs.getGlu() / 18.0))
				.setScale(1, BigDecimal.ROUND_HALF_UP);
		tv_bs.setText("血糖：" + bd + "mmoL/L");
		// Thresholds stay in the raw mg/dL value the bar holds: 72 to 124 is normal, which appears
		// as about 4.0 to 6.9 in the mmol/L text.
		if (pb_bs.getProgress() < 72) {
			pb_bs.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_grey));
			lv_bs.setText("偏低");
		} else if (pb_bs.getProgress() > 124) {
			lv_bs.setText("偏高");
			pb_bs.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_orange));
		} else {
			lv_bs.setText("正常");
			pb_bs.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_green));
		}

		pb_bo.setProgress(bo.getSpo2());
		tv_bo.setText("血氧：" + bo.getSpo2() + "%");
		// Oxygen saturation under 94 percent shows grey "偏低".
		if (pb_bo.getProgress() < 94) {
			pb_bo.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_grey));
			lv_bo.setText("偏低");
		} else if (pb_bo.getProgress() > 100) {
			lv_bo.setText("偏高");
			pb_bo.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_orange));
		} else {
			lv_bo.setText("正常");
			pb_bo.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_green));
		}
	}

	public interface refreshSuccess {
		public void success();
	}

	/*
	 * 获取血压列表
	 */
	public void getBpList() {
		// Parses the content as BPData. The first entry is then taken on the UI thread, and any
		// exception there (no list, empty list) leaves an empty entity, so initData always has an
		// object. The request marks slot 0.
		new NetGetMethod(this, NetUrl.GET_BP, App.cachedThreadPool, imei, "0", "7") {
			@Override
			public void runSuccsess(Result r) {
				bpList = JSON
						.parseObject(r.getContent().toString(), BPData.class);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							bp = bpList.getList().get(0);
						} catch (Exception e) {
							bp = new BPData.ListEntity();
						}
						stopLoading(0);
					}
				});
			}
			@Override
			public void serverfail() {
				// A server failure shows a warning but marks no slot, so that load never reaches
				// initData.
				showServerWarinning();
			}
		};
	}

	/*
	 * 获取血糖列表
	 */
	public void getBsList() {
		// Same flow as getBpList for blood sugar, marking slot 1.
		new NetGetMethod(this, NetUrl.GET_BG, App.cachedThreadPool, imei, "0", "7") {
			@Override
			public void runSuccsess(Result r) {
				bsList = JSON.parseObject(r.getContent().toString(),
						BGData.class);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							bs = bsList.getList().get(0);
						} catch (Exception e) {
							bs = new BGData.ListEntity();
						}
						stopLoading(1);
					}
				});
			}
			@Override
			public void serverfail() {
				showServerWarinning();
			}
		};
	}

	/*
	 * 获取心率列表
	 */
	public void getHrList() {
		// Same flow for heart rate, marking slot 2.
		new NetGetMethod(this, NetUrl.GET_HR, App.cachedThreadPool, imei, "0", "7") {
			@Override
			public void runSuccsess(Result r) {
				hrList = JSON
						.parseObject(r.getContent().toString(), HRData.class);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							hr = hrList.getList().get(0);
						} catch (Exception e) {
							hr = new HRData.ListEntity();
						}
						stopLoading(2);
					}
				});
			}
			@Override
			public void serverfail() {
				showServerWarinning();
			}
		};
	}

	/*
	 * 获取血氧列表
	 */
	public void getBoList() {
		// Same flow for blood oxygen, marking slot 3; bo gets its first value here or in a reset
		// branch.
		new NetGetMethod(this, NetUrl.GET_BO, App.cachedThreadPool, imei, "0", "7") {
			@Override
			public void runSuccsess(Result r) {
				boList = JSON
						.parseObject(r.getContent().toString(), BOData.class);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							bo = boList.getList().get(0);
						} catch (Exception e) {
							bo = new BOData.ListEntity();
						}
						stopLoading(3);
					}
				});
			}
			@Override
			public void serverfail() {
				showServerWarinning();
			}
		};
	}

	/**
	 * Starts the title bar without a right button, wires the click listeners and creates empty
	 * entities for bp, bs and hr before any data arrives.
	 */
	private void initView() {
		initTitleBar(R.id.title, R.drawable.back, 0, R.string.health_manage, 0,
				R.color.white);
		intent = getIntent();
		account = App.sharedUtility.getPhone();

		tv_name = (TypeTextView) findViewById(R.id.tv_name);
		name = "";

		voice_call = (LinearLayout) findViewById(R.id.voice_call);
		voice_call.setOnClickListener(this);
		time_reminder = (LinearLayout) findViewById(R.id.time_reminder);
		time_reminder.setOnClickListener(this);
		electronic_fence = (LinearLayout) findViewById(R.id.electronic_fence);
		electronic_fence.setOnClickListener(this);
		location = (LinearLayout) findViewById(R.id.location);
		location.setOnClickListener(this);

		ll_hr = (LinearLayout) findViewById(R.id.ll_hr);
		ll_hr.setOnClickListener(this);
		ll_h_bp = (LinearLayout) findViewById(R.id.ll_h_bp);
		ll_h_bp.setOnClickListener(this);
		ll_l_bp = (LinearLayout) findViewById(R.id.ll_l_bp);
		ll_l_bp.setOnClickListener(this);
		ll_bs = (LinearLayout) findViewById(R.id.ll_bs);
		ll_bs.setOnClickListener(this);
		ll_bo = (LinearLayout) findViewById(R.id.ll_bo);
		ll_bo.setOnClickListener(this);

		tv_hr = (TypeTextView) findViewById(R.id.tv_hr);
		tv_h_bp = (TypeTextView) findViewById(R.id.tv_h_bp);
		tv_l_bp = (TypeTextView) findViewById(R.id.tv_l_bp);
		tv_bs = (TypeTextView) findViewById(R.id.tv_bs);
		tv_bo = (TypeTextView) findViewById(R.id.tv_bo);

		lv_hr = (TypeTextView) findViewById(R.id.lv_hr);
		lv_h_bp = (TypeTextView) findViewById(R.id.lv_h_bp);
		lv_l_bp = (TypeTextView) findViewById(R.id.lv_l_bp);
		lv_bs = (TypeTextView) findViewById(R.id.lv_bs);
		lv_bo = (TypeTextView) findViewById(R.id.lv_bo);

		pb_hr = (ProgressBar) findViewById(R.id.pb_hr);
		pb_h_bp = (ProgressBar) findViewById(R.id.pb_h_bp);
		pb_l_bp = (ProgressBar) findViewById(R.id.pb_l_bp);
		pb_bs = (ProgressBar) findViewById(R.id.pb_bs);
		pb_bo = (ProgressBar) findViewById(R.id.pb_bo);

		isHas = false;
		bpList = new BPData();
		bp = new BPData.ListEntity();
		bsList = new BGData();
		bs = new BGData.ListEntity();
		hrList = new HRData();
		hr = new HRData.ListEntity();
	}

	/**
	 * The first switch handles feature rows only when a device exists and passes the stored imei.
	 * The second switch always runs, for the back and right title buttons.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (isHas) {
			switch (v.getId()) {
			case R.id.voice_call:
				intent = new Intent(this, CallActy.class);
				startActivity(intent);
				break;
			case R.id.time_reminder:
				intent = new Intent(this, AlarmCustumListActy.class);
				intent.putExtra("imei", App.sharedUtility.getImei());
				startActivity(intent);
				break;
			case R.id.electronic_fence:
				intent = new Intent(this, MapEnclosureActy.class);
				intent.putExtra("imei", App.sharedUtility.getImei());
				intent.putExtra("account", account);
				startActivity(intent);
				break;
			case R.id.location:
				intent = new Intent(this, AMapLocationActy.class);
				intent.putExtra("imei", App.sharedUtility.getImei());
				startActivity(intent);
				break;

			case R.id.ll_hr:
				intent = new Intent(this, HrActy.class);
				intent.putExtra("imei", App.sharedUtility.getImei());
				startActivity(intent);
				break;
			// Both pressure rows open the same BpActy screen.
			case R.id.ll_h_bp:
				intent = new Intent(this, BpActy.class);
				intent.putExtra("imei", App.sharedUtility.getImei());
				startActivity(intent);
				break;
			case R.id.ll_l_bp:
				intent = new Intent(this, BpActy.class);
				intent.putExtra("imei", App.sharedUtility.getImei());
				startActivity(intent);
				break;
			case R.id.ll_bs:
				intent = new Intent(this, BsActy.class);
				intent.putExtra("imei", App.sharedUtility.getImei());
				startActivity(intent);
				break;
			case R.id.ll_bo:
				intent = new Intent(this, BoActy.class);
				intent.putExtra("imei", App.sharedUtility.getImei());
				startActivity(intent);
				break;

			default:
				break;
			}
		}
		switch (v.getId()) {
		case R.id.tb_left:
			finish();
			break;
		// The right button opens the device list when a device exists and the add-device screen
		// otherwise. Both use request code 101, which onActivityResult handles.
		case R.id.tv_right:
			if (isHas) {
				intent = new Intent(this, DeviceListActy.class);
				intent.putExtra("account", account);
				startActivityForResult(intent, 101);
			} else {
				intent = new Intent(this, NewDeviceActy.class);
				startActivityForResult(intent, 101);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			// Only a RESULT_OK return triggers a reload. isHas is cleared first, so feature rows
			// ignore clicks until the refresh finds a device.
			if (resultCode == RESULT_OK) {
				isHas = false;
				if (App.sharedUtility.getPhone().equals("")) {
					ToastUtil.show("未检测到您的手机号，请联系管理员！");
					initTitleBar(R.id.title, R.drawable.back, 0,
							R.string.health_manage, 0, R.color.white);
					name = "无设备";
					// Replaces all four readings with empty entities and repaints at once, so
					// readings from the previous device disappear.
					bp = new BPData.ListEntity();
					bs = new BGData.ListEntity();
					hr = new HRData.ListEntity();
					bo = new BOData.ListEntity();
					initData();
				} else {
					dlg.show();
					new App.RefreshDevice(HealthManageActy.this,
							new App.RefreshDevice.Success() {
								@Override
								public void dosth() {
									if (App.data.size() != 0) {
										isHas = true;
										// Example: with devices [A (myWear 0), B (myWear 1), C]
										// and C stored, i=0 picks A, i=1 picks B, and i=2 matches
										// C and breaks. If nothing matches, B remains.
										for (int i = 0; i < App.data.size(); i++) {
											if (App.data.get(i).getImei()
													.equals(App.sharedUtility
															.getImei())) {
												imei = App.data.get(i).getImei();
												name = App.data.get(i)
														.getRealName();
												break;
											} else {
												// A device marked with getMyWear equal to 1 is
												// taken until a later entry matches the stored
												// imei. With neither, the first device, set at
												// entry 0, stays.
												if (App.data.get(i).getMyWear() == 1) {
													imei = App.data.get(i)
															.getImei();
													name = App.data.get(i)
															.getRealName();
												} else if (i == 0) {
													imei = App.data.get(0).getImei();
													name = App.data.get(0).getRealName();
												}
											}
										}
										initTitleBar(R.id.title,
												R.drawable.back, 0,
												R.string.health_manage,
												R.string.setting, R.color.white);
										App.sharedUtility.setImei(imei);
										Log.e("------->", imei + name);
										getBpList();
										getBsList();
										getHrList();
										getBoList();
									} else {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												isHas = false;
												ToastUtil.show("没有绑定的设备！！！");
												initTitleBar(R.id.title,
														R.drawable.back, 0,
														R.string.health_manage,
														R.string.add,
														R.color.white);
												name = "无设备";
												tv_name.setText("已连接设备："
														+ name);
												dlg.dismiss();
												// Empty entities are assigned before initData so the
												// no-device state shows no stale readings.
												bp = new BPData.ListEntity();
												bs = new BGData.ListEntity();
												hr = new HRData.ListEntity();
												bo = new BOData.ListEntity();
												initData();
											}
										});
									}
								}
							}, new App.RefreshDevice.fail() {

								@Override
								public void fail() {
									dlg.dismiss();
								}
							});
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Holds one completion flag per request, set by stopLoading. The flags are cleared after each
	 * full load, so a later reload waits for all four requests again.
	 */
	private int[] ok = { 0, 0, 0, 0 };

	/**
	 * Marks one slot and counts the unmarked ones; painting happens only when none remain. For
	 * example, after slots 0, 2 and 3 are marked, j is 1; slot 1 arriving brings j to 0. A
	 * repeated call for a marked slot changes nothing.
	 */
	public void stopLoading(int position) {
		Log.e("------------->", position + "");
		ok[position] = 1;
		int j = 0;
		for (int i : ok) {
			if (i == 0) {
				j++;
			}
		}
		if (j == 0) {
			ok = new int[] { 0, 0, 0, 0 };
			dlg.dismiss();
			initData();
		}
	}
}
