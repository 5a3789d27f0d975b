/*
 * Adds a half-size clear icon as the end compound drawable and shows it only while the field has
 * text; the text watcher toggles the icon, and the touch listener empties the field when a finger
 * lifts on it.
 */
package com.km.sltc.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.km.sltc.R;

/**
 * EditText with a clear mark at its end while it holds text; touching the mark empties it.
 */
public class ClearEditText extends TypeEditText implements TextWatcher, View.OnTouchListener {

    private Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = getResources().getDrawable(R.drawable.end);
        // The bounds are half the intrinsic size, and the touch test uses this same width.
        clear.setBounds(0, 0, clear.getIntrinsicWidth() / 2, clear.getIntrinsicHeight() / 2);
        addTextChangedListener(this);
        setOnTouchListener(this);
        showClear(false);
    }

    private void showClear(boolean show) {
        setCompoundDrawables(null, null, show ? clear : null, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A lift counts only while the icon is shown and its x lies in the icon's strip, left of
        // the right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
        }
        // Returning false keeps the normal touch handling, such as cursor placement.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        showClear(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
