// Stand-in for the AMap location SDK: no device position is read. Each startLocation reports one
// fix, posted to the main looper, built from JVM system properties:
//   amap.location.lat / amap.location.lon   degrees (default 39.925, 116.45)
//   amap.location.address                    address text (default "北京市朝阳区幸福路10号")
//   amap.location.adcode                     area code (default "110105")
//   amap.location.errorCode                  0 for success (default); any other value is a failure
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(makeLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Posts one fix only, whatever the option says. The real client keeps reporting at intervals
     * unless set to locate once.
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation makeLocation() {
        AMapLocation location = new AMapLocation("lbs");
        int code = Integer.parseInt(System.getProperty("amap.location.errorCode", "0"));
        location.setErrorCode(code);
        if (code != 0) {
            location.setErrorInfo("定位失败");
            return location;
        }
        location.setLatitude(Double.parseDouble(System.getProperty("amap.location.lat", "39.925")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.location.lon", "116.45")));
        location.setAddress(System.getProperty("amap.location.address", "北京市朝阳区幸福路10号"));
        location.setAdCode(System.getProperty("amap.location.adcode", "110105"));
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
