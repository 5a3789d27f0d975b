/*
 * Three-button chooser: the first two buttons call selectCamera and selectAlbum, and the third
 * only closes. The dialog dismisses before each callback runs. An outside touch or the close
 * button dismisses without any callback.
 */
package com.km.sltc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.km.sltc.R;

/**
 * 自定义对话框
 */

public class ScreenDialog extends Dialog implements View.OnClickListener {

    private Button btn1, btn2, close;//从相机、从相册、取消

    public interface Onclick {
        void selectCamera();

        void selectAlbum();
    }

    /**
     * Must be non-null, because the click handler calls it without a check.
     */
    private Onclick onclick;

    private void assignViews() {
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        close = (Button) findViewById(R.id.close);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    /**
     * Replaces the first two button labels; the two-argument constructor keeps the layout's text.
     */
    public ScreenDialog(Onclick onclick, Context context, String text1, String text2) {
        super(context, R.style.MyDialog);
        this.onclick = onclick;
        setContentView(R.layout.dlg_screen);
        assignViews();
        setCanceledOnTouchOutside(true);
        btn1.setText(text1);
        btn2.setText(text2);
    }

    public ScreenDialog(Onclick onclick, Context context) {
        super(context, R.style.MyDialog);
        this.onclick = onclick;
        setContentView(R.layout.dlg_screen);
        assignViews();
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btn1 maps to selectCamera and btn2 to selectAlbum, whatever labels were set.
            case R.id.btn1:
                dismiss();
                onclick.selectCamera();
                break;
            case R.id.btn2:
                dismiss();
                onclick.selectAlbum();
                break;
            case R.id.close://取消
                dismiss();
                break;
        }
    }
}
