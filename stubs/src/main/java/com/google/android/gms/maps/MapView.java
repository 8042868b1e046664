// Stand-in for Google Maps' MapView (Play services is absent here): holds an AMap stand-in view that
// draws the map; getMapAsync answers onMapReady and then the map's load callback.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.TextureMapView;
import com.google.android.gms.maps.model.CameraPosition;

public class MapView extends FrameLayout {
    private final TextureMapView mMapView;
    private final GoogleMap mMap;

    public MapView(Context context) {
        this(context, (GoogleMapOptions) null);
    }

    /**
     * XML map attributes are not read here, unlike Google's MapView, which takes its starting map
     * options from them.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMapView = new TextureMapView(context);
        mMap = init();
    }

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        AMapOptions amap = new AMapOptions();
        if (options != null && options.camera != null) {
            CameraPosition c = options.camera;
            amap.camera(new com.amap.api.maps.model.CameraPosition(c.target.toAMap(), c.zoom, c.tilt, c.bearing));
        }
        mMapView = new TextureMapView(context, amap);
        mMap = init();
    }

    private GoogleMap init() {
        addView(mMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return new GoogleMap(mMapView.getMap());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
                mMap.onLoaded();
            }
        });
    }

    /**
     * Does nothing, as do the other lifecycle calls except onDestroy, whereas Google's MapView
     * needs each of them forwarded.
     */
    public void onCreate(Bundle state) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        mMapView.onDestroy();
    }
}
