/*
 * Builds the question dialog from the shared call-choice layout by hiding its head and name views,
 * filling in the title, message and button labels, and reporting the choice through Onclick.
 */
package com.km.sltc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.km.sltc.R;

/**
 * Two-button question dialog: a title, a message, and a yes and a no button.
 */
public class ChooseDialog extends Dialog {

    public ChooseDialog(Context context, final Onclick onclick, String titlest, String text, String surest, String cancelst) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dlg_call_choose);
        findViewById(R.id.head).setVisibility(View.GONE);
        findViewById(R.id.name).setVisibility(View.GONE);
        ((TypeTextView) findViewById(R.id.title)).setText(titlest);
        ((TypeTextView) findViewById(R.id.text3)).setText(text);
        TypeTextView sure = (TypeTextView) findViewById(R.id.sure);
        TypeTextView cancel = (TypeTextView) findViewById(R.id.cancel);
        sure.setText(surest);
        cancel.setText(cancelst);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, and either button closes the dialog after it
                // reports.
                onclick.sure();
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick.cancel();
                dismiss();
            }
        });
    }

    /**
     * The caller implements this; sure answers the yes button and cancel answers the no button.
     */
    public interface Onclick {
        void sure();

        void cancel();
    }
}
