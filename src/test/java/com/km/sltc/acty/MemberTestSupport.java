package com.km.sltc.acty;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.km.sltc.StandInTest;
import com.km.sltc.application.App;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the member screens' tests: the employee's login, screens opened as the app opens them, list rows. */
abstract class MemberTestSupport extends StandInTest {

    /**
     * Sets up the employee's login state directly, without going through the login screen.
     */
    static void loginAsEmployee() {
        storeUser(1, 1, 1);
        App.sharedUtility.setStationID(1);
        App.sharedUtility.setName("张三");
        App.sharedUtility.setRoleType("MedicalPerson");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that acty started, opened with the intent it was started with. */
    static <T extends Activity> T next(Activity acty, Class<T> type) {
        // Fails at once if a different screen was started. The intent is consumed, so each started
        // screen can be taken only once.
        Intent intent = shadowOf(acty).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static int rows(ListView list) {
        // Before the data loads there is no adapter, so this counts 0. Headers and footers are
        // excluded, leaving only data rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Data row i (from 0) as the list draws it. */
    static View row(ListView list, int i) {
        // Passing a null convertView inflates a new row each call rather than returning the one on
        // screen.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity acty, int id) {
        // Searches the whole window.
        return text(acty.getWindow().getDecorView(), id);
    }
}
