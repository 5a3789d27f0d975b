/*
 * Tests the employee's three task lists (unfinished, reminders, finished) hosted together in one
 * activity, against tasks in the test server's store. It covers what each list shows, loading five
 * rows per page and retrying a failed page, search, a late answer for an older search, and
 * checking a task out from its row button. Home stacks the three fragments in equal boxes and also
 * passes results of request code 101 to the unfinished fragment. Helpers read a ListView's data
 * rows without its header and footer views.
 */
package com.km.sltc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty.MyUnFinishWorkDetailActivity;
import com.km.sltc.application.App;
import com.km.sltc.util.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TaskListsTest extends StandInTest {

    /** Hosts the three task fragments as the employee's home does, and hands it scan results (101) on to the unfinished list. */
    public static class Home extends BaseActy {
        /**
         * The fragments are fields so tests can reach each one directly, as home.unfinished and so
         * on.
         */
        final FragmentMyUnFinshedWork unfinished = new FragmentMyUnFinshedWork();
        final FragmentMyTaskRemind remind = new FragmentMyTaskRemind();
        final FragmentMyFinshedWork finished = new FragmentMyFinshedWork();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            setContentView(root);
            for (BaseFragment f : new BaseFragment[]{unfinished, remind, finished}) {
                LinearLayout box = new LinearLayout(this);
                // Each box gets its own generated id, so each transaction targets a different
                // container.
                box.setId(View.generateViewId());
                // Width -1 matches the parent, and height 0 with weight 1 gives each box an equal
                // share of the height.
                root.addView(box, new LinearLayout.LayoutParams(-1, 0, 1));
                getSupportFragmentManager().beginTransaction().add(box.getId(), f).commitNow();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results of request 101 are passed on to the unfinished fragment in addition to the
            // activity's own handling.
            if (requestCode == 101) {
                unfinished.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    static ListView list(BaseFragment f, int id) {
        return (ListView) f.getView().findViewById(id);
    }

    static int rows(ListView l) {
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** The text of a view in the data row at index i (from 0). */
    static String text(ListView l, int i, int id) {
        // Index i is shifted by the header count to reach the adapter position of data row i.
        View row = l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Stores user 1 as employee 1 of organization 1, then builds Home, which starts the loads of
     * all three lists.
     */
    static Home home() throws Exception {
        storeUser(1, 1, 1);
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    @Test
    public void homeListsTheEmployeesUnfinishedRemindedAndFinishedTasks() throws Exception {
        // reminders are the tasks from tomorrow on, the finished list holds today's
        server.store().find("tasks", "TaskID", 3).put("AppointmentTime", Utility.getTime(1) + "T10:00:00");
        // Moving task 3 to tomorrow and task 4 to today leaves one row in reminders and one in the
        // finished list.
        server.store().find("tasks", "TaskID", 4).put("AppointmentTime", Utility.getTime(0) + "T10:00:00");
        Home home = home();
        final ListView unfinished = list(home.unfinished, R.id.lv_order_unfinished_fragment);
        final ListView remind = list(home.remind, R.id.list_task_remind);
        final ListView finished = list(home.finished, R.id.list_task_remind);
        // Three unfinished tasks, one reminder and one finished task.
        waitFor(() -> rows(unfinished) == 3 && rows(remind) == 1 && rows(finished) == 1);

        assertEquals("李四", text(unfinished, 0, R.id.tv_name_item_order_unfinish));
        assertEquals("2026-12-10(上午)08:30-11:30", text(unfinished, 0, R.id.tv_orderTime_item_order_unfinish));
        // Row 0 offers sign-in and row 1 the end action.
        assertEquals("签到", text(unfinished, 0, R.id.tv_sigin_item_order_unfinish));
        assertEquals("结束", text(unfinished, 1, R.id.tv_sigin_item_order_unfinish));
        assertEquals("赵敏", text(remind, 0, R.id.tv_name_item_order_task_remind));
        assertEquals("助餐送餐", text(finished, 0, R.id.tv_doWhat_item_order_unfinish));

        // List position 2 opens the detail of task 2.
        unfinished.performItemClick(null, 2, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MyUnFinishWorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("taskId", 0));
    }

    /**
     * Inserts four copies of task 3 under the TaskID key, each with TaskID set to 0 and its own
     * appointment time. With the seeded tasks, the unfinished list then holds seven rows, more
     * than one page of five.
     */
    private static void addFourTasks() {
        for (int i = 0; i < 4; i++) {
            JSONObject t = server.store().find("tasks", "TaskID", 3).clone();
            t.put("TaskID", 0);
            t.put("AppointmentTime", "2026-12-2" + i + "T10:00:00");
            server.store().insert("tasks", "TaskID", t);
        }
    }

    @Test
    public void listsPageByFiveAndSearch() throws Exception {
        addFourTasks();
        Home home = home();
        final ListView unfinished = list(home.unfinished, R.id.lv_order_unfinished_fragment);
        waitFor(() -> rows(unfinished) == 5);
        // The list's last adapter item is used as the load-more row. Clicking its first child asks
        // for the next page, which brings the total to seven.
        View more = unfinished.getAdapter().getView(unfinished.getCount() - 1, null, unfinished);
        ((TextView) ((LinearLayout) more).getChildAt(0)).performClick();
        waitFor(() -> rows(unfinished) == 7);

        ((EditText) home.unfinished.getView().findViewById(R.id.et_search)).setText("团结湖");
        // Typing a place into the search narrows the list to the one matching task.
        waitFor(() -> rows(unfinished) == 1);
        assertEquals("王五", text(unfinished, 0, R.id.tv_name_item_order_unfinish));
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        // Stopping the server makes the load-more request fail with the network toast. The server
        // is then restarted on the same port with the tasks it held, and a second click must still
        // bring the list to seven rows.
        addFourTasks();
        Home home = home();
        final ListView unfinished = list(home.unfinished, R.id.lv_order_unfinished_fragment);
        waitFor(() -> rows(unfinished) == 5);
        // Kept so the restarted server's store can get the same tasks back, including the four
        // added ones.
        List<JSONObject> tasks = server.store().list("tasks");
        int port = server.getPort();
        server.stop();
        try {
            ((LinearLayout) unfinished.getAdapter().getView(unfinished.getCount() - 1, null, unfinished)).getChildAt(0).performClick();
            waitFor(() -> "您的网络不太给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The same port keeps the URLs already set in the system properties valid. The new
            // server also replaces the shared field that later tests use.
            server = StandInServer.start(port);
            server.store().list("tasks").clear();
            server.store().list("tasks").addAll(tasks);
        }
        ((LinearLayout) unfinished.getAdapter().getView(unfinished.getCount() - 1, null, unfinished)).getChildAt(0).performClick();
        // Seven rows, as after one more page, so the retried click loaded the page the failed
        // click asked for.
        waitFor(() -> rows(unfinished) == 7);
    }

    @Test
    public void aLateAnswerForAnOlderSearchLeavesTheNewerRows() throws Exception {
        server.store().find("tasks", "TaskID", 3).put("AppointmentTime", Utility.getTime(1) + "T10:00:00");
        server.store().find("tasks", "TaskID", 4).put("AppointmentTime", Utility.getTime(0) + "T10:00:00");
        Home home = home();
        waitFor(() -> rows(list(home.remind, R.id.list_task_remind)) == 1 && rows(list(home.finished, R.id.list_task_remind)) == 1);
        // The real pool is restored in finally, so later tests do not run on the holding pool.
        ThreadPoolExecutor pool = App.cachedThreadPool;
        final Runnable[] held = new Runnable[1];
        // the first search's request waits until the next one is answered
        App.cachedThreadPool = new ThreadPoolExecutor(0, 4, 1, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
            @Override
            public void execute(Runnable r) {
                // The first task given after a reset is stored instead of run, and each later one
                // runs. held[0] is reset for each fragment.
                if (held[0] == null) {
                    held[0] = r;
                } else {
                    super.execute(r);
                }
            }
        };
        try {
            for (BaseFragment f : new BaseFragment[]{home.remind, home.finished}) {
                held[0] = null;
                // The newer search finishing brings the completed count to done+1, and the held
                // older request finishing brings it to done+2.
                final long done = App.cachedThreadPool.getCompletedTaskCount();
                EditText search = (EditText) f.getView().findViewById(R.id.et_search);
                // Setting the text and then clearing it issues two searches. The first is held,
                // and the second runs and fills the list.
                search.setText("无此人");
                search.setText("");
                waitFor(() -> App.cachedThreadPool.getCompletedTaskCount() == done + 1);
                // The held older request runs only now, and the list must still show the single
                // row from the newer search.
                App.cachedThreadPool.execute(held[0]);
                waitFor(() -> App.cachedThreadPool.getCompletedTaskCount() == done + 2);
                assertEquals(1, rows(list(f, R.id.list_task_remind)));
            }
        } finally {
            App.cachedThreadPool = pool;
        }
    }

    @Test
    public void rowButtonChecksOutByHandAndTheListDropsTheTask() throws Exception {
        Home home = home();
        final ListView unfinished = list(home.unfinished, R.id.lv_order_unfinished_fragment);
        waitFor(() -> rows(unfinished) == 3);
        // The second data row is task 2, which offers the end action.
        View row = unfinished.getAdapter().getView(unfinished.getHeaderViewsCount() + 1, null, unfinished);
        row.findViewById(R.id.rl_singin_item_order_unfinish).performClick();
        // The dialog asks whether to check out by QR code, and its cancel button checks out by
        // hand instead.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否使用二维码签出", ((TextView) ask.findViewById(R.id.text3)).getText().toString());
        ask.findViewById(R.id.cancel).performClick();
        // The checked-out task leaves the list, and the store shows it with Status Finish and an
        // end position recorded.
        waitFor(() -> rows(unfinished) == 2);
        assertEquals("签出成功", ShadowToast.getTextOfLatestToast());
        JSONObject t = server.store().find("tasks", "TaskID", 2);
        assertEquals("Finish", t.getString("Status"));
        assertEquals("北京市朝阳区幸福路10号", t.getString("EndPos"));
    }
}
