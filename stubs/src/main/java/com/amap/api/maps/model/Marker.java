// Stand-in for the AMap SDK's Marker: a point the stand-in map keeps in memory and draws.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private final AMap mMap;
    private volatile LatLng mPosition;
    private volatile BitmapDescriptor mIcon;
    private volatile boolean mVisible = true;
    private volatile float mAlpha = 1;
    private volatile float mAnchorU = 0.5f, mAnchorV = 1, mRotation;
    private Object mObject;
    private Animation mAnimation;
    private Animation.AnimationListener mAnimationListener;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.position;
        mIcon = options.icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mMap.invalidate();
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mMap.invalidate();
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mMap.invalidate();
    }

    public float getAlpha() {
        return mAlpha;
    }

    /** The point of the icon, as fractions of its width and height, that sits on the position. */
    public void setAnchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        mMap.invalidate();
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    /** Used by the stand-in's Google marker: the icon is drawn turned clockwise by these degrees. */
    public void setRotation(float degrees) {
        mRotation = degrees;
        mMap.invalidate();
    }

    public float getRotation() {
        return mRotation;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    /** Draws this marker above the others. */
    public void setToTop() {
        mMap.toTop(this);
    }

    public void showInfoWindow() {
        mMap.showInfoWindow(this);
    }

    public void remove() {
        mMap.remove(this);
    }

    public void destroy() {
        remove();
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        mAnimationListener = listener;
    }

    /**
     * The animation is not played frame by frame: the marker takes its end state at once, and the
     * end is reported afterwards on the main thread, as the SDK reports it once the animation ran.
     */
    public boolean startAnimation() {
        if (mAnimation == null) return false;
        final Animation.AnimationListener listener = mAnimationListener;
        if (listener != null) listener.onAnimationStart();
        mAlpha = mAnimation.endAlpha(mAlpha);
        mMap.invalidate();
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onAnimationEnd);
        return true;
    }
}
