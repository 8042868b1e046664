// Stand-in for the AMap SDK's AMap: keeps markers, circles, polylines and the camera in memory,
// answers the projection from the camera, and has its TextureMapView draw them.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    private static final float MIN_ZOOM = 3;

    private final TextureMapView mView;
    private volatile CameraPosition mCamera;
    private float mMaxZoom = 20;
    final List<Marker> mMarkers = new CopyOnWriteArrayList<>();
    final List<Circle> mCircles = new CopyOnWriteArrayList<>();
    final List<Polyline> mPolylines = new CopyOnWriteArrayList<>();
    int mMapType = 1;
    boolean mTraffic;
    boolean mMyLocationEnabled;
    MyLocationStyle mMyLocationStyle;
    private final UiSettings mUiSettings = new UiSettings();
    private OnCameraChangeListener mCameraListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapLoadedListener mLoadedListener;
    private OnInfoWindowClickListener mInfoWindowClickListener;
    private OnMapTouchListener mTouchListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    Marker mInfoMarker;
    View mInfoWindow;

    AMap(TextureMapView view, CameraPosition camera) {
        mView = view;
        mCamera = camera;
    }

    // ---- camera and projection

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.mapWidth(), mView.mapHeight(), mView.tileSize());
    }

    /** Metres one screen pixel spans at the camera's latitude and zoom. */
    public float getScalePerPixel() {
        return (float) (40075016.686 * Math.cos(Math.toRadians(mCamera.target.latitude)) / getProjection().mScale);
    }

    public void setMaxZoomLevel(float zoom) {
        mMaxZoom = zoom;
        if (mCamera.zoom > zoom) setCamera(new CameraPosition(mCamera.target, zoom, mCamera.tilt, mCamera.bearing));
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition c = update.apply(mCamera, mView.mapWidth(), mView.mapHeight(), mView.tileSize());
        setCamera(new CameraPosition(c.target, Math.max(MIN_ZOOM, Math.min(mMaxZoom, c.zoom)), c.tilt, c.bearing));
    }

    /** The stand-in does not animate: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void setCamera(CameraPosition camera) {
        mCamera = camera;
        OnCameraChangeListener l = mCameraListener;
        if (l != null) {
            l.onCameraChange(camera);
            l.onCameraChangeFinish(camera);
        }
        mView.postRelayout();
    }

    // ---- overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        mCircles.add(circle);
        invalidate();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        mPolylines.add(line);
        invalidate();
        return line;
    }

    public void clear() {
        mMarkers.clear();
        mCircles.clear();
        mPolylines.clear();
        hideInfoWindow();
        invalidate();
    }

    /** Called by the stand-in's Marker.remove. */
    public void remove(Marker marker) {
        if (marker == mInfoMarker) hideInfoWindow();
        mMarkers.remove(marker);
        invalidate();
    }

    /** Called by the stand-in's Marker.setToTop: it is drawn last. */
    public void toTop(Marker marker) {
        if (mMarkers.remove(marker)) mMarkers.add(marker);
        invalidate();
    }

    public void invalidate() {
        mView.postInvalidate();
    }

    // ---- info window

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /** Called by the stand-in's Marker.showInfoWindow: the adapter's view is shown above the marker. */
    public void showInfoWindow(final Marker marker) {
        if (mInfoWindowAdapter == null) return;
        View window = mInfoWindowAdapter.getInfoWindow(marker);
        if (window == null) window = mInfoWindowAdapter.getInfoContents(marker);
        if (window == null) return;
        hideInfoWindow();
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfoWindowClickListener != null) mInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        mInfoMarker = marker;
        mInfoWindow = window;
        mView.addView(window);
    }

    private void hideInfoWindow() {
        final View window = mInfoWindow;
        mInfoWindow = null;
        mInfoMarker = null;
        if (window != null) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    mView.removeView(window);
                }
            });
        }
    }

    // ---- settings

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMapType(int type) {
        mMapType = type;
        invalidate();
    }

    /** The type set last: 1 normal, 2 satellite, 3 night. */
    public int getMapType() {
        return mMapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTraffic = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        invalidate();
    }

    /** The device's last known fix, while the location layer is on; null without one. */
    public Location getMyLocation() {
        if (!mMyLocationEnabled) return null;
        LocationManager manager = (LocationManager) mView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    // ---- listeners

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mLoadedListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mInfoWindowClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }

    void onLoaded() {
        if (mLoadedListener != null) mLoadedListener.onMapLoaded();
    }

    /** A tap on a marker's icon goes to the marker click listener; false lets the info window open. */
    void onTouch(MotionEvent event) {
        if (mTouchListener != null) mTouchListener.onTouch(event);
        if (event.getAction() != MotionEvent.ACTION_UP) return;
        Marker hit = mView.markerAt(event.getX(), event.getY());
        if (hit != null && (mMarkerClickListener == null || !mMarkerClickListener.onMarkerClick(hit))) {
            showInfoWindow(hit);
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
