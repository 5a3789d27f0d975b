/*
 * start opens each screen through open, which builds it, idles the main looper a second, and
 * prints its visible texts through the recursive print. It then lays the window out at 1080 by
 * 1920 and writes a PNG named after the activity class. Each next screen comes from the intent the
 * previous one started, taken from its shadow.
 */
package com.km.sltc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.km.sltc.application.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app under Robolectric against the stand-in server from
 * the manifest's launcher activity, through the splash to the login screen, prints each screen's
 * texts and writes its picture to target/. With -Dstart.login=account:password it logs in too.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends StandInTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // Three seconds of looper time let the splash's delayed start of the next screen fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen = open(shadowOf(screen).getNextStartedActivity());
        // The value is split at ':' into account (first part) and password (second part).
        String login = System.getProperty("start.login");
        if (login != null) {
            // screen is reassigned below, and the lambda can only capture an effectively final
            // variable.
            final Activity loginScreen = screen;
            ((EditText) screen.findViewById(R.id.account_ed)).setText(login.split(":")[0]);
            ((EditText) screen.findViewById(R.id.pwd_ed)).setText(login.split(":")[1]);
            screen.findViewById(R.id.btn_login).performClick();
            // The login answer arrives on a background thread, so this polls until the login
            // screen has started another activity.
            waitFor(() -> shadowOf(loginScreen).peekNextStartedActivity() != null);
            screen = open(shadowOf(screen).getNextStartedActivity());
            // Waits for the new screen's own requests to finish before the test ends.
            waitFor(() -> App.cachedThreadPool.getActiveCount() == 0);
        }
    }

    private Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent has to be explicit; setup
        // runs the lifecycle through to a visible activity.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // One second of looper time lets posted and briefly delayed work run before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String name = screen.getClass().getSimpleName();
        System.out.println("== " + name);
        print(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // Exact specs give a fixed-size picture whatever screen size the test runs with.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream fails if target/ does not exist; each run overwrites the file of the
        // same activity.
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start-" + name + ".png");
        return screen;
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A non-empty text is printed as it is, an empty one prints its hint in parentheses,
            // and one with neither prints nothing. EditText is a TextView, so typed input shows
            // too.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        // Walks the children depth first, so texts print in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
