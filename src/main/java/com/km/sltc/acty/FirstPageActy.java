/*
 * Runs the main screen: three bottom tabs swap fragments in one container, a left sliding menu
 * opens the other screens, and a title-bar scan button starts QR check-in and check-out. onClick
 * is the single dispatcher for tabs, menu entries and title-bar buttons. A scan result comes back
 * through onActivityResult as a SignInfo, then getActivitySignStatus stores isSignActivityBean,
 * and its callback picks CheckIn or CheckOut for postActivitySign. User info is fetched the first
 * time the menu opens (guarded by time) and again on return from the user-info screen, and
 * initData renders it.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.fragment.FragmentMyFinshedWork;
import com.km.sltc.fragment.FragmentMyTaskRemind;
import com.km.sltc.fragment.FragmentMyUnFinshedWork;
import com.km.sltc.javabean.IsSignActivityBean;
import com.km.sltc.javabean.LoginInfo;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.SignInfo;
import com.km.sltc.javabean.UserInfo;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.qrcode.QrCodeActivity;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.L;
import com.km.sltc.util.StatusBarUtils;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TitleBar;

public class FirstPageActy extends BaseActy
{
	private RelativeLayout		rl_finish ;
	private RelativeLayout		rl_unfinish ;
	private RelativeLayout		rl_taskremind ;
	private ImageView			iv_finish ;
	private ImageView			iv_unfinish ;
	private ImageView			iv_tastremind ;
	private TextView			tv_finish ;
	private TextView			tv_tastremind ;
	private TextView			tv_unfinish ;
	private FragmentManager		fManager ;
	/**
	 * Each tab fragment is created on its first selection and reused afterwards, so null means it
	 * has not yet been added to the container.
	 */
	private FragmentMyUnFinshedWork		frgUnFinish ;
	private FragmentMyTaskRemind		frgTaskRemind ;
	private FragmentMyFinshedWork		frgFinish ;
	private TitleBar			titleBar ;
	private SlidingMenu			menu;//侧滑栏
	private RelativeLayout ordermanagement;
	private RelativeLayout memberinformation;
	private RelativeLayout activesign;
	private RelativeLayout performance;
	private RelativeLayout modifypassword;
	private RelativeLayout rl_set;
	private UserInfo userInfo;
	private LoginInfo.ListBean bean;
	private RelativeLayout rl_set_person;
	private TextView tv_name;
	private TextView tv_evaluate;
	
	private ImageView iv_ordermanagement;
	private ImageView iv_memberinformation;
	private ImageView iv_activesign;
	private ImageView iv_performance;
	private ImageView iv_modifypassword;
	private ImageView iv_icon;
	private ImageView iv_set;
	
	/**
	 * Icon resource passed to initTitleBar as the right-hand title-bar image, assigned in onCreate
	 * before initView reads it.
	 */
	private int drawPicID=0;
	private IsSignActivityBean isSignActivityBean;
	/**
	 * Set to 1 while user info has not loaded, so opening the menu triggers a fetch; a successful
	 * fetch sets 2, and a server failure sets it back to 1 so the next opening retries.
	 */
	private	int time=1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, otherwise the framework
		// rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.activity_first);
		
		StatusBarUtils.setWindowStatusBarColor(this, R.color.red1);
		// Must be assigned before initView, which passes drawPicID to initTitleBar.
		drawPicID = R.drawable.scan;
		initView();
		initMenu();
	}

	private void initView()
	{
		rl_finish = (RelativeLayout) findViewById(R.id.rl_finished_myhome);
		rl_finish.setOnClickListener(this);

		rl_unfinish = (RelativeLayout) findViewById(R.id.rl_unfinished_myhome);
		rl_unfinish.setOnClickListener(this);

		rl_taskremind = (RelativeLayout) findViewById(R.id.rl_taskremind_myhome);
		rl_taskremind.setOnClickListener(this);

		iv_finish = (ImageView) findViewById(R.id.iv_finished_myhome);

		iv_unfinish = (ImageView) findViewById(R.id.iv_unfinished_myhome);

		iv_tastremind = (ImageView) findViewById(R.id.iv_taskremind_myhome);

		tv_finish = (TextView) findViewById(R.id.tv_finished_myhome);

		tv_tastremind = (TextView) findViewById(R.id.tv_taskremind_myhome);

		tv_unfinish = (TextView) findViewById(R.id.tv_unfinished_myhome);

		// The unfinished-work fragment is added eagerly so the container is not empty when the
		// screen first shows.
		frgUnFinish = new FragmentMyUnFinshedWork();
		
		fManager = getSupportFragmentManager();
		FragmentTransaction transaction = fManager.beginTransaction();
		transaction.add(R.id.fragment_home_activity, frgUnFinish);
		transaction.commit();
		
		titleBar = (TitleBar) findViewById(R.id.title);//获得标题栏布局
		
		// Simulating the tab click selects the first tab: frgUnFinish is already non-null, so the
		// click hides it and shows it again in a new transaction and highlights its tab.
		onClick(rl_unfinish);
		initTitleBar(R.id.title,R.drawable.home_button_leftbar_normal,drawPicID,R.string.unfinished_work,0,R.color.red1);
	}
	
	private void initMenu()
	{
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);// 设置是左滑还是右滑，还是左右都可以滑，我这里只做了向左滑
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 设置要使菜单滑动，触碰屏幕的范围
		menu.setShadowWidthRes(R.dimen.shadow_width);// 设置阴影图片的宽度
		menu.setFadeEnabled(false);// 关闭淡入淡出效果
		menu.setBehindScrollScale(0.25f);// 设置菜单随滑动的滚动比例
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);// 设置菜单宽度
		menu.setFadeDegree(0.3f);// 设置淡入淡出的比例
		// The menu wraps the content area; the menu views looked up below are found only after
		// setMenu has inflated the menu layout.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		
		//给左侧的 menu 设置动画效果  以及 Menu 表现的动画效果
		menu.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// Shrinks the content as the menu opens, pivoting on the left edge at mid-height:
				// percentOpen 0 gives scale 1, percentOpen 1 gives 0.75.
				float scale = (float) (1 - percentOpen*0.25);
				canvas.scale(scale, scale, 0, canvas.getHeight()/2);
			}
		});
	
		//menu 的动画
		menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// Grows the menu in step with the content shrinking: scale runs from 0.75 when
				// closed to 1.0 when fully open, pivoting half a width left of the canvas.
				float scale = (float) (percentOpen*0.25 + 0.75);
				canvas.scale(scale, scale, -canvas.getWidth()/2, canvas.getHeight()/2);
			}
		});
		menu.setMenu(R.layout.activity_my_left_bar);
		menu.setBackgroundDrawable(Utility.getBitmap(getApplication(), R.drawable.service_cehua));
		menu.setShadowWidth(R.dimen.nono);
		
		bean=new LoginInfo.ListBean();
		
		ordermanagement=(RelativeLayout)findViewById(R.id.rl_ordermanagement);
		memberinformation=(RelativeLayout)findViewById(R.id.rl_memberinformation);
		activesign=(RelativeLayout)findViewById(R.id.rl_activesign);
		performance=(RelativeLayout)findViewById(R.id.rl_performance);
		rl_set=(RelativeLayout)findViewById(R.id.rl_set_myset);
		modifypassword=(RelativeLayout)findViewById(R.id.rl_modifypassword);
		
		ordermanagement.setOnClickListener(this);
		memberinformation.setOnClickListener(this);
		activesign.setOnClickListener(this);
		performance.setOnClickListener(this);
		modifypassword.setOnClickListener(this);
		rl_set.setOnClickListener(this);
		
		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				// Only the first opening fetches; after a successful fetch time is 2 and later
				// openings reuse what is already shown.
				if(time==1)
					getUserInfo();
			}});
		rl_set_person = (RelativeLayout)findViewById(R.id.rl_set_personal_details);
		rl_set_person.setOnClickListener(this);
		iv_icon=(ImageView)findViewById(R.id.iv_leftbar_icon_myset);
		iv_icon.setOnClickListener(this);
		iv_set=(ImageView)findViewById(R.id.iv_set_myset);
		iv_set.setOnClickListener(this);
		tv_name=(TextView)findViewById(R.id.tv_name_myset);
		tv_name.setOnClickListener(this);
		// The name comes from locally stored data, so it shows before any network call; the photo
		// and description wait for getUserInfo.
		tv_name.setText(App.sharedUtility.getName());
		tv_evaluate=(TextView)findViewById(R.id.tv_evaluate_myset);
		
		iv_ordermanagement=(ImageView)findViewById(R.id.iv_ordermanagement_myset);
		iv_ordermanagement.setOnClickListener(this);
		
		iv_memberinformation=(ImageView)findViewById(R.id.iv_memberinformation_myset);
		iv_memberinformation.setOnClickListener(this);
		
		iv_activesign=(ImageView)findViewById(R.id.iv_activesign_myset);
		iv_activesign.setOnClickListener(this);
		
		iv_performance=(ImageView)findViewById(R.id.iv_performance_myset);
		iv_performance.setOnClickListener(this);
		
		iv_modifypassword=(ImageView)findViewById(R.id.iv_modifypassword_myset);
		iv_modifypassword.setOnClickListener(this);
	}
	private void initData(){
		// Needs userInfo to be non-null, so it is called only from getUserInfo's success path; the
		// photo path is appended to the server base URL and drawn round at 70dp.
		Utility.displayRoundImage2(NetUrl.URL+userInfo.getPhotoPath(), iv_icon, Dimension.dp2px(70), R.drawable.failedload_people);
		tv_evaluate.setText(userInfo.getDescription());	
	}
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// A transaction is begun for every click, but only the three tab cases commit it; other
		// clicks leave it uncommitted.
		FragmentTransaction fTransaction = fManager.beginTransaction();

		// Hiding applies only to tab clicks, so menu and title-bar clicks leave the visible
		// fragment as it is.
		switch (v.getId())//预处理隐藏所有已开启的Fragment
		{
		case R.id.rl_unfinished_myhome:
		case R.id.rl_taskremind_myhome:
		case R.id.rl_finished_myhome:
			hideAllFragment(fTransaction);
			break;

		default:
			break;
		}

		switch (v.getId())//对应状态改变视图
		{
		case R.id.rl_unfinished_myhome:
			// Resets all three tabs to unselected before this tab is highlighted, so exactly one
			// tab looks selected.
			setSelected();
			initTitleBar(R.id.title,R.drawable.home_button_leftbar_normal,drawPicID,R.string.unfinished_work,0,R.color.red1);
			tv_unfinish.setTextColor(getResources().getColorStateList(
					R.color.choose));
			iv_unfinish.setImageResource(R.drawable.tabbar_button_unfinished_selected);
			if (frgUnFinish == null)
			{
				frgUnFinish = new FragmentMyUnFinshedWork();
				fTransaction.add(R.id.fragment_home_activity, frgUnFinish);
			}					// 如果Fragment还没有被创建就立马将其添加
			else
			{
				fTransaction.show(frgUnFinish);
			}						//如果Fragment已经创建就让其显示
			fTransaction.commit();	//最后提交事务
			break;

		case R.id.rl_taskremind_myhome:
			setSelected();
			initTitleBar(R.id.title,R.drawable.home_button_leftbar_normal,drawPicID,R.string.work_remind,0,R.color.red1);
			// Unlike the unfinished tab, this tab follows initTitleBar with titleBar.setRight(0).
			titleBar.setRight(0);
			tv_tastremind.setTextColor(getResources().getColorStateList(R.color.choose));
			iv_tastremind.setImageResource(R.drawable.tabbar_button_taskremind_selected);
			if (frgTaskRemind == null)
			{
				frgTaskRemind = new FragmentMyTaskRemind();
				fTransaction.add(R.id.fragment_home_activity, frgTaskRemind);
			}
			else
			{
				fTransaction.show(frgTaskRemind);
			}
			fTransaction.commit();
			break;

		case R.id.rl_finished_myhome:
			setSelected();
			initTitleBar(R.id.title,R.drawable.home_button_leftbar_normal,drawPicID,R.string.finish_work,0,R.color.red1);
			titleBar.setRight(0);
			tv_finish.setTextColor(getResources().getColorStateList(R.color.choose));
			iv_finish.setImageResource(R.drawable.tabbar_button_finished_selected);
			if (frgFinish == null)
			{
				frgFinish = new FragmentMyFinshedWork();
				fTransaction.add(R.id.fragment_home_activity, frgFinish);
			}
			else
			{
				fTransaction.show(frgFinish);
			}
			fTransaction.commit();
			break;
		
		case R.id.rl_set_personal_details:
		case R.id.iv_leftbar_icon_myset:
			// Request code 11 makes onActivityResult refetch user info on return, whatever the
			// result code.
			startActivityForResult( new Intent(this,UserInfoActy.class),11);//跳转个人信息
			break;
		case R.id.rl_ordermanagement:
		case R.id.iv_ordermanagement_myset:
			startActivity(new Intent(this,MyWorkManagementActivity.class));//跳转我的工单管理
			break;
		case R.id.rl_memberinformation:
		case R.id.iv_memberinformation_myset:
			startActivity(new Intent(this,MyVipMemberActivity.class));//跳转会员信息
			break;
		case R.id.rl_activesign:
		case R.id.iv_activesign_myset:
			startActivity(new Intent(this,ServiceActivityListActivity.class));//跳转活动签到
			break;
		case R.id.rl_performance:
		case R.id.iv_performance_myset:
			startActivity(new Intent(this,MyAchievementsActivity.class));//跳转绩效
			break;
		case R.id.rl_modifypassword:
		case R.id.iv_modifypassword_myset:
			startActivity(new Intent(this,ChangePwdActy.class));//跳转修改密码
			break;
		
		case R.id.rl_set_myset:
		case R.id.iv_set_myset:
			startActivity(new Intent(this,SettingActy.class));//跳转设置
			break;
			
		case R.id.tb_left:
			// The title bar's left button opens the sliding menu with animation.
			menu.showMenu(true);
			break;
			
		case R.id.tb_right://跳转至扫描页面
			// Request code 1 routes the scanner's result to the check-in handling in
			// onActivityResult.
			startActivityForResult(new Intent(this, QrCodeActivity.class),1);
		
		default:
			break;
		}
	}

	private void hideAllFragment(FragmentTransaction fragmentTransaction)
	{
		if (frgUnFinish != null)
			fragmentTransaction.hide(frgUnFinish);

		if (frgTaskRemind != null)
			fragmentTransaction.hide(frgTaskRemind);

		if (frgFinish != null)
			fragmentTransaction.hide(frgFinish);

	}

	private void setSelected()
	{
		tv_unfinish.setTextColor(getResources().getColorStateList(R.color.unchoose));
		tv_tastremind.setTextColor(getResources().getColorStateList(R.color.unchoose));
		tv_finish.setTextColor(getResources().getColorStateList(R.color.unchoose));
		iv_finish.setImageResource(R.drawable.tabbar_button_finished_normal);
		iv_unfinish.setImageResource(R.drawable.tabbar_button_unfinished_normal);
		iv_tastremind.setImageResource(R.drawable.tabbar_button_taskremind_normal);
	}
	
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Closes the menu when the screen stops, so the content shows again on return.
		menu.showContent(true);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		//扫描回调
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		 {
		case 1:
			// Only a successful scan is handled; a cancelled scan leaves no message.
			if (resultCode == RESULT_OK) 
				try
				{
					// The scanned text is read from the "code" extra as JSON; missing data or text
					// that fails to parse reaches the catch below and shows the same rescan
					// message.
					final SignInfo signInfo=JSON.parseObject(data.getStringExtra("code"), SignInfo.class);

					// A template ID of 0 is treated as an unreadable code.
					if(signInfo.getActivityTemplateID()==0)
					{
						ToastUtil.show("扫描出错，请重新扫描");
					}
					else
					{
						getActivitySignStatus(new refreshSuccess() {
							
							@Override
							public void success() {
								// Not checked in leads to CheckIn; checked in but not out leads to
								// CheckOut; both already done only shows a message.
								if(isSignActivityBean.isIsCheckIn())
								{
									if(isSignActivityBean.isIsCheckOut())
										ToastUtil.show("您已经完成该活动！");
									else
									{
										postActivitySign(new refreshSuccess() {
											
											@Override
											public void success() {
											ToastUtil.show("签出成功！");
											}
										}, signInfo,"CheckOut");
									}
								}
								else{
									postActivitySign(new refreshSuccess() {
										
										@Override
										public void success() {
										ToastUtil.show("签到成功！");
										}
									}, signInfo,"CheckIn");
								}
							}
						}, signInfo.getActivityTemplateID());
					}
				} catch (Exception e)
				{
					ToastUtil.show("扫描出错，请重新扫描");
				}
		break;
		case 11:
			getUserInfo();
			break;
		case 101:
			// Request 101 is handed unchanged to the unfinished-work fragment.
			frgUnFinish.onActivityResult(requestCode, resultCode, data);
			break;
		}		
	}

	/**
	 * 判断签到签出状态
	 * @param success 
	 * @param ActivityTemplateID 
	 */
	public void getActivitySignStatus(final refreshSuccess success,int ActivityTemplateID) 
	{
		// The progress dialog is dismissed on each of the three outcomes below.
		dlg.show();
		new NetGetMethod(this, NetUrl.GET_ACTIVITY_SIGN_STATUS,App.cachedThreadPool,ActivityTemplateID, App.sharedUtility.getEmpId(), App.sharedUtility.getUserType())
		{
			@Override
			public void runSuccsess(Result r)
			{
				dlg.dismiss();
				// When the server returns no data, a fresh bean is stored so the callback never
				// reads a null isSignActivityBean.
				if (r.getData() == null)
				{
					isSignActivityBean = new IsSignActivityBean();
				} else
				{
					isSignActivityBean = JSON.parseObject(r.getData()
							.toString(), IsSignActivityBean.class);
				}
				// The callback is posted to the UI thread because it shows toasts and may start
				// the sign post.
				runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						success.success();
					}
				});
			}

			@Override
			public void runfail(final Result r)
			{
				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						Toast.makeText(FirstPageActy.this,
								r.getResultMessage(), 0).show();
						dlg.dismiss();
					}
				});
			}

			@Override
			public void serverfail()
			{
				dlg.dismiss();
				showServerWarinning();
			}
		};
	}
	public interface refreshSuccess{
		public void success();
	}
	//签到签出
	private void postActivitySign(final refreshSuccess success,SignInfo signInfo,String SignType)
	{
		dlg.show();
		JSONObject post = new JSONObject();
		// The request body names the template, the employee and the sign type; UserType is the
		// fixed "Employee" here, while the status query sends the stored user type.
		post.put("ActivityTemplateID", signInfo.getActivityTemplateID());
		post.put("UserID", App.sharedUtility.getEmpId());
		post.put("UserType", "Employee");
		post.put("SignType", SignType);
		new NetPostMethod(this, NetUrl.POST_AXTIVITY, 
				App.cachedThreadPool, post)
		{

			@Override
			public void runSuccsess(Result r)
			{
				L.d("-------------------签到签出-----------------------------------");
				L.e("jason------------------->"+r);

			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The dialog is dismissed before the callback so the success toast is not
					// shown behind it.
					dlg.dismiss();				
					success.success();
				}
			});
			}

			@Override
			public void runfail(final Result r)
			{
				super.runfail(r);
				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						dlg.dismiss();
						ToastUtil.show(r.getResultMessage());
					}
				});
			}

			@Override
			public void serverfail()
			{
				// Like the other paths, this one dismisses the progress dialog.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						dlg.dismiss();
						showServerWarinning();
					}
				});
			}

		};
	}
	
	public void getUserInfo(){//获取个人信息
		
		dlg.show();
		new NetGetMethod(FirstPageActy.this, NetUrl.GET_USER_INFO,
				App.cachedThreadPool, App.sharedUtility.getEmpId())
		{
			@Override
			public void runSuccsess(Result r)
			{
				// The response data is parsed into the userInfo field that initData reads on the
				// UI thread.
				userInfo = JSON.parseObject(r.getData().toString(),
						UserInfo.class);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						L.d(" getUserInfo() 成功-----------"
								+ " ------------------------------");
						L.d("描述：" + userInfo.getDescription());
						L.d(" getUserInfo() 成功-----------"
								+ " ------------------------------");
						initData();
						dlg.dismiss();
						time=2;//保证打开侧滑栏时候获取一次信息  即申请一次网络
					}
				});
			}

			@Override
			public void serverfail()
			{
				// Resetting the flag lets the next menu opening retry the fetch.
				time=1;
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						dlg.dismiss();
						showServerWarinning();
					}
				});
			}
		};
	}
}
