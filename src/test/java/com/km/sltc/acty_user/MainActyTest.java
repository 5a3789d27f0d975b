/*
 * Checks the resident's main screen, built after loginResident: which page fragment each tab
 * shows, and what the home, services and call pages load from the test server's store. Helpers
 * find the visible page in the main_page container, click a tab by index, count a recycler's
 * items, seed an activity held today, and answer the home's scan button with a given code.
 * Expected counts are worked out from the store's service items and station items, so the
 * assertions follow whatever the store is seeded with.
 */
package com.km.sltc.acty_user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.TaskDetailTest;
import com.km.sltc.fragment.FragCallList;
import com.km.sltc.fragment.FragFirstPage;
import com.km.sltc.fragment.FragFirstPageUser;
import com.km.sltc.fragment.FragMy;
import com.km.sltc.fragment.FragMyUser;
import com.km.sltc.fragment.FragmentUserActivityList;
import com.km.sltc.fragment.FragmentUserActivityListTest;
import com.km.sltc.qrcode.QrCodeActivity;
import com.km.sltc.view.ChooseDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActyTest extends ResidentShopTest {

    /**
     * Calls loginResident first, then builds the screen with the given intent and runs it through
     * setup().
     */
    static MainActy open(Intent intent) {
        loginResident();
        return Robolectric.buildActivity(MainActy.class, intent).setup().get();
    }

    /** The page fragment that the main screen shows now. */
    static Fragment shown(MainActy acty) {
        // Only fragments in the main_page container count, and the first one that is not hidden is
        // returned. Null means no page is shown, as on the orders tab.
        for (Fragment f : acty.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_page && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Clicks the i-th child of the tab bar, so the indexes follow the order of the tabs in
     * main_tabs.
     */
    static void tab(MainActy acty, int i) {
        ((ViewGroup) acty.findViewById(R.id.main_tabs)).getChildAt(i).performClick();
    }

    /**
     * Returns -1 while the recycler has no adapter, so a wait for a count of zero is not met
     * before the data arrives.
     */
    static int items(View page, int id) {
        RecyclerView.Adapter a = ((RecyclerView) page.findViewById(id)).getAdapter();
        return a == null ? -1 : a.getItemCount();
    }

    /** Activity 9 of template 1, held today. */
    static void activityToday() {
        // Held 23:00 to 23:30 today in organization 1 under template 1, which the scans with
        // template 1 resolve to.
        JSONObject today = new JSONObject(true);
        today.put("ID", 9);
        today.put("ACT_ActivityTemplateID", 1);
        today.put("OrganizationID", 1);
        today.put("ActivityName", "太极拳晨练");
        today.put("ActivityPlace", "幸福路社区广场");
        today.put("StartTime", LocalDate.now() + "T23:00:00");
        today.put("EndTime", LocalDate.now() + "T23:30:00");
        server.store().list("activities").add(today);
    }

    @Test
    public void homeShowsTheStoresItemsAndEachTabOpensItsPage() throws Exception {
        activityToday();

        final MainActy acty = open(new Intent());
        // Opening with an empty intent starts no other activity.
        assertNull(shadowOf(acty).getNextStartedActivity());
        final View home = shown(acty).getView();
        assertTrue(shown(acty) instanceof FragFirstPageUser);
        int services = 0;
        // Counts the station 1 rows of organization 1's service items. The home shows at most six
        // of them, so eight matching rows would show six.
        for (JSONObject item : server.store().filter("serviceItems", "OrganizationID", 1)) {
            services += server.store().count("stationItems", "StationID", 1, "ServiceItemID", item.get("ServiceItemID"));
        }
        final int shownServices = Math.min(6, services);
        // All loads are awaited together: the service tiles, five goods, one board pager, the show
        // pager's adapter and today's activity name.
        waitFor(() -> items(home, R.id.recycler_view1) == shownServices && items(home, R.id.recycler_view2) == 5
                && ((ViewGroup) home.findViewById(R.id.ll_board_viewpager)).getChildCount() == 1
                && ((ViewPager) home.findViewById(R.id.vp_show)).getAdapter() != null
                && "太极拳晨练".equals(text(home, R.id.tv_activity_name)));
        assertEquals(2, ((ViewPager) ((ViewGroup) home.findViewById(R.id.ll_board_viewpager)).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_show)).getAdapter().getCount());
        assertEquals("蛋白粉", text(((RecyclerView) home.findViewById(R.id.recycler_view2)).getChildAt(0), R.id.tv_name));

        // Maps each tab index to the page it should show. Null marks the orders tab, which hides
        // main_page and shows a five-page orders pager instead of a fragment.
        Class<?>[] pages = {FragFirstPageUser.class, FragFirstPage.class, FragmentUserActivityList.class, FragCallList.class,
                null, FragMyUser.class, FragMy.class};
        // Tabs are clicked from the last to the first, so the loop ends on the home tab.
        for (int i = pages.length - 1; i >= 0; i--) {
            tab(acty, i);
            if (pages[i] == null) {
                assertNull(shown(acty));
                assertEquals(View.VISIBLE, acty.findViewById(R.id.main_orders).getVisibility());
                assertEquals(View.GONE, acty.findViewById(R.id.main_page).getVisibility());
                assertEquals(5, ((ViewPager) acty.findViewById(R.id.main_orders_pager)).getAdapter().getCount());
            } else {
                assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown(acty)));
                assertEquals(View.GONE, acty.findViewById(R.id.main_orders).getVisibility());
            }
        }
        waitFor(() -> "晴".equals(text(acty, R.id.weather)) && "朝阳区:晴".equals(text(acty, R.id.tv_weather)));
        // doClick uses its own indexes, where 1 shows the activity list and 2 the call list,
        // unlike the tab indexes above.
        acty.doClick(1);
        assertTrue(shown(acty) instanceof FragmentUserActivityList);
        acty.doClick(2);
        assertTrue(shown(acty) instanceof FragCallList);
        // The home view captured at the start still works while another page is shown: its more
        // button switches to the activity list.
        home.findViewById(R.id.more_hot_activity).performClick();
        assertTrue(shown(acty) instanceof FragmentUserActivityList);
    }

    @Test
    public void servicesPageShowsTheWeatherOfTheResidentsCityItsTilesAndGroups() throws Exception {
        // The adcode property selects the area whose weather the page loads. The finally block
        // clears it so later tests run without it.
        System.setProperty("amap.location.adcode", "110105");
        try {
            final MainActy acty = open(new Intent());
            tab(acty, 1);
            final View page = shown(acty).getView();
            waitFor(() -> "晴".equals(text(page, R.id.weather)));
            assertEquals("3°", text(page, R.id.temperature));
            assertEquals("朝阳区", text(page, R.id.tv_place));
            final ViewGroup board = (ViewGroup) page.findViewById(R.id.ll_board_viewpager);
            waitFor(() -> board.getChildCount() > 0);
            final View first = board.getChildAt(0);
            // A 400-pixel downward pull refreshes the board. The wait ends once its last child is
            // no longer the first view, and a single child then shows that the refresh replaced
            // the board rather than adding to it.
            FragmentUserActivityListTest.pull(page.findViewById(R.id.swipe_layout), 400);
            waitFor(() -> board.getChildAt(board.getChildCount() - 1) != first);
            assertEquals(1, board.getChildCount());

            // Tiles and the screens they open, in matching order.
            int[] tiles = {R.id.ll_physical_examination, R.id.ll_intelligent_health, R.id.ll_services_list1, R.id.ll_services_list2,
                    R.id.ll_discounter, R.id.ll_package};
            Class<?>[] opens = {PhysicalExaminationActy.class, HealthManageActy.class, ServiceListActy.class, ServiceListActy.class,
                    GoodsListActy.class, PackageListActy.class};
            for (int i = 0; i < tiles.length; i++) {
                page.findViewById(tiles[i]).performClick();
                Intent next = shadowOf(acty).getNextStartedActivity();
                assertEquals(opens[i].getName(), next.getComponent().getClassName());
                // Only the second service list tile, at index 3, passes type 2. The other tiles
                // pass no type, which reads as 0.
                assertEquals(i == 3 ? 2 : 0, next.getIntExtra("type", 0));
            }
            page.findViewById(R.id.ll_activity).performClick();
            assertTrue(shown(acty) instanceof FragmentUserActivityList);
            // Clicking tab 1 brings the services page back after a click that switched to another
            // page.
            tab(acty, 1);
            page.findViewById(R.id.iv_call).performClick();
            assertTrue(shown(acty) instanceof FragCallList);
            tab(acty, 1);

            final RecyclerView groups = (RecyclerView) page.findViewById(R.id.goods_category_list);
            final RecyclerView rows = (RecyclerView) page.findViewById(R.id.goods_recycleView);
            waitFor(() -> rows.getAdapter() != null);
            int homeServices = 0;
            for (JSONObject item : server.store().filter("serviceItems", "OrganizationID", 1, "SIBelong", "1")) {
                homeServices += server.store().count("stationItems", "StationID", 1, "ServiceItemID", item.get("ServiceItemID"));
            }
            int hot = Math.min(3, server.store().count("activityTemplates", "OrganizationID", 1));
            assertEquals(5, groups.getAdapter().getItemCount());
            // The rows are 3 leading rows, then up to six home services (SIBelong "1"), 5 goods,
            // up to three hot templates, and 2 more. For example, 4 home services and 5 templates
            // give 3+4+5+3+2 = 17.
            assertEquals(3 + Math.min(6, homeServices) + 5 + hot + 2, rows.getAdapter().getItemCount());
            // Measuring and laying out at 400 by 4000 pixels gives the recycler real child views,
            // so findViewHolderForAdapterPosition can reach the first goods row.
            rows.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 400, 4000);
            // The first goods row follows the three leading rows and the service rows, and opens
            // commodity item 1.
            int goods = 3 + Math.min(6, homeServices);
            assertEquals("蛋白粉", text(rows.findViewHolderForAdapterPosition(goods).itemView, R.id.tv_name));
            rows.findViewHolderForAdapterPosition(goods).itemView.performClick();
            Intent next = shadowOf(acty).getNextStartedActivity();
            assertEquals(GoodInfoActy.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("CommodityItemID", 0));
        } finally {
            System.clearProperty("amap.location.adcode");
        }
    }

    /** The home's scan button, answered with the given code. */
    private static void scan(MainActy acty, String code) {
        // Clicks the scan icon on the page on screen, checks that the scanner was started, and
        // hands its result back with the code under the code extra.
        shown(acty).getView().findViewById(R.id.iv_left).performClick();
        Intent scan = shadowOf(acty).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(acty).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", code));
    }

    /**
     * A code that cannot be read gives the scan-error toast. A template 1 code, while the resident
     * is not enrolled, brings up a ChooseDialog whose confirm button opens the activity list and
     * records no sign.
     */
    @Test
    public void scanningAnActivityCodeOnTheHomeSignsInOnlyWhenEnrolled() throws Exception {
        activityToday();
        MainActy acty = open(new Intent());
        scan(acty, "no code");
        assertEquals("扫描出错，请重新扫描", ShadowToast.getTextOfLatestToast());
        scan(acty, "{\"ActivityTemplateID\": 1}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(shown(acty) instanceof FragmentUserActivityList);
        assertEquals(0, server.store().count("activitySigns", "ActivityID", 9));

        // Back on home, resident 1 is enrolled in activity 9 so that the next scan can sign in.
        tab(acty, 0);
        JSONObject enrol = new JSONObject(true);
        enrol.put("ActivityID", 9);
        enrol.put("ResidentID", 1);
        server.store().list("activityEnrolls").add(enrol);
        // The code is the one that TaskDetailTest.scan returns, in its result intent, for the
        // served activity QR image.
        scan(acty, shadowOf(TaskDetailTest.scan(new Intent(), TaskDetailTest.served("/uploads/ActivityQR/1.png"))).getResultIntent().getStringExtra("code"));
        waitFor(() -> "签到成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().count("activitySigns", "ActivityID", 9, "UserID", 1, "UserType", "Resident"));
        // Scanning again gives the already-signed toast and leaves a single sign row.
        scan(acty, "{\"ActivityTemplateID\": 1}");
        waitFor(() -> "该活动已签到！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().count("activitySigns", "ActivityID", 9));
    }

    /**
     * With adcode 320506 the call page shows its weather-failed message instead of weather.
     */
    @Test
    public void callPageTellsWhenItsAreaHasNoWeather() throws Exception {
        System.setProperty("amap.location.adcode", "320506");
        try {
            final MainActy acty = open(new Intent());
            tab(acty, 3);
            waitFor(() -> "天气加载失败，点击重新加载".equals(text(acty, R.id.tv_weather)));
        } finally {
            System.clearProperty("amap.location.adcode");
        }
    }

    @Test
    public void homeComesBackWhenTheScreenIsRecreated() throws Exception {
        loginResident();
        ActivityController<MainActy> controller = Robolectric.buildActivity(MainActy.class, new Intent()).setup();
        final View home = shown(controller.get()).getView();
        waitFor(() -> ((ViewPager) home.findViewById(R.id.vp_show)).getAdapter() != null);
        // After recreate the controller holds a new MainActy, so home is looked up again and its
        // show pager has to load once more.
        controller.recreate();
        final View again = shown(controller.get()).getView();
        waitFor(() -> ((ViewPager) again.findViewById(R.id.vp_show)).getAdapter() != null);
    }
}
