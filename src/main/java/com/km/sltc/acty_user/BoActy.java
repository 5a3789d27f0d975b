/*
 * Shows a user's blood-oxygen (SpO2) readings for the device identified by the "imei" intent
 * extra, as a line chart of up to seven points with the latest reading as coloured text. onCreate
 * shows the dialog and calls getBoList; its network callback refills the shared list on the UI
 * thread and then invokes the refreshSuccess callback, which runs initView and dismisses the
 * dialog. initView trims the list, builds chart data with getLineData and styles the chart with
 * showChart. Both the text and the chart points turn red outside the inclusive range 94 to 100,
 * and dashed limit lines mark both bounds.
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
import com.km.sltc.javabean.BOData;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.MyMarkerView;
import com.km.sltc.view.NoData;

import java.util.ArrayList;
import java.util.List;

public class BoActy extends BaseActy {
    private NoData noData;
    private Intent intent;
    /**
     * Parsed server response; only its list is used, copied into list on the UI thread.
     */
    private BOData boList;
    private String imei;
    private LineChart mLineChart;
    private TextView bsTv;
    private ImageView belowIV;
    /**
     * Shared by getBoList (fills it), initView (trims it) and getLineData (reads it); index 0 is
     * the entry shown as text and drawn at the rightmost chart position.
     */
    private List<BOData.ListEntity> list;
    /**
     * Set by initView before showChart runs, because showChart reads this field as well as its
     * parameter when sizing the y axis.
     */
    private LineData mLineData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_bo);
        intent = getIntent();
        // Device identifier passed to the request in getBoList; it must be read here, before
        // getBoList runs.
        imei = intent.getStringExtra("imei");
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.bo, 0, R.color.white);
        list = new ArrayList<>();
        boList = new BOData();
        // Dismissed only in the success callback, after initView; the failure path does not invoke
        // that callback.
        dlg.show();
        getBoList(new refreshSuccess() {
            @Override
            public void success() {
                initView();
                dlg.dismiss();
            }
        });
    }

    /**
     * Must run after getBoList has filled list, because every view decision below is based on its
     * size and contents.
     */
    private void initView() {
        mLineChart = (LineChart) findViewById(R.id.linechart);
        bsTv = (TextView) findViewById(R.id.bs_tv);
        noData = (NoData) findViewById(R.id.nodata);
        belowIV = (ImageView) findViewById(R.id.below_iv);
        noData.setVisibility(View.GONE);
        if (list.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        }
        // More than seven readings are cut to the last seven, so the chart has at most seven
        // points; e.g. with 10 entries, indices 3 to 9 are kept and become 0 to 6.
        if (list.size() > 7) {
            list = list.subList(list.size() - 7, list.size());
            mLineData = getLineData(7);
        } else {
            mLineData = getLineData(list.size());
        }
        // With an empty list this still runs, with zero-point data, while the NoData view is
        // shown.
        showChart(mLineChart, mLineData);
        if (list.size() > 0) {
            // The colour depends on the first entry, which the text shows. Both tests
            // use the inclusive range 94 to 100.
            if ((list.get(0).getSpo2() >= 94) && (list.get(0).getSpo2() <= 100)) {
                bsTv.setTextColor(getResources().getColor(R.color.black));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_l_presuress));
            } else {
                bsTv.setTextColor(getResources().getColor(R.color.red));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_red));
            }
            // Prefixing an empty string turns the int into text; passing the int itself would be
            // treated as a resource id.
            bsTv.setText("" + list.get(0).getSpo2());
        }

    }

    /**
     * 成功的回调(定义接口)
     */
    public interface refreshSuccess {
        /**
         * Invoked on the UI thread once list holds the new readings.
         */
        void success();
    }

    /**
     * 血氧信息
     *
     * @param success 回调接口，数据成功
     */
    public void getBoList(final refreshSuccess success) {
        // The anonymous subclass is created and not kept; the outcome arrives through the two
        // overridden callbacks.
        new NetGetMethod(this, NetUrl.GET_BO, App.cachedThreadPool, imei, "0", "7") {
            @Override
            public void runSuccsess(Result r) {
                // Parses the response, then moves to the UI thread before touching list, so
                // initView reads it on the thread that changes it.
                boList = JSON.parseObject(r.getContent().toString(), BOData.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears and refills in place, keeping the same list object the activity
                        // holds.
                        list.clear();
                        list.addAll(boList.getList());
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                // success is not invoked here, so initView does not run and the chart is never
                // built.
                showServerWarinning();
            }
        };
    }

    /**
     * 显示图表
     *
     * @param lineChart
     */
    private void showChart(LineChart lineChart, LineData lineData) {
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("");
        lineChart.setDrawGridBackground(false); // 是否显示表格颜色
        lineChart.setGridBackgroundColor(0x70FFFFFF); // 表格的的颜色，设置一个透明度
        lineChart.setTouchEnabled(true); // 设置是否可以触摸
        lineChart.setDragEnabled(true);// 是否可以拖拽
        lineChart.setScaleEnabled(false);// 是否可以缩放
        lineChart.setPinchZoom(false);// 设置x轴和y轴能否同时缩放。默认是否
        lineChart.setData(lineData);

        Legend mLegend = lineChart.getLegend(); // 设置比例图标示，就是那个一组y的value的

        mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
        mLegend.setFormSize(6f);// 图例大小
        mLegend.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));// 颜色
        mLegend.setEnabled(false);
        //设置MarkerView
        MyMarkerView mv = new MyMarkerView(MyApplication.getContext(), R.layout.custom_marker_view);
        lineChart.setMarkerView(mv);

        // Dashed lines at 100 and 94 mark the bounds of the range that colours the text and
        // points.
        LimitLine ll1 = new LimitLine(100f, "");
        ll1.setLineWidth(2f);
        ll1.enableDashedLine(10f, 10f, 10f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);
        LimitLine ll2 = new LimitLine(94f, "");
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
        xAxis.setLabelsToSkip(0); //不跳过X轴标签

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); //清除辅助线
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        // If the highest value is below 6.9 the top is fixed at 9; otherwise it is the data
        // maximum plus 3, e.g. maximum 97 gives a top of 100.
        if (lineData.getYMax() < 6.9) {
            leftAxis.setAxisMaxValue(9f);
        } else {
            leftAxis.setAxisMaxValue(mLineData.getYMax() + 3);
        }
        // Starting at 0 keeps both limit lines inside the visible range whenever the top is above
        // 100.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setDrawGridLines(false);// 横线

        leftAxis.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setAxisLineColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setGridColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setStartAtZero(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setStartAtZero(false);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(getResources().getColor(R.color.white));
        rightAxis.setDrawAxisLine(false);
        // Only the left axis is shown; the right axis is configured but disabled.
        rightAxis.setEnabled(false);

        lineChart.animateX(0);
    }

    /**
     * Builds one dataset from the first count entries of list, in reverse order: with count 3, x
     * position 0 shows list[2], 1 shows list[1] and 2 shows list[0].
     */
    private LineData getLineData(int count) {
        // x轴的标注
        ArrayList<String> xValues = new ArrayList<String>();
        // A label whose formatting throws is printed and skipped, so no label is added for that
        // point.
        for (int i = count - 1; i >= 0; i--) {
            try {
                xValues.add("" + Utility.LongtoString(list.get(i).getOxyTime(), "MM-dd HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // y轴的数据
        int[] colorBG = new int[list.size()];
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0, j = count - 1; j >= 0; j--, i++) {
            int value = list.get(j).getSpo2();
            // A point outside 94 to 100, the range used for the text, is drawn red.
            if (value >= 94 && value <= 100) {
                colorBG[i] = getResources().getColor(R.color.line_glucose);
            } else {
                colorBG[i] = getResources().getColor(R.color.red);
            }
            // Pairs the value with x position i, matching the label order above.
            yValues.add(new Entry(value, i));
        }
        // create a dataset and give it a type
        LineDataSet lineDataSet = new LineDataSet(yValues, "折线图");
        // 用y轴的集合来设置参数
        lineDataSet.setLineWidth(1.75f); // 线宽
        lineDataSet.setCircleSize(5f);// 显示的圆形大小
        lineDataSet.setColor(getResources().getColor(R.color.line_glucose));// 显示颜色
        // Colours each circle from colorBG by position; the connecting line keeps the single
        // colour set above.
        lineDataSet.setCircleColors(colorBG);// 圆形的颜色
        lineDataSet.setHighLightColor(getResources().getColor(R.color.line_glucose)); // 高亮的线的颜色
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
        // The title bar's left button closes the screen; other ids fall through.
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            default:

                break;
        }
        // Called for every click after the switch, so the base class still sees tb_left.
        super.onClick(v);
    }
}
