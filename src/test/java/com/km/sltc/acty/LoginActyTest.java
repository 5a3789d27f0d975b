/*
 * Checks the path into the app. The splash opens the login screen after a delay. A login goes to
 * the employee or the resident side according to the user type the server returns, and wrong or
 * empty input is refused. Accounts that logged in successfully appear in a drop-down that refills
 * both fields.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.acty_user.MainActy;
import com.km.sltc.application.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginActyTest extends StandInTest {

    /**
     * Each call builds a new login screen, so earlier toasts and field contents do not carry over.
     */
    private static LoginActy login(String account, String pwd) {
        LoginActy acty = Robolectric.buildActivity(LoginActy.class).setup().get();
        ((EditText) acty.findViewById(R.id.account_ed)).setText(account);
        ((EditText) acty.findViewById(R.id.pwd_ed)).setText(pwd);
        acty.findViewById(R.id.btn_login).performClick();
        return acty;
    }

    /**
     * A successful login finishes the screen, so the wait also checks success, and the returned
     * intent names the side that was opened.
     */
    private static Intent loggedIn(final LoginActy acty) throws Exception {
        waitFor(acty::isFinishing);
        return shadowOf(acty).getNextStartedActivity();
    }

    @Test
    public void theSplashOpensTheLoginScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        GuideActy splash = Robolectric.buildActivity(GuideActy.class, launch).setup().get();
        // Advancing the main looper 3 seconds runs the splash's delayed start of the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActy.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void logsInToEachSideByUserTypeAndRefusesBadInput() throws Exception {
        // The employee account opens FirstPageActy and stores type 1 with the employee's name.
        Intent employee = loggedIn(login("zhangsan", "123456"));
        assertEquals(FirstPageActy.class.getName(), employee.getComponent().getClassName());
        assertEquals(1, App.sharedUtility.getType());
        assertEquals("张三", App.sharedUtility.getName());

        // A phone-number account is a resident: MainActy opens, and type 2 and user ID 1 are
        // stored.
        Intent resident = loggedIn(login("13800000001", "123456"));
        assertEquals(MainActy.class.getName(), resident.getComponent().getClassName());
        assertEquals(2, App.sharedUtility.getType());
        assertEquals(1, App.sharedUtility.getUserId());

        // The server refuses the wrong password; the toast comes after the response, so it is
        // waited for, and the screen stays open.
        final LoginActy wrong = login("zhangsan", "000000");
        waitFor(() -> "登录失败，账号或者密码错误，请重新填写".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, wrong.isFinishing());

        // An empty password is refused before any request, so the toast is read at once.
        login("zhangsan", "");
        assertEquals("账号密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDropDownListsSavedAccountsAndFillsThePickedOne() throws Exception {
        loggedIn(login("zhangsan", "123456"));
        loggedIn(login("13800000001", "123456"));
        LoginActy acty = Robolectric.buildActivity(LoginActy.class).setup().get();
        acty.findViewById(R.id.more).performClick();
        // The drop-down is a popup window, so its list is reached through the latest popup rather
        // than the activity's views.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Both successful logins were saved, one row each.
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 holds zhangsan, and picking it fills the account and its saved password.
        list.performItemClick(null, 0, 0);
        assertEquals("zhangsan", ((EditText) acty.findViewById(R.id.account_ed)).getText().toString());
        assertEquals("123456", ((EditText) acty.findViewById(R.id.pwd_ed)).getText().toString());
    }
}
