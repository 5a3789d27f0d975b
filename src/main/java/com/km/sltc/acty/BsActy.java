/*
 * Fetches a watch's blood-glucose readings and shows the last seven as one line chart plus the
 * last reading, each value divided by 18 and rounded to one decimal. onCreate reads the "imei" and
 * "type" extras, shows the dialog and calls getBsList. Its success callback refills the shared
 * list on the UI thread and fires refreshSuccess, which runs initView. initView trims list, builds
 * mLineData with getLineData and passes it to showChart, which also reads the mLineData field
 * directly, so that field has to be assigned first. On a server failure the dialog is dismissed
 * and a warning is shown.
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
import com.km.sltc.javabean.BsList;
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
    private int type;
    private LineChart mLineChart;
    private LineData mLineData;
    private BsList bsList;
    private List<BsList.ListBean> list;
    private ImageView belowIV;
    /**
     * Has no default; it is only set from the "imei" extra.
     */
    private String imei;
    private NoData noData;
    private TextView bsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_bs);
        intent = getIntent();
        imei = intent.getStringExtra("imei");
        type = intent.getIntExtra("type", 0);
        // type 1 picks the back icon and white colour; any other value, 0 included, picks
        // nav_returned and red1.
        if (type == 1) {
            initTitleBar(R.id.title, R.drawable.back, 0, R.string.bs, 0, R.color.white);
        } else {
            initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.bs, 0, R.color.red1);
        }
        list = new ArrayList<>();
        bsList = new BsList();
        // The progress dialog is dismissed on success and on a server failure.
        dlg.show();
        // The views are bound and filled only once the readings have arrived.
        getBsList(new refreshSuccess() {
            @Override
            public void success() {
                initView();
                dlg.dismiss();
            }
        });
    }

    /**
     * 界面更新
     */
    public interface refreshSuccess {
        /**
         * Called on the UI thread once list holds the new readings.
         */
        void success();
    }

    private void initView() {
        mLineChart = (LineChart) findViewById(R.id.linechart);
        bsTv = (TextView) findViewById(R.id.bs_tv);
        noData = (NoData) findViewById(R.id.nodata);
        belowIV = (ImageView) findViewById(R.id.below_iv);
        // The placeholder shows only for an empty list; the chart still gets an empty data set.
        noData.setVisibility(View.GONE);
        if (list.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        }
        // Keeps the last seven readings, for example indices 5..11 of twelve, so getLineData(7)
        // reads them from index 0.
        if (list.size() > 7) {
            list = list.subList(list.size() - 7, list.size());
            mLineData = getLineData(7);
        } else {
            mLineData = getLineData(list.size());
        }
        showChart(mLineChart, mLineData);
        if (list.size() > 0) {
            // The colour test uses the raw reading: 72 to 124 inclusive is black with
            // circle_l_presuress, anything else red with circle_red.
            if (list.get(list.size() - 1).getGlu() >= 72 && list.get(list.size() - 1).getGlu() <= 124) {
                bsTv.setTextColor(getResources().getColor(R.color.black));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_l_presuress));
            } else {
                bsTv.setTextColor(getResources().getColor(R.color.red));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_red));
            }
            // 保留一位小数点
            BigDecimal bd = new BigDecimal(Double.valueOf(list.get(list.size() - 1).getGlu()) / 18);
            // HALF_UP to one place: 100/18 = 5.555… shows as 5.6, and 126/18 shows as 7.0.
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            bsTv.setText(bd + "");
        }
    }

    /**
     * 刷新界面
     */
    public void getBsList(final refreshSuccess success) {
        // The same URL as BpActy, with 1 instead of 0 as the last argument.
        new NetGetMethod(this, NetUrl.GET_WATCH_INFO, App.cachedThreadPool, imei, 1) {
            @Override
            public void runSuccsess(Result r) {
                // Wrapped as {'list': ...} so fastjson maps the array onto BsList's list field.
                bsList = JSON.parseObject("{'list':" + r.getData().toString() + "}", BsList.class);
                // Posted to the UI thread because the request runs with App.cachedThreadPool.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clear and addAll replace the previous readings instead of appending.
                        list.clear();
                        list.addAll(bsList.getList());
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                dlg.dismiss();
                showServerWarinning();
            }
        };
    }

    /**
     * 设置显示类型
     */
    private void showChart(LineChart lineChart, LineData lineData) {
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("");
        lineChart.setDrawGridBackground(false);
        lineChart.setGridBackgroundColor(0x70FFFFFF);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setData(lineData);
        Legend mLegend = lineChart.getLegend();
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setFormSize(6f);
        mLegend.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        mLegend.setEnabled(false);

        MyMarkerView mv = new MyMarkerView(MyApplication.getContext(), R.layout.custom_marker_view);
        lineChart.setMarkerView(mv);

        // On the divided scale 124/18 rounds to 6.9 and 72/18 is 4.0, so these dashed lines bound
        // the band that getLineData colours as normal.
        LimitLine ll1 = new LimitLine(6.9f, "");
        ll1.setLineWidth(2f);
        ll1.enableDashedLine(10f, 10f, 10f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);

        LimitLine ll2 = new LimitLine(4f, "");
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
        xAxis.setLabelsToSkip(0);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        // Below 6.9 the axis top is fixed at 9 so both lines show; otherwise it is the highest
        // value plus 3, e.g. 8.2 gives 11.2, read from mLineData, which initView set to this same
        // object.
        if (lineData.getYMax() < 6.9) {
            leftAxis.setAxisMaxValue(9);
        } else {
            leftAxis.setAxisMaxValue(mLineData.getYMax() + 3);
        }
        // The floor is pinned at 0 so the 4.0 line keeps its place.
        leftAxis.setAxisMinValue(0);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setAxisLineColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setGridColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setStartAtZero(false);
        // 隐藏右边 的坐标轴
        YAxis rightAxis = lineChart.getAxisRight();
        // The right axis is configured but hidden by setEnabled(false).
        rightAxis.setStartAtZero(false);
        rightAxis.setAxisMinValue(0);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(getResources().getColor(R.color.white));
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(false);
        lineChart.animateX(0);
    }


    /**
     * 获得LineData
     */
    private LineData getLineData(int count) {
        // count is at most list.size(), since initView trims list before calling.
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            try {
                // A reading whose time fails to format gets no label but still gets a point below.
                xValues.add("" + Utility.LongtoString(list.get(i).getBSTime(), "MM-dd HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Y轴的数据
        int[] colorBG = new int[list.size()];
        // j indexes both colorBG and the entry x positions, so each circle colour matches its
        // point.
        int j = 0;
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            int value = list.get(i).getGlu();
            // The colour is decided on the raw value before dividing, using the same 72 to 124
            // range as initView.
            if (value >= 72 && value <= 124) {
                colorBG[j] = getResources().getColor(R.color.line_glucose);
            } else {
                colorBG[j] = getResources().getColor(R.color.red);
            }
            // The plotted y is the reading divided by 18 and rounded to one place through its
            // string form, e.g. 110 becomes 6.111…, then "6.1", then 6.1f.
            BigDecimal bd = new BigDecimal(Double.valueOf(value) / 18);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            yValues.add(new Entry(Float.valueOf(bd.toString()), j));
            j++;
        }

        // y轴的数据集合
        LineDataSet lineDataSet = new LineDataSet(yValues, "折线图");
        // A single dataset whose line uses line_glucose; only the circles turn red when out of
        // range.
        lineDataSet.setLineWidth(1.75f); // 线宽
        lineDataSet.setCircleSize(5f);// 显示的圆形大小
        lineDataSet.setColor(getResources().getColor(R.color.line_glucose));// 显示颜色
        lineDataSet.setCircleColors(colorBG);// 圆形的颜色
        lineDataSet.setHighLightColor(getResources().getColor(R.color.line_glucose)); // 高亮的线的颜色
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));

        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet); // add the datasets

        LineData lineData = new LineData(xValues, lineDataSets);
        return lineData;
    }

    @Override
    public void onClick(View v) {
        // Only the left title-bar button is handled here; super.onClick runs for every click.
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
        }
        super.onClick(v);
    }
}
