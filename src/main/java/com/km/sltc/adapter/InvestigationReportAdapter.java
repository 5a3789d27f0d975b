/*
 * Supplies the two ViewPager pages of an investigation report. Page 0 is the health assessment
 * list, titled "健康评估", and page 1 is the family-life questionnaire, titled "生活调查问卷".
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.km.sltc.fragment.BaseFragment;
import com.km.sltc.fragment.FragFamilyLife;
import com.km.sltc.fragment.FragHealthAssessmentList;

/**
 * （调查报告）健康评估文件
 */
public class InvestigationReportAdapter extends FragmentPagerAdapter {
    private Context ctx;
    private static final int COUNT = 2;

    public InvestigationReportAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        this.ctx = ctx;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "健康评估";
                break;
            case 1:
                title = "生活调查问卷";
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null, but getCount keeps the pager from asking for
        // them.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FragHealthAssessmentList();
                break;
            case 1:
                fragment = new FragFamilyLife();
                break;
        }
        return fragment;
    }

    // 当调用fragment的notifyDataSetChanged()方法时进行通知
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every current page as removed, so each
        // page is rebuilt instead of kept.
        return PagerAdapter.POSITION_NONE;
    }
}
