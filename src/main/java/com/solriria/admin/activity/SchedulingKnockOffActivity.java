/*
 * Shows an existing scheduling task in the form inherited from SchedulingTaskAddKnockOffActivity
 * and submits it as a close request. onInitValue asks for the task detail and the city list, and
 * onResult fills status, route, mileage, minutes and the phone label from the detail. addSaveTask
 * validates the form, collects driver and vehicle ids from the row adapter and sends
 * CloseSchedulingReq. A successful close returns Constants.ReloadCode and finishes.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solriria.admin.R;
import com.solriria.admin.adapter.SchedulingDriverVehicleAdapter;
import com.solriria.admin.adapter.SchedulingTaskAdapterDriverAdapter;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.CloseSchedulingReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.ListCityReq;
import com.work.api.open.model.ListOrderTypeResp;
import com.work.api.open.model.client.OpenContacts;
import com.work.api.open.model.client.OpenDriver;
import com.work.util.ToastUtil;

import java.util.List;

public class SchedulingKnockOffActivity extends SchedulingTaskAddKnockOffActivity {

    private EditText mSchedulingStatus;
    private EditText mRouteName;
    private EditText mMileage;
    private EditText mMinute;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mRouteName = findViewById(R.id.route_name);
        mMinute = findViewById(R.id.minute);
        mMileage = findViewById(R.id.mileage);
        mSchedulingStatus = findViewById(R.id.scheduling_status);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Both requests are sent without waiting on each other and share one callback; onResult
        // tells the replies apart.
        showProgressLoading();
        requestDetail();
        Solriria.getSession().listCity(this);
    }

    @Override
    protected SchedulingDriverVehicleAdapter newAdapter() {
        // Delete is turned off, so the assigned driver and vehicle rows can't be removed on this
        // screen.
        SchedulingDriverVehicleAdapter adapter = new SchedulingDriverVehicleAdapter(null);
        adapter.setShowDelete(false);
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The chosen contact's settlement name fills the field, its settle id is kept as the
        // view's tag, and the cursor moves to the end of the text. Other request codes get only
        // the base handling.
        if (requestCode == 4) { // 结算方
            OpenContacts o = (OpenContacts) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mSettlementName.setText(o.getSettlementName());
            mSettlementName.setTag(o.getSettleId());
            mSettlementName.setSelection(mSettlementName.getText().toString().length());
        }
    }

    @Override
    protected void addSaveTask(boolean isSave) {
        // The base handling runs first. The checks below then stop at the first missing value with
        // an error toast, and the request is sent only when all of them pass.
        super.addSaveTask(isSave);
        // 检查必填参数
        if (mOpenScheduling == null) {
            // A null mOpenScheduling means the detail has not loaded yet, and the ids taken from
            // it below would be missing.
            ToastUtil.error(this, R.string.toast_menu_editor_fail);
            return;
        }
        // 起点
        String startPoint = mStartPoint.getText().toString().trim();
        if (TextUtils.isEmpty(startPoint)) {
            // The field's hint is also used as the error text.
            ToastUtil.error(this, mStartPoint.getHint().toString());
            return;
        }
        // 终点
        String endPoint = mEndPoint.getText().toString().trim();
        if (TextUtils.isEmpty(endPoint)) {
            ToastUtil.error(this, mEndPoint.getHint().toString());
            return;
        }
        // The start and end date and time are sent as shown, without checks.
        String startDate = mStartDate.getText().toString();
        String startTime = mStartTime.getText().toString();
        // 截止时间
        String endDate = mEndDate.getText().toString();
        String endTime = mEndTime.getText().toString();
        // 给驾驶员留言
        String driverMessage = mDriverMessage.getText().toString().trim();
        String customize_upload = extendCustomize(isSave);
        // extendCustomize returns the string "customize_upload" to signal that saving must stop.
        // Any other value is the extension data sent through setExtend.
        if ("customize_upload".equals(customize_upload)) {
            return;
        }
        List<OpenDriver> datas = mAddDriverVehicleAdapter.getData();
        StringBuilder vehicleSb = new StringBuilder();
        StringBuilder driverSb = new StringBuilder();
        // Ids are joined with commas in row order and the trailing comma is cut off, so rows with
        // vehicles 5 and 8 give "5,8" and no rows give an empty string. A driver row without getId
        // falls back to getDriverId.
        for (OpenDriver driver : datas) {
            vehicleSb.append(driver.getVehicleId());
            vehicleSb.append(",");
            String driverId = driver.getId();
            if (TextUtils.isEmpty(driverId)) {
                driverId = driver.getDriverId();
            }
            driverSb.append(driverId);
            driverSb.append(",");
        }
        String vehicleId = vehicleSb.length() > 0 ? vehicleSb.substring(0, vehicleSb.length() - 1) : "";
        String driverId = driverSb.length() > 0 ? driverSb.substring(0, driverSb.length() - 1) : "";
        // 关联费用
        String jobFee = mJobFee.getText().toString();
        // 司机工资
        String driverFee = mDriverFee.getText().toString().trim();
        String remark = mRemark.getText().toString().trim();
        CloseSchedulingReq req = new CloseSchedulingReq();
        // The task id, order type, contacts and scheduling type come from the loaded task, not
        // from the form.
        req.setId(mOpenScheduling.getId());
        req.setOrderTypeId(mOpenScheduling.getOrderTypeId());
        req.setSettlementName(mSettlementName.getText().toString()); // 结算方
        req.setVehicleId(vehicleId);
        req.setDriverId(driverId);
        req.setContactsId(mOpenScheduling.getContactsId());
        req.setStartName(startPoint);
        req.setStartDate(startDate);
        req.setStartTime(startTime);
        req.setEndName(endPoint);
        req.setEndDate(endDate);
        req.setEndTime(endTime);
        req.setMinute(mMinute.getText().toString().trim());
        req.setMileage(mMileage.getText().toString().trim());
        req.setJobFee(jobFee);
        req.setDriverFee(driverFee);
        req.setDriverMessage(driverMessage);
        req.setRemark(remark);
        req.setSchedulingType(mOpenScheduling.getSchedulingType());
        req.setExtend(customize_upload);
        showProgressLoading(false, false);
        Solriria.getSession().closeScheduling(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);

        if (resp.isSuccess()) {
            // The detail reply is matched by its response class, while the close and city replies
            // are matched by their request class.
            if (resp instanceof GetSchedulingFromIdResp) {
                mOpenScheduling = ((GetSchedulingFromIdResp) resp).getData();
                // Status text comes from the static lookup in SchedulingTaskAdapterDriverAdapter.
                // The route field is shown only when the task has a route name, and the assign
                // type only when it has a type name.
                mSchedulingStatus.setText(SchedulingTaskAdapterDriverAdapter.getStatus(mOpenScheduling.getSchedulingStatus()));
                if (TextUtils.isEmpty(mOpenScheduling.getRouteName())) {
                    mRouteName.setVisibility(View.GONE);
                } else {
                    mRouteName.setVisibility(View.VISIBLE);
                    mRouteName.setText(mOpenScheduling.getRouteName());
                }
                mAssignType.setVisibility(TextUtils.isEmpty(mOpenScheduling.getSchAssignTypeName()) ? View.GONE : View.VISIBLE);
                mMileage.setText(mOpenScheduling.getMileage());
                mMinute.setText(mOpenScheduling.getMinute());
                // 联系人手机号
                String label = getString(R.string.label_phone_code,
                        getString(R.string.text_country_code, mOpenScheduling.getCountryNumber()));
                mContactsPhone.setFloatingLabelText(label);
            } else if (req instanceof CloseSchedulingReq) {
                // A successful close sets Constants.ReloadCode as the result code and closes the
                // form.
                setResult(Constants.ReloadCode);
                finish();
            } else if (req instanceof ListCityReq) {
                // An empty city list hides the city field.
                if (((ListOrderTypeResp) resp).getData().size() <= 0) {
                    mCityName.setVisibility(View.GONE);
                }

            }
        }
    }
}
