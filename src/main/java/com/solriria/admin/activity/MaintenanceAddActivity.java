/*
 * onInitView builds the two row adapters, each seeded with a header row made of label strings. In
 * edit mode, onInitValue sends three requests: the record, its repair rows tagged 0 and its work
 * rows tagged 1. addRepair and addWork append rows from the input fields, and each change to the
 * lists is followed by amountFee, which rewrites mAmount. submit copies the form and both lists,
 * minus the headers, into one AddMaintenanceReq. That request is sent as an add or an update
 * depending on the same intent id. Vehicle and repairer come back from picker screens through
 * onActivityResult, and both date fields share one calendar dialog.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.MaintenanceRepairerWorkAdapter;
import com.solriria.admin.dialog.CalendarDialog;
import com.solriria.admin.utils.Constants;
import com.solriria.admin.utils.DateUtil;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddMaintenanceReq;
import com.work.api.open.model.GetMaintenanceFromIdReq;
import com.work.api.open.model.GetMaintenanceFromIdResp;
import com.work.api.open.model.MaintenanceRepairsWorksReq;
import com.work.api.open.model.MaintenanceRepairsWorksResp;
import com.work.api.open.model.client.OpenMaintenance;
import com.work.api.open.model.client.OpenStop;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a maintenance record, or edits one when the intent carries its id under this class's
 * simple name. Repair rows (type 0) and work rows (type 1) are listed under a header row at index
 * 0; the total fee is the sum of their amounts.
 */
public class MaintenanceAddActivity extends BaseActivity {

    /**
     * Request code for the repairer picker. The vehicle picker uses Constants.GetCode.
     */
    private static final int REPAIRER = 1;

    private RadioGroup mTypeGroup;
    private EditText mVehicle;
    private EditText mStartDate;
    private EditText mEndDate;
    private EditText mReason;
    private EditText mRepairer;
    private TextView mAmount;
    private MaintenanceRepairerWorkAdapter mRepairs;
    private MaintenanceRepairerWorkAdapter mWorks;
    private CalendarDialog mCalendar;
    /**
     * The date field the open calendar fills.
     */
    private EditText mDateField;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mTypeGroup = findViewById(R.id.type_group);
        mVehicle = findViewById(R.id.vehicle);
        mStartDate = findViewById(R.id.s_date);
        mEndDate = findViewById(R.id.e_date);
        mReason = findViewById(R.id.reason);
        mRepairer = findViewById(R.id.repairer);
        mAmount = findViewById(R.id.amount);

