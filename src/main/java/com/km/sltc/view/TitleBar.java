/*
 * Builds the whole bar in its constructor. Two 48 dp square images go at the left and right edges,
 * an 18 sp title in the centre, and a text at the right, all 48 dp high. All are public fields
 * that screens fill in directly. The bar is at least 48 dp tall.
 */
package com.km.sltc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.util.Dimension;

/**
 * The screens' title bar: a back button at the left, the title in the middle, and a button and a
 * text at the right.
 */
public class TitleBar extends RelativeLayout {

    public RelativeLayout tb_rl_title;
    public TextView titleTV;
    public ImageView left;
    public ImageView right;
    public TextView tv_right;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only another name for the bar itself.
        tb_rl_title = this;
        setMinimumHeight(Dimension.dp2px(48));
        // Children are added in this order, so the right-hand text, added last, is drawn over the
        // right-hand image where they overlap at the right edge.
        left = addImage(R.id.tb_left, ALIGN_PARENT_LEFT);
        right = addImage(R.id.tb_right, ALIGN_PARENT_RIGHT);
        // The title has no id and is reached only through titleTV.
        titleTV = addText(View.NO_ID, CENTER_IN_PARENT);
        titleTV.setTextSize(18);
        tv_right = addText(R.id.tv_right, ALIGN_PARENT_RIGHT);
    }

    /**
     * A 48 dp square with 12 dp padding on every side, leaving a 24 dp area for the picture,
     * placed by the one RelativeLayout rule given.
     */
    private ImageView addImage(int id, int rule) {
        ImageView image = new ImageView(getContext());
        image.setId(id);
        int pad = Dimension.dp2px(12);
        image.setPadding(pad, pad, pad, pad);
        LayoutParams params = new LayoutParams(Dimension.dp2px(48), Dimension.dp2px(48));
        params.addRule(rule);
        addView(image, params);
        return image;
    }

    /**
     * A centred text as wide as its content plus 12 dp on each side and 48 dp high, placed by the
     * rule given.
     */
    private TextView addText(int id, int rule) {
        TextView text = new TextView(getContext());
        text.setId(id);
        text.setGravity(Gravity.CENTER);
        text.setPadding(Dimension.dp2px(12), 0, Dimension.dp2px(12), 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, Dimension.dp2px(48));
        params.addRule(rule);
        addView(text, params);
        return text;
    }

    public void setTitle(int resId) {
        titleTV.setText(resId);
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    public void setTv_right(int resId) {
        tv_right.setText(resId);
    }
}
