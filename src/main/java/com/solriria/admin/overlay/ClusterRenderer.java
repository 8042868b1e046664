/*
 * Draws vehicle items on a Google Map through the clustering library: a group of two or more items
 * is drawn as the default cluster bubble, and a lone item as a marker whose icon is its vehicle
 * view rendered to a bitmap. The constructor registers the renderer as the manager's cluster click
 * listener, so tapping a bubble moves the camera to fit that bubble's items.
 */
package com.solriria.admin.overlay;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class ClusterRenderer extends DefaultClusterRenderer<ClusterItem> implements ClusterManager.OnClusterClickListener<ClusterItem>{

    private Context mContext;
    private GoogleMap mAmap;

    public ClusterRenderer(Context context, GoogleMap map, ClusterManager<ClusterItem> clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
        clusterManager.setOnClusterClickListener(this);
        mAmap = map;
    }

    /**
     * 单个item(非聚合)点自定义贴图
     */
    @Override
    protected void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
        // Each render inflates and rasterizes a fresh view, so the icon shows the vehicle's
        // current label, state and heading.
        markerOptions
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    ClusterOverlayUtils.viewToBitmap(
                        mContext,
                        ClusterOverlayUtils.createSingleMarkerCar(
                            mContext, item.getVehicle(), item.getCar()
                        )
                    )
                )
            );
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<ClusterItem> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<ClusterItem> cluster) {
        return cluster.getSize() > 1;
    }

    @Override
    public boolean onClusterClick(Cluster<ClusterItem> cluster) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ClusterItem i : cluster.getItems()) {
            builder.include(i.getPosition());
        }
        LatLngBounds latLngBounds = builder.build();
        try {
            // The two-argument newLatLngBounds throws if the map has not been laid out yet; the
            // catch logs it and the click is still consumed. 168 is the padding in pixels around
            // the bounds.
            mAmap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 168));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true marks the click as handled.
        return true;
    }
}
