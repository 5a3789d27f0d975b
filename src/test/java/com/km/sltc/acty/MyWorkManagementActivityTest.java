/*
 * Robolectric test of MyWorkManagementActivity's four tabbed pages against the server's "tasks"
 * list. The test seeds six tasks with different days, statuses and change or cancel flags, and one
 * of them belongs to another employee. It then opens each tab through page and polls each list's
 * names until they match what that page's filter should show. The page buttons, the search box and
 * a row tap are driven on those lists. The last step checks the Intent that a tap on a current
 * task starts.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.fragment.FragChangeWork;
import com.km.sltc.fragment.FragCloseWork;
import com.km.sltc.fragment.FragHistoryWork;
import com.km.sltc.fragment.FragNowWork;
import com.km.sltc.fragment.FragWorkManagement;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyWorkManagementActivityTest extends StandInTest {

    /**
     * Seeds one task for employee emp, with an appointment at 09:00 on the day that is day days
     * from today. The address and service name are built from id and name, so rows can be told
     * apart.
     */
    private static void task(int id, String name, int day, String status, boolean change, boolean cancel, int emp) {
        JSONObject t = new JSONObject(true);
        t.put("TaskID", id);
        t.put("EmployeeId", emp);
        t.put("PersonName", name);
        t.put("ServiceName", name + "的服务");
        t.put("ServiceType", "Service");
        t.put("Address", "幸福路" + id + "号");
        t.put("AppointmentTime", LocalDate.now().plusDays(day) + "T09:00:00");
        t.put("Status", status);
        t.put("Price", 50);
        t.put("IsChange", change);
        t.put("IsCancel", cancel);
        server.store().list("tasks").add(t);
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // The a != null check covers a page whose list has no adapter yet. It then yields an empty
        // list, so waitFor keeps polling instead of throwing.
        for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return out;
    }

    /** Taps the tab of the page as a user would and gives that page's list. */
    private static ListView page(MyWorkManagementActivity acty, int tab, Class<? extends Fragment> type) {
        // The first child of the tabs view is the strip, and each child of the strip is one tab,
        // clicked by its index.
        ViewGroup strip = (ViewGroup) ((ViewGroup) acty.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(tab).performClick();
        // Idling the main looper runs the pending fragment work, so the child fragments and their
        // views exist before the search below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment host = acty.getSupportFragmentManager().getFragments().get(0);
        // The activity's first fragment is taken as the FragWorkManagement host, and its child
        // fragments are searched by type. The test fails with an AssertionError when none matches.
        for (Fragment f : ((FragWorkManagement) host).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.list_work);
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void eachPageListsTheTasksOfItsFilterAndATapOpensTheTask() throws Exception {
        storeUser(1, 1, 1);
        server.store().list("tasks").clear();
        task(1, "今天", 0, "Assign", false, false, 1);
        task(2, "后天", 2, "Execution", false, false, 1);
        task(3, "昨天完成", -1, "Finish", true, false, 1);
        task(4, "昨天改签", -1, "Assign", true, false, 1);
        task(5, "明天取消", 1, "Assign", false, true, 1);
        // Task 6 belongs to employee 2 and must never appear on any page.
        task(6, "别人的", 0, "Assign", false, false, 2);
        final MyWorkManagementActivity acty = Robolectric.buildActivity(MyWorkManagementActivity.class).setup().get();

        final ListView now = page(acty, 0, FragNowWork.class);
        // At first only today's task shows on the now page; btn12 then brings in task 2, which is
        // two days ahead.
        waitFor(() -> names(now).equals(Arrays.asList("今天")));
        ((ViewGroup) now.getParent()).findViewById(R.id.btn12).performClick();
        waitFor(() -> names(now).equals(Arrays.asList("今天", "后天")));

        final ListView history = page(acty, 1, FragHistoryWork.class);
        // The history page shows both tasks from yesterday, the finished one and the assigned one
        // marked as changed; the search text 改签 narrows it to one of them.
        waitFor(() -> names(history).equals(Arrays.asList("昨天完成", "昨天改签")));
        ((EditText) ((ViewGroup) history.getParent()).findViewById(R.id.et_search)).setText("改签");
        waitFor(() -> names(history).equals(Arrays.asList("昨天改签")));

        final ListView change = page(acty, 2, FragChangeWork.class);
        // Both tasks from yesterday carry IsChange, but the change page first lists only the
        // assigned one and switches to the finished one after btn22.
        waitFor(() -> names(change).equals(Arrays.asList("昨天改签")));
        ((ViewGroup) change.getParent()).findViewById(R.id.btn22).performClick();
        waitFor(() -> names(change).equals(Arrays.asList("昨天完成")));

        final ListView close = page(acty, 3, FragCloseWork.class);
        waitFor(() -> names(close).equals(Arrays.asList("明天取消")));
        // Task 5, which has IsCancel set, is read at adapter position 1, and its status text must
        // be 已取消.
        assertEquals("已取消", ((TextView) close.getAdapter().getView(1, null, close).findViewById(R.id.status)).getText().toString());

        final ListView first = page(acty, 0, FragNowWork.class);
        waitFor(() -> !names(first).isEmpty());
        // Position 1 is task 1. The tap must start MyUnFinishWorkDetailActivity with taskId 1 and
        // isShow "now".
        first.performItemClick(null, 1, 0);
        Intent started = shadowOf(acty).getNextStartedActivity();
        assertEquals(MyUnFinishWorkDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("taskId", 0));
        assertEquals("now", started.getStringExtra("isShow"));
    }
}
