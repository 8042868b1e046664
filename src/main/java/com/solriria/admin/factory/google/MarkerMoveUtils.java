package com.solriria.admin.factory.google;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * <pre>
 * desc   : Google 平滑移动工具类
 * </pre>
 */
class MarkerMoveUtils {

    /**
     * Maps an animation fraction in [0,1] to a point between a and b.
     */
    public interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    /**
     * 判断标记是否在视野内
     *
     * @param googleMap    GoogleMap 对象
     * @param newLocation  定位坐标
     */
    static boolean isMarkerVisible(GoogleMap googleMap, LatLng newLocation) {
        return googleMap.getProjection().getVisibleRegion().latLngBounds.contains(newLocation);
    }

    /**
     * 计算角度
     *
     * @param from  开始定位坐标
     * @param to    结束定位坐标
     */
    static double bearingBetweenLocations(LatLng from, LatLng to) {
        double PI = 3.14159;
        double lat1 = from.latitude * PI / 180;
        double long1 = from.longitude * PI / 180;
        double lat2 = to.latitude * PI / 180;
        double long2 = to.longitude * PI / 180;
        double dLon = long2 - long1;
        // Initial-bearing formula on radians; atan2 gives the angle clockwise from north.
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2)
                * Math.cos(dLon);
        double brng = Math.atan2(y, x);
        brng = Math.toDegrees(brng);
        // atan2 returns -180..180 degrees; this maps it into [0,360), e.g. -90 becomes 270.
        brng = (brng + 360) % 360;
        return brng;
    }

    /**
     * 旋转估算
     *
     * @param fraction         动画补间百分比
     * @param startBearing     开始方向（车头方向）
     * @param targetBearing    结束方向（车头方向）
     */
    static float computeRotation(float fraction, float startBearing, float targetBearing) {
        float normalizeEastBearing = 360f;
        // For bearings in [0,360), diff is the clockwise turn from start to target in [0,360).
        float diff = (targetBearing - startBearing + normalizeEastBearing) % normalizeEastBearing;

        // Turn the other way when the clockwise difference exceeds half a circle.
        float angle = diff > 180f ? -1 : 1;
        // Example: start 350, target 10 gives diff 20 (clockwise); start 10, target 350 gives 340,
        // turned into -20.
        if (!(angle > 0)) {
            diff = diff - normalizeEastBearing;
        }

        // Example: start 10, diff -20, fraction 0.5 gives (-10+10+360)%360 = 0.
        return (fraction * diff + startBearing + normalizeEastBearing) % normalizeEastBearing;
    }
}
