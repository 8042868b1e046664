/*
 * Lets the user pick one or more car types and saves them with the company profile. Each of eight
 * checkboxes is tagged with a distinct power of two from 1 to 128, and toggling adds or subtracts
 * that value in a running mask. Confirm rejects an empty mask, then sends the fragment user's
 * company and nickname with the mask. The response goes to the fragment, and the dialog closes
 * only on success.
 */
package com.solriria.admin.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solriria.admin.R;
import com.solriria.admin.fragment.BaseFragment;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.UpdateCompanyInfoByRegisterReq;
import com.work.util.ToastUtil;

public class BulletTypeDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, OnResultDataListener {

    // Bit mask of the selected car types
    private int mCarType;
    private BaseFragment mFragment;

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Keeps the dialog open on outside taps, so it can only be left through cancel or confirm.
        return false;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        CheckBox checkBox = findViewById(R.id.car_type_1);
        checkBox.setTag(1);
        checkBox.setOnCheckedChangeListener(this);

        checkBox = findViewById(R.id.car_type_2);
        checkBox.setTag(2);
        checkBox.setOnCheckedChangeListener(this);

        checkBox = findViewById(R.id.car_type_4);
        checkBox.setTag(4);
        checkBox.setOnCheckedChangeListener(this);

        checkBox = findViewById(R.id.car_type_8);
        checkBox.setTag(8);
        checkBox.setOnCheckedChangeListener(this);

        checkBox = findViewById(R.id.car_type_16);
        checkBox.setTag(16);
        checkBox.setOnCheckedChangeListener(this);

        checkBox = findViewById(R.id.car_type_32);
        checkBox.setTag(32);
        checkBox.setOnCheckedChangeListener(this);

        checkBox = findViewById(R.id.car_type_64);
        checkBox.setTag(64);
        checkBox.setOnCheckedChangeListener(this);

        checkBox = findViewById(R.id.car_type_128);
        checkBox.setTag(128);
        checkBox.setOnCheckedChangeListener(this);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    /**
     * Must be called before confirm is tapped, because onClick and onResult both use the fragment.
     */
    public BulletTypeDialog setFragment(BaseFragment fragment) {
        this.mFragment = fragment;
        return this;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For example, checking types 2 and 8 gives 10, and then unchecking 2 leaves 8. Each tag
        // is a separate bit, so the sums never overlap.
        int type = (int) buttonView.getTag();
        if (isChecked) {
            mCarType = mCarType + type;
        } else {
            mCarType = mCarType - type;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // A mask of zero means no box is checked.
                if (mCarType == 0) {
                    ToastUtil.error(getDialogContext(), R.string.toast_car_type_error);
                    return;
                }
                UpdateCompanyInfoByRegisterReq req = new UpdateCompanyInfoByRegisterReq();
                req.setCompany(mFragment.getUser().getCompany());
                req.setNickName(mFragment.getUser().getNickname());
                req.setCarType(mCarType);
                Solriria.getSession().updateCompanyInfoByRegister(req, this);
                break;
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // The fragment receives the response for both success and failure before this dialog
        // reacts to it.
        mFragment.onResult(req, resp);
        if (resp.isSuccess()) {
            dismiss();
        } else {
            ToastUtil.warning(getDialogContext(), resp.getMessage());
        }
    }
}
