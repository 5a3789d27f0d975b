/*
 * Shows three text pages with the static totals held on MyAchievementsActivity, and each page view
 * is built fresh when the pager instantiates it.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.MyAchievementsActivity;

/**
 * The performance summary pages: finished tasks, amount and minutes of the chosen period, read from
 * MyAchievementsActivity's totals each time the pages are rebuilt (notifyDataSetChanged).
 */
public class AchieveAdapter extends PagerAdapter {
    private final Context context;

    public AchieveAdapter(FragmentManager fm, Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(18);
        page.setTextColor(context.getResources().getColor(R.color.white));
        page.setBackgroundColor(context.getResources().getColor(R.color.red1));
        // Totals are copied into the text when the page is built, not bound to it, so a changed
        // total appears only after the page is recreated. Position 0 shows finished orders, 1 the
        // amount, and any other position the minutes.
        page.setText(position == 0 ? "完成工单\n" + MyAchievementsActivity.num1 + "单"
                : position == 1 ? "服务金额\n¥" + MyAchievementsActivity.num2
                : "服务时长\n" + MyAchievementsActivity.num3 + "分钟");
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key object, so the match is by identity.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy every page on notifyDataSetChanged and build
        // it again through instantiateItem, so pages already on screen also pick up the new
        // totals.
        return POSITION_NONE;
    }
}
