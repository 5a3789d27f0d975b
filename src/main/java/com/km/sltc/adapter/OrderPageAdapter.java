/*
 * Supplies a five-page tabbed order screen in which each position from 0 to 4 maps to one fragment
 * class and a matching tab title, so getPageTitle and getItem must list their cases in the same
 * order. getCount fixes the page count at 5. getItemPosition makes the pager treat every existing
 * page as no longer in place after a data-set change.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.km.sltc.fragment.BaseFragment;
import com.km.sltc.fragment.FragAllOrderList;
import com.km.sltc.fragment.FragAppointment;
import com.km.sltc.fragment.FragFinishOrderList;
import com.km.sltc.fragment.FragNoPayOrderList;
import com.km.sltc.fragment.FragUnfinishOrderList;

/**
 * 订单页面适配器
 */
public class OrderPageAdapter extends FragmentPagerAdapter {
    /**
     * Stored by the constructor but not read by any method here.
     */
    private Context ctx;

    public OrderPageAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        this.ctx = ctx;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 4 matches no case, so the title stays null.
        String title = null;
        switch (position) {
            case 0:
                title = "驿站预约";
                break;
            case 1:
                title = "全部";
                break;
            case 2:
                title = "待付款";
                break;
            case 3:
                title = "未完成";
                break;
            case 4:
                title = "已完成";
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getPageTitle and getItem; a larger count would reach a
        // position where getItem returns null.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; FragmentPagerAdapter calls getItem only when its
        // FragmentManager holds no fragment for that position yet.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FragAppointment();
                break;
            case 1:
                fragment = new FragAllOrderList();
                break;
            case 2:
                fragment = new FragNoPayOrderList();
                break;
            case 3:
                fragment = new FragUnfinishOrderList();
                break;
            case 4:
                fragment = new FragFinishOrderList();
                break;
        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE; // 刷新时重建页面
    }
}
