package com.km.sltc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.km.sltc.R;

/**
 * A notice about a task's address (e.g. that there is none to navigate to), closed by its button.
 */
public class LocationDialog extends Dialog {

    /**
     * The button only closes the dialog; nothing is reported back to the caller.
     */
    public LocationDialog(Context context, String text) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dlg_location);
        ((TextView) findViewById(R.id.tv_location_text)).setText(text);
        findViewById(R.id.btn_location_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
