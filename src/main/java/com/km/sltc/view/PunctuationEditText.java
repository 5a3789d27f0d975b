/*
 * EditText that uses the app's shared typeface and strips every character outside a whitelist as
 * the text changes. Each constructor sets the font and attaches the watcher. The watcher runs the
 * static stringFilter over the whole text and writes back only when something was removed.
 */
package com.km.sltc.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.km.sltc.application.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 过滤特殊字符的EditText
 */

public class PunctuationEditText extends EditText {
    private Context mContext;
    private int cursorPos;

    public PunctuationEditText(Context context) {
        super(context);
        setTypeface(MyApplication.fontFace);
        mContext = context;
        initEditText();
    }

    public PunctuationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyApplication.fontFace);
        mContext = context;
        initEditText();
    }

    public PunctuationEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(MyApplication.fontFace);
        mContext = context;
        initEditText();
    }

    private void initEditText() {

        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reads the full text rather than the changed span, so pasted text is filtered
                // too.
                String editable = PunctuationEditText.this.getText().toString();
                String str = stringFilter(editable.toString());
                // Writing back re-enters this watcher, which then finds nothing to remove and
                // stops; the cursor goes to the end because removed characters shift positions.
                if (!editable.equals(str)) {
                    PunctuationEditText.this.setText(str);
                    // 重新设置光标位置
                    PunctuationEditText.this.setSelection(str.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 只保留中英文、数字和常用标点
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^0-9a-zA-Z\\u4e00-\\u9fa5.，,。!！？?“”‘’''~ \\u2F00-\\u2FDF]+";
        // Matches runs of characters outside the whitelist: digits, ASCII letters, CJK
        // u4e00–u9fa5, Kangxi radicals u2F00–u2FDF, space and listed punctuation. Removing them
        // turns a@b#1 into ab1 and drops newlines.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
