/*
 * Draws the first path of a drive route as a polyline and fits the camera to it. The same path is
 * also turned into numbers and comma-joined coordinate strings for the caller. The route and the
 * display texts are set before showing, and resetData clears them between uses. The TextureMapView
 * is created in code and driven through the dialog's resume, pause and destroy-view callbacks. The
 * getters work without the dialog showing, since they read only the route result.
 */
package com.solriria.admin.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.solriria.admin.R;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * The planned drive route on a map, with the distance, duration and fee texts the caller hands
 * in. It also keeps the route's numbers for saving: the distance in metres, the duration in
 * seconds, the job fee, and the path and waypoint coordinates as comma-joined lists.
 */
public class RouteMapDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Only its first path is used, both for drawing and by every getter.
     */
    private DriveRouteResult mDriveRouteResult;
    private String mDistance;
    private String mDuration;
    private String mFee;
    /**
     * Kept for the caller only; nothing shows it.
     */
    private String mJobFee;
    private TextureMapView mMapView;

    @Override
    public void onInitView() {
        super.onInitView();
        MaterialMenuView close = findViewById(R.id.close);
        close.setState(MaterialMenuDrawable.IconState.X);
        close.setOnClickListener(this);
        ((TextView) findViewById(R.id.distance)).setText(mDistance);
        ((TextView) findViewById(R.id.duration)).setText(mDuration);
        TextView fee = findViewById(R.id.fee);
        fee.setText(mFee);
        // The fee row is hidden when no fee text is given.
        fee.setVisibility(TextUtils.isEmpty(mFee) ? View.GONE : View.VISIBLE);

        mMapView = new TextureMapView(getDialogContext());
        // onCreate must run before the map is used; null means no saved state is restored.
        mMapView.onCreate(null);
        FrameLayout container = findViewById(R.id.container);
        // Index 0 puts the map beneath the container's other children.
        container.addView(mMapView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onInitValue() {
        super.onInitValue();
        final List<LatLng> path = new ArrayList<>();
        for (LatLonPoint point : getPathPoints()) {
            path.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        // Without a route, or with steps that have no polylines, nothing is drawn and the camera
        // is not moved.
        if (path.isEmpty()) {
            return;
        }
        mMapView.getMap().addPolyline(new PolylineOptions().addAll(path).width(12)
                .color(ContextCompat.getColor(getDialogContext(), R.color.color_2da0f0)));
        // Fitted once the map has its size.
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng latLng : path) {
                    builder.include(latLng);
                }
                // 100 is the padding in pixels kept around the route's bounds.
                mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
            }
        });
    }

    /**
     * Forwarded to the map view, which gets the lifecycle calls only through this dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view is destroyed with the view, since each onInitView makes a new one.
        mMapView.onDestroy();
    }

    @Override
    public boolean isFull() {
        return true;
    }

    @Override
    public int getBackgroundColor() {
        // Opaque white, as ARGB.
        return 0xFFFFFFFF;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Forgets the route, so getDistance() reads 0 until the next one is set.
     */
    public void resetData() {
        mDriveRouteResult = null;
        mDistance = null;
        mDuration = null;
        mFee = null;
        mJobFee = null;
    }

    public void setDriveRouteResult(DriveRouteResult driveRouteResult) {
        mDriveRouteResult = driveRouteResult;
    }

    public void setDistance(String distance) {
        mDistance = distance;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public void setFee(String fee) {
        mFee = fee;
    }

    public void setJobFee(String jobFee) {
        mJobFee = jobFee;
    }

    public String getJobFee() {
        return mJobFee;
    }

    /**
     * The first path's length in metres; 0 without a route.
     */
    public float getDistance() {
        DrivePath path = getPath();
        return path == null ? 0 : path.getDistance();
    }

    /**
     * The first path's driving time in seconds; 0 without a route.
     */
    public long getDuration() {
        DrivePath path = getPath();
        return path == null ? 0 : path.getDuration();
    }

    public String getPathLats() {
        return join(getPathPoints(), true);
    }

    public String getPathLngs() {
        return join(getPathPoints(), false);
    }

    public String getWaysLats() {
        return join(getWaysPoints(), true);
    }

    public String getWaysLngs() {
        return join(getWaysPoints(), false);
    }

    private DrivePath getPath() {
        // Each level is checked for null, so a missing result, a missing path list and an empty
        // one all read as no route.
        if (mDriveRouteResult == null || mDriveRouteResult.getPaths() == null || mDriveRouteResult.getPaths().isEmpty()) {
            return null;
        }
        return mDriveRouteResult.getPaths().get(0);
    }

    /**
     * The points of all steps in order. A point that ends one step and starts the next is kept
     * once.
     */
    private List<LatLonPoint> getPathPoints() {
        List<LatLonPoint> points = new ArrayList<>();
        DrivePath path = getPath();
        if (path == null || path.getSteps() == null) {
            return points;
        }
        for (DriveStep step : path.getSteps()) {
            if (step.getPolyline() == null) {
                continue;
            }
            for (LatLonPoint point : step.getPolyline()) {
                LatLonPoint last = points.isEmpty() ? null : points.get(points.size() - 1);
                // Only adjacent duplicates are dropped: a step ending at (30.1, 120.2) and the
                // next starting there add that point once, but the same point reached again later
                // is kept again.
                if (last == null || last.getLatitude() != point.getLatitude() || last.getLongitude() != point.getLongitude()) {
                    points.add(point);
                }
            }
        }
        return points;
    }

    private List<LatLonPoint> getWaysPoints() {
        if (mDriveRouteResult == null || mDriveRouteResult.getDriveQuery() == null
                || mDriveRouteResult.getDriveQuery().getPassedByPoints() == null) {
            return new ArrayList<>();
        }
        // These are the waypoints asked for in the route query, not points taken from the path.
        return mDriveRouteResult.getDriveQuery().getPassedByPoints();
    }

    /**
     * For example two points give "30.1,30.2".
     */
    private static String join(List<LatLonPoint> points, boolean latitude) {
        StringBuilder builder = new StringBuilder();
        for (LatLonPoint point : points) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            // Values use Java's double formatting, so 30.1 prints as "30.1"; an empty list gives
            // an empty string.
            builder.append(latitude ? point.getLatitude() : point.getLongitude());
        }
        return builder.toString();
    }
}
