/*
 * Shows the blood glucose history for the device named by the "imei" extra. onCreate starts the
 * fetch, and only when it succeeds does initView find the views, keep at most the last seven
 * readings, build the chart data and show the first kept reading in a coloured label. getBsList
 * refills the shared list on the UI thread before calling back through refreshSuccess, so
 * initView, getLineData and showChart all read the list after it is filled. Each reading is
 * divided by 18 and rounded to one decimal for display, and showChart draws dashed limit lines at
 * 4.0 and 6.9, the 72 and 124 bounds of the normal range after that conversion (72/18 = 4.0,
 * 124/18 ≈ 6.89).
 */
package com.km.sltc.acty_user;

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
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.BGData;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.MyMarkerView;
import com.km.sltc.view.NoData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BsActy extends BaseActy {


    
    private Intent intent;

    /**
     * Device key read from the launching intent and passed as the first argument of the glucose
     * request.
     */
    private String imei;

    private LineChart mLineChart;
    private NoData noData;
    private LineData mLineData;

    private TextView bsTv;
    private ImageView belowIV;

    /**
     * bsList holds the last parsed response, while list is the working copy that initView may
     * replace with a sublist of at most seven items.
     */
    private BGData bsList;
    private List<BGData.ListEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.acty_bs);
        intent = getIntent();
        imei = intent.getStringExtra("imei");
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.bs, 0, R.color.white);

        list = new ArrayList<>();
        bsList = new BGData();

        // The loading dialog is shown here and dismissed only in the success callback, after
        // initView has run.
        dlg.show();
        getBsList(new refreshSuccess() {
            @Override
            public void success() {
                // initView is deferred until the data has arrived because it reads the list's size
                // and values straight away.
                initView();
                dlg.dismiss();
            }
        });
    }

    private void initView() {

        mLineChart = (LineChart) findViewById(R.id.linechart);
        bsTv= (TextView) findViewById(R.id.bs_tv);
        noData= (NoData) findViewById(R.id.nodata);
        belowIV= (ImageView) findViewById(R.id.below_iv);
        // The no-data view is hidden first and shown only for an empty list; with no readings the
        // chart still gets an empty LineData and the label text is left unchanged.
        noData.setVisibility(View.GONE);
        if(list.size()==0) noData.setVisibility(View.VISIBLE);
        // With 10 readings, subList(3, 10) keeps indices 3 to 9, the last seven, and
        // getLineData(7) then covers the whole trimmed list.
        if(list.size()>7){
            list=list.subList(list.size()-7,list.size());
            mLineData=getLineData(7);
        }else mLineData = getLineData(list.size());
        showChart(mLineChart, mLineData);

        if(list.size()>0){
            // The normal band 72..124 is checked on the raw value before conversion, so 124 shows
            // black and 125 shows red, although both display as 6.9.
            if(list.get(0).getGlu()>=72&&list.get(0).getGlu()<=124){
                bsTv.setTextColor(getResources().getColor(R.color.black));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_l_presuress));
            }else {
                bsTv.setTextColor(getResources().getColor(R.color.red));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_red));
            }
            // The displayed value divides by 18 and rounds half up to one decimal, so 99 becomes
            // 5.5 and 125 becomes 6.9. It reads the first kept entry, as the colour above does.
            BigDecimal bd=new BigDecimal(Double.valueOf(list.get(0).getGlu()) / 18).setScale(1, BigDecimal.ROUND_HALF_UP);
            bsTv.setText(bd+"");
        }

    }

    /**
     * 获取血糖列表
     * @param success
     */
    public void getBsList(final refreshSuccess success) {
        // runSuccsess and serverfail are the only ways back from the request; on serverfail the
        // refreshSuccess callback is not called, so initView does not run.
        new NetGetMethod(this, NetUrl.GET_BG, App.cachedThreadPool,imei,"0","7") {

            @Override
            public void runSuccsess(Result r) {
                bsList = JSON.parseObject(r.getContent().toString(), BGData.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared and refilled inside runOnUiThread, so the callback
                        // that builds the views sees the full result on the main thread.
                        list.clear();
                        list.addAll(bsList.getList());
                        success.success();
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
     * Callback through which getBsList signals that the list has been refilled.
     */
    public interface refreshSuccess{
        void success();
    }
    private void showChart(LineChart lineChart, LineData lineData) {
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("");
        lineChart.setDrawGridBackground(false);
        lineChart.setGridBackgroundColor(0x70FFFFFF);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        // Dragging stays on while scaling and pinch zoom are off, so the chart can be moved but
        // not zoomed.
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setData(lineData);

        //设置比例图标示，就是那个一组y的value的
        Legend mLegend = lineChart.getLegend();
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setFormSize(6.0f);
        mLegend.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));

        mLegend.setEnabled(false);
        // The marker view is drawn over a point the user selects, which the touch setting above
        // allows.
        MyMarkerView mv = new MyMarkerView(MyApplication.getContext(), R.layout.custom_marker_view);
        lineChart.setMarkerView(mv);

        // The upper dashed line at 6.9 is 124/18 rounded, matching the top of the normal band.
        LimitLine ll1 = new LimitLine(6.9f, "");
        ll1.setLineWidth(2f);
        ll1.enableDashedLine(10f, 10f, 10f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);

        // The lower dashed line at 4.0 is 72/18, matching the bottom of the normal band.
        LimitLine ll2 = new LimitLine(4.0f, "");
        ll2.setLineWidth(2f);
        ll2.enableDashedLine(10f, 10f, 10f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll2.setTextSize(10f);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        xAxis.setAxisLineColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        // Skipping no labels draws every date label, of which there are at most seven.
        xAxis.setLabelsToSkip(0);


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        // If the highest point is below the 6.9 line, the axis tops out at 9; otherwise it sits 3
        // above the highest point, so a peak of 8.2 gives an axis maximum of 11.2.
        if(lineData.getYMax()<6.9){
            leftAxis.setAxisMaxValue(9f);
        }else{
            leftAxis.setAxisMaxValue(mLineData.getYMax() + 3f);
        }

        leftAxis.setAxisMinValue(0f);
        leftAxis.setDrawGridLines(false);

        leftAxis.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setAxisLineColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setGridColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        // The limit lines are drawn behind the data, so the line and circles stay on top of them.
        leftAxis.setDrawLimitLinesBehindData(true);
        /**
         * 如果你的y轴是 {0.7,，2}，且 mAxis.setAxisMinValue(0f)，就不会自动从0.7算起
         * false，它会自动算上轴最小值
         */
        leftAxis.setStartAtZero(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setStartAtZero(false);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(getResources().getColor(R.color.white));

        rightAxis.setDrawAxisLine(false);
        // Only the left axis carries values; the right axis is configured but disabled.
        rightAxis.setEnabled(false);
        lineChart.animateX(0);
    }

    /**
     * count is the number of list entries to plot, either list.size() or 7 after trimming. Both
     * loops walk from index count-1 down to 0, so with three readings list[2] lands at x 0,
     * list[1] at x 1 and list[0] at x 2, making the label reading the rightmost point.
     */
    private LineData getLineData(int count) {
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = count - 1; i >= 0; i--) {
            try {
                xValues.add("" + Utility.LongtoString(list.get(i).getBsTime(),"MM-dd HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // One circle colour per point; its size equals count here because the list has already
        // been trimmed.
        int[] colorBG = new int[list.size()];

        int j = 0;

        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = count - 1; i >= 0; i--) {
            int value = list.get(i).getGlu();
            //血糖
            if(value>=72&&value<=124){
                // Circle colours follow the same raw 72..124 rule as the label colour in initView.
                colorBG[j] = getResources().getColor(R.color.line_glucose);
            }else{
                colorBG[j] = getResources().getColor(R.color.red);
            }
            BigDecimal bd=new BigDecimal(Double.valueOf(value) / 18).setScale(1, BigDecimal.ROUND_HALF_UP);
            // The rounded decimal becomes a float through its text, so a reading of 99 gives 5.5f
            // at x index j.
            yValues.add(new Entry(Float.valueOf(bd.toString()), j));
            j++;

        }

        LineDataSet lineDataSet = new LineDataSet(yValues, "折线图");
        lineDataSet.setLineWidth(1.75f);
        lineDataSet.setCircleSize(5f);
        lineDataSet.setColor(getResources().getColor(R.color.line_glucose));

        // Per-point circle colours mark readings outside the band, while the line itself keeps a
        // single colour.
        lineDataSet.setCircleColors(colorBG);
        lineDataSet.setHighLightColor(getResources().getColor(R.color.line_glucose));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet);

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

        // BaseActy's own click handling runs after the back button case.
        super.onClick(v);
    }

}
