// Stand-in for Google Maps' UiSettings: the map's control switches (the stand-in draws no controls).
package com.google.android.gms.maps;

public class UiSettings {
    public boolean zoomControls = true, tiltGestures = true, rotateGestures = true, myLocationButton = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
