/*
 * Drives the resident's service screens under Robolectric. Each test builds an activity from an
 * Intent, waits for its lists or fields to fill from the server, clicks views, and then checks the
 * next started activity's Intent or the rows in the server's store. The @Before method fills
 * App.sharedUtility with a resident of type 2 bound to station 1, and the screens read those
 * values. Child screens return their results only through receiveResult, so each test's clicks
 * follow the order a user would take: a person before a time, and a time before booking. The row
 * helpers count and render list rows net of header and footer views.
 */
package com.km.sltc.acty_user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.application.App;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resident's service lists and service item booking. */
public class ServiceBookingTest extends StandInTest {

    /**
     * Runs before every test so the screens under test see a signed-in resident. storeUser comes
     * from the base class, and the setters fill the station fields the screens read. The station
     * latitude 39.9219 set here is what the distance link later passes on as lngStartX.
     */
    @Before
    public void resident() {
        storeUser(1, 0, 1);
        App.sharedUtility.setType(2);
        App.sharedUtility.setPersonId(1);
        App.sharedUtility.setName("李四");
        App.sharedUtility.setStationID(1);
        App.sharedUtility.setStationName("幸福路服务站");
        App.sharedUtility.setServiceScope(3000);
        App.sharedUtility.setStationLat(39.9219f);
        App.sharedUtility.setStationLng(116.4470f);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist before the
     * test reads or clicks them.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Counts data rows only, because the adapter count includes header and footer views. For
     * example, one header and three items give 4 - 1 - 0 = 3.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Offsets the index past the header views so row 0 is the first data row. A null convertView
     * makes the adapter inflate a fresh row on each call, and clicks act on that fresh view's
     * listeners.
     */
    private static View row(ListView list, int row) {
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
    }

    /**
     * Accepts either the TextView itself or a parent that holds it, so callers can pass a whole
     * row or a view already found by the same id.
     */
    private static String text(View v, int id) {
        return ((TextView) (v.getId() == id ? v : v.findViewById(id))).getText().toString();
    }

    /**
     * The view found here already has the given id, so the first branch of text(View, int) returns
     * it directly.
     */
    private static String text(Activity a, int id) {
        return text(a.findViewById(id), id);
    }

    /**
     * With no type extra the screen shows home services: two categories in the menu and three
     * items on the right. Only the first item of each category shows its category header.
     */
    @Test
    public void browsesHomeAndMedicalCategoriesAndTheirItems() throws Exception {
        final ServiceListActy home = open(ServiceListActy.class, new Intent());
        final ListView menu = (ListView) home.findViewById(R.id.list_main);
        final ListView items = (ListView) home.findViewById(R.id.list);
        waitFor(() -> rows(menu) == 2 && rows(items) == 3);
        assertEquals("居家服务", ((TitleBar) home.findViewById(R.id.title)).titleTV.getText().toString());
        assertEquals("家政保洁", text(row(menu, 1), R.id.name));
        assertEquals("助浴服务", text(row(items, 0), R.id.name));
        assertEquals("生活照料", text(row(items, 0), R.id.tv_title));
        assertEquals("居家保洁", text(row(items, 2), R.id.name));
        // Item 2 starts a new category, so its title block is visible; item 1 shares item 0's
        // category and hides it.
        assertEquals(View.VISIBLE, row(items, 2).findViewById(R.id.ll_title).getVisibility());
        assertEquals(View.GONE, row(items, 1).findViewById(R.id.ll_title).getVisibility());
        // Tapping the type button of a home item opens ReservationServiceActy and passes the
        // item's ID.
        row(items, 0).findViewById(R.id.type).performClick();
        Intent book = shadowOf(home).getNextStartedActivity();
        assertEquals(ReservationServiceActy.class.getName(), book.getComponent().getClassName());
        assertEquals(1, book.getIntExtra("serviceItemID", 0));

        // type 2 selects the medical list, which starts with one item. The second button of the
        // screening dialog widens it to two.
        final ServiceListActy medical = open(ServiceListActy.class, new Intent().putExtra("type", 2));
        final ListView care = (ListView) medical.findViewById(R.id.list);
        waitFor(() -> rows(care) == 1);
        assertEquals("康复理疗", text(row(care, 0), R.id.name));
        medical.findViewById(R.id.tv_right).performClick();
        Dialog screen = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn2).performClick();
        waitFor(() -> rows(care) == 2);
        assertEquals("中医推拿", text(row(care, 1), R.id.name));
        // Medical items lead to ReservationActy rather than ReservationServiceActy.
        row(care, 1).findViewById(R.id.type).performClick();
        assertEquals(ReservationActy.class.getName(), shadowOf(medical).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void booksAServiceItemWithTimeAddressAndServicePerson() throws Exception {
        final ReservationServiceActy acty = open(ReservationServiceActy.class, new Intent().putExtra("serviceItemID", 1));
        // Waits on both the name line (name and phone joined by four spaces) and the price (yuan
        // sign, one decimal), since they fill from separate answers.
        waitFor(() -> "李四    13800000001".equals(text(acty, R.id.name)) && "¥60.0".equals(text(acty, R.id.price)));
        assertEquals("北京市朝阳区幸福路10号3单元201", text(acty, R.id.address));

        // The content row starts the item's description page, and that page is built from the
        // exact Intent it was given.
        acty.findViewById(R.id.rl_content).performClick();
        Intent about = shadowOf(acty).getNextStartedActivity();
        assertTrue(text(open(ServiceInfoActy.class, about), R.id.tv_description).contains("专业护理员上门协助洗浴"));

        // The title-bar right button toggles the collection: the first click adds one row to
        // collections and the second removes it.
        acty.findViewById(R.id.tb_right).performClick();
        waitFor(() -> server.store().list("collections").size() == 1);
        acty.findViewById(R.id.tb_right).performClick();
        waitFor(() -> server.store().list("collections").isEmpty());

        // With the switch on, the time row needs a chosen service person first, so this tap only
        // shows a toast.
        acty.findViewById(R.id.open_switch).performClick();
        acty.findViewById(R.id.ll_time).performClick();
        assertEquals("请先选择服务人员后在选择时间", ShadowToast.getTextOfLatestToast());
        acty.findViewById(R.id.ll_choose).performClick();
        Intent pick = shadowOf(acty).getNextStartedActivity();
        final ServicePeopleListActy people = open(ServicePeopleListActy.class, pick);
        final ListView list = (ListView) people.findViewById(R.id.list);
        waitFor(() -> rows(list) == 2);
        assertEquals("0公里(点击可查看具体位置)", text(row(list, 0), R.id.tv_distance_num));
        row(list, 0).findViewById(R.id.ll_distance).performClick();
        // The distance link starts a map screen whose start point is the station latitude from
        // @Before, compared within 1e-4.
        assertEquals(39.9219, shadowOf(people).getNextStartedActivity().getDoubleExtra("lngStartX", 0), 1e-4);
        row(list, 0).findViewById(R.id.rl_is_check).performClick();
        // The picker's result has to be delivered by hand, because Robolectric does not pass
        // results between activities built separately.
        shadowOf(acty).receiveResult(pick, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        assertEquals("已选择：张三", text(acty, R.id.tv_people));

        acty.findViewById(R.id.ll_time).performClick();
        Intent choose = shadowOf(acty).getNextStartedActivity();
        // Once a person is chosen, the time screen receives that person's ID as EmployeeID.
        assertEquals(1, choose.getIntExtra("EmployeeID", 0));
        final ChooseServiceTimeActy time = open(ChooseServiceTimeActy.class, choose);
        // Waits for the loading dialog to close so the slots are present before confirming.
        waitFor(() -> !time.dlg.isShowing());
        time.findViewById(R.id.enter).performClick();
        shadowOf(acty).receiveResult(choose, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        // Confirming without tapping a slot gives today's date from Utility.getTime(0) and the
        // 08:30-11:30 slot.
        assertEquals(Utility.getTime(0) + " 08:30-11:30", text(acty, R.id.time));

        // plus raises the quantity from 1 to 2, so the pay screen gets 2 × 60.0 = 120.0 and the
        // order stores Quantity 2.
        acty.findViewById(R.id.plus).performClick();
        // Taking the size first lets the new order be read at index before.
        int before = server.store().list("serviceOrders").size();
        acty.findViewById(R.id.enter).performClick();
        // peek does not consume the Intent, so the getNextStartedActivity call that follows still
        // sees it.
        waitFor(() -> shadowOf(acty).peekNextStartedActivity() != null);
        Intent pay = shadowOf(acty).getNextStartedActivity();
        assertEquals(PayWayActy.class.getName(), pay.getComponent().getClassName());
        assertEquals("120.0", pay.getStringExtra("Price"));
        JSONObject order = server.store().list("serviceOrders").get(before);
        assertEquals(pay.getIntExtra("ServiceOrderID", 0), order.getIntValue("ServiceOrderID"));
        assertEquals(1, order.getIntValue("SelEmployeeID"));
        assertEquals(2, order.getIntValue("Quantity"));
        assertEquals("北京市朝阳区幸福路10号3单元201", order.getString("ServiceAddress"));
    }

    @Test
    public void refusesABookingWithoutAddressAndOpensAPackageOrdersInfo() throws Exception {
        // With no addresses, the screen shows its no-address view. Booking then stops at a toast
        // and adds no order.
        server.store().list("addresses").clear();
        int before = server.store().list("serviceOrders").size();
        final ReservationServiceActy none = open(ReservationServiceActy.class, new Intent().putExtra("serviceItemID", 3));
        waitFor(() -> none.findViewById(R.id.no_address).getVisibility() == View.VISIBLE && !none.dlg.isShowing());
        none.findViewById(R.id.enter).performClick();
        assertEquals("请填写收货地址后再支付", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().list("serviceOrders").size());

        // After reset, the address is present again, as the wait on a non-empty address shows. The
        // seeded plan item has one use left and makes this a package booking.
        server.reset();
        server.store().list("residentServicePlanItems").add(JSONObject.parseObject("{ResidentServicePlanItemID: 4, RestTimes: 1}"));
        Intent plan = new Intent().putExtra("serviceItemID", 3).putExtra("ResidentServicePlanItemID", 4);
        final ReservationServiceActy acty = open(ReservationServiceActy.class, plan);
        waitFor(() -> !text(acty, R.id.address).isEmpty() && !acty.dlg.isShowing());
        // Package bookings hide the quantity plus button.
        assertEquals(View.GONE, acty.findViewById(R.id.plus).getVisibility());
        // Built by hand with the extras the time screen would return, using tomorrow's date from
        // Utility.getTime(1).
        Intent slot = new Intent().putExtra("PNCID", 2).putExtra("Otime", Utility.getTime(1))
                .putExtra("TimeStart", "14:00").putExtra("TimeEnd", "17:00");
        acty.findViewById(R.id.ll_time).performClick();
        shadowOf(acty).receiveResult(shadowOf(acty).getNextStartedActivity(), Activity.RESULT_OK, slot);
        // Booking against the plan goes to AppointInfoActy instead of PayWayActy. The order is
        // stored as Group and Paid, RestTimes drops from 1 to 0, and with no person chosen
        // SelEmployeeID is 0.
        acty.findViewById(R.id.enter).performClick();
        waitFor(() -> shadowOf(acty).peekNextStartedActivity() != null);
        Intent info = shadowOf(acty).getNextStartedActivity();
        assertEquals(AppointInfoActy.class.getName(), info.getComponent().getClassName());
        JSONObject order = server.store().list("serviceOrders").get(before);
        assertEquals(info.getIntExtra("ServiceOrderID", 0), order.getIntValue("ServiceOrderID"));
        assertEquals("Group", order.getString("OrderType"));
        assertEquals("Paid", order.getString("PaymentStatus"));
        assertEquals(0, server.store().find("residentServicePlanItems", "ResidentServicePlanItemID", 4).getIntValue("RestTimes"));
        assertEquals(0, order.getIntValue("SelEmployeeID"));
    }
}
