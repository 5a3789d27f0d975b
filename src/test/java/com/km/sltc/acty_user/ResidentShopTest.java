package com.km.sltc.acty_user;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.km.sltc.StandInTest;
import com.km.sltc.application.App;

/**
 * The resident that the login leaves (seed user 2: resident 1 of organisation 1, station 1) and
 * small helpers for the lists.
 */
public abstract class ResidentShopTest extends StandInTest {

    /**
     * Mirrors the fields the login stores for a resident; call it before building any activity
     * that reads them from App.sharedUtility.
     */
    protected static void loginResident() {
        App.sharedUtility.setAccount("13800000001");
        App.sharedUtility.setType(2);
        App.sharedUtility.setUserType("Resident");
        App.sharedUtility.setResidentID(1);
        App.sharedUtility.setUserId(1);
        App.sharedUtility.setOrgId(1);
        App.sharedUtility.setPersonId(1);
        App.sharedUtility.setName("李四");
        App.sharedUtility.setStationID(1);
        App.sharedUtility.setStationLat(39.9219f);
        App.sharedUtility.setStationLng(116.4470f);
        App.sharedUtility.setServiceScope(3000);
    }

    /** Data rows of a pull-to-refresh list (without its header and footer). */
    protected static int rows(ListView list) {
        // The adapter counts header and footer views too, e.g. 5 adapter items with one header and
        // one footer give 3 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of data row i, as the list draws it. */
    protected static View row(ListView list, int i) {
        // getView takes an adapter position, so the header count is added; the null convertView
        // makes the adapter build a new view.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity acty, int id) {
        return ((TextView) acty.findViewById(id)).getText().toString();
    }

    /** A finger swipe to the left across the shown data row i; returns the row's menu strip. */
    protected static ViewGroup swipeLeft(ListView list, int i) {
        // getChildAt only indexes attached children, so the first visible position is subtracted;
        // the row must be on screen or child is null.
        View child = list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t and run from 10px inside the right edge, through the
        // middle, to x = 10, so the move is leftward.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
        // Relies on each row being a ViewGroup whose second child holds the swipe menu.
        return (ViewGroup) ((ViewGroup) child).getChildAt(1);
    }
}
