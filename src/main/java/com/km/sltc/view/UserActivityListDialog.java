/*
 * Builds and shows itself in the constructor and sends clicks on five choice views to onClick. Any
 * choice dismisses the dialog and then calls exactly one Onclick method. A touch outside only
 * closes it.
 */
package com.km.sltc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.km.sltc.R;

/**
 * The sort choices of the ongoing activities (default, hot, newest, nearest, best rated); shows
 * itself when made, and a choice closes it after calling back.
 */
public class UserActivityListDialog extends Dialog implements View.OnClickListener {

    public interface Onclick {
        void doMoren();

        void doHot();

        void doNew();

        void doZuiJ();

        void doKouB();
    }

    private final Onclick onclick;

    public UserActivityListDialog(Context context, Onclick onclick) {
        super(context, R.style.MyDialog);
        this.onclick = onclick;
        setContentView(R.layout.dialog_user_activity_list);
        // Each of the five ids gets this dialog as its listener, so onClick only ever sees these
        // ids.
        for (int id : new int[]{R.id.tv_moren, R.id.tv_hot, R.id.tv_new, R.id.tv_zuijin, R.id.tv_koubei}) {
            findViewById(id).setOnClickListener(this);
        }
        setCanceledOnTouchOutside(true);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_moren:
                onclick.doMoren();
                break;
            case R.id.tv_hot:
                onclick.doHot();
                break;
            case R.id.tv_new:
                onclick.doNew();
                break;
            case R.id.tv_zuijin:
                onclick.doZuiJ();
                break;
            // Any id other than the first four ends up here, which, given the ids registered
            // above, is tv_koubei.
            default:
                onclick.doKouB();
                break;
        }
    }
}
