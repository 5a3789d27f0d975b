// Stand-in for the AMap 2D map SDK: a marker that the map holds; its setters keep their values.
package com.amap.api.maps2d.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;

    /** Made by AMap.addMarker; owner is the map's marker list. */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    /**
     * No info window is drawn here.
     */
    public void showInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }
}
