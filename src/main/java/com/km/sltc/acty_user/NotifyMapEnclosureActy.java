/*
 * Shows one geofence alarm: it puts a marker with an open info window at the given point on an
 * AMap map and zooms there. It also writes the watch number and coordinates as text below the map.
 * The map view's lifecycle is tied to the activity's lifecycle.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;

/**
 * A watch's geofence alarm of a message or a push ("imei", "lat", "lon"): the place where the watch
 * left its fence, marked on the map.
 */
public class NotifyMapEnclosureActy extends BaseActy {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_notify_map_enclosure);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.fence_alarm, 0, R.color.white);
        mapView = (MapView) findViewById(R.id.amap);
        // The AMap MapView has to receive the activity's lifecycle calls, starting with this one;
        // `onResume`, `onPause` and `onDestroy` forward the rest.
        mapView.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String lat = intent.getStringExtra("lat"), lon = intent.getStringExtra("lon");
        // "lat" and "lon" must be present and numeric, because `parseDouble` throws on null or
        // non-numeric text.
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        AMap aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(point).title(getString(R.string.fence_alarm))
                .snippet(intent.getStringExtra("imei"))).showInfoWindow();
        // Zoom level 16 centres the map closely on the alarm point.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
        ((TextView) findViewById(R.id.tv_alarm)).setText("手表" + intent.getStringExtra("imei")
                + "已离开电子围栏\n报警位置：北纬" + lat + "，东经" + lon);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tb_left) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
