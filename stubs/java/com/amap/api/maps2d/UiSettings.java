// Stand-in for the AMap 2D map SDK: the map controls' settings, accepted.
package com.amap.api.maps2d;

public class UiSettings {
    /**
     * Ignored here; no controls are shown.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
