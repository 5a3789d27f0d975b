/*
 * Supplies the two tabs of the personnel location screen, a saved-list fragment and a history-list
 * fragment. It gives the tab strip a title from string resources and a normal and a selected icon
 * for each position.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.astuetz.PagerSlidingTabStrip;
import com.km.sltc.R;
import com.km.sltc.fragment.FragLoactionSavelist;
import com.km.sltc.fragment.FragLocationHistorylist;

//人员定位适配器
public class LocationPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TitleIconTabProvider {
    private Context ctx;
    /**
     * Indexed by tab position alongside seicons and the count of 2. A position outside 0–1 throws
     * in the icon methods, while getPageTitle and getItem return null.
     */
    private final int icons[] = new int[]{
            R.drawable.position_button_rescue_normal,
            R.drawable.position_button_history_normal,
    };
    private final int seicons[] = new int[]{
            R.drawable.position_button_rescue_sel,
            R.drawable.position_button_history_sel,
    };

    public LocationPagerAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        this.ctx = ctx;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return ctx.getResources().getString(R.string.record1);
            case 1:
                return ctx.getResources().getString(R.string.record2);

        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when no fragment for this position is
                // already held by the FragmentManager, so a new instance is made here.
                return new FragLoactionSavelist();
            case 1:
                return new FragLocationHistorylist();
        }
        return null;
    }

    @Override
    public int getPageIconResId(int position) {
        return icons[position];
    }

    @Override
    public int getPageSelectIconResId(int position) {
        return seicons[position];
    }
}
