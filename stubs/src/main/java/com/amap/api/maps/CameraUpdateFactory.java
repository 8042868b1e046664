// Stand-in for the AMap SDK's CameraUpdateFactory: builds the camera changes the app asks for.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h, float tile) {
                return new CameraPosition(latLng, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h, float tile) {
                return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h, float tile) {
                return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
            }
        };
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h, float tile) {
                double x1 = Projection.worldX(bounds.southwest.longitude), x2 = Projection.worldX(bounds.northeast.longitude);
                double y1 = Projection.worldY(bounds.northeast.latitude), y2 = Projection.worldY(bounds.southwest.latitude);
                int fw = w > 2 * padding ? w - 2 * padding : w, fh = h > 2 * padding ? h - 2 * padding : h;
                double scale = Math.min(fw / Math.max(x2 - x1, 1e-12), fh / Math.max(y2 - y1, 1e-12));
                // The fitted zoom is used unclamped in this stub, whereas the SDK keeps the camera
                // zoom within its supported range.
                float zoom = (float) (Math.log(scale / tile) / Math.log(2));
                return new CameraPosition(Projection.fromWorld((x1 + x2) / 2, (y1 + y2) / 2), zoom, c.tilt, c.bearing);
            }
        };
    }
}
