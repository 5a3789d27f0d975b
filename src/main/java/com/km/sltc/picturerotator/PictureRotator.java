/*
 * Builds the home page's carousel as a ViewPager with one inflated page per item. A Handler then
 * moves it forward one page each interval. The loop wraps from the last page to the first, and it
 * stops for good once the host Activity is finishing or there are fewer than two pages.
 */
package com.km.sltc.picturerotator;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.km.sltc.R;
import com.km.sltc.javabean.FirstPageSettingList;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's carousel: a pager of the given pictures that turns to the next one every interval.
 */
public class PictureRotator {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The interval is in milliseconds, because it is passed straight to Handler.postDelayed.
     */
    private int interval;

    public PictureRotator(Context context, LayoutInflater inflater, int interval) {
        this.context = context;
        this.inflater = inflater;
        this.interval = interval;
    }

    /**
     * Returns the pager for the caller to add to a layout, and starts the timer at once. With an
     * empty list, the pager has no pages and the first tick ends the loop.
     */
    public View initView(List<FirstPageSettingList.ListBean.ItemsBean> datas) {
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < datas.size(); i++) {
            // The pages are inflated with no parent, so layout params from the XML root are not
            // applied here; ViewPagerAdapter receives them together with the data.
            views.add(inflater.inflate(R.layout.item_picture_rotator, null));
        }
        final ViewPager pager = new ViewPager(context);
        pager.setAdapter(new ViewPagerAdapter(context, views, datas));
        // The count is captured once, so later changes to the list do not change how far the
        // rotation wraps.
        final int count = datas.size();
        // new Handler() binds to the Looper of the calling thread, so this must run on a thread
        // that has one, such as the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only a context that is an Activity can stop the loop by finishing. For any other
                // context, the loop keeps going as long as there are at least two pages.
                if (count > 1 && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                    // Steps one page forward and wraps around. For example, with count 3 the pages
                    // go 0, 1, 2 and back to 0, because (2 + 1) % 3 = 0.
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                    // Posts itself again only when a step was made. Once the condition fails,
                    // nothing reschedules the loop.
                    handler.postDelayed(this, interval);
                }
            }
        }, interval);
        return pager;
    }
}
