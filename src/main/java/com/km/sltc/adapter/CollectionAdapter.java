/*
 * Feeds a two-page ViewPager of collections. The titles and the page count come from one TITLES
 * array.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.km.sltc.fragment.FragGoodsCollection;
import com.km.sltc.fragment.FragServiceCollection;

/**
 * 收藏页面适配器: the collected services, then the collected goods.
 */
public class CollectionAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"服务", "商品"};

    public CollectionAdapter(FragmentManager fm, Context ctx) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when its fragment does not yet exist, so a new
        // instance per call fits. Position 0 is services and any other position, in practice 1, is
        // goods.
        return position == 0 ? new FragServiceCollection() : new FragGoodsCollection();
    }
}
