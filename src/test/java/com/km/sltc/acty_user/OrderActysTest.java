/*
 * Robolectric tests for the resident's order screens: appointment details, payment choice, refund
 * request and list, star evaluation, the unpaid orders page and goods-order confirmation. Each
 * test first calls storeResident to recreate the logged-in state, then opens screens by
 * ServiceOrderID against orders already in the server store. Static helpers build screens from
 * intents, read text, and fetch order rows so results can be checked on the server side. Results
 * that the real system would return are fed back with receiveResult, which is what drives the
 * reloads that the tests wait for.
 */
package com.km.sltc.acty_user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.application.App;
import com.km.sltc.view.StarBar;

import org.junit.Test;

import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderActysTest extends StandInTest {

    /** What the login's resident branch stores for the seeded resident. */
    static void storeResident() {
        // Each id is 1, matching the resident that owns the stored orders looked up below.
        App.sharedUtility.setType(2);
        App.sharedUtility.setUserType("Resident");
        App.sharedUtility.setUserId(1);
        App.sharedUtility.setResidentID(1);
        App.sharedUtility.setOrgId(1);
        App.sharedUtility.setPersonId(1);
        App.sharedUtility.setStationID(1);
        App.sharedUtility.setOrgPhone("010-12345678");
    }

    static String text(Activity acty, int id) {
        return ((TextView) acty.findViewById(id)).getText().toString();
    }

    static JSONObject order(int id) {
        // The row returned is the stored one, so changes the screens make show up here, and tests
        // also edit it in place, as the unpaid-page test does.
        return server.store().find("serviceOrders", "ServiceOrderID", id);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static AppointInfoActy openAppointInfo(int serviceOrderID) throws Exception {
        return openAppointInfo(new Intent().putExtra("ServiceOrderID", serviceOrderID));
    }

    static AppointInfoActy openAppointInfo(Intent intent) throws Exception {
        final AppointInfoActy acty = open(AppointInfoActy.class, intent);
        // The payment field is only filled after the order details arrive, so non-empty text marks
        // the screen as loaded.
        waitFor(() -> !text(acty, R.id.payment).isEmpty());
        return acty;
    }

    static Intent started(Activity from, Class<?> type) {
        // Asserting the target class first means a wrong navigation fails here rather than when
        // the screen is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void cashIsRecordedUnpaidAndPayingNowGetsTheUnpaidAnswer() throws Exception {
        storeResident();
        AppointInfoActy info = openAppointInfo(1);
        assertEquals("等待买家付款", text(info, R.id.tv1));
        info.findViewById(R.id.btn2).performClick();
        final PayWayActy pay = open(PayWayActy.class, started(info, PayWayActy.class));
        assertEquals("¥80.00", text(pay, R.id.price));

        pay.findViewById(R.id.btn_pay).performClick();
        // Paying with no method chosen stops at a toast, before any request is sent.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.rb_card).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // A card payment that does not go through leaves the order unpaid, with Payment still
        // empty.
        waitFor(() -> "支付未完成，订单仍未付款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Unpaid", order(1).getString("PaymentStatus"));
        assertEquals("", order(1).getString("Payment"));

        pay.findViewById(R.id.rb_cash).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // Cash is recorded as the payment method while PaymentStatus stays Unpaid; the pay screen
        // closes and opens a fresh info screen.
        waitFor(pay::isFinishing);
        AppointInfoActy after = openAppointInfo(started(pay, AppointInfoActy.class));
        assertEquals("线下支付", text(after, R.id.payment));
        assertEquals("正在进行中....", text(after, R.id.tv1));
        assertEquals("Cash", order(1).getString("Payment"));
        assertEquals("Unpaid", order(1).getString("PaymentStatus"));
    }

    @Test
    public void refundsAPaidOrderAndListsTheRequest() throws Exception {
        storeResident();
        Map<String, Object> paid = new HashMap<>();
        paid.put("Payment", "ResidentCard");
        paid.put("PaymentStatus", "Paid");
        // Marks order 1 as paid by card before the screen loads, so its cancel button leads to a
        // refund.
        server.store().update("serviceOrders", "ServiceOrderID", 1, paid);
        final AppointInfoActy info = openAppointInfo(1);
        assertEquals("会员卡支付", text(info, R.id.payment));
        info.findViewById(R.id.cancel).performClick();
        Intent refundIntent = started(info, RefundActy.class);
        final RefundActy refund = open(RefundActy.class, refundIntent);
        assertEquals("¥80.00", text(refund, R.id.fund));

        refund.findViewById(R.id.submit).performClick();
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        // An empty reason is refused locally and no refund row is written.
        assertTrue(server.store().list("refunds").isEmpty());

        ((EditText) refund.findViewById(R.id.et_reason)).setText("临时有事，不需要服务了");
        refund.findViewById(R.id.submit).performClick();
        waitFor(refund::isFinishing);
        // RESULT_OK goes back to the info screen, and the test passes it on through receiveResult
        // to trigger the reload.
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        assertEquals(1, server.store().list("refunds").size());
        assertEquals(true, order(1).getBoolean("IsRefund"));

        shadowOf(info).receiveResult(refundIntent, Activity.RESULT_OK, null);
        // After the reload the same button reads as refunding, and a second tap opens the refund
        // list.
        waitFor(() -> "退款中".equals(text(info, R.id.cancel)));
        info.findViewById(R.id.cancel).performClick();
        final RefundListActy refunds = open(RefundListActy.class, started(info, RefundListActy.class));
        final ListView list = (ListView) refunds.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row view is taken from the adapter, and its reason text must carry the prefix the
        // list adds.
        TextView reason = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.reason);
        assertEquals("退款原因：临时有事，不需要服务了", reason.getText().toString());
    }

    @Test
    public void evaluatesAFinishedOrderWithStarsAndAComment() throws Exception {
        storeResident();
        final AppointInfoActy info = openAppointInfo(4);
        assertEquals("评价", text(info, R.id.cancel));
        info.findViewById(R.id.cancel).performClick();
        Intent evaluateIntent = started(info, EvaluateActy.class);
        final EvaluateActy evaluate = open(EvaluateActy.class, evaluateIntent);

        StarBar bar = (StarBar) evaluate.findViewById(R.id.starBar);
        float x = bar.getWidth() * 0.7f;
        // A DOWN and UP pair at the same point acts as a tap; a tap 70% across the bar must read
        // back as mark 4, which is then stored as Mark.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertEquals(4f, bar.getStarMark(), 0f);
        ((EditText) evaluate.findViewById(R.id.et_text)).setText("护理很细心，非常满意");
        evaluate.findViewById(R.id.submit).performClick();
        waitFor(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> evaluations = server.store().list("evaluations");
        JSONObject row = evaluations.get(evaluations.size() - 1);
        assertEquals(4, row.getIntValue("Mark"));
        assertEquals("护理很细心，非常满意", row.getString("Content"));
        // The employee id saved with the evaluation comes from order 4, not from the resident.
        assertEquals(1, row.getIntValue("EmployeeID"));

        // Returning RESULT_OK makes the info screen reload and show the order as already
        // evaluated.
        shadowOf(info).receiveResult(evaluateIntent, Activity.RESULT_OK, null);
        waitFor(() -> "已经评价".equals(text(info, R.id.cancel)));
        assertEquals(true, order(4).getBoolean("IsEva"));
    }

    @Test
    public void theUnpaidPageReloadsWhenTheInfoScreenItOpenedReturns() throws Exception {
        storeResident();
        final MainActy main = open(MainActy.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
        ((ViewPager) main.findViewById(R.id.main_orders_pager)).setCurrentItem(2);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // unpaid fragment can be found once it exists.
        final String unpaid = "android:switcher:" + R.id.main_orders_pager + ":2";
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(unpaid) != null);
        final ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag(unpaid).getView().findViewById(R.id.list);
        // Header and footer views are left out of the count, leaving the two unpaid orders.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // Position 1 is the first order after the header; the info screen is started for a result.
        list.performItemClick(null, 1, 0);
        Intent info = shadowOf(main).getNextStartedActivityForResult().intent;
        // The opened order is deleted on the server and RESULT_CANCELED is returned, so the count
        // dropping to 1 shows the page reloads on any return, not only on OK.
        order(info.getIntExtra("ServiceOrderID", 0)).put("IsDeleted", true);
        shadowOf(main).receiveResult(info, Activity.RESULT_CANCELED, null);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
    }

    @Test
    public void cashOrderIsCancelledDirectly() throws Exception {
        storeResident();
        // Order 2 is a cash order already in progress, so cancelling it closes it at once.
        final AppointInfoActy info = openAppointInfo(2);
        assertEquals("正在进行中....", text(info, R.id.tv1));
        info.findViewById(R.id.cancel).performClick();
        waitFor(() -> "交易关闭".equals(text(info, R.id.tv1)));
        assertEquals(true, order(2).getBoolean("IsDeleted"));
        // No refund screen is opened for this order.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void onlyADeliveredPaidGoodsOrderCanBeConfirmed() throws Exception {
        storeResident();
        final OrderInfoActy unpaid = open(OrderInfoActy.class, new Intent().putExtra("ServiceOrderID", 6));
        waitFor(() -> !text(unpaid, R.id.status).isEmpty());
        assertEquals("待付款", text(unpaid, R.id.status));
        // For an unpaid goods order the confirm button is hidden.
        assertEquals(android.view.View.GONE, unpaid.findViewById(R.id.btn_enter).getVisibility());

        final OrderInfoActy delivered = open(OrderInfoActy.class, new Intent().putExtra("ServiceOrderID", 7));
        waitFor(() -> !text(delivered, R.id.status).isEmpty());
        assertEquals("已送达，请确认收货", text(delivered, R.id.status));
        assertEquals("会员卡支付", text(delivered, R.id.payment));
        // Order 7 is delivered and paid by card; confirming sets OrderStatus to Finish, and the
        // screen then hides the button again.
        delivered.findViewById(R.id.btn_enter).performClick();
        waitFor(() -> "交易成功".equals(text(delivered, R.id.status)));
        assertEquals("Finish", order(7).getString("OrderStatus"));
        assertEquals(android.view.View.GONE, delivered.findViewById(R.id.btn_enter).getVisibility());
    }
}
