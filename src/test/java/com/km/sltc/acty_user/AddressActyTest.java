package com.km.sltc.acty_user;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressActyTest extends ResidentShopTest {

    /**
     * System properties outlive a test, so a position or error code set in one test is removed
     * before the next.
     */
    @After
    public void clearLocation() {
        System.clearProperty("amap.location.lat");
        System.clearProperty("amap.location.lon");
        System.clearProperty("amap.location.address");
        System.clearProperty("amap.location.errorCode");
    }

    private static void type(Activity acty, int id, String text) {
        ((EditText) acty.findViewById(id)).setText(text);
    }

    /**
     * Returns null once the row is deleted, which the first test relies on.
     */
    private static JSONObject address(int id) {
        return server.store().find("addresses", "AddressID", id);
    }

    @Test
    public void addsEditsAndDeletesAnAddress() throws Exception {
        loginResident();
        System.setProperty("amap.location.lat", "39.93");
        System.setProperty("amap.location.lon", "116.46");
        System.setProperty("amap.location.address", "朝阳区幸福路20号");
        // The seeded store has one address, shown with the 默认 default tag.
        final EditAddressListActy manage = Robolectric.buildActivity(EditAddressListActy.class).setup().get();
        final ListView list = (ListView) manage.findViewById(R.id.list);
        waitFor(() -> rows(list) == 1);
        assertEquals("默认", text(row(list, 0), R.id.tag));

        manage.findViewById(R.id.add_address).performClick();
        Intent add = shadowOf(manage).getNextStartedActivity();
        // An addressID of 0 makes PayAddressActy add a new address instead of loading one.
        assertEquals(0, add.getIntExtra("addressID", -1));
        final PayAddressActy adding = Robolectric.buildActivity(PayAddressActy.class, add).setup().get();
        // The location lookup fills the address field from amap.location.address; saving later
        // stores the latitude set above.
        waitFor(() -> "朝阳区幸福路20号".equals(text(adding, R.id.et_address)));
        type(adding, R.id.et_name, "王五");
        type(adding, R.id.et_phone, "13900000002");
        type(adding, R.id.et_city, "北京市");
        type(adding, R.id.et_house, "1单元101");
        ((CheckBox) adding.findViewById(R.id.cb_default)).setChecked(true);
        adding.findViewById(R.id.btn_save).performClick();
        waitFor(adding::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        // The new address gets id 2. Ticking default sets its IsUsed and clears address 1's, so
        // only one address is the default.
        assertEquals(39.93, address(2).getDoubleValue("Lat"), 1e-6);
        assertTrue(address(2).getBooleanValue("IsUsed"));
        assertFalse(address(1).getBooleanValue("IsUsed"));

        // Handing RESULT_OK back makes the list load again and show the new row.
        shadowOf(manage).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> rows(list) == 2);
        // Name and phone are joined with four spaces.
        assertEquals("王五    13900000002", text(row(list, 1), R.id.name));
        assertEquals("默认", text(row(list, 1), R.id.tag));
        // List position 2 is the second address; its edit intent opens it with its fields loaded.
        list.performItemClick(null, 2, 0);
        Intent edit = shadowOf(manage).getNextStartedActivity();
        final PayAddressActy editing = Robolectric.buildActivity(PayAddressActy.class, edit).setup().get();
        waitFor(() -> "王五".equals(text(editing, R.id.et_name)));
        type(editing, R.id.et_house, "2单元202");
        editing.findViewById(R.id.btn_save).performClick();
        waitFor(editing::isFinishing);
        assertEquals("2单元202", address(2).getString("HouseNumber"));
        // Saving an edit updates address 2 in place, so the count stays at two.
        assertEquals(2, server.store().list("addresses").size());

        shadowOf(manage).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> text(row(list, 1), R.id.address).endsWith("2单元202"));
        // The swiped row's first menu item deletes it; with address 2 gone, address 1 becomes the
        // default again.
        swipeLeft(list, 1).getChildAt(0).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals(null, address(2));
        assertTrue(address(1).getBooleanValue("IsUsed"));
    }

    @Test
    public void anAddressNeedsAPhoneAndAPosition() throws Exception {
        loginResident();
        // A nonzero error code makes the location lookup fail, so no position is ever set.
        System.setProperty("amap.location.errorCode", "12");
        Intent intent = new Intent().putExtra("addressID", 0).putExtra("residentID", 1);
        PayAddressActy acty = Robolectric.buildActivity(PayAddressActy.class, intent).setup().get();
        waitFor(() -> "定位失败，请点击重新定位".equals(ShadowToast.getTextOfLatestToast()));
        type(acty, R.id.et_name, "王五");
        type(acty, R.id.et_phone, "1390000");
        type(acty, R.id.et_address, "幸福路20号");
        acty.findViewById(R.id.btn_save).performClick();
        // A 7-digit phone number is refused before the position is checked.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(acty, R.id.et_phone, "13900000002");
        acty.findViewById(R.id.btn_save).performClick();
        assertEquals("请先定位", ShadowToast.getTextOfLatestToast());
        // Neither refusal stored anything; only the one seeded address remains.
        assertEquals(1, server.store().list("addresses").size());
    }

    @Test
    public void choosesAnAddressInTheServiceRangeForABooking() throws Exception {
        loginResident();
        // An address far outside the service area, given explicit coordinates so the range check
        // has a position to reject.
        JSONObject far = new JSONObject();
        far.put("ResidentID", 1);
        far.put("Name", "李四");
        far.put("Phone", "13800000001");
        far.put("City", "喀什市");
        far.put("Address", "人民路1号");
        far.put("Lat", 39.47);
        far.put("Lng", 75.99);
        server.store().insert("addresses", "AddressID", far);
        // AddressID 1 is the address the booking has currently chosen.
        Intent intent = new Intent().putExtra("AddressID", 1);
        final AddressListActy acty = Robolectric.buildActivity(AddressListActy.class, intent).setup().get();
        final ListView list = (ListView) acty.findViewById(R.id.list);
        waitFor(() -> rows(list) == 2);
        // In this chooser the in-range address shows no tag, while the far one is tagged 超出服务范围.
        assertEquals("", text(row(list, 0), R.id.tag));
        assertEquals("超出服务范围", text(row(list, 1), R.id.tag));

        list.performItemClick(null, 2, 0);
        // Choosing an out-of-range address only shows a toast and keeps the chooser open.
        assertEquals("不能点击", ShadowToast.getTextOfLatestToast());
        assertFalse(acty.isFinishing());
        acty.findViewById(R.id.tv_right).performClick();
        assertEquals(EditAddressListActy.class.getName(), shadowOf(acty).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(null, 1, 0);
        // Choosing an address in range ends the chooser with that address's id as addressID.
        assertTrue(acty.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(acty).getResultCode());
        assertEquals(1, shadowOf(acty).getResultIntent().getIntExtra("addressID", 0));
    }
}
