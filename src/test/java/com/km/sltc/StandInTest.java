package com.km.sltc;

import android.os.Looper;

import com.km.sltc.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server: one server for the JVM, on a free
 * loopback port, with the store seeded anew before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static StandInServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            String url = "http://127.0.0.1:" + server.getPort();
            for (String name : new String[]{"sltc.url", "sltc.url.watch", "sltc.url.image", "sltc.url.update",
                    "sltc.url.amap", "sltc.url.idcard"}) {
                System.setProperty(name, url);
            }
        } else {
            server.reset();
        }
    }

    /** Lets the requests that a test leaves under way answer its own screens, not the next test's. */
    @After
    public void finishRequests() throws Exception {
        waitFor(() -> true);
    }

    /** Stores the user that a login leaves behind. */
    protected static void storeUser(int userId, int empId, int orgId) {
        App.sharedUtility.setUserId(userId);
        App.sharedUtility.setEmpId(empId);
        App.sharedUtility.setOrgId(orgId);
    }

    /**
     * Runs the main looper until the condition holds, while the app's requests run in the
     * background; then lets the requests under way finish and runs what they posted.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                while (App.cachedThreadPool.getActiveCount() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
