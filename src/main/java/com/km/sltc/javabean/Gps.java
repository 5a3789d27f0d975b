package com.km.sltc.javabean;

/**
 * A point converted by CoordinateUtil: latitude and longitude in degrees.
 */
public class Gps {

    /**
     * Both fields are final, so a point never changes. Latitude comes first, as in the
     * constructor.
     */
    private final double wgLat;
    private final double wgLon;

    public Gps(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }
}
