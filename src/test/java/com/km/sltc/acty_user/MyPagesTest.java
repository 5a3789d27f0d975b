/*
 * Robolectric tests for the main screen's personal page (tab 5) and watch page (tab 6), and for
 * the screens they open: QR code, steps, heart rate, settings and password change. Each test seeds
 * rows in the shared server store, opens the tab through openTab, waits for asynchronous loads
 * with waitFor, then clicks entries and checks the intent recorded by Robolectric or builds the
 * next screen from it. Logout checks look at both the finishing activities and the stored org id.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.LoginActy;
import com.km.sltc.application.App;
import com.km.sltc.util.Utility;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPagesTest extends ResidentShopTest {

    /** The main screen on the given tab, for the resident with a bound watch; the page's view. */
    private static MainActy openTab(int tab) {
        // Phone and password are stored before the screen opens; the watch test later clears the
        // phone to reach its no-data branch.
        App.sharedUtility.setPhone("13800000001");
        App.sharedUtility.setPassword("123456");
        MainActy main = MainActyTest.open(new Intent());
        MainActyTest.tab(main, tab);
        return main;
    }

    private static android.view.View page(MainActy main) {
        // The page is the view of whichever fragment MainActyTest reports as shown for the
        // selected tab.
        return MainActyTest.shown(main).getView();
    }

    private static Intent next(MainActy main, Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Adds one measurement for the watch, with TypeId choosing the reading kind and the named
     * field holding its value; the tests use 0 for blood pressure, 1 for glucose, 2 for heart rate
     * and 3 for blood oxygen.
     */
    private static void reading(int type, String field, int value) {
        JSONObject row = new JSONObject(true);
        row.put("IMEI", "865000000000001");
        row.put("TypeId", type);
        row.put("MeasureTime", "2024-06-01 08:00:00");
        row.put(field, value);
        server.store().list("measurements").add(row);
    }

    @Test
    public void myPageShowsTheMemberTheStepsAndTheQrCode() throws Exception {
        JSONObject steps = new JSONObject(true);
        steps.put("imei", "865000000000001");
        // The step row is stamped at midnight of the current day, so a query for today's steps
        // finds it whenever the test runs.
        steps.put("sTime", Utility.getNowTime("yyyy-MM-dd") + " 00:00:00");
        steps.put("steps", 3456);
        server.store().list("watchSteps").add(steps);

        MainActy main = openTab(5);
        final android.view.View page = page(main);
        // Step count and member name arrive asynchronously, so both are awaited before the
        // remaining fields are asserted.
        waitFor(() -> "3456".equals(text(page, R.id.tv_step)) && "李四".equals(text(page, R.id.name)));
        assertEquals("13800000001", text(page, R.id.phone));
        assertEquals("¥356.50", text(page, R.id.balance));
        assertEquals("幸福路服务站", text(page, R.id.org_address));
        // Opening the page also stores the bound watch's IMEI locally, which the watch screens
        // later pass on.
        assertEquals("865000000000001", App.sharedUtility.getImei());

        page.findViewById(R.id.my_qrcode).performClick();
        Intent intent = next(main, QrcodeActy.class);
        assertEquals("/UpFiles/QrCode/1.png", intent.getStringExtra("QrPath"));
        QrcodeActy qr = Robolectric.buildActivity(QrcodeActy.class, intent).setup().get();
        final ImageView image = (ImageView) qr.findViewById(R.id.iv_qrcode);
        // The QR image counts as loaded only once the image loader has put its rounded drawable in
        // place.
        waitFor(() -> image.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        page.findViewById(R.id.ll_step).performClick();
        next(main, StepActy.class);
    }

    @Test
    public void watchPageShowsTheMemberAndTheWatchsLatestReadings() throws Exception {
        reading(0, "hPressure", 135);
        // The low pressure is added to the same, most recent row, so one blood-pressure reading
        // carries both values.
        server.store().list("measurements").get(server.store().list("measurements").size() - 1).put("lPressure", 85);
        reading(1, "glu", 126);
        reading(2, "heartRate", 72);
        reading(3, "spo2", 97);
        MainActy main = openTab(6);
        final android.view.View page = page(main);
        // Glucose stored as 126 must show as "7.0", so the page converts the value instead of
        // showing it raw.
        waitFor(() -> "97".equals(text(page, R.id.tv_bo)) && "72".equals(text(page, R.id.tv_hr))
                && "135".equals(text(page, R.id.tv_h_bp)) && "7.0".equals(text(page, R.id.tv_bs)));
        assertEquals("85", text(page, R.id.tv_l_bp));
        assertEquals("李四", text(page, R.id.tv_name));
        page.findViewById(R.id.ll_hr).performClick();
        assertEquals("865000000000001", next(main, HrActy.class).getStringExtra("imei"));
        page.findViewById(R.id.ll_my_qrcode).performClick();
        assertEquals("/UpFiles/QrCode/1.png", next(main, QrcodeActy.class).getStringExtra("QrPath"));

        // With the phone cleared, tapping the blood-oxygen entry only shows the no-data toast.
        App.sharedUtility.setPhone("");
        page.findViewById(R.id.ll_bo).performClick();
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsAndTheMyPageLogOutToTheLoginScreen() throws Exception {
        MainActy main = openTab(6);
        page(main).findViewById(R.id.tv_setting).performClick();
        SettingActy settings = Robolectric.buildActivity(SettingActy.class, next(main, SettingActy.class)).setup().get();
        assertEquals("李四", text(settings, R.id.tv_name));
        assertEquals("电话：13800000001", text(settings, R.id.tv_phone));
        settings.findViewById(R.id.btn_exit).performClick();
        assertEquals(LoginActy.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logging out from settings finishes both the settings screen and the main screen and
        // clears the org id to 0.
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertEquals(0, App.sharedUtility.getOrgId());

        // openTab stores the phone and password again, so the second logout path, on the personal
        // page, starts from a logged-in state.
        main = openTab(5);
        page(main).findViewById(R.id.out_btn).performClick();
        next(main, LoginActy.class);
        assertTrue(main.isFinishing());
        assertEquals(0, App.sharedUtility.getOrgId());
    }

    @Test
    public void passwordIsChangedAndAWrongOldOneIsRefused() throws Exception {
        MainActy main = openTab(6);
        page(main).findViewById(R.id.tv_setting).performClick();
        SettingActy settings = Robolectric.buildActivity(SettingActy.class, next(main, SettingActy.class)).setup().get();
        settings.findViewById(R.id.change_pwd).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePwdActy.class.getName(), intent.getComponent().getClassName());
        final ChangePwdActy acty = Robolectric.buildActivity(ChangePwdActy.class, intent).setup().get();
        App.sharedUtility.setAccount("13800000001");
        // The server's password is changed to differ from the old one entered, so the request must
        // be refused.
        server.store().find("users", "LoginName", "13800000001").put("Password", "000000");
        enter(acty, "123456", "654321");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open for another try.
        assertTrue(!acty.isFinishing());

        server.store().find("users", "LoginName", "13800000001").put("Password", "123456");
        enter(acty, "123456", "654321");
        waitFor(acty::isFinishing);
        // A success updates both the server's record and the locally stored password before the
        // screen closes.
        assertEquals("654321", server.store().find("users", "LoginName", "13800000001").getString("Password"));
        assertEquals("654321", App.sharedUtility.getPassword());
    }

    /**
     * The new password goes into both the second and the third field, as the entry and its
     * confirmation.
     */
    private static void enter(ChangePwdActy acty, String old, String pwd) {
        ((EditText) acty.findViewById(R.id.pwd1)).setText(old);
        ((EditText) acty.findViewById(R.id.pwd2)).setText(pwd);
        ((EditText) acty.findViewById(R.id.pwd3)).setText(pwd);
        acty.findViewById(R.id.btn_enter).performClick();
    }
}
