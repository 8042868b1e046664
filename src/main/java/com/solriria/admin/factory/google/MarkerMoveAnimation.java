/*
 * Moves a map marker smoothly to a destination by running a 0-to-1 value animator and, on each
 * frame, placing the marker at a linearly interpolated point, turning it toward its direction of
 * travel and recentring the camera on it. Every frame is reported through the
 * OnUpdateLatLngCallBack, and the end of the run is reported once, which lets a caller chain one
 * segment after another. The map and callback are fixed at construction, while the duration may be
 * changed between runs.
 */
package com.solriria.admin.factory.google;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * <pre>
 * desc   : Google 平滑移动动画
 * </pre>
 */
class MarkerMoveAnimation {
    /**
     * 地图对象
     */
    private GoogleMap googleMap;
    /**
     * 动画持续时间
     */
    private long animationDuration = 1000;
    /**
     * 定位接口回调
     */
    private OnUpdateLatLngCallBack updateLocation;

    /**
     * The map may be null, in which case frames still move the marker but the camera is left
     * alone; the callback is called on every frame and at the end, so it must be non-null.
     */
    MarkerMoveAnimation(GoogleMap pGoogleMap, OnUpdateLatLngCallBack updateLatLngCallBack) {
        this.updateLocation = updateLatLngCallBack;
        this.googleMap = pGoogleMap;
    }

    /**
     * Duration in milliseconds used by later animateMarker calls; a run already started keeps its
     * own.
     */
    void setAnimationDuration(long pAnimationDuration) {
        this.animationDuration = pAnimationDuration;
    }

    /**
     * 标记平滑移动动画
     *
     * @param destination   定位坐标
     * @param marker        marker对象
     */
    void animateMarker(final LatLng destination, final Marker marker) {
        // With a null marker no animator is started, so neither callback fires.
        if (marker != null) {
            // The start point is captured once, so every frame interpolates from the same origin
            // rather than from the previous frame.
            final LatLng startPosition = marker.getPosition();
            // LinearFixed wraps longitude the short way: from 170 to -170 the delta -340 becomes
            // 20, so at fraction 0.5 the longitude is 180.
            final MarkerMoveUtils.LatLngInterpolator latLngInterpolator = new MarkerMoveUtils.LatLngInterpolator.LinearFixed();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(animationDuration);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // This end notification is what lets the caller start the next segment.
                    updateLocation.onMovingLatLngEnd();
                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    try {
                        float v = valueAnimator.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, destination);
                        marker.setPosition(newPosition);
                        // Bearing in degrees within [0, 360), taken from the fixed start to the
                        // current point.
                        double bearing = MarkerMoveUtils.bearingBetweenLocations(startPosition, newPosition);
                        // The start angle is the marker's current rotation on each frame, so the
                        // turn is applied to what is left. From 350 toward bearing 10 the
                        // difference is 20, and at fraction 0.5 the result is (10 + 350 + 360) %
                        // 360 = 0.
                        marker.setRotation(MarkerMoveUtils.computeRotation(v, marker.getRotation(), (float) bearing));
                        marker.setAnchor(0.5f, 0.5f);
                        // A centred anchor and a flat marker make the rotation turn the icon about
                        // its middle, in line with the map.
                        marker.setFlat(true);
                        updateLocation.onUpdatedLatLng(marker.getPosition());
                        if (googleMap != null) {
                            // Both branches recentre at the current zoom; only when the point is
                            // already visible is the tilt also reset to 0.
                            boolean inVision = MarkerMoveUtils.isMarkerVisible(googleMap, newPosition);
                            if (!inVision) {
                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(newPosition).zoom(googleMap.getCameraPosition().zoom).build()));
                            } else {
                                try {
                                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(newPosition).tilt(0).zoom(googleMap.getCameraPosition().zoom).build()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in a frame is printed and dropped, so the animator runs on
                        // and still reaches onAnimationEnd.
                        e.printStackTrace();
                    }
                }
            });
            valueAnimator.start();
        }
    }
}
