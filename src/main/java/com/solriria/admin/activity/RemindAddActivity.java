/*
 * Builds an add or edit form for a reminder and sends it to the server. onInitValue picks the mode
 * from the remind id extra: with an id it loads the remind and fills the form in onResult, and the
 * title button becomes a delete. The name and vehicle come back from picker screens through
 * onActivityResult, told apart by the TYPE and VEHICLE request codes. On submit the fields for the
 * checked type are checked, and an AddRemindReq is filled and sent as an add, or as an update when
 * the id is set. A successful save or delete returns ReloadCode and closes the screen.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.RemindDateConfigAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddRemindReq;
import com.work.api.open.model.GetRemindFromIdReq;
import com.work.api.open.model.GetRemindFromIdResp;
import com.work.api.open.model.RemoveRemindReq;
import com.work.api.open.model.client.OpenRemind;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

import java.util.Arrays;

/**
 * 添加/编辑提醒: with the remind id under this class's simple name it edits (and can delete) that
 * remind. Type 1 is due by date (period, next date, advance days), type 2 by mileage.
 */
public class RemindAddActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Request codes for the two pickers; onActivityResult uses them to decide which field the
     * returned extra fills.
     */
    private static final int TYPE = 1;
    private static final int VEHICLE = 2;

    private TextView mName, mPlateNo;
    private RadioGroup mTypeGroup;
    private View mDateLayout, mMileageLayout;
    private EditText mPeriod, mNextDate, mIntervalMileage, mMileage, mContent;
    private CheckBox mNeedSms;
    private RemindDateConfigAdapter mDateConfig;
    /**
     * Id of the chosen vehicle, set by the vehicle picker or from a loaded remind. Submit refuses
     * to send while it is empty.
     */
    private String mVehicleId;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mName = findViewById(R.id.name);
        mPlateNo = findViewById(R.id.plate_no);
        mTypeGroup = findViewById(R.id.type_group);
        mDateLayout = findViewById(R.id.date_layout);
        mMileageLayout = findViewById(R.id.mileage_layout);
        mPeriod = findViewById(R.id.period);
        mNextDate = findViewById(R.id.next_date);
        mIntervalMileage = findViewById(R.id.interval_mileage);
        mMileage = findViewById(R.id.mileage);
        mContent = findViewById(R.id.content);
        mNeedSms = findViewById(R.id.need_sms);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One row for each entry of R.array.remind_date_config. The adapter's date value is what
        // gets sent as dateConfig.
        mDateConfig = new RemindDateConfigAdapter(Arrays.asList(getResources().getStringArray(R.array.remind_date_config)));
        recyclerView.setAdapter(mDateConfig);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mName.setOnClickListener(this);
        mPlateNo.setOnClickListener(this);
        mTypeGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        String id = getRemindId();
        if (TextUtils.isEmpty(id)) {
            setTitleName(R.string.activity_remind_add);
        } else {
            setTitleName(R.string.activity_remind_editor);
            showProgressLoading();
            GetRemindFromIdReq req = new GetRemindFromIdReq();
            req.setId(id);
            Solriria.getSession().getRemindFromId(req, this);
        }
    }

    private String getRemindId() {
        return getIntent().getStringExtra(RemindAddActivity.class.getSimpleName());
    }

    @Override
    public View onCustomTitleRight(TextView rightView) {
        if (TextUtils.isEmpty(getRemindId())) {
            // Returning null in add mode leaves the title with no delete action, since there is
            // nothing yet to remove.
            return null;
        }
        rightView.setText(R.string.label_delete);
        return rightView;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        new ConfirmDialog().setContent(R.string.text_remind_delete).setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressLoading(false, false);
                RemoveRemindReq req = new RemoveRemindReq();
                // Only the id of the remind being edited is sent; the screen closes on success in
                // onResult.
                req.setIds(getRemindId());
                Solriria.getSession().removeRemind(req, RemindAddActivity.this);
            }
        }).show(getSupportFragmentManager(), "delete");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any check other than remind_type_1 shows the mileage fields and hides the date fields.
        boolean byDate = checkedId == R.id.remind_type_1;
        mDateLayout.setVisibility(byDate ? View.VISIBLE : View.GONE);
        mMileageLayout.setVisibility(byDate ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name:
                startActivityForResult(new Intent(this, RemindTypeActivity.class), TYPE);
                break;
            case R.id.plate_no:
                startActivityForResult(new Intent(this, VehicleActivity.class)
                        .putExtra(StickyRecyclerActivity.class.getSimpleName(), true), VEHICLE);
                break;
            case R.id.submit:
                // Each failed check shows the field's hint as the error text and stops, so the
                // first missing field is the one reported.
                if (TextUtils.isEmpty(mName.getText())) {
                    ToastUtil.error(this, mName.getHint());
                    return;
                }
                if (TextUtils.isEmpty(mVehicleId)) {
                    ToastUtil.error(this, mPlateNo.getHint());
                    return;
                }
                boolean byDate = mTypeGroup.getCheckedRadioButtonId() == R.id.remind_type_1;
                // Only the fields of the checked type are required; the other layout's fields are
                // ignored.
                EditText[] required = byDate ? new EditText[]{mPeriod, mNextDate} : new EditText[]{mIntervalMileage, mMileage};
                for (EditText field : required) {
                    if (TextUtils.isEmpty(field.getText().toString().trim())) {
                        ToastUtil.error(this, field.getHint());
                        return;
                    }
                }
                AddRemindReq req = new AddRemindReq();
                req.setName(mName.getText().toString());
                req.setVehicleId(mVehicleId);
                // The radio choice is sent as type 1 for date and 2 for mileage. needSms below is
                // sent as 1 when checked and 2 otherwise.
                req.setType(byDate ? 1 : 2);
                if (byDate) {
                    req.setPeriod(mPeriod.getText().toString().trim());
                    req.setNextDate(mNextDate.getText().toString().trim());
                    req.setDateConfig(mDateConfig.getDateValue());
                } else {
                    // The mileage values are sent as integers, while the date fields go as trimmed
                    // text.
                    req.setIntervalMileage(Integer.parseInt(mIntervalMileage.getText().toString().trim()));
                    req.setMileage(Integer.parseInt(mMileage.getText().toString().trim()));
                }
                req.setNeedSms(mNeedSms.isChecked() ? 1 : 2);
                req.setContent(mContent.getText().toString().trim());
                showProgressLoading(false, false);
                String id = getRemindId();
                if (TextUtils.isEmpty(id)) {
                    Solriria.getSession().addRemind(req, this);
                } else {
                    // The same request object serves both modes; with the id set it goes to
                    // updateRemind instead of addRemind.
                    req.setId(id);
                    Solriria.getSession().updateRemind(req, this);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice returns no Intent, so the form keeps its values.
        if (data == null) {
            return;
        }
        if (requestCode == TYPE) {
            OpenRemind type = (OpenRemind) data.getSerializableExtra(RemindTypeActivity.class.getSimpleName());
            mName.setText(type.getName());
        } else if (requestCode == VEHICLE) {
            OpenVehicle vehicle = (OpenVehicle) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mPlateNo.setText(vehicle.getPlateNo());
            mVehicleId = vehicle.getId();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof GetRemindFromIdResp) {
                OpenRemind remind = ((GetRemindFromIdResp) resp).getData();
                mName.setText(remind.getName());
                mPlateNo.setText(remind.getPlateNo());
                mVehicleId = remind.getVehicleId();
                if (remind.getType() == 1) {
                    // check fires onCheckedChanged, which shows the layout matching the loaded
                    // type.
                    mTypeGroup.check(R.id.remind_type_1);
                    mPeriod.setText(remind.getPeriod());
                    mNextDate.setText(remind.getNextDate());
                    mDateConfig.setDateValue(remind.getDateConfig());
                    // The adapter redraws only after notifyDataSetChanged, so the loaded value
                    // would not show without it.
                    mDateConfig.notifyDataSetChanged();
                } else {
                    mTypeGroup.check(R.id.remind_type_2);
                    mIntervalMileage.setText(String.valueOf(remind.getIntervalMileage()));
                    mMileage.setText(String.valueOf(remind.getMileage()));
                }
                mNeedSms.setChecked(remind.getNeedSms() == 1);
                mContent.setText(remind.getContent());
            } else if (req instanceof AddRemindReq || req instanceof RemoveRemindReq) {
                setResult(Constants.ReloadCode);
                finish();
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
