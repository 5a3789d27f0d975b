/*
 * Tests the order-list pages by hosting OrderPageAdapter in a ViewPager inside a Robolectric
 * activity, after putting a fixed user type and ids into App.sharedUtility. Each test calls
 * openHost first. page() then switches the pager to a tab, finds that tab's fragment by its tag
 * and waits until the list holds the expected number of data rows. The helpers read order ids and
 * status texts from the list, or click its first row to reload it. The checks cover what each tab
 * lists, which activity a tapped order opens, that cancelling an unpaid order drops it from that
 * tab, and that a goods order's row keeps its own goods.
 */
package com.km.sltc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.AppointInfoActy;
import com.km.sltc.acty_user.OrderInfoActy;
import com.km.sltc.adapter.OrderPageAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.javabean.OrderList;
import com.km.sltc.javabean.ReservationList;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderPagesTest extends StandInTest {

    /** Holds the order pages as MainActy's orders tab does: a ViewPager with OrderPageAdapter. */
    public static class Host extends BaseActy {
        /**
         * Read by page() both to switch tabs and to build fragment tags from its id.
         */
        ViewPager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new ViewPager(this);
            // page() looks fragments up by a tag that embeds this id, so the pager needs an id
            // before the adapter adds pages.
            pager.setId(View.generateViewId());
            setContentView(pager);
            pager.setAdapter(new OrderPageAdapter(getSupportFragmentManager(), this));
        }
    }

    private Host host;

    private void openHost() {
        // Set before buildActivity so these values are in place when the pages first load.
        App.sharedUtility.setType(2);
        App.sharedUtility.setUserId(1);
        App.sharedUtility.setResidentID(1);
        App.sharedUtility.setOrgId(1);
        App.sharedUtility.setPersonId(1);
        // setup() runs create, start and resume, so the pager and its adapter exist when this
        // returns.
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /** Shows the page and waits until its list has the given number of rows. */
    private ListView page(int position, final int rows) throws Exception {
        host.pager.setCurrentItem(position, false);
        // This is the "android:switcher:<pagerId>:<position>" tag that FragmentPagerAdapter gives
        // its fragments; the test relies on the adapter using it.
        final String tag = "android:switcher:" + host.pager.getId() + ":" + position;
        // The fragment and its view may appear only after setCurrentItem returns, so both are
        // polled before findViewById.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null
                && host.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        final ListView list = (ListView) host.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.list);
        // Counts data rows only; for example, with one header and one footer, a getCount of 10
        // gives 10 - 1 - 1 = 8.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
        return list;
    }

    private static List<Integer> orderIds(ListView list) {
        List<Integer> ids = new ArrayList<>();
        // Starts at 1 to skip the first row (the one refresh() clicks) and stops before footers,
        // so ids keep list order.
        for (int i = 1; i < list.getCount() - list.getFooterViewsCount(); i++) {
            ids.add(((OrderList.ListBean) list.getItemAtPosition(i)).getServiceOrderID());
        }
        return ids;
    }

    private static String status(ListView list, int row) {
        // row counts from the first data row, hence the +1; passing null builds a fresh view
        // rather than reusing one.
        View v = list.getAdapter().getView(row + 1, null, list);
        return ((TextView) v.findViewById(R.id.status)).getText().toString();
    }

    /**
     * Clicks the first child of row 0, which the tests use to make the page load its list again.
     */
    private static void refresh(ListView list) {
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick();
    }

    @Test
    public void pagesListTheResidentsOrdersByStatusAndATapOpensTheOrder() throws Exception {
        openHost();
        ListView appointments = page(0, 2);
        // Position 2 is the second data row on the appointments tab.
        assertEquals("老年人健康体检", ((ReservationList.ListBean) appointments.getItemAtPosition(2)).getServiceItemName());

        ListView all = page(1, 8);
        // The all-orders tab lists all eight orders from the highest id down.
        assertEquals(Arrays.asList(8, 7, 6, 5, 4, 3, 2, 1), orderIds(all));
        assertEquals("已取消", status(all, 0));
        assertEquals("待付款", status(all, 2));

        // Tabs 2 to 4 each hold a subset of the eight; tab 2 is the one later treated as unpaid.
        assertEquals(Arrays.asList(6, 1), orderIds(page(2, 2)));
        assertEquals(Arrays.asList(7, 3, 2), orderIds(page(3, 3)));
        ListView finished = page(4, 2);
        assertEquals(Arrays.asList(5, 4), orderIds(finished));
        assertEquals("已完成", status(finished, 0));

        // Position 2 is the second data row, here order 4.
        finished.performItemClick(null, 2, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AppointInfoActy.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("ServiceOrderID", 0));
        // The pager now shows tab 4, so the all-orders list is fetched again before tapping its
        // second row, order 7.
        all = page(1, 8);
        all.performItemClick(null, 2, 0);
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderInfoActy.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("ServiceOrderID", 0));
    }

    @Test
    public void aCancelledOrderLeavesTheUnpaidList() throws Exception {
        openHost();
        ListView noPay = page(2, 2);
        // Position 2 is the second unpaid row, order 1, as the next assertion confirms.
        noPay.performItemClick(null, 2, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("ServiceOrderID", 0));
        // Built from the captured intent, so it loads order 1.
        final AppointInfoActy info = Robolectric.buildActivity(AppointInfoActy.class, intent).setup().get();
        final TextView tv1 = (TextView) info.findViewById(R.id.tv1);
        waitFor(() -> "等待买家付款".equals(tv1.getText().toString()));
        // btn1 is expected to cancel the order, which the status text then shows.
        info.findViewById(R.id.btn1).performClick();
        waitFor(() -> "交易关闭".equals(tv1.getText().toString()));

        // Only after this reload does the unpaid tab drop order 1 and keep order 6 alone.
        refresh(noPay);
        assertEquals(Arrays.asList(6), orderIds(page(2, 1)));
        ListView all = page(1, 8);
        refresh(all);
        // Order 1 is the last of the eight rows (index 7), and its status changes only once the
        // page has reloaded.
        waitFor(() -> "已取消".equals(status(all, 7)));
    }

    @Test
    public void eachGoodsOrderListsItsOwnGoods() throws Exception {
        openHost();
        ListView all = page(1, 8);
        // Position 2 is order 7's row; building position 3 next checks that order 7's nested goods
        // list is not overwritten by the following row.
        View order7 = all.getAdapter().getView(2, null, all);
        all.getAdapter().getView(3, null, all);
        ListView goods = (ListView) order7.findViewById(R.id.list);
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals("电子血压计", ((GoodsList.ListBean) goods.getAdapter().getItem(0)).getCIName());
    }
}
