// Stand-in for the iFlytek speech SDK: the dictation dialog. There is no speech service, so when
// shown it says so and reports that as an error to its listener (posted to the main looper); a
// tap closes it.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog extends Dialog {
    public static final String NO_SERVICE = "没有可用的语音服务";
    /** The stand-in's code for "no speech service". */
    public static final int ERROR_NO_SERVICE = 21001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        // initListener is ignored; the SDK's dialog reports readiness to it through onInit.
        super(context);
        TextView text = new TextView(context);
        text.setText(NO_SERVICE);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new SpeechError(ERROR_NO_SERVICE, NO_SERVICE));
                }
            }
        });
    }
}
