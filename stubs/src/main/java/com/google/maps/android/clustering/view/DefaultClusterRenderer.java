// Stand-in for maps-utils' DefaultClusterRenderer: groups the items whose screen positions lie within
// 80 dp of a group's first item, and draws each group as one count marker or its items one by one.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap mMap;
    private final float mDensity;
    /** Each marker drawn, with the cluster or item it stands for. */
    private final Map<Marker, Object> mMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        mMap = map;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /** A blue disc with the item count. */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        int size = (int) (40 * mDensity);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(45, 160, 240));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * mDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // The exact count is drawn, so a group of 15 shows "15", whereas the library rounds to
        // buckets such as "10+" and shifts the disc's colour with the size.
        canvas.drawText(String.valueOf(cluster.getSize()), size / 2f, size / 2f + 5 * mDensity, paint);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    /**
     * Two nearby items already make a cluster marker here, while the library's default threshold
     * needs several more items before it draws one.
     */
    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() > 1;
    }

    /** Called by the stand-in ClusterManager. */
    public Object getTarget(Marker marker) {
        return mMarkers.get(marker);
    }

    /** Called by the stand-in ClusterManager. */
    public void clear() {
        for (Marker marker : mMarkers.keySet()) marker.remove();
        mMarkers.clear();
    }

    /** Called by the stand-in ClusterManager: regroups the items for the current camera and redraws. */
    public void render(Collection<T> items) {
        // Every marker is removed and drawn anew on each render; the library instead keeps the
        // markers that stay and animates the rest between their old and new places.
        clear();
        Projection projection = mMap.getProjection();
        float range = 80 * mDensity;
        List<Group> groups = new ArrayList<>();
        for (T item : items) {
            Point p = projection.toScreenLocation(item.getPosition());
            Group group = null;
            for (Group g : groups) {
                if (Math.abs(g.anchor.x - p.x) <= range && Math.abs(g.anchor.y - p.y) <= range) {
                    group = g;
                    break;
                }
            }
            if (group == null) groups.add(group = new Group(p));
            group.items.add(item);
        }
        for (Group group : groups) {
            if (shouldRenderAsCluster(group)) {
                MarkerOptions options = new MarkerOptions().position(group.getPosition());
                onBeforeClusterRendered(group, options);
                mMarkers.put(mMap.addMarker(options), group);
            } else {
                for (T item : group.items) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    mMarkers.put(mMap.addMarker(options), item);
                }
            }
        }
    }

    private class Group implements Cluster<T> {
        final Point anchor;
        final List<T> items = new ArrayList<>();

        Group(Point anchor) {
            this.anchor = anchor;
        }

        /** The mean of the items' positions. */
        @Override
        public LatLng getPosition() {
            // The marker sits at the mean of its items, unlike the library's default algorithm,
            // which places a cluster at the position of the item it started from.
            double lat = 0, lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            return new LatLng(lat / items.size(), lng / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
