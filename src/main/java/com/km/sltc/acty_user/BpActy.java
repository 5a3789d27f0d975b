/*
 * Shows a user's blood-pressure readings for the device identified by the "imei" intent extra: a
 * line chart of systolic and diastolic values for up to seven readings, plus the latest systolic,
 * diastolic and pulse as coloured text. onCreate shows the dialog and calls getBpList, whose
 * network callback refills the shared list on the UI thread and invokes the refreshSuccess
 * callback; that runs initView and dismisses the dialog. initView trims the list, builds two
 * datasets with getLineData and styles the chart with the static showChart. Values outside the
 * inclusive ranges 90 to 139 (systolic), 60 to 89 (diastolic) and 60 to 100 (pulse) are shown in
 * red.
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
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.BPData;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.MyMarkerView;
import com.km.sltc.view.NoData;

import java.util.ArrayList;
import java.util.List;

public class BpActy extends BaseActy {
    private NoData noData;
    /**
     * belowIV sits under the systolic text and belowIV1 under the diastolic text; pulse has no
     * matching image.
     */
    private ImageView belowIV, belowIV1;
    private LineChart mLineChart;
    private LineData mLineData;
    private TextView bpHTv, bpLTv, bpPluTv;
    private Intent intent;
    /**
     * onCreate replaces this value with the intent's "imei" extra, which is null when the extra is
     * absent.
     */
    private String imei = "860000000000000";
    /**
     * Filled by getBpList, trimmed by initView and read by getLineData; index 0 feeds the three
     * text fields and the rightmost chart point.
     */
    private List<BPData.ListEntity> list;
    private BPData bpList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_bp);
        intent = getIntent();
        imei = intent.getStringExtra("imei");
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.bp, 0, R.color.white);
        list = new ArrayList<>();
        bpList = new BPData();
        dlg.show();
        // initView runs only from this callback, so the views are looked up after the data has
        // arrived.
        getBpList(new refreshSuccess() {
            @Override
            public void success() {
                initView();
                dlg.dismiss();
            }
        });

    }

    /**
     * Must run after getBpList has filled list; the empty case shows NoData and skips the text and
     * colour updates.
     */
    private void initView() {
        mLineChart = (LineChart) findViewById(R.id.linechart);
        bpHTv = (TextView) findViewById(R.id.bp_h_tv);
        bpLTv = (TextView) findViewById(R.id.bp_l_tv);
        bpPluTv = (TextView) findViewById(R.id.bp_plu_tv);
        belowIV = (ImageView) findViewById(R.id.below_iv1);
        belowIV1 = (ImageView) findViewById(R.id.below_iv2);
        noData = (NoData) findViewById(R.id.nodata);
        noData.setVisibility(View.GONE);
        if (list.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        }
        // More than seven readings are cut to the last seven; e.g. 9 entries keep indices 2 to 8,
        // which become 0 to 6.
        if (list.size() > 7) {
            list = list.subList(list.size() - 7, list.size());
            mLineData = getLineData(7);
        } else {
            mLineData = getLineData(list.size());
        }
        // showChart is static and takes the data as a parameter, so it does not read mLineData.
        showChart(mLineChart, mLineData);
        if (list.size() > 0) {
            // The range checks and the displayed numbers both use the first (latest)
            // entry. Systolic must be 90 to 139, diastolic 60 to 89, and pulse 60 to 100, all
            // inclusive.
            if ((list.get(0).getHPressure() >= 90) && (list.get(0).getHPressure() <= 139)) {
                bpHTv.setTextColor(getResources().getColor(R.color.black));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_h_presuress));
            } else {
                bpHTv.setTextColor(getResources().getColor(R.color.red));
                belowIV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_red));
            }
            if ((list.get(0).getLPressure() >= 60) && (list.get(0).getLPressure() <= 89)) {
                bpLTv.setTextColor(getResources().getColor(R.color.black));
                belowIV1.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_l_presuress));
            } else {
                bpLTv.setTextColor(getResources().getColor(R.color.red));
                belowIV1.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_red));
            }
            // Pulse only changes text colour; unlike the pressures, it has no image to swap.
            if ((list.get(0).getPuls() >= 60) && (list.get(0).getPuls() <= 100)) {
                bpPluTv.setTextColor(getResources().getColor(R.color.black));
            } else {
                bpPluTv.setTextColor(getResources().getColor(R.color.red));
            }
            // Concatenating with an empty string makes text; an int argument would be taken as a
            // resource id.
            bpHTv.setText("" + list.get(0).getHPressure());
            bpLTv.setText("" + list.get(0).getLPressure());
            bpPluTv.setText("" + list.get(0).getPuls());
        }
    }

    /**
     * 成功的回调(定义接口)
     */
    public interface refreshSuccess {
        /**
         * Invoked on the UI thread after list holds the new readings.
         */
        void success();
    }

    /**
     * 血压信息
     *
     * @param success 回调接口，数据成功
     */
    public void getBpList(final refreshSuccess success) {
        // The request object is not kept; its overridden callbacks deliver either parsed data or a
        // server failure.
        new NetGetMethod(this, NetUrl.GET_BP, App.cachedThreadPool, imei, "0", "7") {
            @Override
            public void runSuccsess(Result r) {
                // Parses the response, then switches to the UI thread before changing list and
                // calling success, so initView reads list on the same thread.
                bpList = JSON.parseObject(r.getContent().toString(), BPData.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the contents in place, keeping the list object this activity
                        // holds.
                        list.clear();
                        list.addAll(bpList.getList());
                        success.success();
                    }
                });
            }

            @Override
            public void serverfail() {
                // success is not invoked here, so the chart and text are never set up.
                showServerWarinning();
            }
        };
    }

    /**
     * 显示图表
     *
     * @param lineChart
     */
    public static void showChart(LineChart lineChart, LineData lineData) {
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
        MarkerView mv = new MyMarkerView(MyApplication.getContext(), R.layout.custom_marker_view);
        lineChart.setMarkerView(mv);

        // Dashed lines at 139 and 89 mark the upper bounds of the systolic and diastolic ranges;
        // the 89 label is placed below the line.
        LimitLine ll1 = new LimitLine(139f, "");
        ll1.setLineWidth(2f);
        ll1.enableDashedLine(10f, 10f, 10f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);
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
        xAxis.setLabelsToSkip(0); //不跳过X轴标签

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); //清除辅助线
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        // getYMax covers both datasets, so systolic values usually set it. Below 139 the top is
        // fixed at 150; otherwise it is the maximum plus 20, e.g. 165 gives 185, keeping the
        // highest point below the top.
        if (lineData.getYMax() < 139f) {
            leftAxis.setAxisMaxValue(150f);
        } else {
            leftAxis.setAxisMaxValue(lineData.getYMax() + 20);
        }
        leftAxis.setDrawGridLines(false);// 横线
        leftAxis.setTextColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setAxisLineColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setGridColor(MyApplication.getContext().getResources().getColor(R.color.material_blue_grey_800));
        leftAxis.setDrawLimitLinesBehindData(true);
        // The minimum is then fixed at 0, so both pressure lines and both limit lines share one
        // scale.
        leftAxis.setStartAtZero(false);
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        // Given the same top as the left axis, although the right axis is disabled below and not
        // drawn.
        rightAxis.setAxisMaxValue(lineData.getYMax() + 20);
        rightAxis.setStartAtZero(false);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(false);

        lineChart.animateX(0);
    }

    /**
     * Builds a systolic and a diastolic dataset from the first count entries, both in reverse list
     * order, so x position i holds list[count-1-i] in the labels and in both datasets; with count
     * 2, position 0 is list[1] and position 1 is list[0].
     */
    private LineData getLineData(int count) {
        // x轴的标注
        ArrayList<String> xValues = new ArrayList<String>();
        // A label whose formatting throws is printed and skipped.
        for (int i = count - 1; i >= 0; i--) {
            try {
                xValues.add(Utility.LongtoString(list.get(i).getBpTime(), "MM-dd HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //-------------  高压------------------------------------------------------------------------
        // y轴收缩压的数据
        int[] colorH = new int[list.size()];
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0, j = count - 1; j >= 0; j--, i++) {
            int value = list.get(j).getHPressure();
            if (value >= 90 && value <= 139) {
                colorH[i] = getResources().getColor(R.color.line_h_press);
            } else {
                colorH[i] = getResources().getColor(R.color.red);
            }
            // The x index i matches the label order, so a point sits under its own reading's
            // timestamp.
            yValues.add(new Entry(value, i));
        }
        // create a dataset and give it a type
        LineDataSet lineDataSet = new LineDataSet(yValues, "高压");
        // 用y轴的集合来设置参数
        lineDataSet.setLineWidth(1.75f); // 线宽
        lineDataSet.setCircleSize(5f);// 显示的圆形大小
        lineDataSet.setColor(getResources().getColor(R.color.line_h_press));// 显示颜色
        // Points outside 90 to 139 are red, while the line itself stays in the systolic colour.
        lineDataSet.setCircleColors(colorH);// 圆形的颜色
        lineDataSet.setHighLightColor(getResources().getColor(R.color.line_h_press)); // 高亮的线的颜色
        lineDataSet.setDrawCircleHole(false);  //点的小孔
        lineDataSet.setValueTextColor(getResources().getColor(R.color.material_grey_800));

        // -----------------低压--------------------------------------------------------------------------
        // y轴舒张压的数据，与x轴标注同序
        int[] colorL = new int[list.size()];
        ArrayList<Entry> yValues2 = new ArrayList<Entry>();
        for (int i = 0, j = count - 1; j >= 0; j--, i++) {
            int value = list.get(j).getLPressure();
            if (value >= 60 && value <= 89) {
                colorL[i] = getResources().getColor(R.color.line_l_press);
            } else {
                colorL[i] = getResources().getColor(R.color.red);
            }
            // Uses the same i as the systolic loop, so both points of one reading share an x
            // position.
            yValues2.add(new Entry(value, i));
        }
        // create a dataset and give it a type
        LineDataSet lineDataSet2 = new LineDataSet(yValues2, "低压");
        // 用y轴的集合来设置参数
        lineDataSet2.setLineWidth(1.75f); // 线宽
        lineDataSet2.setCircleSize(5f);// 显示的圆形大小
        lineDataSet2.setColor(getResources().getColor(R.color.line_l_press));// 显示颜色
        lineDataSet2.setCircleColors(colorL);// 圆形的颜色
        lineDataSet2.setHighLightColor(getResources().getColor(R.color.line_l_press)); // 高亮的线的颜色
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setValueTextColor(getResources().getColor(R.color.material_grey_800));

        // -----------数据合并-------------------------------------------------------------
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet); // add the datasets
        // Systolic is added first and diastolic second; the chart draws both against the same
        // labels.
        lineDataSets.add(lineDataSet2);
        // create a data object with the datasets
        LineData lineData = new LineData(xValues, lineDataSets);
        return lineData;
    }


    @Override
    public void onClick(View v) {
        // The title bar's left button closes the screen; other ids do nothing here.
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            default:

                break;
        }
        // Runs for every click after the switch, so the base class handles tb_left too.
        super.onClick(v);
    }

}
