/*
 * Shows a fleet of vehicles on a map that runs on either the AMap SDK or the Google Maps SDK, and
 * keeps their positions current by polling. Polling runs on a shared Handler: run() asks the
 * drawer menu for data, the menu answers through onVehiclesData, addCar draws or updates the
 * markers, and handlerRequest schedules the next round with the stored interval while this
 * fragment is the activity's current one. Markers are either grouped by a cluster layer or drawn
 * one per vehicle and reused across rounds by IMEI, with changed moving vehicles slid to their new
 * spot. Map choice, clustering, traffic, map type and refresh interval persist through SharedUtils
 * and are changed from a popup settings menu.
 */
package com.solriria.admin.fragment;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.activity.FenceActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.ShoppingWebActivity;
import com.solriria.admin.adapter.MapVehicleSearchAdapter;
import com.solriria.admin.dialog.EditorDialog;
import com.solriria.admin.dialog.MapVehicleInfoDialog;
import com.solriria.admin.factory.AMapManager;
import com.solriria.admin.factory.DrawerLayoutLeftMenu;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.inter.MapDrawerMenuDataListener;
import com.solriria.admin.overlay.Cluster;
import com.solriria.admin.overlay.ClusterItem;
import com.solriria.admin.overlay.ClusterOverlay;
import com.solriria.admin.overlay.ClusterOverlayUtils;
import com.solriria.admin.overlay.ClusterRenderer;
import com.solriria.admin.task.SearchModelTask;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.maps.android.clustering.ClusterManager;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.model.GetAllLngLatsGroupResp;
import com.work.api.open.model.GetAllLngLatsReq;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.KeyboardUtils;
import com.work.util.PhoneUtils;
import com.work.util.SLog;
import com.work.util.SharedUtils;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;
import com.pelrono.permission.PermissionsResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own listener for both SDKs' load and marker callbacks, the search box, the
 * drawer menu's data and the polling Runnable, so the same instance is what handlerData posts and
 * what removeHandler cancels.
 */
public class MapManagerFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, Runnable, View.OnFocusChangeListener, TextWatcher, MapDrawerMenuDataListener, BaseQuickAdapter.OnItemClickListener, OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener, ClusterManager.OnClusterItemClickListener<ClusterItem> {

    /**
     * Location permissions requested in onInitView when missing; the Google location layer is
     * switched on only once fine location has been granted.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Preference key for whether AMap (true, the default) or Google Maps is shown; it is public,
     * so other classes can read the same setting.
     */
    public static final String DEFAULT_AMAP = "default_maps";
    private static final String CLUSTER_OVERLAY = "cluster_overlay";
    private static final String ROAD_CONDITION = "road_condition";
    private static final String MAP_TYPE = "map_type";
    /**
     * Preference key for the polling interval in milliseconds, written by the refresh-setting
     * dialog and read by handlerRequest.
     */
    private static final String GET_ALL_LNG_LAT_TIMER = "getAllLnglatsTimer";
    /**
     * Default polling interval of 5000 ms, which is also the smallest interval the refresh-setting
     * dialog accepts.
     */
    private static final long GET_ALL_LNG_LAT_TIMER_DEFAULT = 1000 * 5L;

    /**
     * AMap view; changeToGoogleMaps destroys it and sets it to null, so it is non-null only while
     * AMap is shown or being swapped out.
     */
    private TextureMapView mMapView;
    /**
     * Marker icon bitmaps, cached per colour family and vehicle kind; addCar builds each one only
     * when first needed and rebuilds it if it has been recycled.
     */
    private Bitmap mBlueCarBitmap;
    private Bitmap mBlueBusBitmap;
    private Bitmap mBlueLorryBitmap;
    private Bitmap mBlueTankBitmap;
    private Bitmap mRedCarBitmap;
    private Bitmap mRedBusBitmap;
    private Bitmap mRedLorryBitmap;
    private Bitmap mRedTankBitmap;
    private Bitmap mYellowCarBitmap;
    private Bitmap mYellowBusBitmap;
    private Bitmap mYellowLorryBitmap;
    private Bitmap mYellowTankBitmap;
    private Bitmap mGreenCarBitmap;
    private Bitmap mGreenBusBitmap;
    private Bitmap mGreenLorryBitmap;
    private Bitmap mGreenTankBitmap;

    /**
     * Container that holds whichever map view is active, always inserted at child index 0 with the
     * shared full-size mMapParams.
     */
    private FrameLayout mMapLayout;
    private FrameLayout.LayoutParams mMapParams;
    private ImageView mSetting;
    private EditText mSearch;
    private RecyclerView mRecyclerView;
    private View mMapsGpsLayout;

    private MapVehicleSearchAdapter mAdapter;

    /**
     * Static, so every instance of this fragment shares it; handlerData creates it on first use,
     * onDestroyView sets it to null, and onResume only restarts polling when it already exists.
     */
    private static Handler mHandler;
    private ImageView mRefresh;
    /**
     * Drawer menu that supplies vehicle data, the filter set of hidden IMEIs and the mock-data
     * flag; it is created on demand by requestVehicle, onClick or the cluster toggle.
     */
    private DrawerLayoutLeftMenu mLeftMenu;
    private EditorDialog mMapRefresh;

    private PopMenuHelper mMenu;
    /*amap sdk*/
    private AMap mAMap;
    /**
     * Clustering is on by default; onInitView restores the saved choice, and onVehiclesData turns
     * it off without saving it when the server answers with code 104.
     */
    private boolean isClusterOverlay = true;
    private boolean isRoadCondition = false;
    private boolean isAMaps = true;
    /**
     * Map type 1, 2 or 3 as saved under MAP_TYPE; AMap receives the number as is, while onMapReady
     * and the settings menu map it to a Google type and style.
     */
    private int mMapType = 1;

    /**
     * Info dialog for one vehicle; addCar swaps in the newest copy of the shown vehicle after each
     * poll.
     */
    private MapVehicleInfoDialog mVehicleInfo;

    /**
     * Bounds of the first AMap camera fit; while it is non-null addCar does not move the camera
     * again, and clearMaps or the settings menu reset it to force a new fit.
     */
    private LatLngBounds mBounds;
    /**
     * AMap markers keyed by IMEI, filled only in single-marker mode, so a vehicle's marker can be
     * updated in place instead of being redrawn each poll.
     */
    private HashMap<String, com.amap.api.maps.model.Marker> mVehicleMarkerArray;
    /**
     * AMap cluster layer; addCar builds it on first need, and clearMaps, onCarMarkerChangeFinish
     * and onDestroyView destroy it so it is rebuilt later.
     */
    private ClusterOverlay mClusterOverlay;

    /**
     * Guide controller; once built it stays non-null, so addCar shows the group guide at most once
     * per fragment instance.
     */
    private Controller mGroupController;

    /**
     * Vehicle list from the latest successful response; addCar draws it and the search filter
     * scans it.
     */
    private List<OpenVehicle> mVehicles;
    private View mVehicleAllLatLng;

    /**
     * True between onResume and onPause; run() only requests data while it is set.
     */
    private boolean mHandlerRequestData = true;
    /**
     * Built in onMapLoaded on AMap only; after each response its location type is set to
     * LOCATION_TYPE_SHOW and reapplied.
     */
    private MyLocationStyle myLocationStyle;

