/*
 * Serves a fixed list of fragments to a ViewPager, where page i is element i of the list.
 */
package com.km.sltc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.km.sltc.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the services home, one fragment each.
 */
public class FirstPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public FirstPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance. FragmentPagerAdapter asks for it only when the fragment
        // manager holds no fragment for that page yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
