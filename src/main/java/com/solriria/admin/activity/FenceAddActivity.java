/*
 * Works with either map engine: isAMap chooses between mAMap and mGoogleMap, and every map
 * operation here has a branch for each. drawFence is the single drawing path. It runs when a map
 * finishes loading, when the camera settles and after each radius edit, and each time it clears
 * the map and draws one circle at the current centre. Submit checks the name and radius, then
 * sends one AddFenceReq to addFence for a new fence, or to updateFence with the id set for an
 * edited one.
 */
package com.solriria.admin.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.solriria.admin.R;
import com.solriria.admin.utils.Constants;
import com.google.android.gms.maps.GoogleMap;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddFenceReq;
import com.work.api.open.model.client.OpenFence;
import com.work.util.ToastUtil;

/**
 * Adds a fence, or edits the OpenFence passed under this class's simple name. The fence centre is
 * the centre of the map, and the circle of the typed radius follows the map as it moves.
 */
public class FenceAddActivity extends MapViewActivity implements TextWatcher {

    private EditText mFenceName;
    private EditText mAddress;
    private EditText mRadius;
    private CheckBox mAlarmIn;
    private CheckBox mAlarmOut;
    /**
     * Fence being edited, or null for a new one; it decides the title, the first camera position
     * and add versus update.
     */
    private OpenFence mOpenFence;

    @Override
    public int onCustomContentId() {
        return R.layout.activity_fence_add;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mFenceName = findViewById(R.id.fence_name);
        mAddress = findViewById(R.id.address);
        mRadius = findViewById(R.id.radius);
        mAlarmIn = findViewById(R.id.alarm_in);
        mAlarmOut = findViewById(R.id.alarm_out);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        findViewById(R.id.submit).setOnClickListener(this);
        mOpenFence = (OpenFence) getIntent().getSerializableExtra(FenceAddActivity.class.getSimpleName());
        setTitleName(R.string.activity_fenceadd);
        if (mOpenFence != null) {
            setTitleName(R.string.activity_fenceeditor);
            mFenceName.setText(mOpenFence.getFenceName());
            mAddress.setText(mOpenFence.getAddress());
            mRadius.setText(String.valueOf(mOpenFence.getRadius()));
            // An alarm of 3 checks both boxes, 2 only the leaving box.
            mAlarmIn.setChecked((mOpenFence.getAlarm() & 1) > 0);
            mAlarmOut.setChecked((mOpenFence.getAlarm() & 2) > 0);
        }
        // Added only after the edit values are filled in, so setting the radius text does not
        // trigger a draw.
        mRadius.addTextChangedListener(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Google counterpart of onCameraChangeFinish: each time the camera stops, the circle is
        // redrawn at the new centre.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                drawFence();
            }
        });
    }

    /**
     * An edited fence centres the map on itself; the camera change then draws it.
     */
    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        // A new fence is drawn at once, at whatever centre the map starts with.
        if (mOpenFence == null) {
            drawFence();
        } else if (isAMap()) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mOpenFence.getLat(), mOpenFence.getLng()), 14));
        } else {
            mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                    new com.google.android.gms.maps.model.LatLng(mOpenFence.getLat(), mOpenFence.getLng()), 14));
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        super.onCameraChangeFinish(cameraPosition);
        // AMap camera callback; keeps the circle centred as the map is dragged.
        drawFence();
    }

    private int getRadius() {
        String radius = mRadius.getText().toString().trim();
        // Blank gives 0, which submit rejects; text that is not a whole number makes parseInt
        // throw NumberFormatException.
        return TextUtils.isEmpty(radius) ? 0 : Integer.parseInt(radius);
    }

    /**
     * The map centre as {lat, lng}; null while the Google map is not ready.
     */
    private double[] getCenter() {
        if (isAMap()) {
            LatLng target = mAMap.getCameraPosition().target;
            return new double[]{target.latitude, target.longitude};
        }
        // mGoogleMap stays null until onMapReady, and a radius edit can arrive before that.
        if (mGoogleMap == null) {
            return null;
        }
        com.google.android.gms.maps.model.LatLng target = mGoogleMap.getCameraPosition().target;
        return new double[]{target.latitude, target.longitude};
    }

    private void drawFence() {
        double[] center = getCenter();
        if (center == null) {
            return;
        }
        int stroke = ContextCompat.getColor(this, R.color.color_2da0f0);
        // Near-black fill with alpha 100 of 255, so the map stays visible under the circle.
        int fill = Color.argb(100, 1, 1, 1);
        if (isAMap()) {
            // Clearing first removes the previous circle and any other overlay, so exactly one
            // circle remains.
            mAMap.clear();
            mAMap.addCircle(new CircleOptions().center(new LatLng(center[0], center[1])).radius(getRadius())
                    .strokeColor(stroke).fillColor(fill).strokeWidth(4));
        } else {
            mGoogleMap.clear();
            mGoogleMap.addCircle(new com.google.android.gms.maps.model.CircleOptions()
                    .center(new com.google.android.gms.maps.model.LatLng(center[0], center[1])).radius(getRadius())
                    .strokeColor(stroke).fillColor(fill).strokeWidth(4));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.submit) {
            return;
        }
        String fenceName = mFenceName.getText().toString().trim();
        if (TextUtils.isEmpty(fenceName)) {
            // The hint text doubles as the error message.
            ToastUtil.error(this, mFenceName.getHint().toString());
            return;
        }
        // The saved centre is the map's centre at the moment of submit.
        double[] center = getCenter();
        // A zero or negative radius and a Google map that is not yet ready both use the radius
        // hint as the error.
        if (getRadius() <= 0 || center == null) {
            ToastUtil.error(this, mRadius.getHint().toString());
            return;
        }
        AddFenceReq req = new AddFenceReq();
        req.setFenceName(fenceName);
        req.setAddress(mAddress.getText().toString().trim());
        req.setLat(center[0]);
        req.setLng(center[1]);
        req.setRadius(getRadius());
        // Bit 1 alarms on entering, bit 2 on leaving.
        req.setAlarm((mAlarmIn.isChecked() ? 1 : 0) | (mAlarmOut.isChecked() ? 2 : 0));
        showProgressLoading(false, false);
        if (mOpenFence == null) {
            Solriria.getSession().addFence(req, this);
        } else {
            req.setId(mOpenFence.getId());
            Solriria.getSession().updateFence(req, this);
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (!resp.isSuccess()) {
            ToastUtil.warning(this, resp.getMessage());
        } else if (req instanceof AddFenceReq) {
            setResult(Constants.ReloadCode);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each radius edit redraws at once, so the circle grows or shrinks as the user types;
        // clearing the field draws a circle of radius 0.
        drawFence();
    }
}
