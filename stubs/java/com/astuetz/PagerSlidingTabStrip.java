// Stand-in for PagerSlidingTabStrip (com.astuetz; the served 1.0.1 lacks TitleIconTabProvider and
// the selected-text colour): a row of tab TextViews made from the pager adapter's page titles,
// with the page's icon (the selected icon on the selected tab) above the title when the adapter
// is a TitleIconTabProvider. The selected tab takes the selected text colour and has the
// indicator line drawn under it; a tap on a tab selects its page, and the strip follows the
// pager's page changes.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface TitleIconTabProvider {
        int getPageIconResId(int position);

        int getPageSelectIconResId(int position);
    }

    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int selected;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.DKGRAY;
    private int textSize;
    private Typeface typeface;
    private int typefaceStyle;
    private int tabBackground;
    private boolean shouldExpand;
    private int indicatorColor = Color.DKGRAY;
    private int indicatorHeight;
    private int underlineColor = 0x1A000000;
    private int underlineHeight;
    private int dividerColor = 0x1A000000;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        textSize = (int) (14 * density);
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) Math.max(1, density);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * There is no check for a pager without an adapter: a null getAdapter() fails with a
     * NullPointerException at getCount, where the library throws an IllegalStateException.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Only onPageSelected is followed, so the indicator jumps to the new tab; the library also
        // tracks onPageScrolled and slides the indicator along during a swipe.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(v -> this.pager.setCurrentItem(position));
            tabs.addView(tab);
        }
        selected = pager.getCurrentItem();
        updateTabs();
    }

    private void select(int position) {
        selected = position;
        updateTabs();
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private void updateTabs() {
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextColor(i == selected ? selectedTextColor : textColor);
            tab.setBackgroundResource(tabBackground);
            if (adapter instanceof TitleIconTabProvider) {
                TitleIconTabProvider icons = (TitleIconTabProvider) adapter;
                tab.setCompoundDrawablesWithIntrinsicBounds(0,
                        i == selected ? icons.getPageSelectIconResId(i) : icons.getPageIconResId(i), 0, 0);
            }
        }
        invalidate();
    }

    /** Draws the underline, dividers and indicator over the tabs (whose backgrounds may be opaque). */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabs.getWidth(), height, paint);
        paint.setColor(dividerColor);
        for (int i = 1; i < tabs.getChildCount(); i++) {
            float x = tabs.getChildAt(i).getLeft();
            canvas.drawRect(x, height / 4f, x + 1, height * 3 / 4f, paint);
        }
        View tab = tabs.getChildAt(selected);
        if (tab != null) {
            paint.setColor(indicatorColor);
            canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabs();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        typefaceStyle = style;
        updateTabs();
    }

    /** Text size in pixels. */
    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabs();
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabs();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabs();
    }

    /** A drawable or colour resource for each tab's background; 0 for none. */
    public void setTabBackground(int resId) {
        tabBackground = resId;
        updateTabs();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    /** Height in pixels. */
    public void setIndicatorHeight(int heightPx) {
        indicatorHeight = heightPx;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = getResources().getColor(resId);
        invalidate();
    }

    /** Height in pixels. */
    public void setUnderlineHeight(int heightPx) {
        underlineHeight = heightPx;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }
}
