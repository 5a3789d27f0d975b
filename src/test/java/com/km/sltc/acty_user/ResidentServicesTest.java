/*
 * Exercises the resident's station bookings, service-people lists and examination reports against
 * the server store. Each test opens activities through Robolectric, waits with waitFor for their
 * asynchronous loads, clicks through, and checks both the screens and the stored records. The
 * @Before method fills App.sharedUtility for resident 1 at station 1 and empties the appointments
 * list, so appointment counts and indexes start from zero in every test. Screens hand data on
 * through started intents and returned results. The tests read these from the shadows and feed
 * them back by hand, often without running the next activity. Helpers count data rows past headers
 * and footers, read texts, lay out a RecyclerView so its cells exist, and fake a returned time
 * choice.
 */
package com.km.sltc.acty_user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.application.App;
import com.km.sltc.javabean.EvaluatePeopleList;
import com.km.sltc.util.Utility;
import com.km.sltc.view.StarBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resident's station appointments, service people and examinations, against the stand-in server. */
public class ResidentServicesTest extends StandInTest {

    /** What the login leaves for the resident 李四 (ResidentID 1 of organisation 1, station 1). */
    @Before
    public void resident() {
        storeUser(1, 0, 1);
        App.sharedUtility.setType(2);
        App.sharedUtility.setResidentID(1);
        App.sharedUtility.setPersonId(1);
        App.sharedUtility.setName("李四");
        App.sharedUtility.setAccount("13800000001");
        App.sharedUtility.setStationID(1);
        App.sharedUtility.setStationName("幸福路服务站");
        // Emptying appointments keeps bookings already in the store from filling periods or
        // counting as repeats, and lets the tests read new bookings at index 0 and 1.
        server.store().list("appointments").clear();
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() runs the activity through create, start and resume, with the given intent as its
        // starting intent.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static int rows(ListView list) {
        // Returns 0 while no adapter is set, so waitFor conditions can poll before the screen has
        // loaded. Otherwise, for example, 4 adapter items with one header and one footer give 2
        // data rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String rowText(ListView list, int row, int id) {
        // The row is offset by the header count, so row 0 is the first data row, and the adapter
        // builds a fresh view instead of an on-screen child being read.
        View v = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View cell(RecyclerView rv, int position) {
        // A RecyclerView creates view holders only when it lays out. Measuring at exactly 480 wide
        // and at most 800 high, then laying out at that size, makes the holder exist. Without it
        // findViewHolderForAdapterPosition finds none and itemView throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the time choice and comes back with a period, as ChooseTimeActy returns it. */
    private static void chooseTime(ReservationActy a, int pncId, String day, String start, String end) {
        a.findViewById(R.id.ll_time).performClick();
        Intent period = new Intent().putExtra("PNCID", pncId).putExtra("Otime", day).putExtra("TimeStart", start).putExtra("TimeEnd", end);
        // The time screen's intent is answered with RESULT_OK and the period extras without its
        // activity running, so the reservation screen takes the period as chosen.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, period);
    }

    private static JSONObject booking(int resident, int pncId, String day) {
        // The record uses service item 6 and type PhyExam, the same item the later bookings use,
        // so records built here fill the same periods those bookings check.
        JSONObject a = new JSONObject();
        a.put("ResidentID", resident);
        a.put("ServiceItemID", 6);
        a.put("PNCID", pncId);
        a.put("ServiceDate", day);
        a.put("SerAppType", "PhyExam");
        return a;
    }

    @Test
    public void booksStationAppointmentsForAnItemAndAPackageItemAndListsThem() throws Exception {
        String tomorrow = Utility.getTime(1);
        // Item 7 is offered at two stations. The first radio button must be checked by default,
        // and the test then picks the second, "和平里服务站".
        final ReservationActy acty = open(ReservationActy.class, new Intent().putExtra("serviceItemID", 7));
        final RadioGroup stations = (RadioGroup) acty.findViewById(R.id.rg_station);
        waitFor(() -> stations.getChildCount() == 2 && "老年综合体检".equals(text(acty, R.id.name)));
        assertEquals(stations.getChildAt(0).getId(), stations.getCheckedRadioButtonId());
        RadioButton second = (RadioButton) stations.getChildAt(1);
        assertTrue(second.getText().toString().startsWith("和平里服务站"));
        second.performClick();

        // Pressing enter before a time is chosen must only show "请先选择预约时间" and book nothing.
        acty.findViewById(R.id.enter).performClick();
        assertEquals("请先选择预约时间", ShadowToast.getTextOfLatestToast());

        acty.findViewById(R.id.ll_time).performClick();
        Intent choose = shadowOf(acty).getNextStartedActivity();
        assertEquals(ChooseTimeActy.class.getName(), choose.getComponent().getClassName());
        // Here the time screen really runs from the started intent, so its day strip, periods and
        // returned result are all checked.
        final ChooseTimeActy time = open(ChooseTimeActy.class, choose);
        final RecyclerView periods = (RecyclerView) time.findViewById(R.id.recycler_view2);
        waitFor(() -> periods.getAdapter().getItemCount() == 2);
        // Cell 1 of the day strip must be tomorrow, because the returned Otime equals
        // Utility.getTime(1). The periods are read only after dlg has closed.
        cell((RecyclerView) time.findViewById(R.id.recycler_view1), 1).performClick();
        waitFor(() -> !time.dlg.isShowing());
        View afternoon = cell(periods, 1);
        assertEquals("下午 14:00-17:00", ((TextView) afternoon.findViewById(R.id.time)).getText().toString());
        afternoon.performClick();
        time.findViewById(R.id.enter).performClick();
        Intent chosen = shadowOf(time).getResultIntent();
        assertEquals(tomorrow, chosen.getStringExtra("Otime"));

        // The time screen's own result is fed back, and the time field shows day plus period, e.g.
        // tomorrow followed by " 14:00-17:00".
        shadowOf(acty).receiveResult(choose, Activity.RESULT_OK, chosen);
        assertEquals(tomorrow + " 14:00-17:00", text(acty, R.id.time));
        acty.findViewById(R.id.enter).performClick();
        waitFor(acty::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = server.store().list("appointments").get(0);
        // The saved booking carries station 2 and PNCID 2, so afternoon cell 1 is period 2.
        assertEquals(2, saved.getIntValue("StationID"));
        assertEquals(2, saved.getIntValue("PNCID"));
        assertEquals(tomorrow, saved.getString("ServiceDate"));

        // A plan item with id 5 and one use left is added so a package booking for it can go
        // through. With that id in the intent the station choice is hidden and the price reads
        // "套餐内项目".
        server.store().list("residentServicePlanItems").add(JSONObject.parseObject("{ResidentServicePlanItemID: 5, RestTimes: 1}"));
        Intent plan = new Intent().putExtra("serviceItemID", 6).putExtra("ResidentServicePlanItemID", 5);
        final ReservationActy packaged = open(ReservationActy.class, plan);
        assertEquals(View.GONE, packaged.findViewById(R.id.ll_station).getVisibility());
        waitFor(() -> "套餐内项目".equals(text(packaged, R.id.price)));
        chooseTime(packaged, 1, Utility.getTime(2), "08:30", "11:30");
        packaged.findViewById(R.id.enter).performClick();
        waitFor(packaged::isFinishing);
        JSONObject fromPlan = server.store().list("appointments").get(1);
        // The package booking gets the resident's own station 1, because no station was chosen on
        // screen.
        assertEquals(1, fromPlan.getIntValue("StationID"));
        assertEquals(5, fromPlan.getIntValue("ResidentServicePlanItemID"));

        final PhysicalExaminationActy mine = open(PhysicalExaminationActy.class, new Intent());
        final ListView list = (ListView) mine.findViewById(R.id.list);
        // Both bookings are listed. The station booking comes first, with its station name and
        // address joined by a space.
        waitFor(() -> rows(list) == 2);
        assertEquals("老年综合体检", rowText(list, 0, R.id.name));
        assertEquals("和平里服务站 北京市东城区和平里5号", rowText(list, 0, R.id.address));
        assertEquals("基础体检", rowText(list, 1, R.id.name));
    }

    @Test
    public void refusesAFullPeriodAndTheSameBookingTwice() throws Exception {
        String day = Utility.getTime(3);
        // Residents 7 and 8 take period 2 three days ahead. Those two bookings are enough to show
        // period 2 as "已约满", while period 1 shows "已约0人".
        server.store().insert("appointments", "ServiceAppID", booking(7, 2, day));
        server.store().insert("appointments", "ServiceAppID", booking(8, 2, day));

        final ChooseTimeActy time = open(ChooseTimeActy.class, new Intent());
        final RecyclerView periods = (RecyclerView) time.findViewById(R.id.recycler_view2);
        waitFor(() -> periods.getAdapter().getItemCount() == 2);
        // Day-strip cell 3 is the day three days ahead, in step with cell 1 being tomorrow.
        cell((RecyclerView) time.findViewById(R.id.recycler_view1), 3).performClick();
        waitFor(() -> !time.dlg.isShowing());
        assertEquals("已约满", ((TextView) cell(periods, 1).findViewById(R.id.state)).getText().toString());
        assertEquals("已约0人", ((TextView) cell(periods, 0).findViewById(R.id.state)).getText().toString());

        final ReservationActy acty = open(ReservationActy.class, new Intent().putExtra("serviceItemID", 6));
        final RadioGroup stations = (RadioGroup) acty.findViewById(R.id.rg_station);
        waitFor(() -> stations.getChildCount() == 1);
        chooseTime(acty, 2, day, "14:00", "17:00");
        acty.findViewById(R.id.enter).performClick();
        // Booking the full period is refused with a toast, no appointment is added (still 2), and
        // the screen stays open.
        waitFor(() -> "该时段已约满，请选择其他时段".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store().list("appointments").size());
        assertFalse(acty.isFinishing());

        chooseTime(acty, 1, day, "08:30", "11:30");
        acty.findViewById(R.id.enter).performClick();
        waitFor(acty::isFinishing);
        // A second screen books the same item, day and period as the one just accepted, and must
        // be refused as a repeat, so the count stops at 3.
        final ReservationActy again = open(ReservationActy.class, new Intent().putExtra("serviceItemID", 6));
        waitFor(() -> ((RadioGroup) again.findViewById(R.id.rg_station)).getChildCount() == 1);
        chooseTime(again, 1, day, "08:30", "11:30");
        again.findViewById(R.id.enter).performClick();
        waitFor(() -> "您已预约过该时段".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.store().list("appointments").size());
    }

    @Test
    public void showsServicePeopleWithTheirAverageMarkAndOnesRatings() throws Exception {
        // The coordinates and EmployeeID 2 go in as extras. The list must show 张三 then 李梅, with
        // 张三's star mark at 4.5.
        Intent in = new Intent().putExtra("lngX", 39.9250).putExtra("latY", 116.4500).putExtra("EmployeeID", 2);
        final ServicePeopleListActy people = open(ServicePeopleListActy.class, in);
        final ListView list = (ListView) people.findViewById(R.id.list);
        waitFor(() -> rows(list) == 2);
        assertEquals("张三", rowText(list, 0, R.id.name));
        assertEquals("李梅", rowText(list, 1, R.id.name));
        assertEquals("女", rowText(list, 1, R.id.sex));
        // Adapter position 1 is data row 0, 张三, and clicking that position opens his page with the
        // same name and star mark.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals(4.5f, ((StarBar) first.findViewById(R.id.starBar)).getStarMark(), 0.001);

        list.performItemClick(null, 1, 0);
        Intent show = shadowOf(people).getNextStartedActivity();
        assertEquals(ServicePeopleActy.class.getName(), show.getComponent().getClassName());
        final ServicePeopleActy person = open(ServicePeopleActy.class, show);
        assertEquals("张三", text(person, R.id.name));
        assertEquals(4.5f, ((StarBar) person.findViewById(R.id.starBar)).getStarMark(), 0.001);
        final ListView ratings = (ListView) person.findViewById(R.id.list);
        // His two ratings are listed, with the first shown under the name "匿名用户".
        waitFor(() -> rows(ratings) == 2);
        assertEquals("匿名用户", rowText(ratings, 0, R.id.name));
        assertEquals("准时到达", rowText(ratings, 0, R.id.content));
        assertEquals("李四", rowText(ratings, 1, R.id.name));

        // Tapping the check area of adapter position 2 (李梅) returns her as peopleBean with
        // EmployeeID 2 and finishes the list.
        list.getAdapter().getView(2, null, list).findViewById(R.id.rl_is_check).performClick();
        EvaluatePeopleList.ListBean chosen = shadowOf(people).getResultIntent().getParcelableExtra("peopleBean");
        assertEquals(2, chosen.getEmployeeID());
        assertTrue(people.isFinishing());
    }

    @Test
    public void showsExaminationAppointmentsBooksOneAndOpensReportResults() throws Exception {
        final PhysicalExaminationActy mine = open(PhysicalExaminationActy.class, new Intent());
        // With no appointments the nodata view must become visible, and its button opens the
        // examination services.
        waitFor(() -> mine.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.btn_appoint).performClick();
        Intent services = shadowOf(mine).getNextStartedActivity();
        final ExaminationServiceListActy exams = open(ExaminationServiceListActy.class, services);
        final ListView list = (ListView) exams.findViewById(R.id.list);
        waitFor(() -> rows(list) == 2);
        assertEquals("基础体检", rowText(list, 0, R.id.name));
        assertEquals("老年综合体检", rowText(list, 1, R.id.name));
        // The button of data row 0, "基础体检", must start a booking for serviceItemID 6.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_appoint).performClick();
        Intent book = shadowOf(exams).getNextStartedActivity();
        assertEquals(6, book.getIntExtra("serviceItemID", 0));
        final ReservationActy reserve = open(ReservationActy.class, book);
        waitFor(() -> ((RadioGroup) reserve.findViewById(R.id.rg_station)).getChildCount() == 1);
        chooseTime(reserve, 1, Utility.getTime(1), "08:30", "11:30");
        reserve.findViewById(R.id.enter).performClick();
        waitFor(reserve::isFinishing);
        // Leaving the services screen with tb_left sets its result. Feeding that back to the first
        // screen makes it reload and list the new booking, with nodata hidden.
        exams.findViewById(R.id.tb_left).performClick();
        shadowOf(mine).receiveResult(services, Activity.RESULT_OK, shadowOf(exams).getResultIntent());
        final ListView booked = (ListView) mine.findViewById(R.id.list);
        waitFor(() -> rows(booked) == 1);
        assertEquals("基础体检", rowText(booked, 0, R.id.name));
        assertEquals(View.GONE, mine.findViewById(R.id.nodata).getVisibility());

        Intent report = new Intent().putExtra("examId", 1).putExtra("time", "2024年03月15日 09:20:00");
        final ExaminationInfoActy info = open(ExaminationInfoActy.class, report);
        // Report 1 shows height 170, BMI 22.5, systolic 128 and the hr_iv mark.
        waitFor(() -> "170".equals(text(info, R.id.height_tv)));
        assertEquals("22.5", text(info, R.id.bmi_tv));
        assertEquals("128", text(info, R.id.bp_high_tv));
        assertEquals(View.VISIBLE, info.findViewById(R.id.hr_iv).getVisibility());
        info.findViewById(R.id.tv_right).performClick();
        Intent history = shadowOf(info).getNextStartedActivity();
        final ExaminationReportListActy reports = open(ExaminationReportListActy.class, history);
        final ListView all = (ListView) reports.findViewById(R.id.list);
        waitFor(() -> rows(all) == 3);
        assertEquals("入户体检", rowText(all, 2, R.id.type));
        // Position 3 is data row 2, the "入户体检" report. Its returned result reloads the screen with
        // weight 68, its own time and systolic 135, an empty BMI and hr_iv hidden.
        all.performItemClick(null, 3, 0);
        shadowOf(info).receiveResult(history, Activity.RESULT_OK, shadowOf(reports).getResultIntent());
        waitFor(() -> "68".equals(text(info, R.id.weight_tv)));
        assertEquals("2023年03月10日 10:00:00", text(info, R.id.tv_time));
        assertEquals("135", text(info, R.id.bp_high_tv));
        assertEquals("", text(info, R.id.bmi_tv));
        assertEquals(View.GONE, info.findViewById(R.id.hr_iv).getVisibility());
    }

    @Test
    public void reportResultsShowBesideAnItemWithoutACode() throws Exception {
        // A result with ItemId 0 is added to report 1. The other results must still fill their
        // fields, such as bs_tv with 5.6.
        server.store().insert("examResults", "ResultId", JSONObject.parseObject("{ExamId: 1, ItemId: 0, Name: \"备注\", Result: \"无\"}"));
        Intent report = new Intent().putExtra("examId", 1).putExtra("time", "2024年03月15日 09:20:00");
        final ExaminationInfoActy info = open(ExaminationInfoActy.class, report);
        waitFor(() -> "170".equals(text(info, R.id.height_tv)));
        assertEquals("5.6", text(info, R.id.bs_tv));
    }

    @Test
    public void servicePeriodsAreFreeUntilTheEmployeeOrEveryEmployeeIsBooked() throws Exception {
        String today = Utility.getTime(0);
        // An Ordered service order for employee 1 on today's period 1 is stored.
        JSONObject order = new JSONObject();
        order.put("Otime", today);
        order.put("PNCID", 1);
        order.put("SelEmployeeID", 1);
        order.put("OrderStatus", "Ordered");
        server.store().insert("serviceOrders", "ServiceOrderID", order);

        final ChooseServiceTimeActy anyone = open(ChooseServiceTimeActy.class, new Intent());
        final RecyclerView all = (RecyclerView) anyone.findViewById(R.id.recycler_view2);
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        // Without an EmployeeID extra the first period stays "可预约", so one employee's order does
        // not fill it for everyone.
        assertEquals("可预约", ((TextView) cell(all, 0).findViewById(R.id.state)).getText().toString());

        final ChooseServiceTimeActy his = open(ChooseServiceTimeActy.class, new Intent().putExtra("EmployeeID", 1));
        final RecyclerView slots = (RecyclerView) his.findViewById(R.id.recycler_view2);
        waitFor(() -> slots.getAdapter().getItemCount() == 2);
        // With EmployeeID 1 the same period is "已约满".
        assertEquals("已约满", ((TextView) cell(slots, 0).findViewById(R.id.state)).getText().toString());
        // Clicking the full period and then enter still returns PNCID 2 starting 14:00 today, so
        // the full period is not taken as the choice.
        cell(slots, 0).performClick();
        his.findViewById(R.id.enter).performClick();
        Intent chosen = shadowOf(his).getResultIntent();
        assertEquals(2, chosen.getIntExtra("PNCID", 0));
        assertEquals(today, chosen.getStringExtra("Otime"));
        assertEquals("14:00", chosen.getStringExtra("TimeStart"));
    }
}
