package com.km.sltc.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.km.sltc.view.LoadingView;

/**
 * Base of the app's fragments: the loading dialog and a click handler.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    public LoadingView dlg;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The dialog is built from the attaching context, so it shows over that activity. Taps
        // outside do not close it.
        dlg = new LoadingView(context);
        dlg.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
    }
}
