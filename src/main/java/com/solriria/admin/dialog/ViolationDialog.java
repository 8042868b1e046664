/*
 * Gathers four fields and maps the picked type label to a code kept in the type field's tag. On
 * confirm it turns the fields into an OpenVehicle, which the caller reads with getVehicle inside
 * its listener. The plate number can be preset with setPlateNo before showing. The type menu is
 * built on the first tap and reused, and each pick rewrites both the shown label and the tag.
 */
package com.solriria.admin.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;

import com.solriria.admin.R;
import com.solriria.admin.factory.PopMenuHelper;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

/**
 * Entry of a vehicle that is not in the fleet, for a one-off violation query: plate number, VIN,
 * engine number and vehicle type. Confirm checks that all four are filled, builds the vehicle
 * (getVehicle) and closes before calling the listener.
 */
public class ViolationDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Read only in onInitView, so it must be set before showing.
     */
    private Editable mPlateNoText;
    private EditText mPlateNo;
    private EditText mVehicleIdentity;
    private EditText mEngineNo;
    /**
     * Shows the type label; the type code is kept in its tag.
     */
    private EditText mVio;
    private PopMenuHelper mVioMenu;
    private OpenVehicle mVehicle;
    private View.OnClickListener confirmListener;

    @Override
    public void onInitView() {
        super.onInitView();
        mPlateNo = findViewById(R.id.plate_no);
        mVehicleIdentity = findViewById(R.id.vehicle_identity);
        mEngineNo = findViewById(R.id.engine_no);
        mVio = findViewById(R.id.vio);
        mPlateNo.setText(mPlateNoText);
    }

    @Override
    public void onInitValue() {
        super.onInitValue();
        mVio.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    public void setPlateNo(Editable plateNo) {
        mPlateNoText = plateNo;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Null until confirm has accepted the entry.
     */
    public OpenVehicle getVehicle() {
        return mVehicle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.vio:
                // The type sent is the code kept in the tag, not the label shown.
                if (mVioMenu == null) {
                    // Built once and reused on later taps.
                    mVioMenu = new PopMenuHelper(R.menu.vehicle_type, mVio, new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            CharSequence title = item.getTitle();
                            mVio.setText(title);
                            // Each of the four labels is matched against its string resource and
                            // sets its code; the tag holds a String.
                            if (title.equals(getString(R.string.label_vehicle_type_01))) {
                                mVio.setTag("01");
                            } else if (title.equals(getString(R.string.label_vehicle_type_02))) {
                                mVio.setTag("02");
                            } else if (title.equals(getString(R.string.label_vehicle_type_51))) {
                                mVio.setTag("51");
                            } else if (title.equals(getString(R.string.label_vehicle_type_52))) {
                                mVio.setTag("52");
                            }
                            return true;
                        }
                    });
                }
                mVioMenu.showMenu(getDialogContext());
                break;
            case R.id.confirm:
                // Checked in this order, stopping at the first empty field, whose hint becomes the
                // error text; the type field counts as filled once a label has been picked.
                for (EditText editText : new EditText[]{mPlateNo, mVehicleIdentity, mEngineNo, mVio}) {
                    if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                        ToastUtil.error(getDialogContext(), editText.getHint().toString());
                        return;
                    }
                }
                mVehicle = new OpenVehicle();
                mVehicle.setPlateNo(mPlateNo.getText().toString().trim());
                mVehicle.setVin(mVehicleIdentity.getText().toString().trim());
                mVehicle.setEngineNo(mEngineNo.getText().toString().trim());
                // The code from the tag, for example "01" for the first type label.
                mVehicle.setVioType((String) mVio.getTag());
                // The vehicle is already built when the dialog closes, so the listener can read it
                // through getVehicle.
                dismiss();
                if (confirmListener != null) {
                    // The listener is passed the confirm view.
                    confirmListener.onClick(v);
                }
                break;
        }
    }
}