    /*google maps sdk*/
    private MapView mGoogleMapView;
    /**
     * Google map handed over by onMapReady; null until then, and code that reads it checks the
     * active SDK first.
     */
    private GoogleMap mGoogleMap;
    /**
     * Supplies the last known location used to widen the first Google camera fit.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Google counterpart of mBounds, reset in the same places.
     */
    private com.google.android.gms.maps.model.LatLngBounds mGoogleBounds;
    /**
     * Google markers keyed by IMEI; only flashCar adds entries, and clearMaps empties it.
     */
    private HashMap<String, Marker> mVehicleGoogleMarkerArray;
    /**
     * Google cluster manager; addCar builds it and installs it as the map's camera-idle and
     * marker-click listener so it can recluster and route item taps.
     */
    private ClusterManager<ClusterItem> mGoogleClusterOverlay;

    @Override
    public void onInitView() throws Exception {
        // Views are bound and saved settings are read before a map is built, because changeToAMap
        // and onMapReady apply isRoadCondition, mMapType and isClusterOverlay to the new map.
        super.onInitView();
        mVehicleAllLatLng = findViewById(R.id.vehicle_all_lnglats);
        isRoadCondition = SharedUtils.getBoolean(ROAD_CONDITION, false);
        mMapType = SharedUtils.getInt(MAP_TYPE, 1);
        mMapsGpsLayout = findViewById(R.id.map_gps_layout);
        findViewById(R.id.call).setOnClickListener(this);
        findViewById(R.id.shopping).setOnClickListener(this);

        mMapLayout = findViewById(R.id.map_layout);
        mMapParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mSetting = findViewById(R.id.setting);
        mRefresh = findViewById(R.id.refresh);
        mSearch = findViewById(R.id.search);
        mRecyclerView = findViewById(R.id.recycler_view);

        isAMaps = SharedUtils.getBoolean(DEFAULT_AMAP, true);
        isClusterOverlay = SharedUtils.getBoolean(CLUSTER_OVERLAY, true);

        // No map object exists yet at this point, so whichever change method runs builds a fresh
        // view with the SDK's default camera rather than a carried-over one.
        if (isAMaps) changeToAMap();
        else changeToGoogleMaps();

        // Both result callbacks are empty; code that enables a location layer checks the
        // permission itself at that time.
        if (!hasPermission(PERMISSIONS)) {
            onPermissionChecker(PERMISSIONS, new PermissionsResultAction() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied(String permission) {

                }
            });
        }

