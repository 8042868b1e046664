/*
 * Base screen that hosts one map, either an AMap TextureMapView or a Google MapView, chosen from
 * the "default_maps" shared preference, with AMap as the default. onInitView creates the chosen
 * view and inserts it beneath the container's other children. onInitValue configures it, directly
 * for AMap or through getMapAsync and onMapReady for Google. Each lifecycle method forwards to
 * whichever view was created, and the empty listener methods are defaults that subclasses override
 * to react to markers, camera moves and touches.
 */
package com.solriria.admin.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.solriria.admin.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.work.util.SharedUtils;

public abstract class MapViewActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, AMap.CancelableCallback, AMap.OnInfoWindowClickListener, AMap.OnMapTouchListener,

        OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener, GoogleMap.CancelableCallback, GoogleMap.OnMarkerDragListener, GoogleMap.OnInfoWindowClickListener {


    /**
     * Only one of mAMap and mGoogleMap is ever set, matching the map view that was created;
     * mGoogleMap stays null until onMapReady runs.
     */
    protected AMap mAMap;
    protected GoogleMap mGoogleMap;
    /**
     * Null when the Google map is used; isAMap and every lifecycle forwarder test this field to
     * pick the map.
     */
    private TextureMapView mMapView;
    private MapView mGoogleMapView;
    protected FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Whichever view onInitView created gets the saved state here, and the map views need this
        // call before their other lifecycle calls.
        if (mMapView != null) {
            mMapView.onCreate(savedInstanceState);
        } else {
            mGoogleMapView.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        mContainer = findViewById(R.id.container);
        // A missing preference means AMap; the value is read once, so changing it affects only
        // screens created later.
        boolean isAMaps = SharedUtils.getBoolean("default_maps", true);

        FrameLayout.LayoutParams mapParams = getMapParams();


        if (isAMaps) {
            mMapView = new TextureMapView(this);
            // Index 0 puts the map under any children already in the layout and under views added
            // later through addView.
            mContainer.addView(mMapView, 0, mapParams);
        } else {
            mGoogleMapView = new MapView(this);
            mContainer.addView(mGoogleMapView, 0, mapParams);
        }


    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        if (mMapView != null) {
            mAMap = mMapView.getMap();
            // Both providers get the same setup: no traffic layer, no zoom buttons, and no tilt or
            // rotate gestures.
            mAMap.setTrafficEnabled(false);
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setTiltGesturesEnabled(false);
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            mAMap.setOnMapLoadedListener(this);
            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnCameraChangeListener(this);
            mAMap.setOnInfoWindowClickListener(this);
            mAMap.setOnMapTouchListener(this);
        } else {
            // The Google map arrives asynchronously, so mGoogleMap is null until onMapReady and
            // subclasses must not use it earlier.
            mGoogleMapView.getMapAsync(this);
        }
    }

    @Override
    public int onCustomContentId() {
        return R.layout.activity_mapview;
    }


    /**
     * Full width and height by default; subclasses can override this to give the map another size
     * or gravity.
     */
    public FrameLayout.LayoutParams getMapParams() {
        return new FrameLayout.LayoutParams(-1, -1);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        } else {
            mGoogleMapView.onSaveInstanceState(outState);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (mMapView != null) {
            mMapView.onResume();
        } else {
            mGoogleMapView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mMapView != null) {
            mMapView.onPause();
        } else {
            mGoogleMapView.onPause();
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        } else {
            mGoogleMapView.onLowMemory();
        }
    }


    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the provider's default marker click behaviour.
        return false;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        } else {
            mGoogleMapView.onDestroy();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Applies the same settings as the AMap branch of onInitValue and registers this screen
        // for Google map events.
        mGoogleMap = googleMap;
        mGoogleMap.setTrafficEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.setOnMapLoadedCallback(this);
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnMarkerDragListener(this);
        mGoogleMap.setOnInfoWindowClickListener(this);
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        return false;
    }

    @Override
    public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker) {

    }

    @Override
    public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker) {

    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {

    }

    public boolean isAMap() {
        // Reports which provider this screen chose, for subclasses that must branch on it.
        return mMapView != null;
    }

    protected void addView(View view) {
        if (view != null) {
            // Appended last, so it draws above the map, which was added at index 0.
            mContainer.addView(view);
        }
    }
}
