/*
 * Builds the work-management screen: a ViewPager whose pages come from WorkManagerAdapter, with a
 * PagerSlidingTabStrip bound to it and styled.
 */
package com.km.sltc.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.km.sltc.R;
import com.km.sltc.adapter.WorkManagerAdapter;

/**
 * Work management: the current, history, changed and cancelled work orders, one tab each.
 */
public class FragWorkManagement extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_work_management, container, false);
        ViewPager pager = (ViewPager) v.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages live inside this fragment and must
        // follow its lifecycle.
        pager.setAdapter(new WorkManagerAdapter(getChildFragmentManager(), getActivity()));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
        // The pager's adapter must already be set, because the tab strip reads its titles and
        // count from that adapter when bound.
        tabs.setViewPager(pager);
        // Tabs are stretched to share the strip's width equally instead of scrolling.
        tabs.setShouldExpand(true);
        tabs.setTextColorResource(R.color.textcolor1);
        tabs.setSelectedTextColorResource(R.color.red1);
        tabs.setIndicatorColorResource(R.color.red1);
        tabs.setUnderlineColorResource(R.color.line_color);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setTabBackground(R.color.white);
        return v;
    }
}
