// Stand-in for the JPush client: there is no push service. Alias and tags are accepted, and the
// callback hears success (code 0), posted to the main looper. The broadcast names are those that a
// receiver of pushed notifications compares with.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private JPushInterface() {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Always code 0 here; the real client can also report failure codes.
                    callback.gotResult(0, alias, tags);
                }
            }
        });
    }
}