        // The header reuses OpenMaintenance with label text in its columns. It sits at index 0 of
        // each list, so every loop over real rows starts at 1.
        OpenMaintenance repairHeader = new OpenMaintenance();
        repairHeader.setRepairName(getString(R.string.label_maintenance_r_name));
        repairHeader.setRepairModel(getString(R.string.label_maintenance_r_model));
        repairHeader.setRepairDate(getString(R.string.label_maintenance_r_date));
        repairHeader.setWorkFee(getString(R.string.label_maintenance_r_fee));
        repairHeader.setPrice(getString(R.string.label_maintenance_r_price));
        repairHeader.setQuantity(getString(R.string.label_maintenance_r_quantity));
        repairHeader.setAmount(getString(R.string.label_maintenance_r_amount));
        // Type 0 here is the repair list and type 1 below is the work list, matching the tags
        // given to listRepairs and listWorks.
        mRepairs = new MaintenanceRepairerWorkAdapter(header(repairHeader), 0, true);
        OpenMaintenance workHeader = new OpenMaintenance();
        workHeader.setWorkName(getString(R.string.label_maintenance_w_name));
        workHeader.setWorkDate(getString(R.string.label_maintenance_r_date));
        workHeader.setAmount(getString(R.string.label_expense_amount));
        mWorks = new MaintenanceRepairerWorkAdapter(header(workHeader), 1, true);
        initList(R.id.repairer_list, mRepairs);
        initList(R.id.works_list, mWorks);
    }

    /**
     * Returns a new, growable list, so the adapter can append rows after the header.
     */
    private static List<OpenMaintenance> header(OpenMaintenance header) {
        List<OpenMaintenance> list = new ArrayList<>();
        list.add(header);
        return list;
    }

    private void initList(int id, MaintenanceRepairerWorkAdapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Every listed view routes its clicks to onClick.
        for (int id : new int[]{R.id.vehicle, R.id.s_date, R.id.e_date, R.id.select_repairer, R.id.add_repair, R.id.add_work, R.id.submit}) {
            findViewById(id).setOnClickListener(this);
        }
        // submit reads this same extra again to choose between add and update.
        String id = getIntent().getStringExtra(MaintenanceAddActivity.class.getSimpleName());
        setTitleName(R.string.activity_maintenanceadd);
        // Each of the three answers is handled separately in onResult. amountFee runs after each
        // row list arrives, so the total follows whatever has loaded so far.
        if (!TextUtils.isEmpty(id)) {
            setTitleName(R.string.activity_maintenanceeditor);
            showProgressLoading();
            GetMaintenanceFromIdReq req = new GetMaintenanceFromIdReq();
            req.setId(id);
            Solriria.getSession().getMaintenanceFromId(req, this);
            MaintenanceRepairsWorksReq rowsReq = new MaintenanceRepairsWorksReq();
            rowsReq.setMaintenanceId(id);
            Solriria.getSession().listRepairs(rowsReq, this, 0);
            Solriria.getSession().listWorks(rowsReq, this, 1);
        }
    }

    /**
     * An empty or malformed number counts as 0.
     */
    private static BigDecimal decimal(String value) {
        try {
            // For example, "12.50" gives 12.50 and " 3 " gives 3, while "abc", an empty string or
            // null give 0.
            return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Sums the amounts of the repair and work rows (the header rows excluded) into the total fee.
     */
    public void amountFee() {
        // For example, repair amounts 30 and 12.5 plus one work of 7.5 sum to 50.0.
        // stripTrailingZeros makes that 5E+1, and toPlainString shows it as "50".
        BigDecimal total = BigDecimal.ZERO;
        for (MaintenanceRepairerWorkAdapter adapter : new MaintenanceRepairerWorkAdapter[]{mRepairs, mWorks}) {
            List<OpenMaintenance> data = adapter.getData();
            for (int i = 1; i < data.size(); i++) {
                total = total.add(decimal(data.get(i).getAmount()));
            }
        }
        mAmount.setText(total.stripTrailingZeros().toPlainString());
    }

    /**
     * A new row is dated with the start date, or today when none is chosen.
     */
    private String rowDate() {
        String date = mStartDate.getText().toString().trim();
        return TextUtils.isEmpty(date) ? DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) : date;
    }

    private void addRepair() {
        EditText name = findViewById(R.id.r_name);
        EditText model = findViewById(R.id.r_model);
        EditText fee = findViewById(R.id.r_fee);
        EditText price = findViewById(R.id.r_price);
        EditText quantity = findViewById(R.id.r_quantity);
        // Only the name is required. Blank or malformed fee, price or quantity count as 0 in the
        // amount.
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            ToastUtil.error(this, name.getHint().toString());
            return;
        }
        OpenMaintenance row = new OpenMaintenance();
        row.setRepairName(name.getText().toString().trim());
        row.setRepairModel(model.getText().toString().trim());
        row.setRepairDate(rowDate());
        row.setWorkFee(fee.getText().toString().trim());
        row.setPrice(price.getText().toString().trim());
        row.setQuantity(quantity.getText().toString().trim());
        // Amount = work fee + unit price x quantity.
        row.setAmount(decimal(row.getWorkFee()).add(decimal(row.getPrice()).multiply(decimal(row.getQuantity())))
                .stripTrailingZeros().toPlainString());
        // The row's amount is already set. For example, fee 20, price 5.5 and quantity 2 give 20 +
        // 11.0 = 31.0, stored as "31".
        mRepairs.addData(row);
        // The inputs are cleared only after a row was added, ready for the next one.
        for (EditText editText : new EditText[]{name, model, fee, price, quantity}) {
            editText.setText(null);
        }
        amountFee();
    }

    private void addWork() {
        EditText name = findViewById(R.id.w_name);
        EditText amount = findViewById(R.id.w_amount);
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            ToastUtil.error(this, name.getHint().toString());
            return;
        }
        OpenMaintenance row = new OpenMaintenance();
        row.setWorkName(name.getText().toString().trim());
        row.setWorkDate(rowDate());
        // For example, "8.00" is stored as "8", and a blank or malformed amount as "0".
        row.setAmount(decimal(amount.getText().toString().trim()).stripTrailingZeros().toPlainString());
        mWorks.addData(row);
        name.setText(null);
        amount.setText(null);
        amountFee();
    }

    /**
     * The rows below the header, without the display cells the adapter keeps on them.
     */
    private static List<OpenMaintenance> rows(MaintenanceRepairerWorkAdapter adapter) {
        List<OpenMaintenance> data = adapter.getData();
        // The copy leaves the header in the adapter's list. The row objects are shared, though, so
        // the field cleared below is cleared on the adapter's rows too.
        List<OpenMaintenance> rows = new ArrayList<>(data.subList(1, data.size()));
        for (OpenMaintenance row : rows) {
            row.setRepairWorks(null);
        }
        return rows;
    }

    private void submit() {
        // Only the vehicle is required before saving.
        if (TextUtils.isEmpty(mVehicle.getText().toString().trim())) {
            ToastUtil.error(this, mVehicle.getHint().toString());
            return;
        }
        // The total is recomputed so that the value read back from mAmount into the request
        // matches the current rows.
        amountFee();
        AddMaintenanceReq req = new AddMaintenanceReq();
        int checked = mTypeGroup.getCheckedRadioButtonId();
        // Any checked button other than the first two, or none at all (id -1), sends type 4.
        req.setMaintenanceType(checked == R.id.select_type_1 ? 1 : checked == R.id.select_type_2 ? 2 : 4);
        // The vehicle id is the tag set by onActivityResult or by a loaded record.
        req.setVehicleId((String) mVehicle.getTag());
        req.setPlateNo(mVehicle.getText().toString().trim());
        req.setStartDate(mStartDate.getText().toString().trim());
        req.setEndDate(mEndDate.getText().toString().trim());
        req.setReason(mReason.getText().toString().trim());
        req.setRepairer(mRepairer.getText().toString().trim());
        req.setAmount(mAmount.getText().toString().trim());
        req.setRepairs(rows(mRepairs));
        req.setWorks(rows(mWorks));
        String id = getIntent().getStringExtra(MaintenanceAddActivity.class.getSimpleName());
        showProgressLoading(false, false);
        if (TextUtils.isEmpty(id)) {
            Solriria.getSession().addMaintenance(req, this);
        } else {
            req.setId(id);
            Solriria.getSession().updateMaintenance(req, this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.vehicle:
                startActivityForResult(new Intent(this, VehicleActivity.class)
                        .putExtra(StickyRecyclerActivity.class.getSimpleName(), true), Constants.GetCode);
                break;
            case R.id.select_repairer:
                startActivityForResult(new Intent(this, MaintenanceRepairerActivity.class), REPAIRER);
                break;
            case R.id.s_date:
            case R.id.e_date:
                // The clicked field is remembered, so the single calendar fills whichever field
                // opened it.
                mDateField = (EditText) v;
                // The dialog and its listener are created once and reused for both date fields.
                if (mCalendar == null) {
                    mCalendar = CalendarDialog.newInstance(this, false);
                    mCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            mCalendar.dismiss();
                            // Months arrive counted from 0, so 1 is added before formatting.
                            mDateField.setText(DateUtil.getYYYMMDDForStr(year, month + 1, day));
                        }
                    });
                }
                mCalendar.show(getSupportFragmentManager(), "calendar");
                break;
            case R.id.add_repair:
                addRepair();
                break;
            case R.id.add_work:
                addWork();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pickers leave without data when nothing was chosen.
        if (data == null) {
            return;
        }
        // The vehicle picker answers with an OpenVehicle under StickyRecyclerActivity's simple
        // name. The plate is shown, and the id is kept as the tag that submit sends.
        if (requestCode == Constants.GetCode) {
            OpenVehicle vehicle = (OpenVehicle) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            if (vehicle != null) {
                mVehicle.setText(vehicle.getPlateNo());
                mVehicle.setTag(vehicle.getId());
            }
        } else if (requestCode == REPAIRER) {
            // The repairer picker returns an OpenStop, and only its ManufactorName is copied into
            // the field.
            OpenStop repairer = (OpenStop) data.getSerializableExtra(MaintenanceRepairerActivity.class.getSimpleName());
            if (repairer != null) {
                mRepairer.setText(repairer.getManufactorName());
            }
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // Any failure, whether from loading or saving, only shows its message, and the screen
        // stays open.
        if (!resp.isSuccess()) {
            ToastUtil.warning(this, resp.getMessage());
        } else if (req instanceof AddMaintenanceReq) {
            // Add and update both send AddMaintenanceReq; ReloadCode tells the caller to refresh.
            setResult(Constants.ReloadCode);
            finish();
        } else if (resp instanceof GetMaintenanceFromIdResp) {
            OpenMaintenance maintenance = ((GetMaintenanceFromIdResp) resp).getData();
            int type = maintenance.getMaintenanceType();
            // This mirrors submit: types 1 and 2 check their own buttons, and any other type
            // checks the type-4 button.
            mTypeGroup.check(type == 1 ? R.id.select_type_1 : type == 2 ? R.id.select_type_2 : R.id.select_type_4);
            mVehicle.setText(maintenance.getPlateNo());
            mVehicle.setTag(maintenance.getVehicleId());
            mStartDate.setText(maintenance.getStartDate());
            mEndDate.setText(maintenance.getEndDate());
            mReason.setText(maintenance.getReason());
            mRepairer.setText(maintenance.getRepairer());
        } else if (resp instanceof MaintenanceRepairsWorksResp) {
            List<OpenMaintenance> rows = ((MaintenanceRepairsWorksResp) resp).getData();
            // The tag given to listRepairs (0) or listWorks (1) tells the lists apart.
            if (rows != null) {
                ((int) resp.getPositionParams(0) == 0 ? mRepairs : mWorks).addData(rows);
            }
            // amountFee runs even when the list is null, so the total always matches the rows
            // currently listed.
            amountFee();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open calendar first.
        if (mCalendar != null && mCalendar.isShow()) {
            mCalendar.dismiss();
            return;
        }
        super.onBackPressed();
    }
}
