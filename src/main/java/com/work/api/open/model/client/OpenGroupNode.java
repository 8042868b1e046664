/*
 * Defines a recursive group node that extends OpenVehicle. It nests further OpenGroupNode entries
 * in children and carries its own OpenVehicle list in lngLat, with name and total alongside.
 */
package com.work.api.open.model.client;

import java.util.List;

/**
 * 地图车辆分组
 */
public class OpenGroupNode extends OpenVehicle {

    private String name;

    /**
     * total is stored as its own value; nothing here derives it from the sizes of children or
     * lngLat.
     */
    private int total;

    private List<OpenGroupNode> children;

    private List<OpenVehicle> lngLat;

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public List<OpenGroupNode> getChildren() {
        return children;
    }

    public List<OpenVehicle> getLngLat() {
        return lngLat;
    }
}
