// Stand-in for the AMap 2D map SDK's driving route overlay: puts a path on the map as one line
// with a start and an end marker.
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay {
    private final AMap map;
    private final DrivePath path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private boolean nodeIconVisible = true;
    private Marker startMarker;
    private Marker endMarker;
    private Polyline line;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start,
                               LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    /** Node markers mark the turns of a real route; a straight path has none. */
    public void setNodeIconVisibility(boolean visible) {
        // Kept but never read, so no node markers are drawn whatever the value; the SDK's overlay
        // adds a marker at each step of the path and uses this flag to show or hide them.
        nodeIconVisible = visible;
    }

    public void addToMap() {
        PolylineOptions options = new PolylineOptions().width(getBuslineWidth()).color(getDriveColor());
        for (LatLonPoint p : path.getPolyline()) {
            options.add(toLatLng(p));
        }
        line = map.addPolyline(options);
        startMarker = map.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点")
                .icon(getStartBitmapDescriptor()));
        endMarker = map.addMarker(new MarkerOptions().position(toLatLng(end)).title("终点")
                .icon(getEndBitmapDescriptor()));
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            startMarker.remove();
            endMarker.remove();
            line = null;
        }
    }

    /** Centres the camera on the path, zoomed so that the whole path fits. */
    public void zoomToSpan() {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLonPoint p : path.getPolyline()) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLng = Math.min(minLng, p.getLongitude());
            maxLng = Math.max(maxLng, p.getLongitude());
        }
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-5);
        float zoom = (float) Math.floor(Math.log(360.0 / span) / Math.log(2));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    protected float getBuslineWidth() {
        return 18f;
    }

    protected int getDriveColor() {
        return Color.BLUE;
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
