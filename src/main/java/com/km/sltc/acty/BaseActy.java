/*
 * Common base for the app's screens. onCreate locks portrait orientation, drops the window title,
 * creates the loading dialog dlg that subclasses show and dismiss, and registers the activity with
 * ActivityCollector; onDestroy undoes this. The initTitleBar overloads bind a TitleBar from the
 * subclass layout, so they must be called after setContentView, and they route button clicks to
 * this activity's onClick, which subclasses override. The resume, pause and result overrides only
 * delegate to the superclass.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.km.sltc.R;
import com.km.sltc.application.MyApplication;
import com.km.sltc.util.ActivityCollector;
import com.km.sltc.util.L;
import com.km.sltc.view.LoadingView;
import com.km.sltc.view.TitleBar;

public class BaseActy extends FragmentActivity implements
        android.view.View.OnClickListener {
    private TitleBar titleBar;
    /**
     * Loading dialog shared with subclasses; it is created in onCreate and dismissed in onDestroy.
     */
    public LoadingView dlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every screen derived from this class is fixed to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        L.e("当前activityname：--------->" + this.getClass().getName());
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate but before a subclass calls setContentView, because
        // window features must be requested before content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg = new LoadingView(this);
        // Touches outside the dialog do not close it.
        dlg.setCanceledOnTouchOutside(false);
        ActivityCollector.addActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Does nothing but read the id; subclasses override it to handle clicks from the views
        // registered in initTitleBar.
        v.getId();
    }

    /**
     * titleBar is only set by initTitleBar, so that method must have run first.
     */
    protected void setTitle(String str) {
        titleBar.titleTV.setText(str);
    }

    /**
     * A zero resource id hides a button or the right text; a non-zero id shows it with this
     * activity as its click listener. A title of 0 shows empty text. With R.color.white, the title
     * and right text turn black on a white background. Any other color id becomes the background
     * with white title text, and the right text color is left unchanged.
     */
    protected void initTitleBar(int titleBarId, int leftBtn, int rightBtn,
                                int title, int right, int color) {
        titleBar = (TitleBar) findViewById(titleBarId);
        if (title == 0) {
            titleBar.titleTV.setText("");
        } else {
            titleBar.setTitle(title);
        }

        if (leftBtn == 0) {
            titleBar.left.setVisibility(View.GONE);
        } else {
            titleBar.left.setImageResource(leftBtn);
            titleBar.left.setVisibility(View.VISIBLE);
            titleBar.left.setOnClickListener(this);
        }

        if (rightBtn == 0) {
            titleBar.right.setVisibility(View.GONE);
        } else {
            titleBar.right.setImageResource(rightBtn);
            titleBar.right.setVisibility(View.VISIBLE);
            titleBar.right.setOnClickListener(this);
        }
        if (right == 0) {
            titleBar.tv_right.setVisibility(View.GONE);
        } else {
            titleBar.setTv_right(right);
            titleBar.tv_right.setVisibility(View.VISIBLE);
            titleBar.tv_right.setOnClickListener(this);
        }
        if (color == R.color.white) {
            titleBar.tv_right.setTextColor(MyApplication.getContext()
                    .getResources().getColor(R.color.black));
            titleBar.titleTV.setTextColor(MyApplication.getContext()
                    .getResources().getColor(R.color.black));
            titleBar.tb_rl_title.setBackgroundColor(MyApplication.getContext()
                    .getResources().getColor(R.color.white));
        } else {
            titleBar.titleTV.setTextColor(MyApplication.getContext()
                    .getResources().getColor(R.color.white));
            titleBar.tb_rl_title.setBackgroundColor(MyApplication.getContext()
                    .getResources().getColor(color));

        }
    }

    /**
     * Works like the other overload but takes the title as a string, with no check for zero. When
     * titleColor is 0, the title text is set to black after the background step, overriding the
     * white it gets on non-white backgrounds.
     */
    protected void initTitleBar(int titleBarId, int leftBtn, int rightBtn,
                                String title, int right, int color, int titleColor) {
        titleBar = (TitleBar) findViewById(titleBarId);
        titleBar.setTitle(title);
        if (leftBtn == 0) {
            titleBar.left.setVisibility(View.GONE);
        } else {
            titleBar.left.setImageResource(leftBtn);
            titleBar.left.setVisibility(View.VISIBLE);
            titleBar.left.setOnClickListener(this);
        }

        if (rightBtn == 0) {
            titleBar.right.setVisibility(View.GONE);
        } else {
            titleBar.right.setImageResource(rightBtn);
            titleBar.right.setVisibility(View.VISIBLE);
            titleBar.right.setOnClickListener(this);
        }
        if (right == 0) {
            titleBar.tv_right.setVisibility(View.GONE);
        } else {
            titleBar.setTv_right(right);
            titleBar.tv_right.setVisibility(View.VISIBLE);
            titleBar.tv_right.setOnClickListener(this);
        }
        if (color == R.color.white) {
            titleBar.tv_right.setTextColor(MyApplication.getContext()
                    .getResources().getColor(R.color.black));
            titleBar.titleTV.setTextColor(MyApplication.getContext()
                    .getResources().getColor(R.color.black));
            titleBar.tb_rl_title.setBackgroundColor(MyApplication.getContext()
                    .getResources().getColor(R.color.white));
        } else {
            titleBar.titleTV.setTextColor(MyApplication.getContext()
                    .getResources().getColor(R.color.white));
            titleBar.tb_rl_title.setBackgroundColor(MyApplication.getContext()
                    .getResources().getColor(color));

        }
        if (titleColor == 0) {
            titleBar.titleTV.setTextColor(getResources().getColor(
                    R.color.black));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog is not left showing after its activity is destroyed.
        dlg.dismiss();
        // The activity is unregistered from both ActivityCollector and MyApplication before
        // super.onDestroy.
        ActivityCollector.removeActivity(this);
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
