package com.km.sltc.acty;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.util.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WorkChangeTest extends StandInTest {

    /**
     * The date that Utility.getTime(0) gives; both the booked copy's AppointmentTime and the slot
     * texts the tests expect are built from it.
     */
    static final String TODAY = Utility.getTime(0);

    /** Books the employee's morning period (08:30) today with a copy of task 3. */
    static void bookMorningToday() {
        // Cloned so that task 3's own stored row keeps its values while the copy is edited.
        JSONObject t = server.store().find("tasks", "TaskID", 3).clone();
        // Set from 3 to 0 so that the inserted copy does not carry task 3's id.
        t.put("TaskID", 0);
        t.put("AppointmentTime", TODAY + "T08:30:00");
        t.put("PNCID", 1);
        server.store().insert("tasks", "TaskID", t);
    }

    static WorkChangeActy openChange() {
        storeUser(1, 1, 1);
        // The time extra is what time1 shows as the current appointment; the stored task 1 is also
        // at 2026-12-10 08:30.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WorkChangeActy.class)
                .putExtra("taskId", 1).putExtra("time", "2026-12-10(上午)08:30-11:30");
        return Robolectric.buildActivity(WorkChangeActy.class, i).setup().get();
    }

    /** Opens the slot chooser that the change screen starts, waits for today's slots, taps the given slots in turn. */
    static ChooseServiceTimeActy choose(WorkChangeActy w, Intent request, int... taps) throws Exception {
        assertEquals(1, request.getIntExtra("EmployeeID", 0));
        final ChooseServiceTimeActy c = Robolectric.buildActivity(ChooseServiceTimeActy.class, request).setup().get();
        final RecyclerView slots = (RecyclerView) c.findViewById(R.id.recycler_view2);
        // Two slots are expected today: the 08:30 morning one at position 0 and the 14:00
        // afternoon one at 1. The adapter fills only after the chooser's load answers arrive.
        waitFor(() -> slots.getAdapter().getItemCount() == 2);
        for (final int tap : taps) {
            // A RecyclerView lays out rows lazily, so each holder is awaited before its row is
            // tapped.
            waitFor(() -> slots.findViewHolderForAdapterPosition(tap) != null);
            slots.findViewHolderForAdapterPosition(tap).itemView.performClick();
        }
        // Confirming sets the result intent even when no row was tapped; with no taps the result
        // carries PNCID 1, as the second test checks.
        c.findViewById(R.id.enter).performClick();
        return c;
    }

    @Test
    public void movesATaskToAFreeSlotAndTheHistoryListsIt() throws Exception {
        bookMorningToday();
        WorkChangeActy w = openChange();
        w.findViewById(R.id.time2).performClick();
        Intent request = shadowOf(w).getNextStartedActivityForResult().intent;
        // the booked 08:30 period can't be taken, the 14:00 one can
        ChooseServiceTimeActy c = choose(w, request, 1, 0);
        Intent picked = shadowOf(c).getResultIntent();
        // Tap 1 selects the afternoon slot, and the later tap on the booked slot 0 leaves that
        // selection, so PNCID 2 comes back.
        assertEquals(2, picked.getIntExtra("PNCID", 0));
        shadowOf(w).receiveResult(request, Activity.RESULT_OK, picked);
        assertEquals(TODAY + "(下午)14:00-17:00", ((TextView) w.findViewById(R.id.time2)).getText().toString());

        ((EditText) w.findViewById(R.id.result)).setText("老人需去医院复查");
        w.findViewById(R.id.tv_right).performClick();
        // The submit is answered asynchronously; the screen finishes with RESULT_OK only after the
        // server accepted the move.
        waitFor(w::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        JSONObject t = server.store().find("tasks", "TaskID", 1);
        assertEquals(TODAY + "T14:00:00", t.getString("AppointmentTime"));
        assertEquals(2, t.getIntValue("PNCID"));

        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChangeHistoryActy.class).putExtra("taskId", 1);
        ChangeHistoryActy h = Robolectric.buildActivity(ChangeHistoryActy.class, i).setup().get();
        final ListView list = (ListView) h.findViewById(R.id.list);
        // Exactly one history row is expected for task 1, counted without header and footer views;
        // its view is built at the first position after the headers.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        TextView reason = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_reason);
        assertEquals("变更原因：老人需去医院复查", reason.getText().toString());
    }

    @Test
    public void refusesAChangeWithoutReasonOrSlotAndABookedSlot() throws Exception {
        WorkChangeActy w = openChange();
        assertEquals("2026-12-10(上午)08:30-11:30", ((TextView) w.findViewById(R.id.time1)).getText().toString());
        // Checks come in order: an empty reason is reported before a missing new time.
        w.findViewById(R.id.tv_right).performClick();
        assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) w.findViewById(R.id.result)).setText("临时有事");
        w.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择改签时间", ShadowToast.getTextOfLatestToast());

        // the slot is free when chosen and booked by the time the change is sent
        w.findViewById(R.id.time2).performClick();
        Intent request = shadowOf(w).getNextStartedActivityForResult().intent;
        ChooseServiceTimeActy c = choose(w, request);
        // At choosing time the morning slot is still free, so no tap is needed to get PNCID 1.
        assertEquals(1, shadowOf(c).getResultIntent().getIntExtra("PNCID", 0));
        shadowOf(w).receiveResult(request, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        bookMorningToday();
        w.findViewById(R.id.tv_right).performClick();
        // Once the request's dialog closes, the screen stays open and neither the task nor the
        // change log has changed.
        waitFor(() -> !w.dlg.isShowing());
        assertFalse(w.isFinishing());
        assertEquals("2026-12-10T08:30:00", server.store().find("tasks", "TaskID", 1).getString("AppointmentTime"));
        assertEquals(0, server.store().count("taskChanges", "TaskID", 1));
    }
}
