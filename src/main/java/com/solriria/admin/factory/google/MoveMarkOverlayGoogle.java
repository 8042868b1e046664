/*
 * Walks a marker along a list of points one segment at a time: startSmoothMove animates to the
 * point at the current index, and the animation's end callback advances the index and starts the
 * next segment until the list is used up. setPoint must be called before starting. The stop and
 * destroy flags are only checked when a segment ends, so the running segment always finishes.
 */
package com.solriria.admin.factory.google;

import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

/**
 * <pre>
 * desc   : Google 地图平滑移动类
 * </pre>
 */
public class MoveMarkOverlayGoogle implements OnUpdateLatLngCallBack{
    /**
     * 是否停止移动
     */
    private boolean                       isStop;
    /**
     * 是否被销毁
     */
    private boolean                       isDestroy;
    /**
     * 关键点扩展类
     */
    private MovingPointOverlay.MoveListener       listener;
    /**
     * 关键点坐标集合
     */
    private List<LatLng>                  point;
    /**
     * 地图对象
     */
    private GoogleMap                             mGoogleMap;
    /**
     * 标记对象
     */
    private Marker                            mMarker;
    /**
     * 从第几个点开始到第几个点进行移动
     */
    private int                           mLatLngIndex;
    /**
     * Google 标记平滑移动动画
     */
    private MarkerMoveAnimation mMarkerMoveAnimation;

    /**
     * 默认从第二个坐标点开始滑动(第一个点，直接将标记移动至此位置)
     *
     * @param googleMap GoogleMap
     * @param marker    Marker
     */
    public MoveMarkOverlayGoogle(GoogleMap googleMap, Marker marker) {
        // Index 1 means the first run animates from wherever the marker is toward the second
        // point.
        this.mLatLngIndex = 1;
        this.mGoogleMap = googleMap;
        this.mMarker = marker;
    }

    /**
     * 开始平滑移动
     */
    public void startSmoothMove() {
        if (isDestroy) {
            return;
        }

        // Clearing the stop flag here lets a stopped walk be resumed with another call.
        isStop = false;
        // 是否从第一个点开始
        if (mLatLngIndex == 0) {
            // Index 0 only occurs after a full pass: the marker and camera jump to the first
            // point, and animation continues toward the second.
            mMarker.setPosition(point.get(mLatLngIndex));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(point.get(mLatLngIndex)));
            mLatLngIndex++;
        }
        if (mMarkerMoveAnimation == null) {
            mMarkerMoveAnimation = new MarkerMoveAnimation(mGoogleMap, this);
            // Created once and reused, with 200 ms per segment.
            mMarkerMoveAnimation.setAnimationDuration(200);
        }
        LatLng target = point.get(mLatLngIndex);

        if (listener != null) {
            // The listener receives the index of the point being headed for, before its segment
            // starts.
            listener.move(mLatLngIndex);
        }
        mMarkerMoveAnimation.animateMarker(target, mMarker);
    }

    /**
     * 停止平滑移动
     */
    public void stopMove() {
        // The index is not advanced on a stopped end, so a later startSmoothMove heads again for
        // the point just reached.
        isStop = true;
    }

    /**
     * 回收
     */
    public void destroy() {
        isDestroy = true;
        // The index goes back to 1 and the listener is dropped; a segment still running ends
        // without effect because of the destroy check.
        mLatLngIndex = 1;
        setListener(null);
    }

    /**
     * 设置关键点坐标集合
     *
     * @param aList 关键点坐标集合
     */
    public void setPoint(List<LatLng> aList) {
        point = aList;
    }

    /**
     * 显示标记
     *
     * @param paramBoolean 是否显示
     */
    public void setVisible(boolean paramBoolean) {
        mMarker.setVisible(paramBoolean);
    }

    /**
     * 关键点扩展接口设置
     *
     * @param aPathListener 关键点扩展接口
     */
    public void setListener(MovingPointOverlay.MoveListener aPathListener) {
        listener = aPathListener;
    }

    /**
     * Per-frame positions are ignored; only segment ends drive the walk.
     */
    @Override
    public void onUpdatedLatLng(LatLng latLng) {

    }

    @Override
    public void onMovingLatLngEnd() {
        if (isDestroy) {
            return;
        }
        if (isStop) {
            return;
        }
        // With 3 points, segments run to index 1 and then 2, after which the index reaches 3 and
        // the walk ends.
        mLatLngIndex++;
        //还有下一个坐标点
        if (mLatLngIndex < point.size()) {
            startSmoothMove();
        } else {
            //关键点扩展类存在
            if (listener != null) {
                // Resetting to 0 makes the next startSmoothMove begin a new pass from the first
                // point.
                mLatLngIndex = 0;
                listener.move(mLatLngIndex);
            }
        }
    }
}
