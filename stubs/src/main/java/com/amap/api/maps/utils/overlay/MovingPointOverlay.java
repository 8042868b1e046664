// Stand-in for the AMap SDK's MovingPointOverlay: only its MoveListener callback type is used here.
package com.amap.api.maps.utils.overlay;

public class MovingPointOverlay {

    public interface MoveListener {
        void move(double distance);
    }
}
