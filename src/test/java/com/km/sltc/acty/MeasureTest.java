/*
 * Follows a member's health data from the member page as an employee. The examinations tab lists
 * exams and opens one exam's results, where BMI is derived from height and weight. The watches tab
 * opens a watch's blood pressure, blood sugar and heart rate readings, and from there each kind's
 * chart, picked by the watch screen's tab buttons. Two more tests cover an exam result without a
 * code and a watch with no readings.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MeasureTest extends MemberTestSupport {

    @Test
    public void opensExaminationsAndTheirResultsWatchesTheirReadingsAndCharts() throws Exception {
        loginAsEmployee();
        final MemberInfoActy info = open(MemberInfoActy.class, new Intent().putExtra("residentID", 1));
        waitFor(() -> "李四".equals(text(info, R.id.name)));
        // The member page shows the measure entry for the employee logged in by loginAsEmployee.
        assertEquals(View.VISIBLE, info.findViewById(R.id.measure).getVisibility());
        info.findViewById(R.id.measure).performClick();
        MeasureActy measure = next(info, MeasureActy.class);
        final ListView exams = (ListView) measure.findViewById(R.id.list1);
        waitFor(() -> rows(exams) == 3);
        assertEquals("2024-05-20", text(row(exams, 0), R.id.tv_date));

        exams.performItemClick(null, 1, 0);
        final ExaminationInfoActy exam = next(measure, ExaminationInfoActy.class);
        waitFor(() -> "168".equals(text(exam, R.id.height_tv)));
        assertEquals("65", text(exam, R.id.weight_tv));
        // 65 / 1.68² = 65 / 2.8224 ≈ 23.03, shown with one decimal as "23.0".
        assertEquals("23.0", text(exam, R.id.bmi_tv));
        assertEquals("135", text(exam, R.id.bp_high_tv));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.hr_iv).getVisibility());

        // btn2 switches to the watches tab: its list and layout show and the examinations layout
        // hides.
        measure.findViewById(R.id.btn2).performClick();
        final ListView watches = (ListView) measure.findViewById(R.id.list2);
        waitFor(() -> rows(watches) == 1);
        assertEquals(View.VISIBLE, measure.findViewById(R.id.rl2).getVisibility());
        assertEquals(View.GONE, measure.findViewById(R.id.rl1).getVisibility());
        // With one watch listed, position 1 is that watch, since ListView positions include the
        // header row that rows leaves out.
        watches.performItemClick(null, 1, 0);
        WatchInfoActy watch = next(measure, WatchInfoActy.class);
        final ListView bp = (ListView) watch.findViewById(R.id.list1);
        final ListView bs = (ListView) watch.findViewById(R.id.list2);
        final ListView hr = (ListView) watch.findViewById(R.id.list3);
        waitFor(() -> rows(bp) == 3 && rows(bs) == 2 && rows(hr) == 2);
        // A blood pressure row joins systolic/diastolic in mmHg with the pulse.
        assertEquals("128/82mmHg  脉搏72次/分", text(row(bp, 0), R.id.tv_value));
        assertEquals("7.8mmol/L", text(row(bs, 1), R.id.tv_value));
        assertEquals("110次/分", text(row(hr, 1), R.id.tv_value));
        assertEquals("李四", text(watch, R.id.name));

        // The one chart button opens the chart of the tab currently chosen, so each tab button
        // below is clicked before the chart button.
        watch.findViewById(R.id.chart).performClick();
        final BpActy bpChart = next(watch, BpActy.class);
        waitFor(() -> "132".equals(text(bpChart, R.id.bp_h_tv)));
        assertEquals("80", text(bpChart, R.id.bp_l_tv));
        assertEquals("70", text(bpChart, R.id.bp_plu_tv));
        assertEquals(View.GONE, bpChart.findViewById(R.id.nodata).getVisibility());

        watch.findViewById(R.id.btn2).performClick();
        watch.findViewById(R.id.chart).performClick();
        final BsActy bsChart = next(watch, BsActy.class);
        waitFor(() -> "7.8".equals(text(bsChart, R.id.bs_tv)));

        watch.findViewById(R.id.btn3).performClick();
        watch.findViewById(R.id.chart).performClick();
        final HrActy hrChart = next(watch, HrActy.class);
        waitFor(() -> "110".equals(text(hrChart, R.id.hr_tv)));
        assertEquals(View.GONE, hrChart.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void anExaminationItemWithoutACodeLeavesTheOtherResultsShown() throws Exception {
        loginAsEmployee();
        // A result with no code field at all, stored for exam 2.
        JSONObject advice = new JSONObject();
        advice.put("ExamId", 2);
        advice.put("Name", "医生建议");
        advice.put("Result", "适量运动");
        server.store().insert("examResults", "ResultId", advice);
        final ExaminationInfoActy exam = open(ExaminationInfoActy.class, new Intent().putExtra("examId", 2));
        // That result does not stop the coded results from being shown: height and the BMI derived
        // from it still appear.
        waitFor(() -> "168".equals(text(exam, R.id.height_tv)));
        assertEquals("23.0", text(exam, R.id.bmi_tv));
    }

    @Test
    public void aWatchWithoutReadingsShowsTheEmptyView() throws Exception {
        loginAsEmployee();
        Intent intent = new Intent().putExtra("imei", "860000000000002");
        final WatchInfoActy watch = open(WatchInfoActy.class, intent.putExtra("name", "王五").putExtra("birth", "1950-07-01"));
        final ListView bp = (ListView) watch.findViewById(R.id.list1);
        // An empty list is also the state before loading, so the test waits for the loading dialog
        // to close before it counts rows.
        waitFor(() -> !watch.dlg.isShowing());
        assertEquals(0, rows(bp));
        watch.findViewById(R.id.chart).performClick();
        final BpActy bpChart = next(watch, BpActy.class);
        // With no readings the chart shows its empty view, and the values read "--".
        waitFor(() -> bpChart.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals("--", text(bpChart, R.id.bp_h_tv));
        // The heart-rate chart opened straight from the same intent also shows its empty view.
        final HrActy hrChart = open(HrActy.class, intent);
        waitFor(() -> hrChart.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
    }
}
