package com.km.sltc.util;

import com.km.sltc.javabean.Gps;

/**
 * Converts a location fix (GCJ-02, as the map's location gives it) to the BD-09 coordinates that
 * the check-in and check-out posts carry.
 */
public class CoordinateUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Takes degrees and passes the converted latitude first and the longitude second.
     */
    public static Gps bd_encrypt(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new Gps(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
