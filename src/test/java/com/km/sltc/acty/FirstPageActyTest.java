/*
 * Opens the employee's first page and waits for the task list to load. It then opens the side
 * menu, which shows the employee's name and a description loaded from the server, and checks that
 * each menu row starts its own screen.
 */
package com.km.sltc.acty;

import android.widget.ListView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.application.App;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FirstPageActyTest extends StandInTest {

    private static String text(FirstPageActy acty, int id) {
        return ((TextView) acty.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTasksAndASideMenuWithTheEmployeeThatOpensEachScreen() throws Exception {
        storeUser(1, 1, 1);
        App.sharedUtility.setName("张三");
        final FirstPageActy acty = Robolectric.buildActivity(FirstPageActy.class).setup().get();
        final ListView tasks = (ListView) acty.findViewById(R.id.lv_order_unfinished_fragment);
        // The task list loads asynchronously; more than two rows shows the server's tasks arrived.
        waitFor(() -> tasks.getAdapter().getCount() > 2);

        // tb_left opens the side menu, which then fetches the employee's description.
        acty.findViewById(R.id.tb_left).performClick();
        waitFor(() -> "从事居家护理工作五年".equals(text(acty, R.id.tv_evaluate_myset)));
        assertEquals("张三", text(acty, R.id.tv_name_myset));

        int[] rows = {R.id.rl_ordermanagement, R.id.rl_memberinformation, R.id.rl_activesign, R.id.rl_performance,
                R.id.rl_modifypassword, R.id.rl_set_myset, R.id.rl_set_personal_details};
        // Parallel to rows: a click on rows[i] must start screens[i].
        Class<?>[] screens = {MyWorkManagementActivity.class, MyVipMemberActivity.class, ServiceActivityListActivity.class,
                MyAchievementsActivity.class, ChangePwdActy.class, SettingActy.class, UserInfoActy.class};
        for (int i = 0; i < rows.length; i++) {
            acty.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the screen that
            // its own click started.
            assertEquals(screens[i].getName(), shadowOf(acty).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
