/*
 * Pages through at most three packages, one FragmentPackageItemShow per page, each given the whole
 * package list and its own page index. getCount caps the pages at the list size or three,
 * whichever is smaller. Returning POSITION_NONE from getItemPosition makes every page be rebuilt
 * whenever notifyDataSetChanged is called.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.km.sltc.fragment.FragmentPackageItemShow;
import com.km.sltc.javabean.PackageList;

import java.util.List;

public class MyViewPagerPackageAdapter extends FragmentPagerAdapter {

    private Context ctx;
    private List<PackageList.ListBean> listPackage;
    public MyViewPagerPackageAdapter(FragmentManager fm, Context ctx, List<PackageList.ListBean> list) {
        super(fm);
        this.ctx = ctx;
        this.listPackage = list;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentPackageItemShow fragmentPackageItemShow = null;
        // Only indices 0 to 2 produce a fragment; getCount never exceeds 3, so no other index is
        // asked for.
        switch (position) {
            case 0:
                fragmentPackageItemShow = new FragmentPackageItemShow(listPackage, 0);
                break;
            case 1:
                fragmentPackageItemShow = new FragmentPackageItemShow(listPackage, 1);
                break;
            case 2:
                fragmentPackageItemShow = new FragmentPackageItemShow(listPackage, 2);
                break;
        }
        return fragmentPackageItemShow;
    }

    @Override
    public int getCount() {
        // For example, 2 packages give 2 pages and 5 packages give 3.
        if (listPackage.size() < 3) {
            return listPackage.size();
        } else {
            return 3;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every existing page as changed, so the pager recreates its fragments after
        // notifyDataSetChanged and picks up a modified list.
        return POSITION_NONE;
    }
}
