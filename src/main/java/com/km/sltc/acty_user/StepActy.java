/*
 * Loads the stored watch's step records for a date range in one request on creation. show() then
 * sums steps, distance and calories and plots steps per day on a line chart from oldest to newest.
 */
package com.km.sltc.acty_user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.StepData;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.MyMarkerView;
import com.km.sltc.view.NoData;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored watch's daily steps over the last seven days (the service lists them latest first):
 * a line from the oldest day to today and the period's totals.
 */
public class StepActy extends BaseActy {
    private LineChart chart;
    private NoData noData;
    private TextView stepTv, distanceTv, calTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_step);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.step, 0, R.color.white);
        chart = (LineChart) findViewById(R.id.linechart);
        noData = (NoData) findViewById(R.id.nodata);
        stepTv = (TextView) findViewById(R.id.step_tv);
        distanceTv = (TextView) findViewById(R.id.distance_tv);
        calTv = (TextView) findViewById(R.id.cal_tv);
        dlg.show();
        // %20 is a URL-encoded space, so the range runs from 00:00:00 on the day given by
        // Utility.getTime(-6) to 23:59:59 today. The payload is read from getContent rather than
        // getData.
        new NetGetMethod(this, NetUrl.GET_STEP, App.cachedThreadPool, App.sharedUtility.getImei(),
                Utility.getTime(-6) + "%2000:00:00", Utility.getNowTime("yyyy-MM-dd") + "%2023:59:59") {
            @Override
            public void runSuccsess(Result r) {
                final StepData data = JSON.parseObject(r.getContent().toString(), StepData.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        show(data.getList());
                    }
                });
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }
        };
    }

    private void show(List<StepData.ListEntity> list) {
        // An empty list shows the no-data view, but the totals are still written as 0 and the
        // chart is given an empty data set.
        noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        int steps = 0, distance = 0, cal = 0;
        ArrayList<String> days = new ArrayList<>();
        ArrayList<Entry> values = new ArrayList<>();
        // The list is walked from its last element back, so the oldest day gets x index 0. With
        // seven days listed newest first, list[6] lands at x 0 and list[0], today, at x 6; each
        // label is the day's date as MM-dd.
        for (int i = list.size() - 1; i >= 0; i--) {
            StepData.ListEntity e = list.get(i);
            steps += e.getSteps();
            distance += e.getDistance();
            cal += e.getCal();
            days.add(Utility.getTimeStr(e.getSTime(), "MM-dd"));
            // days has just grown, so days.size() - 1 is this entry's x index and always matches
            // its label.
            values.add(new Entry(e.getSteps(), days.size() - 1));
        }
        stepTv.setText(steps + "");
        distanceTv.setText(distance + "");
        calTv.setText(cal + "");
        LineDataSet set = new LineDataSet(values, "步数");
        set.setLineWidth(1.75f);
        set.setCircleSize(5f);
        set.setColor(getResources().getColor(R.color.line_hr));
        ArrayList<LineDataSet> sets = new ArrayList<>();
        sets.add(set);
        chart.setDescription("");
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        // The left axis starts at zero rather than at the smallest value. The right axis, legend
        // and description are switched off so only the line and its marker remain.
        chart.getAxisLeft().setAxisMinValue(0f);
        chart.setMarkerView(new MyMarkerView(this, R.layout.custom_marker_view));
        chart.setData(new LineData(days, sets));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tb_left) {
            finish();
        }
    }
}
