// Stand-in for the AMap 2D map SDK: a marker icon, either a drawable resource or a default pin of
// a hue.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
