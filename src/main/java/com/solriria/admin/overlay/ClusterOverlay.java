/*
 * Groups vehicle items on an AMap into clusters by on-screen distance and draws one marker per
 * cluster. Clustering runs on a "calculateCluster" HandlerThread through SignClusterHandler, and
 * marker changes run on an "addMarker" HandlerThread through MarkerHandler. The two threads
 * exchange clusters via Messages. When the camera stops moving, the metres-per-pixel scale is
 * re-read and a full recluster is queued. The volatile mIsCanceled flag lets a newer request abort
 * a calculation already in progress. Single items added later are merged into the existing
 * clusters without a full pass.
 */
package com.solriria.admin.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenVehicle;

import java.util.ArrayList;
import java.util.List;

public class ClusterOverlay implements AMap.OnCameraChangeListener
{
    private Handler mMarkerHandler;
    /**
     * Merge radius in metres, the map's metres per pixel times mClusterSize: at 2 m/px and a size
     * of 50, items closer than 100 m merge.
     */
    private double mClusterDistance;
    /**
     * Caches count-bubble icons keyed by member count, at most 80; single-vehicle icons are built
     * fresh each time and never cached.
     */
    private LruCache<Integer, BitmapDescriptor> mLruCache;
    private int mClusterSize;
    private List<Cluster> mClusters;  //屏幕中所有聚合元素
    /**
     * 已添加至地图展示的Marker
     */
    private List<Marker> mAddMarkers = new ArrayList<>();
    private AMap mAMap;
    private TextureMapView mMapView;
    private List<ClusterItem> mClusterItems;//所有聚合元素
    private float mPXInMeters;
    /**
     * Written by assignClusters and onDestroy on the calling thread and read inside the loop on
     * the cluster thread, hence volatile.
     */
    private volatile boolean mIsCanceled = false;
    private LayoutInflater mInflater;
    private Context mContext;
    private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");
    private HandlerThread mSignClusterThread = new HandlerThread("calculateCluster");
    private Handler mSignClusterHandler;

    public ClusterOverlay(TextureMapView mapView, int clusterSize, Context context) {
        this(mapView, null, clusterSize, context);
    }

    /**
     * 构造函数
     *
     * @param clusterSize 聚合范围的大小（指点像素单位距离）
     */
    private ClusterOverlay(TextureMapView mapView, List<ClusterItem> clusterItemList, int clusterSize, Context context) {
        // The public constructor passes null, so the overlay normally starts with an empty item
        // list and gets its items through addClusterItem.
        if (clusterItemList != null) {
            mClusterItems = clusterItemList;
        } else {
            mClusterItems = new ArrayList<>();
        }
        mLruCache = new LruCache<Integer, BitmapDescriptor>(80) {

            @Override
            protected void entryRemoved(boolean evicted, Integer key, BitmapDescriptor oldValue, BitmapDescriptor newValue) {
            }
        };
        this.mMapView = mapView;
        mContext = context;
        mClusters = new ArrayList<>();
        mAMap = mapView.getMap();
        mClusterSize = clusterSize;
        mPXInMeters = mAMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;
        mAMap.setOnCameraChangeListener(this);
        // The threads must be started before assignClusters; otherwise mSignClusterHandler is
        // still null and the initial pass is skipped by its null check.
        initThreadHandler();
        assignClusters();
    }

    /**
     * 添加一个聚合元素
     */
    public void addClusterItem(ClusterItem clusterItem) {
        // Only posts the item; the IMEI replacement and clustering happen later on the cluster
        // thread.
        Message message = Message.obtain();
        message.what = SignClusterHandler.CALCULATE_SINGLE_CLUSTER;
        message.obj = clusterItem;
        mSignClusterHandler.sendMessage(message);
    }

