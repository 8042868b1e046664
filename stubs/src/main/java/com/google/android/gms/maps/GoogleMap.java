// Stand-in for Google Maps' GoogleMap (Play services is absent here): the same in-memory map as the
// AMap stand-in, which it runs on, with Google's types and callbacks.
package com.google.android.gms.maps;

import android.view.View;

import com.amap.api.maps.AMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    private final AMap mMap;
    private final UiSettings mUiSettings = new UiSettings();
    private OnMapLoadedCallback mLoadedCallback;
    private OnMarkerDragListener mMarkerDragListener;
    private MapStyleOptions mStyle;

    GoogleMap(AMap map) {
        mMap = map;
    }

    /**
     * Runs right after onMapReady inside MapView.getMapAsync, not when the tiles finish drawing as
     * in Google Maps, and only for a callback already set by then.
     */
    void onLoaded() {
        if (mLoadedCallback != null) mLoadedCallback.onMapLoaded();
    }

    private static Marker google(com.amap.api.maps.model.Marker marker) {
        return (Marker) marker.getObject();
    }

    public CameraPosition getCameraPosition() {
        com.amap.api.maps.model.CameraPosition c = mMap.getCameraPosition();
        return new CameraPosition(LatLng.of(c.target), c.zoom, c.tilt, c.bearing);
    }

    public Projection getProjection() {
        return new Projection(mMap.getProjection());
    }

    public void moveCamera(CameraUpdate update) {
        mMap.moveCamera(update.amap);
    }

    public void animateCamera(CameraUpdate update) {
        mMap.animateCamera(update.amap);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(mMap.addMarker(options.toAMap()));
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(mMap.addCircle(options.amap));
    }

    public void clear() {
        mMap.clear();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** Normal draws like AMap's normal map, hybrid like its satellite map. */
    public void setMapType(int type) {
        // Any other type, satellite and terrain included, draws as the normal map here.
        mMap.setMapType(type == MAP_TYPE_HYBRID ? 2 : 1);
    }

    /** Kept; the stand-in draws no styled tiles. */
    public boolean setMapStyle(MapStyleOptions style) {
        mStyle = style;
        // Returns true for any style, where Google Maps returns false when the style cannot be
        // parsed.
        return true;
    }

    public void setTrafficEnabled(boolean enabled) {
        mMap.setTrafficEnabled(enabled);
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMap.setMyLocationEnabled(enabled);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mLoadedCallback = callback;
    }

    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        mMap.setOnMarkerClickListener(listener == null ? null : new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.amap.api.maps.model.Marker marker) {
                return listener.onMarkerClick(google(marker));
            }
        });
    }

    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
        mMap.setOnInfoWindowClickListener(listener == null ? null : new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(com.amap.api.maps.model.Marker marker) {
                listener.onInfoWindowClick(google(marker));
            }
        });
    }

    public void setInfoWindowAdapter(final InfoWindowAdapter adapter) {
        mMap.setInfoWindowAdapter(adapter == null ? null : new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.amap.api.maps.model.Marker marker) {
                return adapter.getInfoWindow(google(marker));
            }

            @Override
            public View getInfoContents(com.amap.api.maps.model.Marker marker) {
                return adapter.getInfoContents(google(marker));
            }
        });
    }

    /** Camera moves end at once on the stand-in, so each one ends with the idle callback. */
    public void setOnCameraIdleListener(final OnCameraIdleListener listener) {
        mMap.setOnCameraChangeListener(listener == null ? null : new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.amap.api.maps.model.CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition position) {
                listener.onCameraIdle();
            }
        });
    }

    /** Kept; markers on the stand-in map are not draggable. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        mMarkerDragListener = listener;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