        // When isCarOA() returns true the service panel is hidden.
        if (SolririaApplication.isCarOA()) {
            findViewById(R.id.map_solriria_service).setVisibility(View.GONE);
        }
    }

    @Override
    public void onInitValue() throws Exception {
        // Sets up the search result list with an empty adapter and wires the click, text and focus
        // listeners; the marker maps are created here, and addCar uses them without a null check.
        super.onInitValue();
        mVehicleMarkerArray = new HashMap<>();
        mVehicleGoogleMarkerArray = new HashMap<>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new MapVehicleSearchAdapter(null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).colorResId(R.color.background_color).build());

        mRefresh.setOnClickListener(this);
        mVehicleAllLatLng.setOnClickListener(this);
        mSetting.setOnClickListener(this);

        mSearch.setOnClickListener(this);
        mSearch.addTextChangedListener(this);
        mSearch.setOnFocusChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Each map view needs its lifecycle calls forwarded; the Google calls are wrapped so an
        // exception from that SDK is dropped rather than breaking the fragment's own call.
        if (mMapView != null) mMapView.onSaveInstanceState(bundle);
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onSaveInstanceState(bundle);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both views are guarded by null checks since only one normally exists, apart from the
        // brief overlap while switching SDKs.
        if (mMapView != null) mMapView.onResume();
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onResume();
            } catch (Exception ignored) {
            }
        }
        SLog.w("map onResume...");
        // Polling is re-armed here; mHandler is non-null only after a first handlerData, so on the
        // first resume polling waits for onMapLoaded, while later resumes leave mock-data mode and
        // request at once.
        mHandlerRequestData = true;
        if (mHandler != null) {
            mockSetting();
            handlerData(0);
        }
        // Keeps the soft keyboard hidden when the map comes back to the foreground.
        KeyboardUtils.hideSoftInput(mSearch);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onPause();
            } catch (Exception ignored) {
            }
        }
        SLog.w("map onPause...");
        // Clearing the flag makes a run() that is already dequeued stop instead of requesting, and
        // removeHandler drops the pending one.
        mHandlerRequestData = false;
        removeHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destruction to whichever map view is still attached to this fragment.
        if (mMapView != null) mMapView.onDestroy();
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onDestroy();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal to the map views, as their SDKs expect from the host.
        if (mMapView != null) mMapView.onLowMemory();
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onLowMemory();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Draws mVehicles on the active map and does nothing when the list is null or empty. It first
     * drops the other SDK's cluster layer, then for each vehicle picks a cached icon, then either
     * adds it to the cluster layer or updates or creates a single marker, collecting new positions
     * for the first camera fit. Afterwards it fits the camera once, refreshes the open info dialog
     * with the new copy, and shows the group guide the first time.
     */
    private void addCar() {
        if (mVehicles != null && mVehicles.size() > 0) {
            {
                //init
                com.google.android.gms.maps.model.LatLngBounds.Builder gBuilder = null;
                LatLngBounds.Builder builder = null;
                boolean isInitBounds = false;
                if (isAMaps) {
                    // On AMap the Google cluster manager is emptied and dropped, since its items
                    // belong to the other map.
                    if (mGoogleClusterOverlay != null) {
                        mGoogleClusterOverlay.clearItems();
                        mGoogleClusterOverlay = null;
                    }
                    // A camera fit is done only when the bounds were reset: first load, clearMaps,
                    // or a setting switch.
                    isInitBounds = mBounds == null;
                    builder = new LatLngBounds.Builder();
                    // The overlay is built once and reused across polls, passing 100 dp converted
                    // to pixels and the application context.
                    if (isClusterOverlay && mClusterOverlay == null)
                        mClusterOverlay = new ClusterOverlay(mMapView, SizeUtils.dp2px(mActivity, 100), mActivity.getApplicationContext());
                } else {
                    // On Google the AMap cluster layer is destroyed and dropped.
                    if (mClusterOverlay != null) {
                        mClusterOverlay.onDestroy();
                        mClusterOverlay = null;
                    }
                    isInitBounds = mGoogleBounds == null;
                    gBuilder = new com.google.android.gms.maps.model.LatLngBounds.Builder();
                    // With clustering on, the manager takes camera-idle and marker clicks so it
                    // can recluster and pass item taps to onClusterItemClick; with it off, marker
                    // clicks return to this fragment's onMarkerClick.
                    if (isClusterOverlay) {
                        if (mGoogleClusterOverlay == null) {
                            mGoogleClusterOverlay = new ClusterManager<ClusterItem>(mActivity, mGoogleMap);
                            mGoogleClusterOverlay.setAnimation(false);
                            mGoogleClusterOverlay.setRenderer(new ClusterRenderer(mActivity, mGoogleMap, mGoogleClusterOverlay));
                            mGoogleClusterOverlay.setOnClusterItemClickListener(this);
                            mGoogleMap.setOnCameraIdleListener(mGoogleClusterOverlay);
                            mGoogleMap.setOnMarkerClickListener(mGoogleClusterOverlay);
                        } else mGoogleClusterOverlay.clearItems();
                    } else mGoogleMap.setOnMarkerClickListener(this);
                }
                // Final copies so the location callback below can still add to the Google builder
                // after addCar returns.
                final LatLngBounds.Builder newBuilder = builder;
                final com.google.android.gms.maps.model.LatLngBounds.Builder finalGoogleBuilder = gBuilder;
                OpenVehicle openVehicle = null;
                // The vehicle shown in the info dialog is remembered so the matching entry of the
                // new list can replace it after the loop.
                if (mVehicleInfo != null && mVehicleInfo.isShow()) {
                    openVehicle = mVehicleInfo.getOpenVehicle();
                }
                OpenVehicle newOpenVehicle = null;
                for (OpenVehicle vehicle : mVehicles) {
                    if (openVehicle != null && openVehicle.getVehicleId().equals(vehicle.getVehicleId()))
                        newOpenVehicle = vehicle;
                    Bitmap mCarMap = null;
                    int gpsStatus = vehicle.getGpsStatus();
                    String vehicleIcon = vehicle.getVehicleIcon();
                    // Status picks the colour family and the icon string picks the kind: "2"
                    // lorry, "3" bus, "4" tank, anything else (null included) car. For example
                    // status 3 with icon "3" uses mRedBusBitmap, and status 7 with a null icon
                    // falls to default and uses mBlueCarBitmap.
                    switch (gpsStatus) {
                        case 3:
                            if ("2".equals(vehicleIcon)) {
                                if (mRedLorryBitmap == null || mRedLorryBitmap.isRecycled())
                                    mRedLorryBitmap = ClusterOverlayUtils.getLorryCar(mActivity, gpsStatus);
                                mCarMap = mRedLorryBitmap;
                            } else if ("3".equals(vehicleIcon)) {
                                if (mRedBusBitmap == null || mRedBusBitmap.isRecycled())
                                    mRedBusBitmap = ClusterOverlayUtils.getBusCar(mActivity, gpsStatus);
                                mCarMap = mRedBusBitmap;
                            } else if ("4".equals(vehicleIcon)) {
                                if (mRedTankBitmap == null || mRedTankBitmap.isRecycled())
                                    mRedTankBitmap = ClusterOverlayUtils.getTankCar(mActivity, gpsStatus);
                                mCarMap = mRedTankBitmap;
                            } else {
                                if (mRedCarBitmap == null || mRedCarBitmap.isRecycled())
                                    mRedCarBitmap = ClusterOverlayUtils.getCar(mActivity, gpsStatus);
                                mCarMap = mRedCarBitmap;
                            }
                            break;
                        case 2:
                            if ("2".equals(vehicleIcon)) {
                                if (mGreenLorryBitmap == null || mGreenLorryBitmap.isRecycled())
                                    mGreenLorryBitmap = ClusterOverlayUtils.getLorryCar(mActivity, gpsStatus);
                                mCarMap = mGreenLorryBitmap;
                            } else if ("3".equals(vehicleIcon)) {
                                if (mGreenBusBitmap == null || mGreenBusBitmap.isRecycled())
                                    mGreenBusBitmap = ClusterOverlayUtils.getBusCar(mActivity, gpsStatus);
                                mCarMap = mGreenBusBitmap;
                            } else if ("4".equals(vehicleIcon)) {
                                if (mGreenTankBitmap == null || mGreenTankBitmap.isRecycled())
                                    mGreenTankBitmap = ClusterOverlayUtils.getTankCar(mActivity, gpsStatus);
                                mCarMap = mGreenTankBitmap;
                            } else {
                                if (mGreenCarBitmap == null || mGreenCarBitmap.isRecycled())
                                    mGreenCarBitmap = ClusterOverlayUtils.getCar(mActivity, gpsStatus);
                                mCarMap = mGreenCarBitmap;
                            }
                            break;
                        // Listing default before case 4 does not change matching; it still only
                        // catches statuses other than 2, 3 and 4.
                        default:
                            if ("2".equals(vehicleIcon)) {
                                if (mBlueLorryBitmap == null || mBlueLorryBitmap.isRecycled())
                                    mBlueLorryBitmap = ClusterOverlayUtils.getLorryCar(mActivity, gpsStatus);
                                mCarMap = mBlueLorryBitmap;
                            } else if ("3".equals(vehicleIcon)) {
                                if (mBlueBusBitmap == null || mBlueBusBitmap.isRecycled())
                                    mBlueBusBitmap = ClusterOverlayUtils.getBusCar(mActivity, gpsStatus);
                                mCarMap = mBlueBusBitmap;
                            } else if ("4".equals(vehicleIcon)) {
                                if (mBlueTankBitmap == null || mBlueTankBitmap.isRecycled())
                                    mBlueTankBitmap = ClusterOverlayUtils.getTankCar(mActivity, gpsStatus);
                                mCarMap = mBlueTankBitmap;
                            } else {
                                if (mBlueCarBitmap == null || mBlueCarBitmap.isRecycled())
                                    mBlueCarBitmap = ClusterOverlayUtils.getCar(mActivity, gpsStatus);
                                mCarMap = mBlueCarBitmap;
                            }
                            break;
                        case 4:
                            if ("2".equals(vehicleIcon)) {
                                if (mYellowLorryBitmap == null || mYellowLorryBitmap.isRecycled())
                                    mYellowLorryBitmap = ClusterOverlayUtils.getLorryCar(mActivity, gpsStatus);
                                mCarMap = mYellowLorryBitmap;
                            } else if ("3".equals(vehicleIcon)) {
                                if (mYellowBusBitmap == null || mYellowBusBitmap.isRecycled())
                                    mYellowBusBitmap = ClusterOverlayUtils.getBusCar(mActivity, gpsStatus);
                                mCarMap = mYellowBusBitmap;
                            } else if ("4".equals(vehicleIcon)) {
                                if (mYellowTankBitmap == null || mYellowTankBitmap.isRecycled())
                                    mYellowTankBitmap = ClusterOverlayUtils.getTankCar(mActivity, gpsStatus);
                                mCarMap = mYellowTankBitmap;
                            } else {
                                if (mYellowCarBitmap == null || mYellowCarBitmap.isRecycled())
                                    mYellowCarBitmap = ClusterOverlayUtils.getCar(mActivity, gpsStatus);
                                mCarMap = mYellowCarBitmap;
                            }
                            break;
                    }
                    final double newLat = vehicle.getLat();
                    final double newLng = vehicle.getLng();

                    com.amap.api.maps.model.Marker marker = null;
                    Marker googleMarker = null;
                    LatLng newLatLng = null;
                    com.google.android.gms.maps.model.LatLng googleLatLng = null;
                    if (isAMaps) {
                        newLatLng = new LatLng(newLat, newLng);
                        // With clustering on, AMap markers are not reused and the vehicle goes
                        // straight to the cluster layer below.
                        if (!isClusterOverlay) {
                            marker = mVehicleMarkerArray.get(vehicle.getImei());
                            if (marker != null) {
                                OpenVehicle object = (OpenVehicle) marker.getObject();
                                if (object != null) {
                                    final double lat = object.getLat();
                                    final double lng = object.getLng();
                                    int oGpsStatus = object.getGpsStatus();
                                    int direction = object.getDirection();
                                    int isDoing = object.getIsDoing();
                                    String oVehicleIcon = object.getVehicleIcon();
                                    // The marker is kept unchanged only when position, status,
                                    // isDoing, icon, direction and any non-empty plate and name
                                    // all match the vehicle stored on it. For example the same
                                    // spot with direction changing from 90 to 180 counts as a
                                    // change.
                                    if (lat != newLat
                                            || lng != newLng
                                            || oGpsStatus != gpsStatus
                                            || isDoing != vehicle.getIsDoing()
                                            || !oVehicleIcon.equals(vehicleIcon)
                                            || direction != vehicle.getDirection()
                                            || (!TextUtils.isEmpty(vehicle.getPlateNo()) && !vehicle.getPlateNo().equals(object.getPlateNo()))
                                            || (!TextUtils.isEmpty(vehicle.getVehicleName()) && !vehicle.getVehicleName().equals(object.getVehicleName()))
                                    ) {
                                        // A changed vehicle whose new status is 2 and whose
                                        // isDoing flag stayed the same keeps its marker, which
                                        // gets a redrawn icon and slides to the new position; any
                                        // other change removes the marker so flashCar draws a
                                        // fresh one below.
                                        if (gpsStatus == 2
                                                && isDoing == vehicle.getIsDoing()) {
                                            marker.setObject(vehicle);
                                            View carView = createCarView(vehicle, mCarMap);
                                            movingAMapCar(carView, marker, newLat, newLng);
                                            continue;
                                        } else {
                                            marker.remove();
                                            marker.destroy();
                                        }
                                    } else {
                                        // Nothing visible changed, so only the stored vehicle is
                                        // refreshed; continue also keeps this vehicle out of the
                                        // bounds builder.
                                        marker.setObject(vehicle);
                                        continue;
                                    }
                                }
                            }
                        }
                    } else {
                        // The Google path checks its marker map in both display modes; that map
                        // only holds markers added by flashCar in single-marker mode.
                        googleLatLng = new com.google.android.gms.maps.model.LatLng(newLat, newLng);
                        googleMarker = mVehicleGoogleMarkerArray.get(vehicle.getImei());
                        if (googleMarker != null) {
                            OpenVehicle object = (OpenVehicle) googleMarker.getTag();
                            if (object != null) {
                                final double lat = object.getLat();
                                final double lng = object.getLng();
                                int oGpsStatus = object.getGpsStatus();
                                int direction = object.getDirection();
                                int isDoing = object.getIsDoing();
                                String oVehicleIcon = object.getVehicleIcon();
                                if (lat != newLat
                                        || lng != newLng
                                        || oGpsStatus != gpsStatus
                                        || isDoing != vehicle.getIsDoing()
                                        || !oVehicleIcon.equals(vehicleIcon)
                                        || direction != vehicle.getDirection()
                                        || (!TextUtils.isEmpty(vehicle.getPlateNo()) && !vehicle.getPlateNo().equals(object.getPlateNo()))
                                        || (!TextUtils.isEmpty(vehicle.getVehicleName()) && !vehicle.getVehicleName().equals(object.getVehicleName()))
                                ) {
                                    if (gpsStatus == 2
                                            && isDoing == vehicle.getIsDoing()) {
                                        googleMarker.setTag(vehicle);
                                        View carView = createCarView(vehicle, mCarMap);
                                        movingGoogleCar(carView, googleMarker, newLat, newLng);
                                        continue;
                                    } else
                                        googleMarker.remove();
                                } else {
                                    googleMarker.setTag(vehicle);
                                    continue;
                                }
                            }
                        }
                    }
                    // In cluster mode, vehicles whose IMEI is in the drawer's filter set are
                    // skipped so they vanish from clusters; in single-marker mode
                    // onCarMarkerVisible toggles visibility instead.
                    if (isClusterOverlay) {
                        if (mLeftMenu != null
                                && mLeftMenu.getFilterVehicles() != null
                                && mLeftMenu.getFilterVehicles().contains(vehicle.getImei())) continue;
                        ClusterItem item = new ClusterItem(vehicle, mCarMap);
                        if (isAMaps) {
                            mClusterOverlay.addClusterItem(item);
                            // Keeps the camera on this vehicle if its info dialog is open.
                            changeMapCenter(vehicle, item.getLatLng());
                        } else mGoogleClusterOverlay.addItem(item);
                    } else {
                        // Single-marker mode: a new marker is added and replaces any entry for
                        // this IMEI.
                        flashCar(createCarView(vehicle, mCarMap), vehicle, newLatLng, googleLatLng);
                    }
                    // Only vehicles that reach this point, new or redrawn, widen the bounds;
                    // builder is non-null on AMap and finalGoogleBuilder on Google.
                    if (builder != null) {
                        builder.include(newLatLng);
                    } else if (googleLatLng != null) finalGoogleBuilder.include(googleLatLng);
                }
                if (isAMaps) {
                    if (mClusterOverlay != null) {
                        // Makes the overlay recompute its clusters now that all items of this poll
                        // have been added.
                        mClusterOverlay.onCameraChangeFinish(null);
                    }
                    // For the first fit the user's position is added when both its latitude and
                    // longitude are positive, taken from the map's location or else from
                    // AMapManager's stored coordinates. For example vehicles near (31.2, 121.4)
                    // and a user at (31.3, 121.5) give bounds spanning both, while a location of
                    // (0, 0) is left out; the camera then fits with 200 px padding.
                    if (isInitBounds) {
                        Location location = mAMap.getMyLocation();
                        if (location != null && newBuilder != null) {
                            double lat = location.getLatitude();
                            double lng = location.getLongitude();
                            if (lat > 0 && lng > 0) newBuilder.include(new LatLng(lat, lng));
                            mBounds = newBuilder.build();
                        } else {
                            if (newBuilder != null) {
                                double lat = AMapManager.getInstance(mActivity).getLat();
                                double lng = AMapManager.getInstance(mActivity).getLng();
                                if (lat > 0 && lng > 0) newBuilder.include(new LatLng(lat, lng));
                                mBounds = newBuilder.build();
                            }
                        }
                        if (mBounds != null)
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mBounds, 200));
                    }
                } else {
                    // cluster() makes the manager draw the items added in this pass.
                    if (mGoogleClusterOverlay != null)
                        mGoogleClusterOverlay.cluster();
                    // The Google fit first covers the vehicles alone, then fits again with the
                    // user included once the last location arrives non-null; the location step
                    // runs only when coarse location is granted (0 is PERMISSION_GRANTED).
                    if (isInitBounds && finalGoogleBuilder != null) {
                        mGoogleBounds = finalGoogleBuilder.build();
                        mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(mGoogleBounds, 200));
                        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
                            mFusedLocationProviderClient.getLastLocation()
                                    .addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
                                        @Override
                                        public void onSuccess(Location location) {
                                            if (location != null) {
                                                finalGoogleBuilder.include(new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude()));
                                                mGoogleBounds = finalGoogleBuilder.build();
                                                mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(mGoogleBounds, 200));
                                            }
                                        }
                                    });
                        }
                    }
                }
                // The open dialog gets the new copy of its vehicle only when that vehicle is still
                // in the list.
                if (mVehicleInfo != null && mVehicleInfo.isShow() && newOpenVehicle != null) {
                    mVehicleInfo.setOpenVehicle(newOpenVehicle);
                    mVehicleInfo.updateOpenVehicleInfo();
                }
                // The guide is built only while this fragment is the activity's current one and
                // only once; tapping the highlighted button opens the drawer and removes the
                // guide.
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null
                        && activity.getCurrentFragment() == this
                        && mGroupController == null) {
                    HighlightOptions options = new HighlightOptions.Builder()
                            .setRelativeGuide(new RelativeGuide(R.layout.guide_map_group, Gravity.BOTTOM, 20))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mLeftMenu != null) mLeftMenu.open();
                                    mGroupController.remove();
                                }
                            })
                            .build();
                    mGroupController = NewbieGuide.with(this)
                            .setLabel("guide_map_group")
                            .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(mVehicleAllLatLng, options))
                            .build();
                    mGroupController.show();
                }
            }
        }
    }

    public void dismissGuide() {
        // Removes the group guide if it has been built; nothing happens otherwise.
        if (mGroupController != null) mGroupController.remove();
    }

    private void movingGoogleCar(final View carView, final Marker vehicleMarker, final double newLat, final double newLng) {
        // Google marker icons need a Bitmap, so the car view is rendered into one before the slide
        // starts.
        vehicleMarker.setIcon(BitmapDescriptorFactory.fromBitmap(ClusterOverlayUtils.viewToBitmap(mActivity, carView)));
        moveHandler(vehicleMarker, newLat, newLng);
    }

    private void movingAMapCar(final View carView, final com.amap.api.maps.model.Marker vehicleMarker, final double newLat, final double newLng) {
        // AMap takes the view directly as an icon, then the shared slide logic runs.
        vehicleMarker.setIcon(com.amap.api.maps.model.BitmapDescriptorFactory.fromView(carView));
        moveHandler(vehicleMarker, newLat, newLng);
    }

    /**
     * Slides either SDK's marker from its current position to the target. It returns without
     * moving when the old or new latitude is exactly 0 or nothing changed; shifts under 0.0001
     * degrees on both axes jump at once, larger ones are animated.
     */
    private void moveHandler(final Object vehicleMarker, final double newLat, final double newLng) {
        Handler handler = new Handler();
        double oldLat = 0, oldLng = 0;
        OpenVehicle object = null;
        if (vehicleMarker instanceof com.amap.api.maps.model.Marker) {
            com.amap.api.maps.model.Marker aMapMarker = (com.amap.api.maps.model.Marker) vehicleMarker;
            oldLat = aMapMarker.getPosition().latitude;
            oldLng = aMapMarker.getPosition().longitude;
            object = (OpenVehicle) aMapMarker.getObject();
        } else if (vehicleMarker instanceof Marker) {
            Marker googleMarker = (Marker) vehicleMarker;
            oldLat = googleMarker.getPosition().latitude;
            oldLng = googleMarker.getPosition().longitude;
            object = (OpenVehicle) googleMarker.getTag();
        }
        double dLat = newLat - oldLat;
        double dLng = newLng - oldLng;

        if (oldLat == 0
                || newLat == 0
                || (dLat == 0 && dLng == 0)) return;

        // small shifts jump directly, larger ones are animated over one second
        if (Math.abs(dLat) < 0.0001
                && Math.abs(dLng) < 0.0001) {
            // Jump case: for example dLat 0.00005 and dLng 0.00002 are both under the threshold,
            // so the marker is set straight to the target.
            if (vehicleMarker instanceof com.amap.api.maps.model.Marker) {
                com.amap.api.maps.model.Marker aMapMarker = (com.amap.api.maps.model.Marker) vehicleMarker;
                LatLng endPosition = new LatLng(newLat, newLng);
                aMapMarker.setPosition(endPosition);
            } else {
                Marker googleMarker = (Marker) vehicleMarker;
                com.google.android.gms.maps.model.LatLng endPosition = new com.google.android.gms.maps.model.LatLng(newLat, newLng);
                googleMarker.setPosition(endPosition);
            }
            return;
        }

        // Each frame computes t as elapsed milliseconds over 1000, eases it with
        // AccelerateDecelerateInterpolator and blends old and new linearly by v. At 500 ms t is
        // 0.5 and v is 0.5, so a move from latitude 31.2000 to 31.2020 sits at 31.2010; frames
        // repeat every 10 ms until the first one with t at or past 1.
        final long startTime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        double finalOldLat = oldLat;
        OpenVehicle finalVehicle = object;
        double finalOldLng = oldLng;
        // Each slide uses its own Handler made in this call, so removeHandler does not cancel
        // running animations.
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                float t = elapsed / 1000f;
                float v = interpolator.getInterpolation(t);
                try {
                    double lat = v * newLat + (1 - v) * finalOldLat;
                    double lng = v * newLng + (1 - v) * finalOldLng;
                    if (vehicleMarker instanceof com.amap.api.maps.model.Marker) {
                        LatLng endPosition = new LatLng(lat, lng);
                        // AMap frames move the marker only when the step is over 1 metre, and each
                        // such move also re-centres the camera if this vehicle's dialog is open.
                        float distance = AMapUtils.calculateLineDistance(((com.amap.api.maps.model.Marker) vehicleMarker).getPosition(), endPosition);
                        if (distance > 1) {
                            ((com.amap.api.maps.model.Marker) vehicleMarker).setPosition(endPosition);
                            changeMapCenter(finalVehicle, endPosition);
                        }
                    } else {
                        com.google.android.gms.maps.model.LatLng endPosition = new com.google.android.gms.maps.model.LatLng(lat, lng);
                        ((Marker) vehicleMarker).setPosition(endPosition);
                    }
                    if (t < 1.0)
                        handler.postDelayed(this, 10);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the AMap camera on the vehicle whose info dialog is open, matched by IMEI; other
     * vehicles are ignored. In cluster mode the animated move is posted to the map view's queue;
     * otherwise the camera moves at once, which during a slide happens on each moved frame.
     */
    void changeMapCenter(OpenVehicle vehicle, LatLng latLng) {
        if (mVehicleInfo != null
                && mVehicleInfo.isShow()
                && vehicle != null
                && mVehicleInfo.getOpenVehicle().getImei().equals(vehicle.getImei())) {
            if (isClusterOverlay) {
                mMapView.post(new Runnable() {
                    @Override
                    public void run() {
                        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
                    }
                });
            } else mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    /**
     * Adds a new marker and stores it by IMEI, replacing any older entry; the vehicle is attached
     * as marker object or tag so click handlers and the next addCar can read it. Nothing is added
     * while the chosen map object is null.
     */
    private void flashCar(View carView, OpenVehicle vehicle, LatLng newLatLng, com.google.android.gms.maps.model.LatLng googleLatLng) {
        if (isAMaps) {
            if (mAMap != null) {
                MarkerOptions options = new MarkerOptions();
                options.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromView(carView));
                options.position(newLatLng);
                com.amap.api.maps.model.Marker addMarker = mAMap.addMarker(options);
                addMarker.setObject(vehicle);
                mVehicleMarkerArray.put(vehicle.getImei(), addMarker);
            }
        } else {
            if (mGoogleMap != null) {
                Bitmap bitmap = ClusterOverlayUtils.viewToBitmap(mActivity, carView);
                com.google.android.gms.maps.model.MarkerOptions options = new com.google.android.gms.maps.model.MarkerOptions();
                options.position(googleLatLng);
                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                Marker marker = mGoogleMap.addMarker(options);
                marker.setTag(vehicle);
                mVehicleGoogleMarkerArray.put(vehicle.getImei(), marker);
            }
        }
    }

    private View createCarView(OpenVehicle vehicle, Bitmap mCarMap) {
        // Builds the marker view from the vehicle and its chosen icon bitmap.
        return ClusterOverlayUtils.createSingleMarkerCar(mActivity, vehicle, mCarMap);
    }

    /**
     * The first call builds the drawer menu when the drawer layout is found and registers this
     * fragment as its data listener; later calls ask the existing menu for fresh data, which
     * arrives in onVehiclesData.
     */
    private void requestVehicle() {
        if (mLeftMenu == null) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer != null) {
                mLeftMenu = new DrawerLayoutLeftMenu(this, drawer);
                mLeftMenu.setMapDrawerMenuDataListener(this);
            }
        } else mLeftMenu.requestData();
    }

    @Override
    public void onMapLoaded() {
        SLog.e("onMapLoaded...");
        if (isAMaps) {
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);
            myLocationStyle.myLocationType(1);
            mAMap.setMyLocationStyle(myLocationStyle);
            mAMap.setMyLocationEnabled(true);
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        }
        handlerData(0);
    }

    /**
     * Leaves mock-data mode: when the drawer reports mock data, the map and tree are cleared and
     * the flag reset, so the next poll shows real data; onResume calls it before restarting
     * polling.
     */
    public void mockSetting() {
        if (mLeftMenu != null && mLeftMenu.isMockData()) {
            clearMaps();
            mLeftMenu.cleanTreeView();
            mLeftMenu.setMockData(false);
        }
    }

    /**
     * Schedules the polling Runnable after delayed milliseconds; removing it first keeps at most
     * one poll pending. For example refresh() calling handlerData(0) cancels a pending 5000 ms
     * poll and polls now.
     */
    public void handlerData(long delayed) {
        if (mHandler == null) mHandler = new Handler();
        else mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, delayed);
    }

    public void removeHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        if (mHandlerRequestData) requestVehicle();
        else removeHandler();
    }

    @Override
    public boolean onMarkerClick(com.amap.api.maps.model.Marker marker) {
        if (isClusterOverlay) {
            Cluster object = (Cluster) marker.getObject();
            if (object != null) {
                final List clusterItemList = object.getClusterItems();
                if (clusterItemList.size() > 1) {
                    mMapView.post(new Runnable() {
                        @Override
                        public void run() {
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (Object c : clusterItemList) {
                                ClusterItem item = (ClusterItem) c;
                                builder.include(item.getLatLng());
                            }
                            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SizeUtils.dp2px(mActivity, 100)));
                        }
                    });
                } else showVehicleInfo(((ClusterItem) clusterItemList.get(0)).getVehicle());
            }
        } else showVehicleInfo((OpenVehicle) marker.getObject());
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        showVehicleInfo((OpenVehicle) marker.getTag());
        return false;
    }

    /**
     * Opens or refreshes the info dialog for a vehicle and zooms onto it, 21 on AMap and 20 on
     * Google; a null vehicle is ignored. Clearing the search text fires onTextChanged with empty
     * text, which empties the result list.
     */
    private void showVehicleInfo(OpenVehicle openVehicle) {
        if (openVehicle == null) return;
        //close keyboard
        KeyboardUtils.hideSoftInput(mSearch);
        mSearch.setText(null);

        if (mVehicleInfo == null) {
            mVehicleInfo = new MapVehicleInfoDialog()
                    .setActivity(mActivity);
        }
        mVehicleInfo.setOpenVehicle(openVehicle);
        mVehicleInfo.setMockData(mLeftMenu.isMockData());
        // The dialog is shown only when it is neither showing nor added, so a second tap while it
        // is opening updates it instead of adding it twice.
        if (!mVehicleInfo.isShow() && !mVehicleInfo.isAdded()) {
            mVehicleInfo.show(getChildFragmentManager(), "vehicle_info");
        } else {
            mVehicleInfo.updateOpenVehicleInfo();
        }
        if (isAMaps) {
            LatLng latLng = new LatLng(openVehicle.getLat(), openVehicle.getLng());
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 21));
        } else {
            com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(openVehicle.getLat(), openVehicle.getLng());
            mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 20));
        }
    }

    /**
     * Returns true only when a showing dialog was dismissed, so callers can tell whether anything
     * was closed.
     */
    public boolean dismissVehicleInfo() {
        if (mVehicleInfo != null && mVehicleInfo.isShow()) {
            mVehicleInfo.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The popup is built once; each time it is shown, the cluster, map, traffic and map-type
     * titles are reset from the current state, so they always reflect the next tap's effect.
     */
    private void showSetting() {
        if (mMenu == null) {
            mMenu = new PopMenuHelper(R.menu.map_setting, mSetting, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        // Switching SDK: markers and bounds are cleared so the new map refits, the
                        // flipped choice is saved, the dialog and tree are closed, and the other
                        // map view is built.
                        case R.id.change_map:
                            clearMaps();
                            mGoogleBounds = null;
                            mBounds = null;
                            isAMaps = !isAMaps;
                            SharedUtils.putData(DEFAULT_AMAP, isAMaps);
                            dismissVehicleInfo(); //closed vehicle info.
                            if (mLeftMenu != null) mLeftMenu.cleanTreeView();
                            if (isAMaps) changeToAMap();
                            else changeToGoogleMaps();
                            break;
                        // Toggling clustering clears everything and saves the choice; an existing
                        // drawer has its tree cleared and refresh() polls now, otherwise creating
                        // the drawer starts the request. Max zoom becomes 30 with clusters and 18
                        // without, as in changeToAMap.
                        case R.id.cluster:
                            mGoogleBounds = null;
                            mBounds = null;
                            isClusterOverlay = !isClusterOverlay;
                            SharedUtils.putData(CLUSTER_OVERLAY, isClusterOverlay);
                            clearMaps();
                            if (mLeftMenu == null) {
                                mLeftMenu = new DrawerLayoutLeftMenu(MapManagerFragment.this, (DrawerLayout) findViewById(R.id.drawer_layout));
                                mLeftMenu.setMapDrawerMenuDataListener(MapManagerFragment.this);
                            } else {
                                mLeftMenu.cleanTreeView();
                                refresh();
                            }
                            if (mAMap != null) {
                                if (isClusterOverlay) mAMap.setMaxZoomLevel(30);
                                else {
                                    mAMap.setMaxZoomLevel(18);
                                }
                            }
                            break;
                        // The interval is entered in seconds and saved in milliseconds: "7" saves
                        // 7000, while "3" gives 3000, below 5000, so a toast shows and the dialog
                        // stays open. The saved value is shown back in seconds (5000 as "5") and
                        // takes effect at the next handlerRequest.
                        case R.id.refresh_setting:
                            if (mMapRefresh == null) {
                                mMapRefresh = new EditorDialog();
                                mMapRefresh.setOnConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String itemEditor = mMapRefresh.value();
                                        if (TextUtils.isEmpty(itemEditor)) {
                                            ToastUtil.error(mActivity, mMapRefresh.getEditorHintResId());
                                        } else {
                                            long value = Long.parseLong(itemEditor) * 1000;
                                            if (value < GET_ALL_LNG_LAT_TIMER_DEFAULT) {
                                                ToastUtil.error(mActivity, R.string.toast_map_editor_min_time);
                                                return;
                                            }
                                            SharedUtils.putData(GET_ALL_LNG_LAT_TIMER, value);
                                            mMapRefresh.dismiss();
                                            ToastUtil.success(mActivity, R.string.toast_setting_success);
                                        }
                                    }
                                });
                            }
                            long value = SharedUtils.getLong(GET_ALL_LNG_LAT_TIMER, GET_ALL_LNG_LAT_TIMER_DEFAULT);
                            mMapRefresh.setDefaultValue(String.valueOf(value / 1000));
                            mMapRefresh.show(mActivity.getSupportFragmentManager(), "refresh");
                            break;
                        case R.id.fence:
                            startActivity(new Intent(mActivity, FenceActivity.class));
                            break;
                        // Traffic applies to the active map; if that map object is not ready only
                        // the saved flag changes, and changeToAMap or onMapReady applies it later.
                        case R.id.road_condition:
                            isRoadCondition = !isRoadCondition;
                            SharedUtils.putData(ROAD_CONDITION, isRoadCondition);
                            if (isAMaps && mAMap != null) {
                                mAMap.setTrafficEnabled(isRoadCondition);
                            } else {
                                if (mGoogleMap != null) mGoogleMap.setTrafficEnabled(isRoadCondition);
                            }
                            break;
                        // AMap takes the type number directly; on Google type 1 is normal with the
                        // default style, 2 is hybrid, and 3 is normal with the night style.
                        case R.id.map_type_1:
                            SharedUtils.putData(MAP_TYPE, 1);
                            mMapType = 1;
                            if (isAMaps) mAMap.setMapType(1);
                            else {
                                mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mActivity, R.raw.google_default_style));
                                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            }
                            break;
                        case R.id.map_type_2:
                            SharedUtils.putData(MAP_TYPE, 2);
                            mMapType = 2;
                            if (isAMaps) mAMap.setMapType(2);
                            else {
                                mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mActivity, R.raw.google_default_style));
                                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            }
                            break;
                        case R.id.map_type_3:
                            SharedUtils.putData(MAP_TYPE, 3);
                            mMapType = 3;
                            if (isAMaps) mAMap.setMapType(3);
                            else {
                                mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mActivity, R.raw.google_night_style));
                                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
        mMenu.showMenu(mActivity);
        mMenu.getMenu().getMenu().findItem(R.id.cluster).setTitle(isClusterOverlay ? R.string.label_cluster_split : R.string.label_cluster_merge);
        mMenu.getMenu().getMenu().findItem(R.id.change_map).setTitle(isAMaps ? R.string.label_map_google : R.string.label_map_amap);
        mMenu.getMenu().getMenu().findItem(R.id.road_condition).setTitle(isRoadCondition ? R.string.label_map_road_condition_close : R.string.label_map_road_condition_open);
        MenuItem map_type = mMenu.getMenu().getMenu().findItem(R.id.map_type);
        switch (mMapType) {
            case 1:
                map_type.setTitle(R.string.label_map_type_1);
                break;
            case 2:
                map_type.setTitle(R.string.label_map_type_2);
                break;
            case 3:
                map_type.setTitle(R.string.label_map_type_3);
                break;
        }
    }

    /**
     * Unused TextWatcher callbacks; the search runs in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * Removes all markers, cluster layers and fitted bounds on both SDKs so the next addCar starts
     * from scratch and refits the camera; both cluster layers are dropped and rebuilt by addCar.
     */
    public void clearMaps() {
        if (mAMap != null) mAMap.clear();
        mBounds = null;
        if (mGoogleMap != null) mGoogleMap.clear();
        mGoogleBounds = null;
        if (mVehicleMarkerArray != null) mVehicleMarkerArray.clear();
        if (mVehicleGoogleMarkerArray != null) mVehicleGoogleMarkerArray.clear();
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
            mClusterOverlay = null;
        }
        if (mGoogleClusterOverlay != null) {
            mGoogleClusterOverlay.clearItems();
            mGoogleClusterOverlay = null;
        }
    }

    /**
     * Builds the Google view at the AMap camera so the switch keeps the place and zoom. The view
     * gets onCreate and onResume itself because it is made after the fragment's own lifecycle
     * calls, sits at index 0 under the layout's other children, and delivers its map
     * asynchronously to onMapReady.
     */
    private void changeToGoogleMaps() {
        float zoom = 0;
        double latitude = 0.0;
        double longitude = 0.0;
        if (mAMap != null && mAMap.getCameraPosition() != null) {
            zoom = mAMap.getCameraPosition().zoom;
            latitude = mAMap.getCameraPosition().target.latitude;
            longitude = mAMap.getCameraPosition().target.longitude;
            mGoogleMapView =
                    new MapView(mActivity, new GoogleMapOptions().camera(new CameraPosition(new com.google.android.gms.maps.model.LatLng(latitude, longitude), zoom, 0, 0)));
        } else {
            mGoogleMapView =
                    new MapView(mActivity);
        }
        mGoogleMapView.onCreate(null);
        mGoogleMapView.onResume();
        mMapLayout.addView(mGoogleMapView, 0, mMapParams);
        mGoogleMapView.getMapAsync(this);

        if (mFusedLocationProviderClient == null)
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mActivity);
        // The old AMap view is removed and destroyed 500 ms later, giving the Google view time to
        // appear first.
        if (mMapView != null) {
            mGoogleMapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMapView.setVisibility(View.GONE);
                    mMapLayout.removeView(mMapView);
                    if (mMapView != null) {
                        mMapView.onDestroy();
                        mMapView = null;
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mGoogleMap = googleMap;
        googleMap.setTrafficEnabled(isRoadCondition);
        switch (mMapType) {
            case 1:
                mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mActivity, R.raw.google_default_style));
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case 2:
                mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mActivity, R.raw.google_default_style));
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            case 3:
                mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mActivity, R.raw.google_night_style));
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            default:
                break;
        }
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);

        mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);

        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);

        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);

        mGoogleMap.setOnMapLoadedCallback(this);

        mGoogleMap.setOnMarkerClickListener(this);
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            mGoogleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Builds the AMap view at the Google camera when a Google map exists, applies the saved type,
     * traffic, gestures and max zoom, and registers the click and load listeners on this fragment.
     * Any Google view fades out over 500 ms and is removed and destroyed when the fade ends.
     */
    private void changeToAMap() {
        float zoom = 0;
        double latitude = 0.0;
        double longitude = 0.0;
        if (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
            zoom = mGoogleMap.getCameraPosition().zoom;
            latitude = mGoogleMap.getCameraPosition().target.latitude;
            longitude = mGoogleMap.getCameraPosition().target.longitude;
            mMapView =
                    new TextureMapView(mActivity, new AMapOptions().camera(new com.amap.api.maps.model.CameraPosition(new LatLng(latitude, longitude), zoom, 0, 0)));
        } else {
            mMapView =
                    new TextureMapView(mActivity);
        }
        mMapView.onCreate(null);
        mMapView.onResume();
        mMapLayout.addView(mMapView, 0, mMapParams);
        mAMap = mMapView.getMap();
        mAMap.setMapType(mMapType);
        mAMap.setTrafficEnabled(isRoadCondition);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        if (isClusterOverlay) mAMap.setMaxZoomLevel(30);
        else mAMap.setMaxZoomLevel(18);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setOnMapLoadedListener(this);
        if (mGoogleMapView != null) {
            mGoogleMapView.animate()
                    .alpha(0)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mGoogleMapView.setVisibility(View.GONE);
                            mMapLayout.removeView(mGoogleMapView);
                            mGoogleMapView.onDestroy();
                            mGoogleMapView = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.vehicle_all_lnglats:
                // The drawer is created on demand before opening, and any open vehicle dialog is
                // closed.
                if (mLeftMenu == null) {
                    mLeftMenu = new DrawerLayoutLeftMenu(this, (DrawerLayout) findViewById(R.id.drawer_layout));
                    mLeftMenu.setMapDrawerMenuDataListener(this);
                }
                mLeftMenu.open();
                dismissVehicleInfo();
                break;
            case R.id.refresh:
                if (mLeftMenu != null) mLeftMenu.cleanTreeView();
                refresh();
                break;
            case R.id.setting:
                showSetting();
                break;
            case R.id.search:
                dismissVehicleInfo();
                break;
            case R.id.shopping:
                ShoppingWebActivity.launcherShopping(mActivity, 0, "GPS");
                break;
            case R.id.call:
                PhoneUtils.dial(mActivity, mActivity.getResources().getString(R.string.solriria_contact_service));
                break;
        }
    }

    /**
     * Manual refresh closes the dialog and polls now; the button is disabled for one second, so
     * repeated taps within that second are ignored.
     */
    public void refresh() {
        dismissVehicleInfo();
        handlerData(0);
        mRefresh.setEnabled(false);
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefresh.setEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dismissVehicleInfo();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s) && mVehicles != null && mVehicles.size() != 0) {
            new SearchModelTask<OpenVehicle>(mVehicles, mAdapter, new SearchModelTask.OnSearchModelDoInBackgroundListener<OpenVehicle>() {
                @Override
                public List<OpenVehicle> doInBackground(List<OpenVehicle> data, String keyword) {
                    String text = keyword.toUpperCase();
                    List<OpenVehicle> newList = new ArrayList<>();
                    for (OpenVehicle vehicle : mVehicles) {
                        if (vehicle.getPlateNo().contains(text)
                                || vehicle.getDriverName().contains(text)
                                || vehicle.getDriverPhone().contains(text)
                                || (!TextUtils.isEmpty(vehicle.getVehicleName()) && vehicle.getVehicleName().contains(text))) {
                            newList.add(vehicle);
                        }
                    }
                    return newList;
                }
            }).execute(s.toString().trim());
        } else mAdapter.clear();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
        OpenVehicle item = mAdapter.getItem(index);
        showVehicleInfo(item);
    }

    /**
     * Shows the GPS contact panel only while the fragment is attached to an activity.
     */
    private void showGpsContacts() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;
        if (!mMapsGpsLayout.isShown()) {
            mMapsGpsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVehiclesData(List<OpenVehicle> items, RequestWork req, ResponseWork response) {
        if (mLeftMenu != null && mLeftMenu.isMockData()) showGpsContacts();
        else mMapsGpsLayout.setVisibility(View.GONE);
        if (response.isSuccess()) {
            this.mVehicles = items;
            addVehicleData();
        } else if (response instanceof GetAllLngLatsGroupResp) {
            // The location style exists on AMap only, as in addVehicleData.
            if (isAMaps && myLocationStyle != null) {
                myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
                mAMap.setMyLocationStyle(myLocationStyle);
            }
            GetAllLngLatsGroupResp groupResp = (GetAllLngLatsGroupResp) response;
            // Code 104 for a request with an empty status switches to mock data: the map is
            // cleared, clustering is turned off for this session without saving, the drawer is
            // marked mock and data is requested again; other failures just schedule the next poll.
            if (groupResp.getCode() == 104 && req instanceof GetAllLngLatsReq
                    && TextUtils.isEmpty(((GetAllLngLatsReq) req).getStatus())) {
                clearMaps();
                isClusterOverlay = false;
                mLeftMenu.setMockData(true);
                requestVehicle();
            } else {
                handlerRequest();
            }
        }
    }

    @Override
    public void onClickVehicle(OpenVehicle vehicle) {
        showVehicleInfo(vehicle);
    }

    @Override
    public void onCarMarkerVisible(OpenVehicle mVehicle, boolean checked) {
        final String imei = mVehicle.getImei();
        if (!TextUtils.isEmpty(imei)) {
            if (isAMaps) {
                if (!isClusterOverlay && mVehicleMarkerArray != null && mVehicleMarkerArray.size() > 0) {
                    com.amap.api.maps.model.Marker marker = mVehicleMarkerArray.get(imei);
                    if (marker != null) marker.setVisible(checked);
                }
            } else {
                if (mVehicleGoogleMarkerArray != null && mVehicleGoogleMarkerArray.size() > 0) {
                    Marker marker = mVehicleGoogleMarkerArray.get(imei);
                    if (marker != null) marker.setVisible(checked);
                }
            }
        }
    }

    @Override
    public void onCarMarkerChangeFinish() {
        if (isClusterOverlay) {
            if (mClusterOverlay != null) {
                mClusterOverlay.onDestroy();
                mClusterOverlay = null;
            }
            refresh();
        }
    }

    private void addVehicleData() {
        // Draws first, then reapplies the AMap location style, then schedules the next poll.
        addCar();
        if (isAMaps && myLocationStyle != null) {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
            mAMap.setMyLocationStyle(myLocationStyle);
        }
        handlerRequest();
    }

    private void handlerRequest() {
        // The next poll is scheduled only while this fragment is the activity's current one, so a
        // hidden tab stops polling; the interval comes from preferences, 5000 ms by default.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && activity.getCurrentFragment() == this)
            handlerData(SharedUtils.getLong(GET_ALL_LNG_LAT_TIMER, GET_ALL_LNG_LAT_TIMER_DEFAULT));
    }

    @Override
    public void onDestroyView() {
        // Destroys the AMap cluster layer and drops the shared Handler, so the next handlerData
        // creates a new one.
        super.onDestroyView();
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
            mClusterOverlay = null;
        }
        if (mHandler != null) mHandler = null;
    }

    @Override
    public boolean onClusterItemClick(ClusterItem item) {
        showVehicleInfo(item.getVehicle());
        return true;
    }
}
