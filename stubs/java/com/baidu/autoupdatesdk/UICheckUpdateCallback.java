// Stand-in for the Baidu auto-update SDK: told when an update check is over. The app only
// implements it and starts no check, so no check is stood in for.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
