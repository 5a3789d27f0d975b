/*
 * Shows the collection screen as swipeable pages from CollectionAdapter, with a
 * PagerSlidingTabStrip of equal-width tabs above them whose selected text and indicator use
 * btn_color1; the back button closes the screen.
 */
package com.km.sltc.acty_user;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.CollectionAdapter;
import com.km.sltc.application.MyApplication;

public class MyCollectionActy extends BaseActy {

    private ViewPager pager;
    private CollectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_my_collection);
        initView();
    }

    public void initView() {
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.my_collection, 0, R.color.white);
        pager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new CollectionAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(adapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The pager already has its adapter here, which the tab strip needs when attached, since
        // it builds its tabs from that adapter's pages.
        tabs.setViewPager(pager);
        // Stretches the tabs so they share the full width equally.
        tabs.setShouldExpand(true);
        tabs.setUnderlineHeight(0);
        tabs.setTypeface(MyApplication.fontFace, Typeface.NORMAL);
        tabs.setUnderlineColorResource(R.color.white);
        tabs.setTextColorResource(R.color.line_color);
        tabs.setSelectedTextColorResource(R.color.btn_color1);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setIndicatorHeight(4);
        tabs.setTabBackground(R.color.white);
        tabs.setIndicatorColorResource(R.color.btn_color1);
    }

    @Override
    public void onClick(View v) {
        // BaseActy handles the tap first, then tb_left closes this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                this.finish();
                break;

            default:
                break;
        }
    }
}
