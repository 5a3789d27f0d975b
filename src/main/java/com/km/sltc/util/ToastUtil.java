package com.km.sltc.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.km.sltc.application.MyApplication;

/**
 * Short toasts on the application context; a call from another thread is posted to the main thread.
 */
public class ToastUtil {

    /**
     * Toast needs a looper thread; the posted call re-enters on the main thread and shows the
     * toast there.
     */
    public static void show(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        // The application context keeps the toast valid after the calling screen closes.
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
