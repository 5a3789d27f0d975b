/*
 * Drives the package screens as the logged-in resident and checks them against the server store.
 * One helper walks from the package list into the first package's detail screen, one taps buy and
 * confirms the dialog, and one books a package item by answering the time choice directly. The
 * main test follows a purchase into the store and into the resident's own package screens, then
 * books one item until its uses run out. The second test sets the user id to 0 and checks that
 * nothing is bought. Both tests call loginResident first, because the screens read the shared
 * App.sharedUtility state.
 */
package com.km.sltc.acty_user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.util.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PackageActyTest extends ResidentShopTest {

    private PackageInfoActy openFirstPackage() throws Exception {
        // The activity loads its rows asynchronously, so waitFor polls until both data rows are
        // there before anything is read or clicked.
        final PackageListActy acty = Robolectric.buildActivity(PackageListActy.class).setup().get();
        final ListView list = (ListView) acty.findViewById(R.id.list);
        waitFor(() -> rows(list) == 2);
        assertEquals("居家护理套餐", text(row(list, 0), R.id.tv_name_item_package));
        assertEquals("有效期:3月", text(row(list, 0), R.id.time));
        // Adapter position 1 is data row 0 here, one past the header that row() skips. The started
        // intent must carry ServiceGroupID 1 for that first package.
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(acty).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("ServiceGroupID", 0));
        final PackageInfoActy info = Robolectric.buildActivity(PackageInfoActy.class, intent).setup().get();
        final ListView items = (ListView) info.findViewById(R.id.list);
        // The detail screen is returned only after its two item rows have arrived, so callers can
        // read the item rows at once.
        waitFor(() -> items.getAdapter().getCount() == 2);
        return info;
    }

    private static void buy(PackageInfoActy info) {
        info.findViewById(R.id.btn_buy).performClick();
        // Confirming works only if buy has opened a dialog, since getLatestDialog returns the most
        // recent one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure).performClick();
    }

    /** Books the package item on the day through the screen that 预约 opens. */
    private static ReservationActy reserve(Intent book, String day) {
        ReservationActy acty = Robolectric.buildActivity(ReservationActy.class, book).setup().get();
        acty.findViewById(R.id.ll_time).performClick();
        // The time screen is never run: its intent is answered at once with RESULT_OK and period 1
        // on the given day from 08:30 to 11:30, so only the enter tap is left.
        shadowOf(acty).receiveResult(shadowOf(acty).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("PNCID", 1).putExtra("Otime", day).putExtra("TimeStart", "08:30").putExtra("TimeEnd", "11:30"));
        acty.findViewById(R.id.enter).performClick();
        return acty;
    }

    @Test
    public void browsesPackagesOpensOneAndBuysIt() throws Exception {
        loginResident();
        final PackageInfoActy info = openFirstPackage();
        ListView items = (ListView) info.findViewById(R.id.list);
        assertEquals("居家护理套餐", text(info, R.id.tv_name));
        assertEquals("有效期:3月", text(info, R.id.tv_time));
        assertEquals("¥480.0", text(info, R.id.tv_price));
        assertEquals("助浴服务", text(row(items, 0), R.id.tv_SIName_item_charge));
        assertEquals("4次", text(row(items, 0), R.id.tv_serviceTimes_item_charge));
        assertEquals("暂无介绍", text(row(items, 1), R.id.tv_remark_item_charge));

        // A purchase must finish the detail screen and create exactly one plan for resident 1. Its
        // end date's day part must match Utility.getTime1(3), and its two items must start with 4
        // and 5 uses.
        buy(info);
        waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(info.isFinishing());
        List<JSONObject> plans = server.store().filter("residentServicePlans", "ResidentID", 1);
        assertEquals(1, plans.size());
        JSONObject plan = plans.get(0);
        assertEquals("居家护理套餐", plan.getString("SGName"));
        assertEquals(Utility.getTime1(3), plan.getString("SEndDate").substring(0, 10));
        List<JSONObject> planItems = server.store().filter("residentServicePlanItems",
                "ResidentServicePlanID", plan.get("ResidentServicePlanID"));
        assertEquals(2, planItems.size());
        assertEquals(4, planItems.get(0).getIntValue("RestTimes"));
        assertEquals(5, planItems.get(1).getIntValue("RestTimes"));

        MyPackageListActy mine = Robolectric.buildActivity(MyPackageListActy.class).setup().get();
        final ListView bought = (ListView) mine.findViewById(R.id.list);
        waitFor(() -> rows(bought) == 1);
        assertEquals("居家护理套餐", text(row(bought, 0), R.id.tv_name_item_package));
        // The screen shows the stored SEndDate with "T" replaced by a space, so the expected text
        // is built from the same stored value.
        assertEquals("到期时间:" + plan.getString("SEndDate").replace("T", " "), text(row(bought, 0), R.id.time));
        bought.performItemClick(null, 1, 0);
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("Type", 0));
        MyPackageInfoActy planInfo = Robolectric.buildActivity(MyPackageInfoActy.class, open).setup().get();
        final ListView planList = (ListView) planInfo.findViewById(R.id.list);
        waitFor(() -> rows(planList) == 2);
        assertEquals("助浴服务", text(row(planList, 0), R.id.tv_SIName_item_charge));
        assertEquals("剩余5次", text(row(planList, 1), R.id.tv_serviceTimes_item_charge));
        // Data row 1 is the item with 5 uses left. Its button starts ReservationActy with
        // serviceItemID 4 and that plan item's own id.
        row(planList, 1).findViewById(R.id.btn_buy).performClick();
        Intent book = shadowOf(planInfo).getNextStartedActivity();
        assertEquals(ReservationActy.class.getName(), book.getComponent().getClassName());
        assertEquals(4, book.getIntExtra("serviceItemID", 0));
        assertEquals(planItems.get(1).getIntValue("ResidentServicePlanItemID"), book.getIntExtra("ResidentServicePlanItemID", 0));

        // a booking takes one of the item's uses; with none left it is refused
        ReservationActy booked = reserve(book, Utility.getTime(2));
        // Once the booking screen finishes, a freshly opened plan screen must show 4 uses left for
        // that item, one fewer than 5.
        waitFor(booked::isFinishing);
        final ListView after = (ListView) Robolectric.buildActivity(MyPackageInfoActy.class, open).setup().get().findViewById(R.id.list);
        waitFor(() -> rows(after) == 2 && "剩余4次".equals(text(row(after, 1), R.id.tv_serviceTimes_item_charge)));
        // With RestTimes at 0, a booking on a later day must be refused with the toast, and the
        // item must still have only one appointment.
        planItems.get(1).put("RestTimes", 0);
        reserve(book, Utility.getTime(3));
        waitFor(() -> "该套餐项目已没有剩余次数".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().count("appointments", "ResidentServicePlanItemID", planItems.get(1).get("ResidentServicePlanItemID")));
    }

    @Test
    public void aPackageIsNotBoughtWithoutAResident() throws Exception {
        loginResident();
        // The resident fields stay set but the user id is 0, so buying must show "请先登录" and leave
        // residentServicePlans empty.
        App.sharedUtility.setUserId(0);
        PackageInfoActy info = openFirstPackage();
        buy(info);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store().list("residentServicePlans").size());
    }
}
