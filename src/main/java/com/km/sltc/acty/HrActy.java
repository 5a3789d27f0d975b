/*
 * Displays heart-rate readings fetched for an imei as a line chart and highlights the value of the
 * last reading. onCreate reads imei and type from the intent, picks the title-bar style from type,
 * shows the dialog and requests watch data. Only after the response has been parsed into list on
 * the UI thread does the callback run initView and dismiss the dialog. initView trims list to its
 * last seven entries, builds chart data through getLineData and passes it to showChart, which sets
 * the axes and draws guide lines at 60 and 100. getLineData colours each point, and initView
 * colours the displayed value, by the same 60 to 100 inclusive range.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.HrList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.MyMarkerView;
import com.km.sltc.view.NoData;

import java.util.ArrayList;
import java.util.List;

public class HrActy extends BaseActy {
	private Intent intent;
	private int type;
	private String imei;
	
	private LineChart mLineChart;
	private TextView hrTv;
	private NoData noData;
	private ImageView belowIV;
	private LineData mLineData;
	
	private HrList hrList;
	/**
	 * Readings in the order returned; the last entry is both the value shown in hrTv and the
	 * rightmost chart point.
	 */
	private List<HrList.ListBean> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_hr);
		intent=getIntent();
		imei=intent.getStringExtra("imei");
		type=intent.getIntExtra("type", 0);
		// type 1 uses the back drawable on a white bar; any other value, including the default 0,
		// uses the red style.
		if(type==1){
			initTitleBar(R.id.title, R.drawable.back, 0, R.string.hr, 0, R.color.white);
		}else{			
			initTitleBar(R.id.title, R.drawable.nav_returned,0, R.string.hr, 0,R.color.red1);
		}
		list=new ArrayList<HrList.ListBean>();
		hrList=new HrList();
		dlg.show();
		// Views are looked up inside initView, so they are first touched only once data has
		// arrived; until then the chart and text fields are null.
		getHrList(new refreshSuccess() {
			@Override
			public void success() {
				initView();
				dlg.dismiss();	
			}
		});
		
	}
	
	/**
	 * 页面初始化
	 */
	private void initView(){
		mLineChart=(LineChart) findViewById(R.id.linechart);
		hrTv=(TextView) findViewById(R.id.hr_tv);
		noData=(NoData) findViewById(R.id.nodata);
		belowIV=(ImageView) findViewById(R.id.below_iv);
		noData=(NoData) findViewById(R.id.nodata);
		noData.setVisibility(View.GONE);
		if(list.size()==0){
			noData.setVisibility(View.VISIBLE);
		}
		// Keeps only the last seven readings. With 10 readings, subList(3, 10) leaves the old
		// indices 3 to 9. getLineData then reads list from index 0, so the count it receives must
		// never exceed list.size().
		if(list.size()>7){		
			list=list.subList(list.size()-7, list.size());
			mLineData=getLineData(7);
		}else{
			mLineData=getLineData(list.size());
		}
		showChart(mLineChart, mLineData);//显示折线
		if(list.size()==0){
			noData.setVisibility(View.VISIBLE);
		}
		
		if(list.size()>7){
			mLineData=getLineData(7);
		}else{
			mLineData=getLineData(list.size());
		}
		showChart(mLineChart, mLineData);//显示折线
		if(list.size()>0){
				// 60 to 100 inclusive counts as normal: 100 gets black text and the normal circle,
				// while 101 or 59 get red.
				if(list.get(list.size()-1).getHeartRate()>=60&&list.get(list.size()-1).getHeartRate()<=100){
					hrTv.setTextColor(getResources().getColor(R.color.black));
					belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_l_presuress));
				}else{
					hrTv.setTextColor(getResources().getColor(R.color.red));
					belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_red));
				}
				hrTv.setText(list.get(list.size()-1).getHeartRate()+"");
		}
	}
	/**
	 * Invoked on the UI thread after list has been refilled.
	 */
	public interface refreshSuccess {
		public void success();
	}
	public void getHrList(final refreshSuccess success){
		// Only runSuccsess and serverfail are overridden here, so initView runs only from the
		// success path.
		new NetGetMethod(HrActy.this, NetUrl.GET_WATCH_INFO, App.cachedThreadPool,imei,2) {
			
			@Override
			public void serverfail() {
				showServerWarinning();
			}
			
			@Override
			public void runSuccsess(Result r) {
				// The data is a JSON array, so it is wrapped in an object under the key list to
				// match the shape of HrList before parsing.
				hrList=JSON.parseObject("{'list':"+r.getData().toString()+"}", HrList.class);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						list.clear();
						list.addAll(hrList.getList());
						success.success();
					}
				});
			}
		};
	}
	/**
	 * 初始化折线图
	 */
	
