/*
 * Shows one fence on whichever map the base activity provides: the fence is fetched once the map
 * has loaded, then drawn as a marker with an info bubble and a circle of the fence radius. The
 * fetched fence is held in mOpenFence, which the title menu, the bubble and the bubble click all
 * read. The title menu edits the fence through FenceAddActivity or deletes it after confirmation.
 * A successful delete or edit reports Constants.ReloadCode to the caller, so the screen that
 * opened this one can refresh.
 */
package com.solriria.admin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.solriria.admin.R;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.utils.Constants;
import com.solriria.admin.utils.DateUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetFenceFromIdReq;
import com.work.api.open.model.GetFenceFromIdResp;
import com.work.api.open.model.RemoveFenceReq;
import com.work.api.open.model.client.OpenFence;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

import java.io.File;

public class FenceDetailActivity extends MapViewActivity implements AMap.InfoWindowAdapter,
        GoogleMap.InfoWindowAdapter {

    /**
     * Null until the first successful GetFenceFromIdResp; replaced on every later fetch, such as
     * after an edit.
     */
    private OpenFence mOpenFence;
    /**
     * Built on the first title-button tap and reused for later taps.
     */
    private PopMenuHelper mMenu;

    @Override
    public View onCustomTitleRight(TextView rightTextView) {
        ImageView img = new ImageView(this);
        // 15dp left, 10dp top and bottom, and no right padding, so the icon sits against the right
        // edge.
        img.setPadding(SizeUtils.dp2px(this, 15),
                SizeUtils.dp2px(this, 10), 0, SizeUtils.dp2px(this, 10));
        img.setImageResource(R.mipmap.nav_caozuo_more);
        return img;
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        // The menu is built only once; its listener reads mOpenFence at click time, so it always
        // acts on the latest fetched fence.
        if (mMenu == null) {
            mMenu = new PopMenuHelper(R.menu.detail, view,
                    new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The fence has not been loaded yet, so neither delete nor edit has an
                            // id or data to work with.
                            if (mOpenFence == null) {
                                ToastUtil.error(FenceDetailActivity.this, R.string.toast_menu_editor_fail);
                                return false;
                            }
                            // Captured before the dialog opens, so the confirm click deletes the
                            // fence that was shown when the menu item was chosen.
                            final String id = mOpenFence.getId();
                            int itemId = item.getItemId();
                            if (itemId == R.id.delete) {
                                new ConfirmDialog()
                                        .setContent(R.string.text_delete_fence)
                                        .setOnConfirmListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                RemoveFenceReq req = new RemoveFenceReq();
                                                req.setIds(id);
                                                showProgressLoading(false, false);
                                                // The answer arrives in onResult, which matches it
                                                // by its RemoveFenceReq request.
                                                Solriria.getSession().removeFence(req, FenceDetailActivity.this);
                                            }
                                        })
                                        .show(getSupportFragmentManager(), "delete");
                            } else if (itemId == R.id.editor) {
                                // The editor's result comes back through onActivityResult;
                                // Constants.ReloadCode there triggers a fresh fetch.
                                startActivityForResult(new Intent(FenceDetailActivity.this,
                                        FenceAddActivity.class)
                                        .putExtra(FenceAddActivity.class.getSimpleName(),
                                                mOpenFence), 0);
                            }
                            // Returns false for every item, including ones that were handled.
                            return false;
                        }
                    });
        }
        mMenu.showMenu(this);
    }

    private void requestData() {
        showProgressLoading(false, false);
        GetFenceFromIdReq req = new GetFenceFromIdReq();
        // The backend is told which map is in use ("amap" or "google"), so it can answer in that
        // map's terms.
        req.setType(isAMap() ? "amap" : "google");
        // The fence id comes from the intent extra keyed by this class's simple name.
        req.setId(getIntent().getStringExtra(FenceDetailActivity.class.getSimpleName()));
        Solriria.getSession().getFenceFromId(req, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.ReloadCode) {
            // Passes the reload code on to this screen's own caller before fetching again, so both
            // screens end up with the edited fence.
            setResult(resultCode);
            requestData();
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default bubble frame and fills it with getInfoContents;
        // the same holds for the Google overload.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return createWindowInfo();
    }

    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        return createWindowInfo();
    }

    private View createWindowInfo() {
        View view = LayoutInflater.from(this).inflate(R.layout.mark_info_window_fence, null);
        LinearLayout container = view.findViewById(R.id.remark_layout);
        // mutate() gives this view its own background drawable, so the alpha of 220 out of 255
        // does not change the shared drawable used by other inflations.
        container.getBackground().mutate().setAlpha(220);
        TextView radiusTextView = view.findViewById(R.id.radius);
        TextView vehicleCountTextView = view.findViewById(R.id.count);
        TextView alarmTitle = view.findViewById(R.id.alarm);
        radiusTextView.setText(getString(R.string.text_fence_radius, mOpenFence.getRadius()));
        vehicleCountTextView.setText(getString(R.string.text_fence_vehicle_num, mOpenFence.getCount()));
        // The alarm bit flags are turned into text by AlarmContent below.
        alarmTitle.setText(AlarmContent(this, mOpenFence.getAlarm()));
        TextView inTitle = view.findViewById(R.id.enter_content);
        TextView outTitle = view.findViewById(R.id.out_content);
        //fence time
        String beginTime = mOpenFence.getEnterBeginTime();
        String endTime = mOpenFence.getEnterEndTime();
        String outBeginTime = mOpenFence.getOutBeginTime();
        String outEndTime = mOpenFence.getOutEndTime();
        // No enter begin time means the fence has no time limit: one "all time" line is shown and
        // the exit line is hidden.
        if (TextUtils.isEmpty(beginTime)) {
            outTitle.setVisibility(View.GONE);
            inTitle.setText(R.string.text_fence_time_all);
        } else {
            outTitle.setVisibility(View.VISIBLE);
            // When the begin time's value from DateUtil.getLongTime is greater than the end's, the
            // end is written with a "+1/" prefix (begin 22:00 and end 06:00 give "22:00" and
            // "+1/06:00").
            if (DateUtil.getLongTime(beginTime) > DateUtil.getLongTime(endTime)) {
                inTitle.setText(getString(R.string.text_enter_time, beginTime, "+1/" + endTime));
            } else {
                inTitle.setText(getString(R.string.text_enter_time, beginTime, endTime));
            }
            // The exit window is formatted by the same rule, but the check only looks at the enter
            // begin time.
            if (DateUtil.getLongTime(outBeginTime) > DateUtil.getLongTime(outEndTime)) {
                outTitle.setText(getString(R.string.text_out_time, outBeginTime, "+1/" + outEndTime));
            } else {
                outTitle.setText(getString(R.string.text_out_time, outBeginTime, outEndTime));
            }
        }
        return view;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        super.onInfoWindowClick(marker);
        // Tapping the bubble on either map opens the list of vehicles bound to this fence.
        intentVehicle();
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        super.onInfoWindowClick(marker);
        intentVehicle();
    }

    private void intentVehicle() {
        // Passes the fence name as the next screen's title.
        FenceVehicleActivity.launcherFenceDetail(FenceDetailActivity.this,
                mOpenFence.getId(), mOpenFence.getFenceName());
    }

    @Override
    public void onMapLoaded() {
        // The fence is fetched only once the map can be drawn on, so the marker and circle are
        // never added to a map that is not ready.
        requestData();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // The delete is matched by its request, while the fetch below is matched by its
            // response type.
            if (req instanceof RemoveFenceReq) {
                // Tells the caller to reload, since the fence no longer exists.
                setResult(Constants.ReloadCode);
                finish();
            } else if (resp instanceof GetFenceFromIdResp) {
                mOpenFence = ((GetFenceFromIdResp) resp).getData();
                setTitleName(mOpenFence.getFenceName());
                int radius = mOpenFence.getRadius();
                if (isAMap()) {
                    // Clearing first removes the marker and circle from the last fetch, so a
                    // reload after an edit does not stack shapes.
                    mAMap.clear();
                    MarkerOptions markerOptions = new MarkerOptions();
                    LatLng latLng = new LatLng(mOpenFence.getLat(), mOpenFence.getLng());
                    markerOptions.position(latLng);
                    // Zoom level 12, centred on the fence; this branch animates, while the Google
                    // branch below jumps with moveCamera.
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                    mAMap.setInfoWindowAdapter(this);
                    // showInfoWindow opens the bubble at once, which asks this adapter for
                    // createWindowInfo.
                    mAMap.addMarker(markerOptions).showInfoWindow();
                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(latLng);
                    // Both map libraries take the circle radius in meters, so the fence radius is
                    // drawn at its true size.
                    circleOptions.radius(radius);
                    circleOptions.strokeColor(ContextCompat.getColor(
                            this, R.color.color_2da0f0));
                    // Alpha 100 out of 255 over near-black, so the map stays visible under the
                    // fence.
                    circleOptions.fillColor(Color.argb(100, 1, 1, 1));
                    circleOptions.strokeWidth(4);
                    mAMap.addCircle(circleOptions);
                } else {
                    mGoogleMap.clear();
                    com.google.android.gms.maps.model.MarkerOptions
                            markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
                    com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(mOpenFence.getLat(), mOpenFence.getLng());
                    markerOptions.position(latLng);
                    // Hue 210 picks a blue default pin in place of the standard red one.
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(210.0F));
                    mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 12));
                    mGoogleMap.setInfoWindowAdapter(this);
                    mGoogleMap.addMarker(markerOptions).showInfoWindow();
                    com.google.android.gms.maps.model.CircleOptions circleOptions = new com.google.android.gms.maps.model.CircleOptions();
                    circleOptions.center(latLng);
                    circleOptions.radius(radius);
                    circleOptions.strokeColor(ContextCompat.getColor(
                            this, R.color.color_2da0f0));
                    circleOptions.fillColor(Color.argb(100, 1, 1, 1));
                    circleOptions.strokeWidth(4);
                    mGoogleMap.addCircle(circleOptions);
                }
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    /**
     * Builds the alarm label from bit 1 and bit 2; for example, 1 gives text_fence_alarm_1, 2
     * gives text_fence_alarm_2, 3 joins both with File.separator ('/' on Android), and 0 gives an
     * empty string.
     */
    public static String AlarmContent(Context context, int alarm) {
        final StringBuilder content = new StringBuilder();
        if ((alarm & 1) > 0) {
            content.append(context.getString(R.string.text_fence_alarm_1));
        }
        if ((alarm & 2) > 0) {
            // The separator is added only when bit 1 already put text in, so a lone bit 2 gets no
            // leading slash.
            if (TextUtils.isEmpty(content)) {
                content.append(context.getString(R.string.text_fence_alarm_2));
            } else {
                content.append(File.separator);
                content.append(context.getString(R.string.text_fence_alarm_2));
            }
        }
        return content.toString();
    }
}
