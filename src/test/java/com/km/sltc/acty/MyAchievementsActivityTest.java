/*
 * Robolectric tests of MyAchievementsActivity against the server's "performances" list. Each test
 * clears that list, seeds rows with record, opens the activity and polls with waitFor until the
 * rows read by names match. The first test widens the period with the buttons and reads the totals
 * from the pager in a header row. The second stops the server in the middle of paging and checks
 * that a failed load-more fetches the same page again once the server is back on its old port.
 */
package com.km.sltc.acty;

import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;

public class MyAchievementsActivityTest extends StandInTest {

    /**
     * Seeds one performance for employee emp that starts daysAgo days before now and ends minutes
     * later. The nanoseconds are cut so toString gives whole seconds. For example, daysAgo 2 and
     * minutes 90 give a 90-minute record from two days ago.
     */
    private static void record(String name, int daysAgo, int minutes, double price, int emp) {
        LocalDateTime begin = LocalDateTime.now().minusDays(daysAgo).withNano(0);
        JSONObject p = new JSONObject(true);
        p.put("EmployeeId", emp);
        p.put("PersonName", name);
        p.put("BeginTime", begin.toString());
        p.put("EndTime", begin.plusMinutes(minutes).toString());
        p.put("Price", price);
        server.store().list("performances").add(p);
    }

    /** The records' names, read from the rows after the list's headers. */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // The adapter count includes header and footer rows, so the loop starts after the headers
        // and stops before the footers to read only record rows.
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return out;
    }

    private static String summary(ListView list, int page) {
        // Adapter position 1 is a header row that holds the ViewPager; instantiateItem builds the
        // page's TextView directly, so pages that are not on screen can also be read.
        ViewPager pager = (ViewPager) list.getAdapter().getView(1, null, list).findViewById(R.id.viewpager);
        return ((TextView) pager.getAdapter().instantiateItem(pager, page)).getText().toString();
    }

    @Test
    public void listsTheEmployeesRecordsUnderTheHeadersByPeriod() throws Exception {
        storeUser(1, 1, 1);
        // Clearing first leaves only the seeded rows, so the expected names and totals follow
        // exactly from the record calls below.
        server.store().list("performances").clear();
        record("本周", 2, 90, 80, 1);
        record("上周", 10, 30, 20.5, 1);
        record("上月", 40, 60, 100, 1);
        // This row belongs to employee 2, so it must never show for the user stored as employee 1.
        record("别人", 1, 60, 70, 2);
        MyAchievementsActivity acty = Robolectric.buildActivity(MyAchievementsActivity.class).setup().get();
        final ListView list = (ListView) acty.findViewById(R.id.list_work);

        waitFor(() -> names(list).equals(Arrays.asList("本周")));
        assertEquals(3, list.getHeaderViewsCount());
        // Page 0 of the summary holds the count, page 1 the amount and page 2 the duration; at
        // first only the 90-minute record from two days ago is counted.
        assertEquals("完成工单\n1单", summary(list, 0));
        assertEquals("服务时长\n90分钟", summary(list, 2));

        // btn2 adds last week's record and btn4 adds last month's; the amount is then 80 + 20.5 +
        // 100 = 200.5.
        acty.findViewById(R.id.btn2).performClick();
        waitFor(() -> names(list).equals(Arrays.asList("本周", "上周")));
        acty.findViewById(R.id.btn4).performClick();
        waitFor(() -> names(list).equals(Arrays.asList("本周", "上周", "上月")));
        assertEquals("完成工单\n3单", summary(list, 0));
        assertEquals("服务金额\n¥200.5", summary(list, 1));
        // Position 4 is the second record row after the 3 headers, which is 上周 with its price of
        // 20.5.
        assertEquals("¥20.5", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        storeUser(1, 1, 1);
        server.store().list("performances").clear();
        for (int i = 0; i < 12; i++) {
            record("会员" + i, 1, 30 + i, 10, 1);
        }
        final MyAchievementsActivity acty = Robolectric.buildActivity(MyAchievementsActivity.class).setup().get();
        final ListView list = (ListView) acty.findViewById(R.id.list_work);
        // There are twelve records, but the first load shows ten, so two are left for the next
        // page.
        waitFor(() -> names(list).size() == 10);

        int port = server.getPort();
        // With the server stopped, the next onLoadMore fails and the network toast appears.
        server.stop();
        acty.onLoadMore();
        waitFor(() -> "您的网络不太给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        server = StandInServer.start(port);
        // The restarted server is cleared and seeded again so that it holds the same twelve
        // records as before.
        server.store().list("performances").clear();
        for (int i = 0; i < 12; i++) {
            record("会员" + i, 1, 30 + i, 10, 1);
        }
        acty.onLoadMore();
        waitFor(() -> names(list).size() == 12);
        // The two new rows fill positions 10 and 11. They are the remaining two records, not the
        // first page repeated, which shows that the failed page number was not skipped.
        assertEquals(Arrays.asList("会员1", "会员0"), names(list).subList(10, 12));
    }
}
