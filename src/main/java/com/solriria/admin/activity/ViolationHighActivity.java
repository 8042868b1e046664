/*
 * Collects a vehicle's plate number, VIN, engine number and type code, then opens
 * ViolationDetailActivity with an OpenVehicle built from them. The fields can be prefilled through
 * setData, either from an OpenVehicle in the launching intent or from one returned by
 * VehicleActivity. The type field shows a menu label as its text and keeps the matching code
 * ("01", "02", "51" or "52") in its view tag, and submit sends the tag. launcherViolation is the
 * static entry point: it opens this screen only when VIN, engine number and type are all present,
 * and otherwise shows a dialog listing the missing ones.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.solriria.admin.R;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

public class ViolationHighActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for picking a vehicle; onActivityResult matches it to read the chosen
     * OpenVehicle back.
     */
    private static final int SELECT_VEHICLE = 1;

    private EditText mPlateNo;
    private EditText mVehicleIdentity;
    private EditText mEngineNo;
    /**
     * Type field whose text holds the readable label and whose tag holds the code, so setData and
     * the menu listener set both.
     */
    private EditText mVio;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mPlateNo = findViewById(R.id.plate_no);
        mVehicleIdentity = findViewById(R.id.vehicle_identity);
        mEngineNo = findViewById(R.id.engine_no);
        mVio = findViewById(R.id.vio);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // The extra key is this class's simple name, the same key launcherViolation writes; a
        // missing extra gives null, which setData ignores.
        setData((OpenVehicle) getIntent().getSerializableExtra(ViolationHighActivity.class.getSimpleName()));
        findViewById(R.id.select_vehicle).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        // Tapping the type field opens the type menu instead of relying on typed input.
        mVio.setOnClickListener(this);
        setTitleName(R.string.activity_violation);
    }

    @Override
    public View onCustomTitleRight(TextView right) {
        right.setText(R.string.label_report);
        return right;
    }

    @Override
    public void onRightClickListener(View right) {
        super.onRightClickListener(right);
        startActivity(new Intent(this, ViolationReportActivity.class));
    }

    /**
     * Built on the first tap of the type field and reused afterwards, so the menu and its listener
     * are created once.
     */
    private PopMenuHelper mVioMenu;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.select_vehicle:
                // The boolean extra is keyed by StickyRecyclerActivity's simple name, and the
                // picked vehicle comes back in onActivityResult under that same key.
                startActivityForResult(new Intent(ViolationHighActivity.this, VehicleActivity.class)
                        .putExtra(StickyRecyclerActivity.class.getSimpleName(), true), SELECT_VEHICLE);
                break;
            case R.id.submit:
                // The fields are trimmed and checked in a fixed order, and the first empty one
                // shows its hint as the error and stops; with both plate and VIN empty, only the
                // plate hint is shown.
                String plateNo = mPlateNo.getText().toString().trim();
                if (TextUtils.isEmpty(plateNo)) {
                    ToastUtil.error(ViolationHighActivity.this, mPlateNo.getHint().toString());
                    return;
                }
                String vehicleIdentity = mVehicleIdentity.getText().toString().trim();
                if (TextUtils.isEmpty(vehicleIdentity)) {
                    ToastUtil.error(ViolationHighActivity.this, mVehicleIdentity.getHint().toString());
                    return;
                }
                String engineNo = mEngineNo.getText().toString().trim();
                if (TextUtils.isEmpty(engineNo)) {
                    ToastUtil.error(ViolationHighActivity.this, mEngineNo.getHint().toString());
                    return;
                }
                String vio = mVio.getText().toString().trim();
                if (TextUtils.isEmpty(vio)) {
                    ToastUtil.error(ViolationHighActivity.this, mVio.getHint().toString());
                    return;
                }

                OpenVehicle vehicle = new OpenVehicle();
                vehicle.setPlateNo(plateNo);
                vehicle.setEngineNo(engineNo);
                vehicle.setVin(vehicleIdentity);
                // Sends the code stored in the tag, not the displayed label.
                vehicle.setVioType((String) mVio.getTag());

                Intent intent = new Intent(ViolationHighActivity.this, ViolationDetailActivity.class);
                intent.putExtra(ViolationDetailActivity.class.getSimpleName(), vehicle);
                startActivity(intent);
                break;
            case R.id.vio:
                if (mVioMenu == null) {
                    mVioMenu = new PopMenuHelper(R.menu.vehicle_type, mVio, new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            CharSequence menuTitle = menuItem.getTitle();
                            mVio.setText(menuTitle);
                            // Maps the chosen title back to its code by comparing it with the four
                            // string resources; a title matching none of them changes the text but
                            // leaves the previous tag.
                            if (menuTitle.equals(getString(R.string.label_vehicle_type_01))) {
                                mVio.setTag("01");
                            } else if (menuTitle.equals(getString(R.string.label_vehicle_type_02))) {
                                mVio.setTag("02");
                            } else if (menuTitle.equals(getString(R.string.label_vehicle_type_51))) {
                                mVio.setTag("51");
                            } else if (menuTitle.equals(getString(R.string.label_vehicle_type_52))) {
                                mVio.setTag("52");
                            }
                            // Returning true marks the menu click as handled.
                            return true;
                        }
                    });
                }
                mVioMenu.showMenu(ViolationHighActivity.this);
                break;
        }
    }

    public static void launcherViolation(BaseActivity baseActivity, OpenVehicle vehicleResp) {
        // A null vehicle does nothing: no dialog and no navigation.
        if (vehicleResp != null) {
            StringBuilder message = new StringBuilder(baseActivity.getString(R.string.text_violation_vehicle_no));
            message.append("\n");
            // Becomes true once any field is missing; it decides between the dialog and launching,
            // and puts a newline before each further bracketed label, so missing VIN and type give
            // the heading, newline, 【VIN label】, newline, 【type label】.
            boolean vinNo = false;
            if (TextUtils.isEmpty(vehicleResp.getVin())) {
                message.append("【").append(baseActivity.getString(R.string.label_vehicle_identity)).append("】");
                vinNo = true;
            }

            if (TextUtils.isEmpty(vehicleResp.getEngineNo())) {
                if (vinNo) {
                    message.append("\n");
                }
                vinNo = true;
                message.append("【").append(baseActivity.getString(R.string.label_vehicle_engine_no)).append("】");
            }

            if (TextUtils.isEmpty(vehicleResp.getVioType())) {
                if (vinNo) {
                    message.append("\n");
                }
                message.append("【").append(baseActivity.getString(R.string.label_vehicle_vio)).append("】");
                vinNo = true;
            }

            if (vinNo) {
                // With cancel hidden the dialog only informs, and this screen is not opened.
                new ConfirmDialog().setHiddenCancel(true)
                        .setContent(message.toString())
                        .show(baseActivity.getSupportFragmentManager(), "check_update");
            } else {
                // Reached only when VIN, engine number and type are all non-empty; the plate
                // number is not checked here.
                Intent intent = new Intent(baseActivity, ViolationHighActivity.class);
                intent.putExtra(ViolationHighActivity.class.getSimpleName(), vehicleResp);
                baseActivity.startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick cancelled without data returns here and keeps the current fields.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            default:
                break;
            case SELECT_VEHICLE:
                OpenVehicle vehicle = (OpenVehicle) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
                setData(vehicle);
                break;
        }
    }

    private void setData(OpenVehicle vehicle) {
        if (vehicle == null) {
            return;
        }
        mPlateNo.setText(vehicle.getPlateNo());
        mVehicleIdentity.setText(vehicle.getVin());
        mEngineNo.setText(vehicle.getEngineNo());
        // Turns the stored code into its label; an unknown or null code clears the text, while the
        // raw value is still copied to the tag below.
        if ("01".equals(vehicle.getVioType())) {
            mVio.setText(R.string.label_vehicle_type_01);
        } else if ("02".equals(vehicle.getVioType())) {
            mVio.setText(R.string.label_vehicle_type_02);
        } else if ("51".equals(vehicle.getVioType())) {
            mVio.setText(R.string.label_vehicle_type_51);
        } else if ("52".equals(vehicle.getVioType())) {
            mVio.setText(R.string.label_vehicle_type_52);
        } else {
            mVio.setText("");
        }
        mVio.setTag(vehicle.getVioType());
    }
}