    /**
     * 移除之前所有的Marker并进行重新聚合
     */
    private void assignClusters() {
        // Setting the flag makes a running calculateClusters return early; removing queued
        // CALCULATE_CLUSTER messages keeps just one pass pending. calculateClusters clears the
        // flag again when it starts.
        mIsCanceled = true;
        try {
            if (mSignClusterHandler != null) {
                mSignClusterHandler.removeMessages(SignClusterHandler.CALCULATE_CLUSTER);
                mSignClusterHandler.sendEmptyMessage(SignClusterHandler.CALCULATE_CLUSTER);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 镜头移动结束后重新计算聚合
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Zooming changes metres per pixel, so the merge radius is recomputed before reclustering.
        mPXInMeters = mAMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;
        assignClusters();
    }

    /**
     * 离开页面时释放资源
     */
    public void onDestroy() {
        // Cancels any running pass, drops queued work, stops both threads, then removes the
        // markers and the listener and clears the map.
        mIsCanceled = true;
        if (mSignClusterHandler != null) {
            mSignClusterHandler.removeCallbacksAndMessages(null);
            mSignClusterHandler = null;
        }
        mMarkerHandler.removeCallbacksAndMessages(null);
        mSignClusterThread.quit();
        mMarkerHandlerThread.quit();
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();
        mLruCache.evictAll();
        mAMap.setOnCameraChangeListener(null);
        mAMap.clear();
    }


    private void initThreadHandler() {
        mMarkerHandlerThread.start();
        mSignClusterThread.start();
        mMarkerHandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
        mSignClusterHandler = new SignClusterHandler(mSignClusterThread.getLooper());
    }

    /**
     * 将聚合元素添加至地图上
     */
    private void addClusterToMap(List<Cluster> clusters) {
        // The current markers are snapshotted and the live list emptied, so new markers can be
        // recorded while the old ones fade from 1 to 0 alpha.
        ArrayList<Marker> removeMarkers = new ArrayList<>(mAddMarkers);
        mAddMarkers.clear();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        // A single animation and a single listener are shared by all old markers; the first end
        // callback removes every one of them and empties the list, so later callbacks find nothing
        // left.
        MyAnimationListener myAnimationListener = new MyAnimationListener(removeMarkers);
        for (Marker marker : removeMarkers) {
            marker.setAnimation(alphaAnimation);
            marker.setAnimationListener(myAnimationListener);
            marker.startAnimation();
        }
        for (Cluster cluster : clusters) {
            addSingleClusterToMap(cluster);
        }
    }

    /**
     * 将单个聚合元素添加至地图显示
     */
    private void addSingleClusterToMap(Cluster cluster) {
        // The marker is placed at the first item's position, the same point that getCluster
        // measures distance from.
        LatLng latlng = cluster.getClusterItems().get(0).getLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(getBitmapDes(cluster)).position(latlng);
        Marker marker = mAMap.addMarker(markerOptions);
        marker.setToTop();
        // Marker and cluster point at each other: the marker's object is the cluster, and the
        // cluster keeps the marker for updateCluster.
        marker.setObject(cluster);
        cluster.setMarker(marker);
        mAddMarkers.add(marker);
    }

    /**
     * 对marker进行聚合逻辑操作
     */
    private void calculateClusters() {
        // Greedy pass: each visible item joins the first existing cluster within range, otherwise
        // it starts a new cluster. The result depends on item order.
        mIsCanceled = false;
        //先清除一下数据缓存
        mClusters.clear();
        //获取屏幕中的经纬度范围
        LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        for (ClusterItem clusterItem : mClusterItems) {
            if (mIsCanceled) {
                return;
            }
            //判断聚合元素是否在当前屏幕中
            LatLng latlng = clusterItem.getLatLng();
            if (!visibleBounds.contains(latlng)) {
                continue;
            }
            Cluster cluster = getCluster(latlng, mClusters);
            if (cluster != null) {//如果在聚合距离范围之内
                cluster.addClusterItem(clusterItem);
            } else {//新增一个聚合对象
                cluster = new Cluster(clusterItem);
                mClusters.add(cluster);
            }
        }
        // A copy is sent so that the next pass's mClusters.clear() cannot empty the list the
        // marker thread is still iterating.
        ArrayList<Cluster> clusters = new ArrayList<>(mClusters);
        Message message = Message.obtain();
        message.what = MarkerHandler.ADD_CLUSTER_LIST;
        message.obj = clusters;
        // A pass cancelled after the loop finished still drops its result instead of drawing stale
        // clusters.
        if (mIsCanceled) {
            return;
        }
        mMarkerHandler.sendMessage(message);
    }


    /**
     * 对单个聚合元素进行聚合逻辑操作
     */
    private void calculateSingleCluster(ClusterItem clusterItem) {
        LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        LatLng latlng = clusterItem.getLatLng();
        if (!visibleBounds.contains(latlng)) {
            return;
        }
        Cluster cluster = getCluster(latlng, mClusters);
        if (cluster != null) {
            cluster.addClusterItem(clusterItem);
            Message message = Message.obtain();
            message.what = MarkerHandler.UPDATE_SINGLE_CLUSTER;
            message.obj = cluster;
            // Pending updates are dropped and the new one is delayed 5 ms, so a burst of additions
            // produces a single marker move.
            mMarkerHandler.removeMessages(MarkerHandler.UPDATE_SINGLE_CLUSTER);
            mMarkerHandler.sendMessageDelayed(message, 5);
        } else {
            cluster = new Cluster(clusterItem);
            mClusters.add(cluster);
            // Adding the same item again replaces it by IMEI, so the new cluster still holds
            // exactly one item.
            cluster.addClusterItem(clusterItem);
            Message message = Message.obtain();
            message.what = MarkerHandler.ADD_SINGLE_CLUSTER;
            message.obj = cluster;
            mMarkerHandler.sendMessage(message);
        }

    }

    /**
     * 根据一个聚合元素查找可以包含该元素的聚合对象，如果找不到返回null
     */
    private Cluster getCluster(LatLng clusterPosition, List<Cluster> clusters) {
        for (Cluster cluster : clusters) {
            LatLng clusterCenterPoint = cluster.getClusterItems().get(0).getLatLng();
            double distance = AMapUtils.calculateLineDistance(clusterPosition, clusterCenterPoint);
            // A cluster qualifies only at zoom below 19; at zoom 19 or more this always returns
            // null and every item gets its own cluster. Example: 80 m apart with a 100 m radius at
            // zoom 15 merges.
            if (distance < mClusterDistance && mAMap.getCameraPosition().zoom < 19) {
                return cluster;
            }
        }
        return null;
    }

    /**
     * 获取每个聚合点的绘制样式
     */
    private BitmapDescriptor getBitmapDes(Cluster cluster) {
        BitmapDescriptor bitmapDescriptor = null;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        int num = cluster.getClusterCount();
        OpenVehicle vehicle = cluster.getClusterItems().get(0).getVehicle();
        // Counts above 1 show a number bubble; a single item shows a car view built from its
        // vehicle and car.
        if (num > 1) {
            bitmapDescriptor = mLruCache.get(num);
            if (bitmapDescriptor == null) {
                View clusterView = mInflater.inflate(R.layout.map_mark_cluster_number, mMapView, false);
                TextView number = clusterView.findViewById(R.id.number);
                number.setText(String.valueOf(num));
                bitmapDescriptor = BitmapDescriptorFactory.fromView(clusterView);
                mLruCache.put(num, bitmapDescriptor);
            }
        } else {
            bitmapDescriptor = BitmapDescriptorFactory.fromView(ClusterOverlayUtils.createSingleMarkerCar(mContext, vehicle, cluster.getClusterItems().get(0).getCar()));
        }
        return bitmapDescriptor;
    }

    /**
     * 更新聚合元素位置
     */
    private void updateCluster(Cluster cluster) {
        Marker marker = cluster.getMarker();
        // The marker is null until MarkerHandler has added this cluster to the map.
        if (marker == null) {
            return;
        }
        marker.setPosition(cluster.getClusterItems().get(0).getLatLng());
    }

    /**
     * Intentionally empty: only onCameraChangeFinish reclusters, so the continuous movement
     * callbacks cost nothing.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }

    /**
     * 监听自定义聚合元素添加的handler
     */
    class SignClusterHandler extends Handler
    {
        static final int CALCULATE_CLUSTER = 0;
        static final int CALCULATE_SINGLE_CLUSTER = 1;

        SignClusterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case CALCULATE_CLUSTER://对Cluster的整个数据重新操作
                    calculateClusters();
                    break;
                case CALCULATE_SINGLE_CLUSTER: //对单个ClusterItem进行聚合操作
                    ClusterItem clusterItem = (ClusterItem) message.obj;
                    // An existing item with the same IMEI is replaced rather than duplicated, so
                    // one vehicle is counted only once across later full passes.
                    for (ClusterItem ci : mClusterItems) {
                        if (ci.getVehicle().getImei().equals(clusterItem.getVehicle().getImei())) {
                            mClusterItems.remove(ci);
                            break;
                        }
                    }
                    mClusterItems.add(clusterItem);
                    calculateSingleCluster(clusterItem);
                    break;
            }
        }
    }


    /**
     * 处理marker添加的handler
     */
    class MarkerHandler extends Handler
    {
        static final int ADD_CLUSTER_LIST = 0;
        static final int ADD_SINGLE_CLUSTER = 1;
        static final int UPDATE_SINGLE_CLUSTER = 2;

        MarkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case ADD_CLUSTER_LIST:
                    List<Cluster> clusterList = (List<Cluster>) message.obj;
                    addClusterToMap(clusterList);
                    break;
                case ADD_SINGLE_CLUSTER:
                    Cluster cluster = (Cluster) message.obj;
                    addSingleClusterToMap(cluster);
                    break;
                case UPDATE_SINGLE_CLUSTER:
                    Cluster cluster2 = (Cluster) message.obj;
                    updateCluster(cluster2);
                    break;
                default:
                    break;
            }
        }
    }


    class MyAnimationListener implements Animation.AnimationListener
    {
        private List<Marker> mRemoveMarkers;

        MyAnimationListener(List<Marker> removeMarkers) {
            this.mRemoveMarkers = removeMarkers;
        }

        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
            for (Marker marker : mRemoveMarkers) {
                marker.remove();
            }
            mRemoveMarkers.clear();
        }
    }

}
