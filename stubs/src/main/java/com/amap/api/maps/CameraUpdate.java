// Stand-in for the AMap SDK's CameraUpdate: a camera change the stand-in map applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    /** The camera after this change, for a map view of the given size. */
    abstract CameraPosition apply(CameraPosition camera, int width, int height, float tileSize);
}
