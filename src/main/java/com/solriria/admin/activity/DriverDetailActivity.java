/*
 * Shows one driver's details, fetched by id, and offers edit and delete actions from a title-bar
 * menu. onInitValue calls requestData, which sends a lookup using the id stored in the launching
 * intent under this class's simple name. onResult fills the text views from the returned driver,
 * keeps it in mOpenDriver and calls requestGroup with its group code. The menu reads the id from
 * mOpenDriver, so it acts only after a lookup has succeeded. Both a reload returned by the edit
 * screen and a successful delete pass Constants.ReloadCode back to the caller.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.solriria.admin.R;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetDriverFromIdReq;
import com.work.api.open.model.GetDriverFromIdResp;
import com.work.api.open.model.RemoveDriversReq;
import com.work.api.open.model.client.OpenDriver;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

public class DriverDetailActivity extends GroupBaseActivity {

    private TextView mDriverName;
    private TextView mDriverPhone;
    private TextView mPlateNo;
    private TextView mShortPhone;
    private TextView mTypeGroup;
    private TextView mStateGroup;
    private TextView mIdNo;
    private TextView mLicenseNo;
    private TextView mDateOfJoin;
    private TextView mEmergencyContact;
    private TextView mEmergencyPhone;
    private TextView mHomeAddress;
    private TextView mRemark;

    private PopMenuHelper mMenu;
    /**
     * Driver from the latest successful lookup; it is null until then, and the menu checks for
     * that before acting.
     */
    private OpenDriver mOpenDriver;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mDriverName = findViewById(R.id.username);
        mDriverPhone = findViewById(R.id.phone);
        mPlateNo = findViewById(R.id.plate_no);
        mShortPhone = findViewById(R.id.short_phone);
        mTypeGroup = findViewById(R.id.driver_type);
        mStateGroup = findViewById(R.id.driver_state);
        mIdNo = findViewById(R.id.id_no);
        mLicenseNo = findViewById(R.id.license_no);
        mDateOfJoin = findViewById(R.id.data_of_join);
        mEmergencyContact = findViewById(R.id.emergency_contact);
        mEmergencyPhone = findViewById(R.id.emergency_phone);
        mHomeAddress = findViewById(R.id.home_address);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        requestData();
    }

    @Override
    public View onCustomTitleRight(TextView view) {
        ImageView imageView = new ImageView(this);
        // Padding is 15 dp on the left and 10 dp on the top and bottom, with none on the right.
        imageView.setPadding(SizeUtils.dp2px(this, 15), SizeUtils.dp2px(this, 10), 0, SizeUtils.dp2px(this, 10));
        imageView.setImageResource(R.mipmap.nav_caozuo_more);
        return imageView;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        // The helper is built on the first tap and reused after that. Its listener reads
        // mOpenDriver when an item is clicked, not when the helper is created.
        if (mMenu == null) {
            mMenu = new PopMenuHelper(R.menu.detail, v, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Before the first lookup succeeds there is no id to act on, so an error toast
                    // is shown instead.
                    if (mOpenDriver == null) {
                        ToastUtil.error(DriverDetailActivity.this, R.string.toast_menu_editor_fail);
                        return false;
                    }

                    // Kept as a final local so the confirm listener below uses the id of the
                    // driver that was shown when the item was picked.
                    final String id = mOpenDriver.getId();
                    switch (item.getItemId()) {
                        case R.id.delete: {
                            new ConfirmDialog()
                                    .setContent(R.string.text_delete_driver)
                                    .setOnConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            RemoveDriversReq req = new RemoveDriversReq();
                                            req.setIds(id);
                                            // The removal response arrives in onResult, which
                                            // closes the screen on success.
                                            showProgressLoading(false, false);
                                            Solriria.getSession().removeDriver(req, DriverDetailActivity.this);
                                        }
                                    })
                                    .show(getSupportFragmentManager(), "delete");
                            break;
                        }
                        case R.id.editor: {
                            Intent intent = new Intent(DriverDetailActivity.this, DriverAddActivity.class);
                            // The edit screen receives the driver id under an extra keyed by its
                            // own simple class name. Its result comes back through
                            // onActivityResult.
                            intent.putExtra(DriverAddActivity.class.getSimpleName(), id);
                            startActivityForResult(intent, 0);
                            break;
                        }
                    }
                    return false;
                }
            });
        }
        mMenu.showMenu(DriverDetailActivity.this);
    }

    private void requestData() {
        showProgressLoading();
        GetDriverFromIdReq req = new GetDriverFromIdReq();
        // getStringExtra yields null when the launching intent lacks this extra, so callers must
        // put the driver id under this class's simple name.
        req.setId(getIntent().getStringExtra(DriverDetailActivity.class.getSimpleName()));
        Solriria.getSession().getDriverFromId(req, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reload code triggers a refresh. Forwarding it with setResult lets the screen
        // that opened this one reload as well.
        if (resultCode == Constants.ReloadCode) {
            setResult(resultCode);
            requestData();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // The lookup is recognised by its response class, while the removal is recognised by
            // its request class.
            if (resp instanceof GetDriverFromIdResp) {
                mOpenDriver = ((GetDriverFromIdResp) resp).getData();
                mDriverName.setText(mOpenDriver.getUserName());
                // The phone line is built from a string resource that takes the country number and
                // the phone number as arguments.
                mDriverPhone.setText(getString(R.string.label_phone_label_code, mOpenDriver.getCountryNumber(), mOpenDriver.getPhone()));
                mShortPhone.setText(mOpenDriver.getShortNumber());
                // User type 2 maps to the type-2 label and any other value to the type-4 label.
                // Likewise, status 1 maps to the first state label and anything else to the
                // second.
                mTypeGroup.setText(mOpenDriver.getUserType() == 2 ? R.string.label_driver_type_2 : R.string.label_driver_type_4);
                mStateGroup.setText(mOpenDriver.getUserStatus() == 1 ? R.string.label_vehicle_state_1 : R.string.label_vehicle_state_2);
                mPlateNo.setText(mOpenDriver.getPlateNo());
                mIdNo.setText(mOpenDriver.getIdNo());
                mLicenseNo.setText(mOpenDriver.getLicenseNo());
                mDateOfJoin.setText(mOpenDriver.getDateOfJoin());
                mEmergencyContact.setText(mOpenDriver.getEmergencyContact());
                mEmergencyPhone.setText(mOpenDriver.getEmergencyPhone());
                mHomeAddress.setText(mOpenDriver.getHomeAddress());
                mRemark.setText(mOpenDriver.getRemark());
                // Resolving the group is left to the base class, using the driver's group code.
                requestGroup(mOpenDriver.getGroupCode());
            } else if (req instanceof RemoveDriversReq) {
                // The reload code tells the opener that its list changed, before this screen
                // closes.
                setResult(Constants.ReloadCode);
                finish();
            }
        } else {
            // A failure of either request only shows the server message, and the screen stays
            // open.
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    protected boolean isEditor() {
        return false;
    }
}
