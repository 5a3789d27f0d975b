/*
 * Shows a themed dialog whose camera, album and close views all use this class's onClick. Any of
 * them closes the dialog, and so does a touch outside it. Camera and album then call the matching
 * Onclick method; close calls nothing.
 */
package com.km.sltc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.km.sltc.R;

/**
 * Asks where a picture comes from: the camera or the album; cancel just closes.
 */
public class SelectPhotoDialog extends Dialog implements View.OnClickListener {

    public interface Onclick {
        void selectCamera();

        void selectAlbum();
    }

    private final Onclick onclick;

    public SelectPhotoDialog(Onclick onclick, Context context) {
        super(context, R.style.MyDialog);
        this.onclick = onclick;
        setContentView(R.layout.dlg_select_photo);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.album).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means anything the callback opens appears after the
        // dialog is gone. The close id matches neither branch, so it only dismisses.
        dismiss();
        if (v.getId() == R.id.camera) {
            onclick.selectCamera();
        } else if (v.getId() == R.id.album) {
            onclick.selectAlbum();
        }
    }
}
