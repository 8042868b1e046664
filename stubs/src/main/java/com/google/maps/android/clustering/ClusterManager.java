// Stand-in for maps-utils' ClusterManager: holds the items, has its renderer group and draw them on
// cluster() and whenever the camera comes to rest, and routes marker clicks to the cluster and item
// click listeners.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    private final List<T> mItems = new ArrayList<>();
    private DefaultClusterRenderer<T> mRenderer;
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterItemClickListener<T> mItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        mRenderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        mRenderer.clear();
        mRenderer = renderer;
    }

    /** Kept; the stand-in redraws without animation. */
    public void setAnimation(boolean animate) {
    }

    public void addItem(T item) {
        mItems.add(item);
    }

    public void clearItems() {
        mItems.clear();
        mRenderer.clear();
    }

    /**
     * The items are grouped and drawn at once on the calling thread, with no animation, where the
     * library clusters them in a background task and draws the result later.
     */
    public void cluster() {
        mRenderer.render(mItems);
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object target = mRenderer.getTarget(marker);
        if (target instanceof Cluster) {
            return mClusterClickListener != null && mClusterClickListener.onClusterClick((Cluster<T>) target);
        }
        return target != null && mItemClickListener != null && mItemClickListener.onClusterItemClick((T) target);
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }
}
