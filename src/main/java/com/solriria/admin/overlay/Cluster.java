/*
 * Groups vehicle items that ClusterOverlay merged into one map point, together with the Marker
 * drawn for them. The first item in the list serves as the cluster's position for distance checks
 * and marker placement.
 */
package com.solriria.admin.overlay;

import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class Cluster
{
    private com.amap.api.maps.model.Marker mMarker;
    private List<ClusterItem> mClusterItems;  //保存聚合元素

    Cluster(ClusterItem clusterItem)
    {
        mClusterItems = new ArrayList<>();
        mClusterItems.add(clusterItem);
    }

    /**
     * Removes at most one item with the same IMEI, then appends the new one. Replacing the first
     * item therefore moves the cluster's position to whatever item is now at index 0.
     */
    void addClusterItem(ClusterItem clusterItem)
    {
        for (ClusterItem item : mClusterItems)
        {
            if (item.getVehicle().getImei().equals(clusterItem.getVehicle().getImei()))
            {
                mClusterItems.remove(item);
                break;
            }
        }
        mClusterItems.add(clusterItem);
    }

    int getClusterCount()
    {
        return mClusterItems.size();
    }

    void setMarker(Marker marker)
    {
        mMarker = marker;
    }

    Marker getMarker()
    {
        return mMarker;
    }

    /**
     * 获取该聚合下所有元素
     */
    public List<ClusterItem> getClusterItems()
    {
        return mClusterItems;
    }
}
