// Stand-in for the AMap SDK's Projection: Web Mercator screen <-> map conversion for the camera
// the stand-in map holds.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final CameraPosition mCamera;
    private final int mWidth, mHeight;
    /** Pixels the whole world spans at this zoom. */
    final double mScale;

    Projection(CameraPosition camera, int width, int height, float tileSize) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
        mScale = tileSize * Math.pow(2, camera.zoom);
    }

    /** Longitude as a 0..1 fraction of the world's width. */
    static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    /** Latitude as a 0..1 fraction of the world's height, north at 0. */
    static double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public PointF toScreen(LatLng p) {
        return new PointF((float) ((worldX(p.longitude) - worldX(mCamera.target.longitude)) * mScale + mWidth / 2.0),
                (float) ((worldY(p.latitude) - worldY(mCamera.target.latitude)) * mScale + mHeight / 2.0));
    }

    public Point toScreenLocation(LatLng p) {
        PointF f = toScreen(p);
        return new Point(Math.round(f.x), Math.round(f.y));
    }

    public LatLng fromScreenLocation(Point p) {
        return fromWorld(worldX(mCamera.target.longitude) + (p.x - mWidth / 2.0) / mScale,
                worldY(mCamera.target.latitude) + (p.y - mHeight / 2.0) / mScale);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, mHeight)),
                fromScreenLocation(new Point(mWidth, 0))));
    }
}
