package com.km.sltc.acty_user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.Net;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HealthTest extends StandInTest {
    /**
     * The watch with seeded readings and an active binding.
     */
    private static final String WATCH = "865000000000001";
    /**
     * A bound watch with no readings, used to check the empty views.
     */
    private static final String NO_READINGS = "865000000000009";
    /**
     * The family account's id-card number; a number that differs from it only in its last digit is
     * refused by the form.
     */
    private static final String SON = "110105198003203452";

    /** What the login's resident branch stores. */
    @Before
    public void storeResident() {
        App.sharedUtility.setAccount("13800000001");
        App.sharedUtility.setPhone("13800000001");
        App.sharedUtility.setUserType("Resident");
        App.sharedUtility.setType(2);
        App.sharedUtility.setUserId(1);
        App.sharedUtility.setResidentID(1);
        App.sharedUtility.setOrgId(1);
        // An empty IMEI makes the hub choose the watch itself.
        App.sharedUtility.setImei("");
        // Cleared so that cached app data from an earlier test is not reused.
        App.data.clear();
    }

    /** Lets the requests that a test's last clicks started end here, not in the next test. */
    @After
    public void settle() throws Exception {
        // Network calls run on App.cachedThreadPool; once none is active, the final waitFor
        // delivers what they posted to the main looper.
        waitFor(() -> App.cachedThreadPool.getActiveCount() == 0);
        waitFor(() -> true);
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // Setting the class lets an intent taken from getNextStartedActivity be built as the given
        // screen.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static <T extends Activity> T openNext(Activity from, Class<T> c) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return open(c, next);
    }

    private static Intent imei(String imei) {
        return new Intent().putExtra("imei", imei);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int color(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    private static int rows(ListView list) {
        // Counts data rows only, leaving out header and footer views.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int position) {
        // position is a raw adapter position, so header views are counted: with one header, the
        // first row is at 1.
        return list.getAdapter().getView(position, null, list);
    }

    private static boolean noData(Activity a) {
        return a.findViewById(R.id.nodata).getVisibility() == View.VISIBLE;
    }

    private static String xVals(Activity a) {
        // The chart's X-axis labels as a list string, such as [05-05 07:30, 05-06 07:30].
        return ((LineChart) a.findViewById(R.id.linechart)).getData().getXVals().toString();
    }

    /**
     * Tries a login directly against the server, without going through any screen.
     */
    private static boolean login(String uid, String pwd) throws Exception {
        JSONObject post = new JSONObject();
        post.put("uid", uid);
        post.put("pwd", pwd);
        // isSuccess is compared with the string "true".
        return "true".equals(JSON.parseObject(Net.httpMethod(new URL(NetUrl.POST_LOGIN), post), Result.class).getIsSuccess());
    }

    private static void step(String imei, String day, int steps) {
        JSONObject row = new JSONObject();
        row.put("imei", imei);
        // Each row covers one whole day.
        row.put("sTime", day + " 00:00:00");
        row.put("eTime", day + " 23:59:59");
        row.put("steps", steps);
        // Distance is steps / 2 and calories are steps / 20, using integer division: 3000 steps
        // give 1500 and 150.
        row.put("distance", steps / 2);
        row.put("cal", steps / 20);
        server.store().list("watchSteps").add(row);
    }

    @Test
    public void hubShowsTheLatestReadingsOfTheWornWatch() throws Exception {
        final HealthManageActy hub = open(HealthManageActy.class, new Intent());
        // Blood oxygen is awaited as the sign that the readings have been shown.
        waitFor(() -> text(hub, R.id.tv_bo).equals("血氧：92%"));
        assertEquals("已连接设备：李四", text(hub, R.id.tv_name));
        // The hub saved the watch it chose as the current IMEI.
        assertEquals(WATCH, App.sharedUtility.getImei());
        assertEquals("心率：105次/分钟", text(hub, R.id.tv_hr));
        // A heart rate of 105 is shown as high, and a blood oxygen of 92 as low.
        assertEquals("偏高", text(hub, R.id.lv_hr));
        assertEquals("收缩压：135mmHg", text(hub, R.id.tv_h_bp));
        assertEquals("正常", text(hub, R.id.lv_h_bp));
        assertEquals("舒张压：85mmHg", text(hub, R.id.tv_l_bp));
        assertEquals("血糖：7.2mmoL/L", text(hub, R.id.tv_bs));
        assertEquals("偏高", text(hub, R.id.lv_bs));
        assertEquals("偏低", text(hub, R.id.lv_bo));

        hub.findViewById(R.id.ll_bo).performClick();
        // The reading screens are started with the chosen watch's imei.
        assertEquals(WATCH, openNext(hub, BoActy.class).getIntent().getStringExtra("imei"));
        hub.findViewById(R.id.location).performClick();
        assertEquals(WATCH, shadowOf(hub).getNextStartedActivity().getStringExtra("imei"));
        hub.findViewById(R.id.tv_right).performClick();
        Intent devices = shadowOf(hub).getNextStartedActivity();
        assertEquals(DeviceListActy.class.getName(), devices.getComponent().getClassName());

        // Changes the reading-less watch's binding and makes it the stored watch before the device
        // list returns.
        server.store().find("watchBindings", "imei", NO_READINGS).put("type", 20);
        App.sharedUtility.setImei(NO_READINGS);
        shadowOf(hub).receiveResult(devices, Activity.RESULT_OK, null);
        // The reload after the device list keeps the stored IMEI instead of choosing WATCH again.
        waitFor(() -> !hub.dlg.isShowing());
        assertEquals(NO_READINGS, App.sharedUtility.getImei());
    }

    @Test
    public void hubWithoutAWatchSaysSoAndOffersToAddOne() throws Exception {
        // With no bindings the hub has no watch, and tapping the reading rows starts nothing.
        server.store().list("watchBindings").clear();
        final HealthManageActy hub = open(HealthManageActy.class, new Intent());
        waitFor(() -> text(hub, R.id.tv_name).equals("已连接设备：无设备"));
        assertEquals("没有绑定的设备！！！", ShadowToast.getTextOfLatestToast());
        hub.findViewById(R.id.ll_hr).performClick();
        assertNull(shadowOf(hub).getNextStartedActivity());
        hub.findViewById(R.id.tv_right).performClick();
        assertEquals(NewDeviceActy.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chartsDrawTheLatestReadingsAndAWatchWithoutShowsTheEmptyView() throws Exception {
        // Raising Sno 8's systolic value to 150 leaves the shown value at 135, drawn in black.
        server.store().find("measurements", "Sno", 8).put("HPressure", 150);
        final BpActy bp = open(BpActy.class, imei(WATCH));
        waitFor(() -> text(bp, R.id.bp_h_tv).equals("135"));
        assertEquals(bp.getResources().getColor(R.color.black), color(bp, R.id.bp_h_tv));
        assertEquals("85", text(bp, R.id.bp_l_tv));
        // Three blood-pressure readings, oldest first, labelled by month-day and time.
        assertEquals("[05-04 08:00, 05-05 08:00, 05-06 08:00]", xVals(bp));
        assertFalse(noData(bp));
        final BsActy bs = open(BsActy.class, imei(WATCH));
        waitFor(() -> text(bs, R.id.bs_tv).equals("7.2"));
        assertEquals(bs.getResources().getColor(R.color.red), color(bs, R.id.bs_tv));
        assertEquals("[05-05 07:30, 05-06 07:30]", xVals(bs));
        final HrActy hr = open(HrActy.class, imei(WATCH));
        waitFor(() -> text(hr, R.id.hr_tv).equals("105"));
        assertEquals(hr.getResources().getColor(R.color.red), color(hr, R.id.hr_tv));
        final BoActy bo = open(BoActy.class, imei(WATCH));
        waitFor(() -> text(bo, R.id.bs_tv).equals("92"));
        assertEquals(bo.getResources().getColor(R.color.red), color(bo, R.id.bs_tv));
        assertEquals("[05-05 10:00, 05-06 10:00]", xVals(bo));
        LineDataSet spo2 = ((LineChart) bo.findViewById(R.id.linechart)).getData().getDataSets().get(0);
        // Each point is coloured by its own value: the first in line_glucose, and the second, 92,
        // in red.
        assertEquals(bo.getResources().getColor(R.color.line_glucose), spo2.getCircleColor(0));
        assertEquals(bo.getResources().getColor(R.color.red), spo2.getCircleColor(1));

        for (Class<? extends Activity> c : Arrays.asList(BpActy.class, BsActy.class, HrActy.class, BoActy.class)) {
            final Activity empty = open(c, imei(NO_READINGS));
            // Each chart shows its empty view for a watch without readings.
            waitFor(() -> noData(empty));
        }
    }

    @Test
    public void aChartAsksForTheLatestSevenReadings() throws Exception {
        // Eight heart-rate readings from 2024-05-10 to 2024-05-17, each with a rate of 60 + day.
        for (int day = 10; day <= 17; day++) {
            JSONObject row = new JSONObject();
            row.put("IMEI", WATCH);
            row.put("TypeId", 2);
            row.put("BSTime", "2024-05-" + day + " 09:00:00");
            row.put("MeasureTime", "2024-05-" + day + " 09:00:00");
            row.put("heartRate", 60 + day);
            server.store().list("measurements").add(row);
        }
        final HrActy hr = open(HrActy.class, imei(WATCH));
        // The newest reading, on the 17th, gives 77; the chart keeps seven points, so the reading
        // on the 10th is dropped.
        waitFor(() -> text(hr, R.id.hr_tv).equals("77"));
        assertEquals("[05-11 09:00, 05-12 09:00, 05-13 09:00, 05-14 09:00, 05-15 09:00, 05-16 09:00, 05-17 09:00]", xVals(hr));
    }

    @Test
    public void measurementRecordListsTheReadingsOfEachKind() throws Exception {
        final MeasurementRecordActy record = open(MeasurementRecordActy.class, imei(WATCH));
        final ListView bp = (ListView) record.findViewById(R.id.list_bp);
        final ListView bs = (ListView) record.findViewById(R.id.list_bs);
        waitFor(() -> rows(bp) == 3 && rows(bs) == 2);
        // The second blood-pressure row reads 126/78mmHg.
        assertTrue(((TextView) row(bp, 1).findViewById(R.id.tv_value)).getText().toString().startsWith("126/78mmHg"));
        assertEquals(View.VISIBLE, record.findViewById(R.id.rl_bp).getVisibility());

        record.findViewById(R.id.tv_hr).performClick();
        assertEquals(View.GONE, record.findViewById(R.id.rl_bp).getVisibility());
        assertEquals(View.VISIBLE, record.findViewById(R.id.rl_hr).getVisibility());
        record.findViewById(R.id.chart).performClick();
        Intent chart = shadowOf(record).getNextStartedActivity();
        // The chart button opens the HrActy of the acty package, not the acty_user one used above.
        assertEquals(com.km.sltc.acty.HrActy.class.getName(), chart.getComponent().getClassName());
        assertEquals(WATCH, chart.getStringExtra("imei"));
    }

    @Test
    public void stepsScreenShowsTheLastSevenDaysOfTheStoredWatch() throws Exception {
        // StepActy reads the IMEI from the session, not from the intent.
        App.sharedUtility.setImei(WATCH);
        // Today and six days back lie in the seven-day window; seven days back and the other
        // watch's row do not.
        step(WATCH, Utility.getTime(0), 3000);
        step(WATCH, Utility.getTime(-6), 5000);
        step(WATCH, Utility.getTime(-7), 9000);
        step(NO_READINGS, Utility.getTime(0), 7000);
        final StepActy steps = open(StepActy.class, new Intent());
        // 3000 + 5000 = 8000 steps, with 1500 + 2500 distance and 150 + 250 calories.
        waitFor(() -> text(steps, R.id.step_tv).equals("8000"));
        assertEquals("4000", text(steps, R.id.distance_tv));
        assertEquals("400", text(steps, R.id.cal_tv));
        // One label per day with steps, each being the date without its first five characters.
        assertEquals("[" + Utility.getTime(-6).substring(5) + ", " + Utility.getTime(0).substring(5) + "]", xVals(steps));
        assertFalse(noData(steps));

        server.store().list("watchSteps").clear();
        final StepActy none = open(StepActy.class, new Intent());
        // With no step rows the total is 0 and the empty view shows.
        waitFor(() -> text(none, R.id.step_tv).equals("0"));
        assertTrue(noData(none));
    }

    @Test
    public void familyAccountIsAddedChangedAndDeletedAndLogsInWhileItExists() throws Exception {
        final ChildModelListActy list = open(ChildModelListActy.class, new Intent());
        final ListView lv = (ListView) list.findViewById(R.id.list);
        waitFor(() -> rows(lv) == 1);
        // The seeded family account, with the remark 女儿, is the first row after the header.
        assertEquals("女儿", ((TextView) row(lv, 1).findViewById(R.id.tv_remark)).getText().toString());

        list.findViewById(R.id.tv_right).performClick();
        final ChildModelActy add = openNext(list, ChildModelActy.class);
        ((EditText) add.findViewById(R.id.name_ed)).setText(SON);
        ((EditText) add.findViewById(R.id.pwd_ed)).setText("abc123");
        add.findViewById(R.id.tv_right).performClick();
        // A remark is required as well as an id and a password.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.remark_ed)).setText("儿子");
        add.findViewById(R.id.tv_right).performClick();
        waitFor(add::isFinishing);
        // The new account can log in at once.
        assertTrue(login(SON, "abc123"));

        // Returns RESULT_OK for the add screen's request so the list reloads.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(lv) == 2);
        // Position 2 is the new account; opening it edits that account.
        lv.performItemClick(row(lv, 2), 2, 2);
        final ChildModelActy edit = openNext(list, ChildModelActy.class);
        assertEquals(SON, text(edit, R.id.name_ed));
        // An existing account's id cannot be changed, only its password.
        assertFalse(edit.findViewById(R.id.name_ed).isFocusable());
        ((EditText) edit.findViewById(R.id.pwd_ed)).setText("xyz789");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        // The old password stops working once it is changed.
        assertFalse(login(SON, "abc123"));
        assertTrue(login(SON, "xyz789"));

        // The row's second child is its swipe menu, and the menu's first item deletes the account.
        View menu = ((ViewGroup) row(lv, 2)).getChildAt(1);
        ((ViewGroup) menu).getChildAt(0).performClick();
        waitFor(() -> rows(lv) == 1);
        assertFalse(login(SON, "xyz789"));
        // The seeded account is untouched and still logs in.
        assertTrue(login("110105197506152349", "abc123"));
    }

    @Test
    public void familyFormRefusesABadIdCardPasswordOrAnAccountThatExists() throws Exception {
        int users = server.store().list("users").size();
        // isAdd 0 opens the form for a new account.
        final ChildModelActy add = open(ChildModelActy.class, new Intent().putExtra("isAdd", 0));
        EditText id = (EditText) add.findViewById(R.id.name_ed);
        EditText pwd = (EditText) add.findViewById(R.id.pwd_ed);
        ((EditText) add.findViewById(R.id.remark_ed)).setText("儿子");
        id.setText("110105198003203453");
        pwd.setText("abc123");
        add.findViewById(R.id.tv_right).performClick();
        // Changing SON's last digit gives a number the form refuses.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        id.setText(SON);
        pwd.setText("123456");
        add.findViewById(R.id.tv_right).performClick();
        // A password made of digits only is refused.
        assertEquals("密码应是6-20位数字和字母组成", ShadowToast.getTextOfLatestToast());
        id.setText("110105197506152349");
        pwd.setText("abc123");
        add.findViewById(R.id.tv_right).performClick();
        // An id that already has an account is refused only after the server answers, so the toast
        // is awaited.
        waitFor(() -> "该身份证号已有账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // None of the refusals added a user.
        assertEquals(users, server.store().list("users").size());
    }
}
