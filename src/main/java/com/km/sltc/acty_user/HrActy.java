/*
 * Shows a heart-rate history for one device, identified by the "imei" extra, as a line chart plus
 * a large headline reading. onCreate shows the shared progress dialog and requests the readings
 * through getHrList. Only when that request succeeds does the UI-thread callback run initView,
 * which trims the readings to at most seven, builds chart data with getLineData, styles the chart
 * with showChart and colours the headline value. The list field is shared by all three and is
 * refilled only on the UI thread. Readings from 60 to 100 inclusive count as normal for both the
 * point colours and the dashed guide lines.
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
import com.km.sltc.javabean.HRData;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.MyMarkerView;
import com.km.sltc.view.NoData;

import java.util.ArrayList;
import java.util.List;

public class HrActy extends BaseActy {
    /**
     * Last parsed response; only its list is used, and it is copied into list.
     */
    private HRData hrList;
    private LineChart mLineChart;
    /**
     * Readings behind the chart and headline; cleared and refilled in getHrList, and initView may
     * narrow it to a sublist view of its last seven entries.
     */
    private List<HRData.ListEntity> list;
    private LineData mLineData;
    private NoData noData;
    private TextView hrTv;
    private ImageView belowIV;
    private Intent intent;
    /**
     * Device identifier taken from the launching intent and sent as the first request parameter.
     */
    private String imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_hr);
        intent = getIntent();
        imei = intent.getStringExtra("imei");
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.hr, 0, R.color.white);
        list = new ArrayList<>();
        hrList = new HRData();
        // The dialog stays up until the first successful load has been drawn; the callback
        // dismisses it only after initView returns.
        dlg.show();
        getHrList(new refreshSuccess() {
            @Override
            public void success() {
                initView();
                dlg.dismiss();
            }
        });


    }

    private void initView() {
        mLineChart = (LineChart) findViewById(R.id.linechart);
        hrTv = (TextView) findViewById(R.id.hr_tv);

        noData = (NoData) findViewById(R.id.nodata);
        belowIV = (ImageView) findViewById(R.id.below_iv);

        noData = (NoData) findViewById(R.id.nodata);
        noData.setVisibility(View.GONE);
        if (list.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        }
        // When more than seven readings arrive, only the last seven are kept: with ten readings,
        // indices 3 to 9 remain and old index 3 becomes index 0, the value shown in the headline.
        if (list.size() > 7) {
            list = list.subList(list.size() - 7, list.size());
            mLineData = getLineData(7);
        } else {
            mLineData = getLineData(list.size());
        }
        showChart(mLineChart, mLineData);


        // The chart is built a second time from the already trimmed list; showChart clears the
        // left-axis limit lines first, so repeating it does not stack guide lines.
        if (list.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        }
        if (list.size() > 7) {
            mLineData = getLineData(7);
        } else {
            mLineData = getLineData(list.size());
        }
        showChart(mLineChart, mLineData);

        // Colour follows the shown reading: 60 to 100 inclusive is normal (black, plain circle),
        // anything else is red.
        if (list.size() > 0) {
            if (list.get(0).getHeartRate() >= 60
                    && list.get(0).getHeartRate() <= 100) {
                hrTv.setTextColor(getResources().getColor(R.color.black));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_l_presuress));
            } else {
                hrTv.setTextColor(getResources().getColor(R.color.red));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_red));
            }
            // Index 0 is drawn as the rightmost chart point, because getLineData walks the list
            // backwards, so the headline matches the last point on the chart.
            hrTv.setText(list.get(0).getHeartRate() + "");
        }
    }

    /**
     * Callback run on the UI thread once list has been refilled from a successful response.
     */
    public interface refreshSuccess {
        void success();
    }


    public void getHrList(refreshSuccess success) {
        // The device id is followed by the strings "0" and "7" as request parameters, and the
        // response content is parsed into HRData with fastjson.
        new NetGetMethod(this, NetUrl.GET_HR, App.cachedThreadPool,
                imei,
                "0",
                "7") {
            @Override
            public void runSuccsess(Result r) {
                hrList = JSON.parseObject(r.getContent().toString(), HRData.class);
                // The list is changed only inside runOnUiThread, so views and the chart never read
                // it while it is being cleared and refilled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(hrList.getList());
                        success.success();
                    }
                });

            }

            @Override
            public void serverfail() {
                // On a server failure a warning is shown and the success callback never runs, so
                // initView is not called for that request.
                showServerWarinning();
            }


        };
    }

    @Override
    public void onClick(View v) {
        // The title bar's left button closes the screen; super.onClick still runs afterwards for
        // every click.
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
        }
        super.onClick(v);
    }


    /*设置折线图的样式、坐标轴和数据*/
    private void showChart(LineChart lineChart, LineData lineData) {
        lineChart.setDescription("");// 数据描述
        lineChart.setNoDataTextDescription(""); // 如果没有数据的时候，会显示这个，类似listview的emtpyview

        // enable / disable grid background
        lineChart.setDrawGridBackground(false);
        lineChart.setGridBackgroundColor(0x70FFFFFF);

        // enable touch gestures
        lineChart.setTouchEnabled(true);

        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        // Scaling and pinch zoom are off, so the chart can be dragged and tapped but not zoomed.
        lineChart.setScaleEnabled(false);

        lineChart.setPinchZoom(false);
        lineChart.setData(lineData);

        Legend mLegend = lineChart.getLegend(); // 设置比例图标示
        mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
        mLegend.setFormSize(6f);// 图形大小
        mLegend.setTextColor(MyApplication.getContext().
                getResources().getColor(R.color.material_blue_grey_800));// 颜色
        // The legend is styled above but then disabled, so none of those settings show.
        mLegend.setEnabled(false);

        MyMarkerView mv = new MyMarkerView(MyApplication.getContext(), R.layout.custom_marker_view);
        lineChart.setMarkerView(mv);
        // Two dashed limit lines at 100 and 60 mark the normal band, the same bounds used for
        // point colours and the headline colour.
        float ll1Max = 100f;
        LimitLine ll1 = new LimitLine(ll1Max, "");
        ll1.setLineWidth(2f);
        ll1.enableDashedLine(10f, 10f, 10f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);

        float ll1Min = 60f;
        LimitLine ll2 = new LimitLine(ll1Min, "");
        ll2.setLineWidth(2f);
        ll2.enableDashedLine(10f, 10f, 10f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setTextSize(10f);


        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(MyApplication.getContext().
                getResources().getColor(R.color.material_blue_grey_800));
        xAxis.setAxisLineColor(MyApplication.getContext().
                getResources().getColor(R.color.material_blue_grey_800));
        // Skipping no labels means every reading's time label is drawn.
        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = lineChart.getAxisLeft();
        // Limit lines are cleared before being added because initView calls showChart twice on the
        // same chart, and the axis keeps lines from earlier calls.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        // The top of the left axis is 120 while the highest reading is below 110 and otherwise ten
        // above it. For example, yMax 95 gives 120 and yMax 130 gives 140, which keeps the 100
        // guide line and the peak inside the plot.
        leftAxis.setAxisMaxValue(lineData.getYMax() < 110 ? 120f : lineData.getYMax() + 10f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(MyApplication.getContext().
                getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setAxisLineColor(MyApplication.getContext().
                getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setGridColor(MyApplication.getContext().
                getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setStartAtZero(false);
        // The axis starts at 0 rather than at the lowest reading.
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        // The right axis runs from 0 to 200 with white labels and no axis line.
        rightAxis.setAxisMaxValue(200);
        rightAxis.setStartAtZero(false);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(getResources().getColor(R.color.white));
        rightAxis.setDrawAxisLine(false);
        lineChart.animateX(0);
    }

    /**
     * Builds chart data from the first count entries of list, walking backwards so that list index
     * count-1 becomes x position 0 and index 0 becomes the last position.
     */
    private LineData getLineData(int count) {
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = count - 1; i >= 0; i--) {
            // x轴显示测量时间，没有测量时间时使用创建时间
            try {
                // Labels use the measurement time when present and fall back to the creation date;
                // if formatting throws, the stack trace is printed and no label is added for that
                // reading.
                if (list.get(i).getBsTime() != null) {
                    xValues.add("" + Utility.LongtoString(list.get(i).getBsTime(), "MM-dd HH:mm"));
                } else {
                    xValues.add("" + Utility.LongtoString(list.get(i).getCreateDate(), "MM-dd HH:mm"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // y轴的数据
        int[] colorHR = new int[list.size()];
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        // j counts up while i counts down, giving each point both its x index and its slot in
        // colorHR.
        int j = 0;
        for (int i = count - 1; i >= 0; i--) {
            int value = list.get(i).getHeartRate();
            // Worked example with count 3 and heart rates [72, 110, 58]: x0 is 58 (red), x1 is 110
            // (red) and x2 is 72 (line_ox colour).
            if (value >= 60 && value <= 100) {
                colorHR[j] = getResources().getColor(R.color.line_ox);
            } else {
                colorHR[j] = getResources().getColor(R.color.red);
            }
            yValues.add(new Entry(value, j));
            j++;
        }


        // create a dataset and give it a type
        // y轴的数据集合
        LineDataSet lineDataSet = new LineDataSet(yValues, "折线图");
        lineDataSet.setLineWidth(1.75f); // 线宽
        lineDataSet.setCircleSize(5f);// 显示的圆形大小
        lineDataSet.setColor(getResources().getColor(R.color.line_hr));// 显示颜色
        // Each circle takes its own colour from colorHR, while the line itself uses a single
        // colour.
        lineDataSet.setCircleColors(colorHR);// 圆形的颜色
        lineDataSet.setHighLightColor(getResources().getColor(R.color.line_hr)); // 高亮的线的颜色
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextColor(MyApplication.getContext().
                getResources().getColor(R.color.material_blue_grey_800));

        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet); // add the datasets

        // create a data object with the datasets
        LineData lineData = new LineData(xValues, lineDataSets);
        return lineData;
    }

}
