// Stand-in for the AMap SDK's TextureMapView: a plain View that draws the stand-in map's circles,
// polylines, markers and the device position on a flat background (no tiles), and fires the map's
// load callback once it is attached to a window.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class TextureMapView extends FrameLayout {
    private final AMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mLoaded;

    public TextureMapView(Context context) {
        this(context, (AMapOptions) null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mMap = new AMap(this, defaultCamera());
    }

    public TextureMapView(Context context, AMapOptions options) {
        super(context);
        setWillNotDraw(false);
        mMap = new AMap(this, options != null && options.camera != null ? options.camera : defaultCamera());
    }

    private static CameraPosition defaultCamera() {
        return new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * onCreate, onResume, onPause, onSaveInstanceState and onLowMemory do nothing in this stub,
     * whereas the SDK's view uses these calls to start, pause and release its map rendering.
     */
    public void onCreate(Bundle state) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mLoaded) {
            mLoaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    mMap.onLoaded();
                }
            });
        }
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Map tiles are 256 dp wide. */
    float tileSize() {
        return 256 * getResources().getDisplayMetrics().density;
    }

    void postRelayout() {
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                invalidate();
            }
        });
    }

    /** The topmost visible marker whose icon (anchored at its bottom centre) covers the point. */
    Marker markerAt(float x, float y) {
        Projection projection = mMap.getProjection();
        Marker hit = null;
        for (Marker m : mMap.mMarkers) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            PointF p = projection.toScreen(m.getPosition());
            float left = p.x - iconWidth(m) * m.getAnchorU(), top = p.y - iconHeight(m) * m.getAnchorV();
            if (x >= left && x <= left + iconWidth(m) && y >= top && y <= top + iconHeight(m)) hit = m;
        }
        return hit;
    }

    private float iconWidth(Marker m) {
        return m.getIcon() != null ? m.getIcon().getBitmap().getWidth() : 24 * getResources().getDisplayMetrics().density;
    }

    private float iconHeight(Marker m) {
        return m.getIcon() != null ? m.getIcon().getBitmap().getHeight() : 32 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = mMap.mInfoWindow;
        Marker marker = mMap.mInfoMarker;
        if (window != null && marker != null && window.getParent() == this) {
            PointF p = mMap.getProjection().toScreen(marker.getPosition());
            int w = window.getMeasuredWidth(), h = window.getMeasuredHeight();
            int l = (int) (p.x - w / 2f), t = (int) (p.y - iconHeight(marker) * marker.getAnchorV() - h);
            window.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a flat colour chosen by map type is painted here, with no tiles, roads or labels,
        // whereas the SDK's view draws map tiles.
        canvas.drawColor(mMap.mMapType == 3 ? Color.rgb(31, 42, 56) : mMap.mMapType == 2 ? Color.rgb(59, 74, 58) : Color.rgb(242, 239, 233));
        Projection projection = mMap.getProjection();
        float metresPerPixel = mMap.getScalePerPixel();
        for (Circle c : mMap.mCircles) {
            PointF p = projection.toScreen(c.options.center);
            float r = (float) (c.options.radius / metresPerPixel);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(c.options.fillColor);
            canvas.drawCircle(p.x, p.y, r, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(c.options.strokeWidth);
            mPaint.setColor(c.options.strokeColor);
            canvas.drawCircle(p.x, p.y, r, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        for (Polyline line : mMap.mPolylines) {
            Path path = new Path();
            for (LatLng point : line.options.points) {
                PointF p = projection.toScreen(point);
                if (path.isEmpty()) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            mPaint.setStrokeWidth(line.options.width);
            mPaint.setColor(line.options.color);
            canvas.drawPath(path, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (Marker m : mMap.mMarkers) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            PointF p = projection.toScreen(m.getPosition());
            mPaint.setColor(Color.RED);
            mPaint.setAlpha((int) (255 * m.getAlpha()));
            float left = p.x - iconWidth(m) * m.getAnchorU(), top = p.y - iconHeight(m) * m.getAnchorV();
            canvas.save();
            canvas.rotate(m.getRotation(), p.x, p.y);
            if (m.getIcon() != null) {
                canvas.drawBitmap(m.getIcon().getBitmap(), left, top, mPaint);
            } else {
                // A marker without an icon is drawn as a plain circle sized from fixed dp values
                // in this stub, whereas the SDK shows its default marker image.
                canvas.drawCircle(left + iconWidth(m) / 2, top + iconHeight(m) / 2, iconWidth(m) / 2, mPaint);
            }
            canvas.restore();
        }
        Location location = mMap.getMyLocation();
        if (location != null) {
            PointF p = projection.toScreen(new LatLng(location.getLatitude(), location.getLongitude()));
            mPaint.setColor(Color.rgb(45, 160, 240));
            canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMap.onTouch(event);
        return true;
    }
}
