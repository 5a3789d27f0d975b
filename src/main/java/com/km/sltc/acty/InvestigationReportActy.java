/*
 * Hosts a tabbed investigation report for one resident. residentID and age come from the intent,
 * and a NoScrollViewPager backed by InvestigationReportAdapter, which is built with the fragment
 * manager and this activity, is bound to a PagerSlidingTabStrip.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.km.sltc.R;
import com.km.sltc.adapter.InvestigationReportAdapter;
import com.km.sltc.application.MyApplication;
import com.km.sltc.view.NoScrollViewPager;

public class InvestigationReportActy extends BaseActy{
	private NoScrollViewPager pager;
	private InvestigationReportAdapter adapter;
	private Intent intent;
	private int residentID;
	private int age;
	/**
	 * Public accessors for the values read in initView; both stay 0 when the extras are missing.
	 */
	public int getResidentID() {
		return residentID;
	}

	public void setResidentID(int residentID) {
		this.residentID = residentID;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_investigation_report);
		initView();
	}
	
	/**
	 * 页面的初始化
	 */
	public void initView(){
		intent=getIntent();
		residentID=intent.getIntExtra("residentID", 0);
		age=intent.getIntExtra("age", 0);
		initTitleBar(R.id.title, R.drawable.nav_returned,0, R.string.investigation_report, 0,R.color.red1);
		pager=(NoScrollViewPager) findViewById(R.id.viewpager);
		adapter=new InvestigationReportAdapter(getSupportFragmentManager(), this);
		pager.setAdapter(adapter);
		pager.setNoScroll(true);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The strip is bound only after the pager has its adapter, because setViewPager builds one
        // tab for each adapter page.
        tabs.setViewPager(pager);
        tabs.setShouldExpand(true);//tab自适应权重大小
        tabs.setUnderlineHeight(0);
        tabs.setTypeface(MyApplication.fontFace,0);//字体样式
        tabs.setUnderlineColorResource(R.color.btn_color1);
        tabs.setTextColorResource(R.color.line_color);
        tabs.setSelectedTextColorResource(R.color.btn_color1);
        // Divider colour 0 is fully transparent, and with the underline height set to 0 the only
        // line drawn is the indicator of height 4.
        tabs.setDividerColor(0);
        tabs.setBackgroundColor(this.getResources().getColor(R.color.white));
        tabs.setIndicatorHeight(4);
        tabs.setTabBackground(R.color.white);
        tabs.setIndicatorColorResource(R.color.btn_color1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tb_left:
			// Back only finishes; no result is set.
			finish();
			break;

		default:
			break;
		}
	}
}
