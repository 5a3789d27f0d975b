/*
 * Hosts the resident's pages behind a row of bottom tabs, whose child index is the page position.
 * `showPage` colours the chosen tab, then shows either the shared fragment container or the
 * separate orders pager. It also shows that page's fragment, creating it on first use under the
 * tag "page"+position, and hides the others. The home fragments switch pages through `doClick`,
 * and activity results are passed on to every fragment. A launch intent carrying a message type
 * first opens that message's screen.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.OrderPageAdapter;
import com.km.sltc.fragment.FragCallList;
import com.km.sltc.fragment.FragFirstPage;
import com.km.sltc.fragment.FragFirstPageUser;
import com.km.sltc.fragment.FragMy;
import com.km.sltc.fragment.FragMyUser;
import com.km.sltc.fragment.FragmentUserActivityList;

/**
 * The resident's main screen: its pages as bottom tabs. A message that brought the resident here
 * (an activity, or the watch leaving its fence) opens its screen first.
 */
public class MainActy extends BaseActy implements FragFirstPage.MyListener, FragFirstPageUser.MyListener {

    /** Tab positions: home, services home, activities, calls, orders, my, my watch. */
    private static final int ORDERS = 4;
    /**
     * Each child is a TextView tab. Its index in this layout is the page position used by
     * `showPage` and `newPage`.
     */
    private LinearLayout tabs;
    /**
     * Holds the fragments of every tab except the orders tab.
     */
    private View page;
    /**
     * Shown only for the orders tab. Its ViewPager pages are created once here, not by `showPage`.
     */
    private View ordersPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_main);
        tabs = (LinearLayout) findViewById(R.id.main_tabs);
        page = findViewById(R.id.main_page);
        ordersPage = findViewById(R.id.main_orders);
        ViewPager pager = (ViewPager) findViewById(R.id.main_orders_pager);
        pager.setAdapter(new OrderPageAdapter(getSupportFragmentManager(), this));
        ((PagerSlidingTabStrip) findViewById(R.id.main_orders_tabs)).setViewPager(pager);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(this);
        }
        // The home page is committed before any message screen opens, so it is there underneath
        // when that screen closes.
        showPage(0);
        openMessage(getIntent());
    }

    private void openMessage(Intent intent) {
        String type = intent.getStringExtra("MessageType");
        // Matches exactly; an absent or unknown type opens nothing. The activity id is forwarded
        // as text, and NotifyActivityInfoActy turns it into an int.
        if ("Activity".equals(type)) {
            startActivity(new Intent(this, NotifyActivityInfoActy.class)
                    .putExtra("ActivityID", intent.getStringExtra("ActivityID"))
                    .putExtra("MessageType", type));
        } else if ("LVGFData".equals(type)) {
            // The fence alarm screen needs all of "imei", "lat" and "lon", and it parses lat and
            // lon as numbers.
            startActivity(new Intent(this, NotifyMapEnclosureActy.class)
                    .putExtra("MessageType", type)
                    .putExtra("imei", intent.getStringExtra("imei"))
                    .putExtra("lat", intent.getStringExtra("lat"))
                    .putExtra("lon", intent.getStringExtra("lon")));
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's index among the tabs selects the page.
        showPage(tabs.indexOfChild(v));
        super.onClick(v);
    }

    /** doClick(1) shows the activities page, doClick(2) the call list. */
    @Override
    public void doClick(int id) {
        // Only 1 and 2 are handled; any other id leaves the current page shown.
        if (id == 1) {
            showPage(2);
        } else if (id == 2) {
            showPage(3);
        }
    }

    /** The order pages start their info screens from here; their results go on to the pages. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards to every fragment the manager holds, which includes the orders pager's pages,
        // so each fragment gets to check the request code itself.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPage(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.red1 : R.color.textcolor1));
        }
        // The orders tab swaps the fragment container for the pager instead of adding a fragment.
        page.setVisibility(position == ORDERS ? View.GONE : View.VISIBLE);
        ordersPage.setVisibility(position == ORDERS ? View.VISIBLE : View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            Fragment f = fm.findFragmentByTag("page" + i);
            if (f != null) {
                // Already-created pages are only shown or hidden, never recreated, so each keeps
                // its state between tab switches.
                if (i == position) {
                    transaction.show(f);
                } else {
                    transaction.hide(f);
                }
            } else if (i == position && i != ORDERS) {
                transaction.add(R.id.main_page, newPage(i), "page" + i);
            }
        }
        // Runs the transaction synchronously, so the chosen fragment exists as soon as `showPage`
        // returns.
        transaction.commitNow();
    }

    /**
     * Positions 0–3 and 5 have their own fragments; any other position, such as 6, gets FragMy.
     */
    private Fragment newPage(int position) {
        switch (position) {
            case 0:
                return new FragFirstPageUser();
            case 1:
                return new FragFirstPage();
            case 2:
                return new FragmentUserActivityList();
            case 3:
                return new FragCallList();
            case 5:
                return new FragMyUser();
            default:
                return new FragMy();
        }
    }
}
