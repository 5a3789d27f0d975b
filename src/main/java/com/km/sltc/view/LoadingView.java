package com.km.sltc.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.km.sltc.R;

/**
 * The loading dialog that screens show while a request runs.
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context) {
        super(context, R.style.MyDialog);
        // A bare spinner with no text, shown in the app's MyDialog style.
        setContentView(new ProgressBar(context));
    }
}