private void showChart(LineChart lineChart, LineData lineData) {

    lineChart.setDescription("");// 数据描述
    lineChart.setNoDataTextDescription("");

 // 显示表格颜色
    lineChart.setDrawGridBackground(false);
    // 设置网格底色
    lineChart.setGridBackgroundColor(0x70FFFFFF);
    lineChart.setTouchEnabled(true); // 设置是否可以触摸
    lineChart.setDragEnabled(true);// 是否可以拖拽
    lineChart.setScaleEnabled(false);// 是否可以缩放
    lineChart.setPinchZoom(false);

    lineChart.setData(lineData); // 设置数据

    Legend mLegend = lineChart.getLegend(); // 设置比例图标示
    mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
    mLegend.setFormSize(6f);// 大小
    mLegend.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));// 颜色

    
    mLegend.setEnabled(false);
    
    MyMarkerView mv = new MyMarkerView(MyApplication.getContext(), R.layout.custom_marker_view);
    lineChart.setMarkerView(mv);
    
    // Dashed limit lines at 100 and 60 on the left axis mark the bounds of the normal range used
    // for the point and text colours.
    LimitLine ll1 = new LimitLine(100f, "");
	ll1.setLineWidth(2f);
	 ll1.enableDashedLine(10f, 10f, 10f);
	ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
	ll1.setTextSize(10f);
	
	LimitLine ll2 = new LimitLine(60f, "");
	ll2.setLineWidth(2f);
	ll2.enableDashedLine(10f, 10f, 10f);
	ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
	ll2.setTextSize(10f);
    
    XAxis xAxis = lineChart.getXAxis();// x坐标轴
    xAxis.setTextSize(10f);// 字体大小
    xAxis.setDrawGridLines(false);// 是否画线
    xAxis.setSpaceBetweenLabels(1);// 两个坐标点的间距
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 坐标的位置
    
    xAxis.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
    xAxis.setAxisLineColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
    
    xAxis.setLabelsToSkip(0);
    
    YAxis leftAxis = lineChart.getAxisLeft(); // 左侧Y轴

    leftAxis.removeAllLimitLines();
	leftAxis.addLimitLine(ll1);
	leftAxis.addLimitLine(ll2);
	// The top of the left axis is 120 unless the highest reading exceeds 110, in which case it is
	// that value plus 10. For example, a maximum of 130 gives 140, and a maximum of 105 gives 120.
	leftAxis.setAxisMaxValue((lineData.getYMax()<110)?120:lineData.getYMax()+10);
	leftAxis.setDrawGridLines(false);
    
    leftAxis.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
    leftAxis.setAxisLineColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
    leftAxis.setGridColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
     leftAxis.setStartAtZero(false);
 // The left axis starts at 0 rather than at the lowest reading.
 leftAxis.setAxisMinValue(0f);
  
    YAxis rightAxis = lineChart.getAxisRight(); // 右侧Y轴
    // The right axis gets a fixed range of 0 to 200, white labels and no axis line.
    rightAxis.setAxisMaxValue(200);
    rightAxis.setStartAtZero(false);
 rightAxis.setAxisMinValue(0f);
    rightAxis.setDrawGridLines(false);
    rightAxis.setTextColor(this.getResources().getColor(R.color.white));
    rightAxis.setDrawAxisLine(false);
    lineChart.animateX(0); // 立即执行的动画,x轴
}

/**
   * 获取数据
   * 
   * @param count
   *            表示图表中有多少个坐标点
   * @return
   */
  private LineData getLineData(int count) {
	  // Each label comes from BSTime when present and from CreateDate otherwise, formatted as
	  // MM-dd HH:mm. If the conversion throws, the exception is only logged and that label is
	  // skipped, leaving fewer labels than points.
	  ArrayList<String> xValues = new ArrayList<String>();
	    for (int i = 0; i < count; i++) {
	      // x轴显示的数据
	    	 try {
	    		 if(list.get(i).getBSTime()!=null){
	    			 xValues.add(""+Utility.LongtoString(list.get(i).getBSTime(), "MM-dd HH:mm"));
	    		 }else{
	    			 xValues.add(""+Utility.LongtoString(list.get(i).getCreateDate(), "MM-dd HH:mm"));
	    		 }
			} catch (Exception e) {
				e.printStackTrace();
			}
	      
	    }
	    
	   // The array is sized by list.size() but filled for count entries. initView passes a count
	   // equal to the trimmed list size, so each colour slot matches one point.
	   final int[] colorHR=new int[list.size()];

	    // y轴的数据
	    ArrayList<Entry> yValues = new ArrayList<Entry>();
	    
	    int j=0;
	    // j advances with i, so each point's x index is its position in list. Readings from 60 to
	    // 100 get line_ox circles, and all others get red.
	    for (int i = 0; i < count; i++) {
	    	int v=list.get(i).getHeartRate();
	    	if(v>=60&&v<=100){
	    		colorHR[j]=this.getResources().getColor(R.color.line_ox);
	    	}else{
	    		colorHR[j]=this.getResources().getColor(R.color.red);
	    	}
	    	 yValues.add(new Entry(v, j));
	    	 j++;
	    } 

	    // y轴数据集
	    LineDataSet lineDataSet = new LineDataSet(yValues, "折线图");
	    // 用y轴的集合来设置参数
	    lineDataSet.setLineWidth(1.75f); // 线宽
	    lineDataSet.setCircleSize(5f);// 显示的圆形大小
	    lineDataSet.setColor(this.getResources().getColor(R.color.line_hr));// 显示颜色
	    lineDataSet.setCircleColors(colorHR);// 圆形的颜色
	    lineDataSet.setHighLightColor(this.getResources().getColor(R.color.line_hr)); // 高亮的线的颜色
	    //设置圆心
	    lineDataSet.setDrawCircleHole(false);
	    
	    lineDataSet.setValueTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
	    ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
	    lineDataSets.add(lineDataSet); // add the datasets

	    // create a data object with the datasets
	    LineData lineData = new LineData(xValues, lineDataSets);
	    
	    return lineData;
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
		// super.onClick still runs after the back case has already called finish.
		super.onClick(v);
	}
}
