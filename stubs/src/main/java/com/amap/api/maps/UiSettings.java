// Stand-in for the AMap SDK's UiSettings: the map's control switches (the stand-in draws no controls).
package com.amap.api.maps;

public class UiSettings {
    public boolean zoomControls = true, tiltGestures = true, rotateGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
