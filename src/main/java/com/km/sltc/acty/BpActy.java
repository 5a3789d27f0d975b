/*
 * Fetches a watch's blood-pressure readings, keeps at most the last seven, and shows them as a
 * two-line chart (high and low pressure) above the last reading's values. onCreate reads the
 * "imei" and "type" extras, shows the progress dialog and calls getBpList. That request's callback
 * parses the response into bpList, refills the shared list on the UI thread and then fires
 * refreshSuccess, which runs initView and dismisses the dialog. initView trims list, builds the
 * chart data with getLineData, which indexes that same list from 0, and hands it to showChart, so
 * trimming has to come before the data is built.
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
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.BpList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.MyMarkerView;
import com.km.sltc.view.NoData;

import java.util.ArrayList;
import java.util.List;

public class BpActy extends BaseActy {
    /**
     * Kept so onCreate can read the launch extras from it.
     */
    private Intent intent;
    /**
     * Only 1 is told apart here; it picks the title-bar icon and colour.
     */
    private int type;
    private LineChart mLineChart;
    private LineData mLineData;
    private TextView bpHTv, bpLTv, bpPluTv;
    private BpList bpList;
    /**
     * Readings in the order they are parsed from the response; the last element is the one shown
     * in the text views.
     */
    private List<BpList.ListBean> list;
    private ImageView belowIV, belowIV1;
    /**
     * This initializer is always replaced in onCreate by the "imei" extra, which is null when the
     * extra is absent.
     */
    private String imei = "860000000000001";
    private NoData noData;

    /**
     * Everything that needs the readings waits for the network callback, so the views are bound
     * and filled only once data has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_bp);
        intent = getIntent();
        imei = intent.getStringExtra("imei");
        type = intent.getIntExtra("type", 0);
        // type 1 gets the back icon and the white colour; any other value, including the default
        // 0, gets nav_returned and red1.
        if (type == 1) {
            initTitleBar(R.id.title, R.drawable.back, 0, R.string.bp, 0, R.color.white);
        } else {
            initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.bp, 0, R.color.red1);
        }
        // Created before the request so the UI-thread callback can clear and refill it.
        list = new ArrayList<>();
        bpList = new BpList();
        // The dialog is dismissed inside the success callback below, after initView has filled the
        // screen.
        dlg.show();
        getBpList(new refreshSuccess() {
            @Override
            public void success() {
                initView();
                dlg.dismiss();
            }
        });
    }

    /**
     * Runs on the UI thread from the success callback, once list holds the parsed readings.
     */
    private void initView() {
        mLineChart = (LineChart) findViewById(R.id.linechart);
        bpHTv = (TextView) findViewById(R.id.bp_h_tv);
        bpLTv = (TextView) findViewById(R.id.bp_l_tv);
        bpPluTv = (TextView) findViewById(R.id.bp_plu_tv);
        belowIV = (ImageView) findViewById(R.id.below_iv1);
        belowIV1 = (ImageView) findViewById(R.id.below_iv2);
        noData = (NoData) findViewById(R.id.nodata);
        // The placeholder is hidden first and shown only for an empty list; the chart is still
        // given an empty data set in that case.
        noData.setVisibility(View.GONE);
        if (list.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        }
        // Keeps the last seven readings: with 10 readings, subList(3, 10) leaves old indices 3..9
        // as 0..6, and getLineData(7) then reads exactly those.
        if (list.size() > 7) {
            list = list.subList(list.size() - 7, list.size());
            mLineData = getLineData(7);
        } else {
            mLineData = getLineData(list.size());
        }
        showChart(mLineChart, mLineData);
        // The text views and icons are only updated when there is at least one reading.
        if (list.size() > 0) {
            // A last high pressure from 90 to 139 inclusive gets black text and the
            // circle_h_presuress icon; 140 or 89 gets red text and circle_red.
            if (list.get(list.size() - 1).getHPressure() >= 90 && list.get(list.size() - 1).getHPressure() <= 139) {
                bpHTv.setTextColor(getResources().getColor(R.color.black));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_h_presuress));
            } else {
                bpHTv.setTextColor(getResources().getColor(R.color.red));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_red));
            }
            // The low-pressure check uses the inclusive range 60 to 89, so 90 turns red.
            if (list.get(list.size() - 1).getLPressure() >= 60 && list.get(list.size() - 1).getLPressure() <= 89) {
                bpLTv.setTextColor(getResources().getColor(R.color.black));
                belowIV1.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_l_presuress));
            } else {
                bpLTv.setTextColor(getResources().getColor(R.color.red));
                belowIV1.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_red));
            }
            // Pulse from 60 to 100 inclusive is black, anything else red; pulse has no icon.
            if (list.get(list.size() - 1).getPuls() >= 60 && list.get(list.size() - 1).getPuls() <= 100) {
                bpPluTv.setTextColor(getResources().getColor(R.color.black));
            } else {
                bpPluTv.setTextColor(getResources().getColor(R.color.red));
            }

            // Concatenating with "" turns the int reading into text.
            bpHTv.setText(list.get(list.size() - 1).getHPressure() + "");
            bpLTv.setText(list.get(list.size() - 1).getLPressure() + "");
            bpPluTv.setText(list.get(list.size() - 1).getPuls() + "");
        }
    }

    /**
     * 刷新后回调
     */
    public interface refreshSuccess {
        /**
         * Called on the UI thread after list has been refilled.
         */
        void success();
    }

    /**
     * 刷新界面
     */
    public void getBpList(final refreshSuccess success) {
        // BsActy requests the same URL with 1 in this last argument; that argument is the only
        // difference between the two requests.
        new NetGetMethod(this, NetUrl.GET_WATCH_INFO, App.cachedThreadPool, imei, 0) {
            @Override
            public void runSuccsess(Result r) {
                // The data is wrapped as {'list': ...} so fastjson can map the array onto BpList's
                // list field; for example data [{...},{...}] is parsed as {'list':[{...},{...}]}.
                bpList = JSON.parseObject("{'list':" + r.getData().toString() + "}", BpList.class);
                // The request is given App.cachedThreadPool, so list and the views are touched
                // only inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before addAll replaces the old readings instead of appending to
                        // them.
                        list.clear();
                        list.addAll(bpList.getList());
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                // Only the server warning is shown here; the dialog is dismissed only in the
                // success path.
                showServerWarinning();
            }
        };
    }

    /**
     * 设置显示类型
     */
    public static void showChart(LineChart lineChart, LineData lineData) {
        // Static, so everything it touches comes from the arguments or from MyApplication's
        // context.
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("");
        lineChart.setDrawGridBackground(false);
        lineChart.setGridBackgroundColor(0x70FFFFFF);
        // Touch and drag stay on so points can be picked for the marker view, while scaling and
        // pinch zoom are off.
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setData(lineData);
        Legend mLegend = lineChart.getLegend();
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setFormSize(6f);
        mLegend.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        // The legend is styled and then hidden, so the form and colour above don't show.
        mLegend.setEnabled(false);

        MarkerView mv = new MyMarkerView(MyApplication.getContext(), R.layout.custom_marker_view);
        lineChart.setMarkerView(mv);
        // 139 is the top of the high-pressure range used for colouring in initView and
        // getLineData, drawn as a dashed guide line.
        LimitLine ll1 = new LimitLine(139f, "");
        ll1.setLineWidth(2f);
        ll1.enableDashedLine(10f, 10f, 10f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);

        // 89 is the top of the low-pressure range used for colouring.
        LimitLine ll2 = new LimitLine(89f, "");
        ll2.setLineWidth(2f);
        ll2.enableDashedLine(10f, 10f, 10f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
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
        // When every plotted value is below 139 the axis top is fixed at 150 so the 139 line still
        // shows; otherwise it is the largest value plus 20, e.g. 165 gives 185.
        if (lineData.getYMax() < 139) {
            leftAxis.setAxisMaxValue(150f);
        } else {
            leftAxis.setAxisMaxValue(lineData.getYMax() + 20f);
        }
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setAxisLineColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setGridColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setStartAtZero(false);
        // Together with setStartAtZero(false), this pins the left axis floor at 0.
        leftAxis.setAxisMinValue(0);
        // 隐藏右边 的坐标轴
        YAxis rightAxis = lineChart.getAxisRight();
        // The right axis gets the same top as a large data set would, but setEnabled(false) below
        // keeps it from being drawn.
        rightAxis.setAxisMaxValue(lineData.getYMax() + 20f);
        rightAxis.setStartAtZero(false);
        rightAxis.setAxisMinValue(0);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(false);
        lineChart.animateX(0);
    }

    /**
     * 获得LineData
     */
    private LineData getLineData(int count) {
        // count must not exceed list.size(); initView passes 7 only after trimming list to seven,
        // otherwise list.size().
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            try {
                // A reading whose time fails to format is skipped here, so that label is left out
                // while its point is still added below.
                xValues.add(Utility.LongtoString(list.get(i).getBPTime(), "MM-dd HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Y轴的数据
        int[] colorH = new int[list.size()];
        // j is both the index into colorH and the x index of the entry, so colours and points stay
        // paired.
        int j = 0;
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            int value = list.get(i).getHPressure();
            // Same inclusive 90 to 139 rule as initView; an out-of-range point gets a red circle
            // while the line keeps line_h_press.
            if (value >= 90 && value <= 139) {
                colorH[j] = getResources().getColor(R.color.line_h_press);
            } else {
                colorH[j] = getResources().getColor(R.color.red);
            }
            yValues.add(new Entry(value, j));
            j++;
        }

        // y轴的数据集合
        LineDataSet lineDataSet = new LineDataSet(yValues, "高压");
        // Dataset style: a 1.75 line width and 5-sized filled circles, no hole.
        lineDataSet.setLineWidth(1.75f); // 线宽
        lineDataSet.setCircleSize(5f);// 显示的圆形大小
        lineDataSet.setColor(getResources().getColor(R.color.line_h_press));// 显示颜色
        lineDataSet.setCircleColors(colorH);// 圆形的颜色
        lineDataSet.setHighLightColor(getResources().getColor(R.color.line_h_press)); // 高亮的线的颜色
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextColor(getResources().getColor(R.color.material_grey_800));

        // Y轴的数据

        int[] colorL = new int[list.size()];
        // Same pattern as the high-pressure loop, with x pairing colorL and the entries for the
        // low readings.
        int x = 0;
        ArrayList<Entry> yValues2 = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            int value = list.get(i).getLPressure();
            // Low-pressure points are normal only from 60 to 89 inclusive.
            if (value >= 60 && value <= 89) {
                colorL[x] = getResources().getColor(R.color.line_l_press);
            } else {
                colorL[x] = getResources().getColor(R.color.red);
            }
            yValues2.add(new Entry(value, x));
            x++;
        }
        // y轴的数据集合
        LineDataSet lineDataSet2 = new LineDataSet(yValues2, "低压");
        lineDataSet2.setLineWidth(1.75f); // 线宽
        lineDataSet2.setCircleSize(5f);// 显示的圆形大小
        lineDataSet2.setColor(getResources().getColor(R.color.line_l_press));// 显示颜色
        lineDataSet2.setCircleColors(colorL);// 圆形的颜色
        lineDataSet2.setHighLightColor(getResources().getColor(R.color.line_l_press)); // 高亮的线的颜色
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setValueTextColor(getResources().getColor(R.color.material_grey_800));

        // The high-pressure set is added first and the low-pressure set second; both share the
        // xValues labels.
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet); // add the datasets
        lineDataSets.add(lineDataSet2);

        // create a data object with the datasets
        LineData lineData = new LineData(xValues, lineDataSets);

        return lineData;
    }

    @Override
    public void onClick(View v) {
        // Only the left title-bar button is handled here; super.onClick runs afterwards for every
        // click.
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
        }
        super.onClick(v);
    }
}
