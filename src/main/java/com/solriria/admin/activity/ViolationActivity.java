/*
 * Searches vehicles by the typed plate and lists the violation records returned for the chosen
 * one, keeping a history of queried vehicles in shared preferences. Each text change requests
 * matching vehicles into a suggestion list. The chosen OpenVehicle is carried as the tag of the
 * search field, and the text watcher clears that tag, so callers set the text first and the tag
 * second. requestQueryByVehicleId is the single entry point for a query: without a tag it first
 * resolves the plate through a list request flagged true, and onResult then either picks the
 * single match or asks the user to choose. Record results fill the list, update the count header
 * and upsert the vehicle into the stored history, which updateHistory redraws as clickable chips.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.MapVehicleSearchAdapter;
import com.solriria.admin.adapter.ViolationAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.dialog.ViolationDialog;
import com.solriria.admin.utils.Constants;
import com.google.android.material.internal.FlowLayout;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListVehicleReq;
import com.work.api.open.model.ListVehicleResp;
import com.work.api.open.model.QueryByPlateNoReq;
import com.work.api.open.model.QueryByVehicleIdReq;
import com.work.api.open.model.QueryByVehicleIdResp;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.KeyboardUtils;
import com.work.util.SharedUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViolationActivity extends BaseActivity implements View.OnClickListener
        , TextWatcher, BaseQuickAdapter.OnItemClickListener, View.OnFocusChangeListener
        , TextView.OnEditorActionListener {

    /**
     * Search field; its tag holds the selected OpenVehicle or null, and requestQueryByVehicleId
     * only sends a record query when the tag is set.
     */
    private EditText mSearch;
    private TextView mHeaderCount;
    private FlowLayout mFlowLayout;
    /**
     * Suggestion list of vehicles matching the typed text, shown only while the search field has
     * focus.
     */
    private RecyclerView mVehicleView;
    /**
     * Shown when a non-empty search returns no records; updateCount sets it, and it is hidden on
     * focus and while a query runs.
     */
    private View mEmptyViewLayout;
    /**
     * Header of the record list that holds the history chips; updateCount shows it only while the
     * record list is empty.
     */
    private View mHistoryViewLayout;
    /**
     * Record list adapter; its data size drives the count header and the visibility of the history
     * and empty views.
     */
    private ViolationAdapter mAdapter;
    private MapVehicleSearchAdapter mVehicleAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mEmptyViewLayout = findViewById(R.id.empty_view_layout);
        ((TextView) findViewById(R.id.empty_text)).setText(R.string.text_violation_empty);
        ((ImageView) findViewById(R.id.header_icon)).setImageResource(R.mipmap.icon_violation);
        View query = findViewById(R.id.query);
        query.setVisibility(View.VISIBLE);
        query.setOnClickListener(this);
        mSearch = findViewById(R.id.search);
        mHeaderCount = findViewById(R.id.header_count);
        mVehicleView = findViewById(R.id.vehicle_view);

        mVehicleView.setLayoutManager(new LinearLayoutManager(this));
        mVehicleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background_color)
                .showLastDivider()
                .build());
        // Starts with no data and is filled by ListVehicleResp results in onResult.
        mVehicleAdapter = new MapVehicleSearchAdapter(null);
        mVehicleView.setAdapter(mVehicleAdapter);
        mVehicleAdapter.setOnItemClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background_color)
                .build());
        mAdapter = new ViolationAdapter(null);
        recyclerView.setAdapter(mAdapter);

        // Inflated against the record list without attaching, then added as an adapter header so
        // the history scrolls with the list.
        mHistoryViewLayout = LayoutInflater.from(this).inflate(R.layout.header_violation_history, recyclerView, false);
        mFlowLayout = mHistoryViewLayout.findViewById(R.id.history_flow);
        mHistoryViewLayout.findViewById(R.id.clear_history).setOnClickListener(this);
        mAdapter.addHeaderView(mHistoryViewLayout);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mSearch.setOnFocusChangeListener(this);
        mSearch.setHint(R.string.hint_vehicle_search);
        mSearch.addTextChangedListener(this);
        mSearch.setOnEditorActionListener(this);

        // Runs before any query, so the header reads 0 and the stored history chips are visible.
        updateCount();
        updateHistory();

        Intent intent = getIntent();
        // A vehicle passed by launcherViolation under this class's simple name is queried at once.
        // setText fires onTextChanged, which clears the tag and requests suggestions, so the tag
        // must be set afterwards.
        OpenVehicle vehicle = (OpenVehicle) intent.getSerializableExtra(ViolationActivity.class.getSimpleName());
        if (vehicle != null) {
            mSearch.setText(vehicle.getPlateNo());
            mSearch.setTag(vehicle);
            requestQueryByVehicleId();
        }
    }

    @Override
    public View onCustomTitleRight(TextView tv) {
        tv.setText(R.string.label_report);
        return tv;
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        Intent intent = new Intent(this, ViolationReportActivity.class);
        startActivity(intent);
    }

    /**
     * Rebuilds the chips from the stored JSON array, where each element is a JSON string of one
     * serialized OpenVehicle. A null or empty stored value means no chips. A parse or mapping
     * failure is only printed, and any chips added before it remain.
     */
    private void updateHistory() {
        mFlowLayout.removeAllViews();
        String string = SharedUtils.getString(ViolationActivity.class.getSimpleName());
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONArray jsonArray = new JSONArray(string);
                if (jsonArray.length() > 0) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    for (int i = 0; i < jsonArray.length(); i ++) {
                        String jsonObject = jsonArray.getString(i);
                        OpenVehicle openVehicle = ObjectMapperFactory.getObjectMapper().json2Model(jsonObject, OpenVehicle.class);
                        View view = inflater.inflate(R.layout.adapter_violation_history, mFlowLayout, false);
                        ((TextView) view.findViewById(R.id.plate_no)).setText(openVehicle.getPlateNo());
                        // The tag carries the vehicle so the shared mHistoryClick can query it
                        // without another lookup.
                        view.setTag(openVehicle);
                        view.setOnClickListener(mHistoryClick);
                        mFlowLayout.addView(view);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-queries the vehicle of a tapped history chip. The text is set before the tag for the same
     * reason as in onInitValue.
     */
    private View.OnClickListener mHistoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OpenVehicle vehicle = (OpenVehicle) view.getTag();
            if (vehicle != null) {
                mSearch.setText(vehicle.getPlateNo());
                mSearch.setTag(vehicle);
                requestQueryByVehicleId();
            }
        }
    };

    /**
     * Writes the record count into the header with the number coloured by StringUtils; for
     * example, 3 records give the formatted count text with "3" highlighted. History is hidden as
     * soon as records exist. The empty view is only changed when the search text is not empty;
     * with empty text its visibility is left untouched.
     */
    private void updateCount() {
        int size = mAdapter.getData().size();
        String count = getString(R.string.text_violation_count, size);
        mHeaderCount.setText(StringUtils.getTextHeight(count, String.valueOf(size), ContextCompat.getColor(this, R.color.color_2da0f0)));

        mHistoryViewLayout.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mSearch.getText())) {
            mEmptyViewLayout.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.query:
                requestQueryByVehicleId();
                break;
            // After the key is removed, updateHistory finds no stored value and leaves the chip
            // area empty.
            case R.id.clear_history:
                SharedUtils.removeData(ViolationActivity.class.getSimpleName());
                updateHistory();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On the keyboard search action with text present, runs the query and consumes the event.
        // With empty text it only hides the keyboard and returns false, so default handling
        // continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(mSearch.getText())) {
                requestQueryByVehicleId();
                return true;
            }
            KeyboardUtils.hideSoftInput(mSearch);
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit invalidates the selected vehicle. Non-empty text fetches suggestions with the
        // flag false, so onResult only refreshes the list; empty text clears it.
        mSearch.setTag(null);
        if (TextUtils.isEmpty(s)) {
            mVehicleAdapter.clear();
        } else {
            requestVehicle(s.toString().trim(), false);
        }
    }

    /**
     * The boolean travels as the request's first position parameter and is read back in onResult.
     * True means the list was fetched to resolve a pending query, and the number of matches then
     * decides the next step.
     */
    private void requestVehicle(String plateNo, boolean position) {
        ListVehicleReq req = new ListVehicleReq();
        req.setKeyword(plateNo);
        req.setLength(-1);
        Solriria.getSession().listVehicle(req, this, position);
    }

    private void requestQueryByVehicleId() {
        // Previous records are cleared first, so during the request the count reads 0 and the
        // history header shows again.
        mAdapter.clear();
        updateCount();

        String plateNo = mSearch.getText().toString().trim();
        if (TextUtils.isEmpty(plateNo)) {
            ToastUtil.error(this, mSearch.getHint().toString());
            return;
        }

        // Without a selected vehicle: if no suggestions are loaded, they are fetched with the flag
        // true and onResult decides. If suggestions already exist, the user must pick one; for
        // example, a partial plate with three matches only shows the selection toast.
        OpenVehicle vehicle = (OpenVehicle) mSearch.getTag();
        if (vehicle == null) {
            if (mVehicleAdapter.getData().size() == 0) {
                showProgressLoading(false, false);
                requestVehicle(plateNo, true);
            } else {
                ToastUtil.info(this, R.string.toast_violation_selected);
                mSearch.requestFocus();
            }
            return;
        }

        // Hides the empty view, keyboard and suggestions before the request. Progress stays up
        // until onResult dismisses it, because isAutoCloseProgress returns false.
        mEmptyViewLayout.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(mSearch);
        mVehicleView.setVisibility(View.GONE);
        showProgressLoading(false, null, 0, false);
        // Vehicles without an id are queried by their plate data
        if (TextUtils.isEmpty(vehicle.getId())) {
            QueryByPlateNoReq req = new QueryByPlateNoReq();
            req.setEngineNo(vehicle.getEngineNo());
            req.setPlateNo(vehicle.getPlateNo());
            req.setVin(vehicle.getVin());
            req.setVioType(vehicle.getVioType());
            Solriria.getSession().queryByPlateNo(req, this);
        } else {
            QueryByVehicleIdReq req = new QueryByVehicleIdReq();
            req.setVehicleId(vehicle.getId());
            Solriria.getSession().queryByVehicleId(req, this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean isAutoCloseProgress() {
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Suggestions exist only while the field has focus; losing focus hides them and the
        // keyboard.
        if (hasFocus) {
            mVehicleView.setVisibility(View.VISIBLE);
            mEmptyViewLayout.setVisibility(View.GONE);
        } else {
            mVehicleView.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A suggestion missing its VIN, engine number or violation type is not queried. Instead,
        // the missing fields are listed in a confirm dialog that opens VehicleAddActivity for that
        // vehicle id. For example, an empty VIN and type yield the heading line, 【identity label】,
        // a newline, then 【violation label】.
        final OpenVehicle vehicle = mVehicleAdapter.getItem(position);
        if (vehicle != null) {
            StringBuilder contentBuilder = new StringBuilder(getString(R.string.text_violation_vehicle_no));
            contentBuilder.append("\n");
            // Set once a field has been appended, so each later field is preceded by a newline.
            boolean isUpdate = false;
            if (TextUtils.isEmpty(vehicle.getVin())) {
                isUpdate = true;
                contentBuilder.append("【");
                contentBuilder.append(getString(R.string.label_vehicle_identity));
                contentBuilder.append("】");
            }
            if (TextUtils.isEmpty(vehicle.getEngineNo())) {
                if (isUpdate) {
                    contentBuilder.append("\n");
                }
                isUpdate = true;
                contentBuilder.append("【");
                contentBuilder.append(getString(R.string.label_vehicle_engine_no));
                contentBuilder.append("】");
            }
            if (TextUtils.isEmpty(vehicle.getVioType())) {
                if (isUpdate) {
                    contentBuilder.append("\n");
                }
                isUpdate = true;
                contentBuilder.append("【");
                contentBuilder.append(getString(R.string.label_vehicle_vio));
                contentBuilder.append("】");
            }

            if (isUpdate) {
                new ConfirmDialog().setContent(contentBuilder.toString())
                        .setConfirmTextResId(R.string.label_update)
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ViolationActivity.this, VehicleAddActivity.class);
                                intent.putExtra(VehicleAddActivity.class.getSimpleName(), vehicle.getId());
                                // Request code 0; onActivityResult only checks the result code.
                                startActivityForResult(intent, 0);
                            }
                        }).show(getSupportFragmentManager(), "update");
            } else {
                // For a complete vehicle, clearFocus hides the suggestions through onFocusChange,
                // and the tag is set after setText so the watcher does not clear it.
                mSearch.setText(vehicle.getPlateNo());
                mSearch.clearFocus();
                mSearch.setTag(vehicle);
                requestQueryByVehicleId();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an edit returns Constants.ReloadCode, suggestions are reloaded for the current
        // text with the flag false, so the updated fields appear but no query starts.
        if (resultCode == Constants.ReloadCode) {
            String plateNo = mSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(plateNo)) {
                requestVehicle(plateNo, false);
            }
        }
    }

    /**
     * Lets the user supply a vehicle that is not in the list. The text watcher is detached while
     * the plate is written, so no suggestion request is sent and the tag is not cleared. It is
     * re-attached once the query has started.
     */
    private void showViolationDialog() {
        final ViolationDialog dialog = new ViolationDialog();
        dialog.setPlateNo(mSearch.getText());
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenVehicle vehicle = dialog.getVehicle();
                if (vehicle != null) {
                    mSearch.removeTextChangedListener(ViolationActivity.this);
                    mSearch.setText(vehicle.getPlateNo());
                    mSearch.setTag(vehicle);
                    requestQueryByVehicleId();
                    mSearch.addTextChangedListener(ViolationActivity.this);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "temp");
    }

    /**
     * Static entry for other screens, applying the same missing-field check as onItemClick. An
     * incomplete vehicle only gets a dialog with the cancel button hidden and no confirm listener.
     * A complete one opens this screen with the vehicle as extra, which onInitValue queries at
     * once.
     */
    public static void launcherViolation(BaseActivity baseActivity, final OpenVehicle vehicle) {
        if (vehicle != null) {
            StringBuilder contentBuilder = new StringBuilder(baseActivity.getString(R.string.text_violation_vehicle_no));
            contentBuilder.append("\n");
            boolean isUpdate = false;
            if (TextUtils.isEmpty(vehicle.getVin())) {
                isUpdate = true;
                contentBuilder.append("【");
                contentBuilder.append(baseActivity.getString(R.string.label_vehicle_identity));
                contentBuilder.append("】");
            }
            if (TextUtils.isEmpty(vehicle.getEngineNo())) {
                if (isUpdate) {
                    contentBuilder.append("\n");
                }
                isUpdate = true;
                contentBuilder.append("【");
                contentBuilder.append(baseActivity.getString(R.string.label_vehicle_engine_no));
                contentBuilder.append("】");
            }
            if (TextUtils.isEmpty(vehicle.getVioType())) {
                if (isUpdate) {
                    contentBuilder.append("\n");
                }
                isUpdate = true;
                contentBuilder.append("【");
                contentBuilder.append(baseActivity.getString(R.string.label_vehicle_vio));
                contentBuilder.append("】");
            }

            if (isUpdate) {
                new ConfirmDialog().setHiddenCancel(true)
                        .setContent(contentBuilder.toString())
                        .show(baseActivity.getSupportFragmentManager(), "check_update");
            } else {
                Intent intent = new Intent(baseActivity, ViolationActivity.class);
                intent.putExtra(ViolationActivity.class.getSimpleName(), vehicle);
                baseActivity.startActivity(intent);
            }
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (response instanceof ListVehicleResp) {
                // A list response that arrives after the text was cleared is dropped, so no stale
                // suggestions show.
                if (TextUtils.isEmpty(mSearch.getText())) {
                    mVehicleAdapter.clear();
                } else {
                    List<OpenVehicle> data = ((ListVehicleResp) response).getData();
                    mVehicleAdapter.setNewData(data);
                    // The flag true marks a lookup started by requestQueryByVehicleId. No match
                    // offers adding the vehicle or a temporary query through showViolationDialog.
                    // Exactly one match is selected and queried. Several matches leave the user to
                    // choose.
                    boolean position = (boolean) response.getPositionParams(0);
                    if (position) {
                        dismissProgress();
                        if (data.size() == 0) {
                            mEmptyViewLayout.setVisibility(View.GONE);
                            new ConfirmDialog().setContent(R.string.text_violation_dialog)
                                    .setConfirmTextResId(R.string.label_add)
                                    .setCancelTextResId(R.string.text_violation_temporary)
                                    .setOnCancelListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showViolationDialog();
                                        }
                                    })
                                    .setOnConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            VehicleAddActivity.launcherAddVehicle(ViolationActivity.this, mSearch.getText().toString());
                                        }
                                    }).show(getSupportFragmentManager(), "vehicle");
                        } else if (data.size() == 1) {
                            mSearch.setTag(data.get(0));
                            requestQueryByVehicleId();
                        } else {
                            ToastUtil.info(this, R.string.toast_violation_selected);
                        }
                    }
                }
            } else if (response instanceof QueryByVehicleIdResp) {
                dismissProgress();
                mAdapter.setNewData(((QueryByVehicleIdResp) response).getData());
                updateCount();

                // Upserts the queried vehicle into history. The first entry creates the array.
                // Otherwise, an entry whose "id" equals the vehicle's id is overwritten in place,
                // keeping its position, and the vehicle is appended only when none matches.
                OpenVehicle openVehicle = (OpenVehicle) mSearch.getTag();
                if (openVehicle != null) {
                    String string = SharedUtils.getString(ViolationActivity.class.getSimpleName());
                    String jsonStr = ObjectMapperFactory.getObjectMapper().model2JsonStr(openVehicle);
                    if (TextUtils.isEmpty(string)) {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonStr);
                        SharedUtils.putData(ViolationActivity.class.getSimpleName(), jsonArray.toString());
                        updateHistory();
                    } else {
                        JSONArray jsonArray = new JSONArray(string);
                        for (int i = 0; i < jsonArray.length(); i ++) {
                            String historyStr = jsonArray.getString(i);
                            String vehicleId = new JSONObject(historyStr).optString("id");
                            if (vehicleId.equals(openVehicle.getId())) {
                                jsonArray.put(i, jsonStr);
                                SharedUtils.putData(ViolationActivity.class.getSimpleName(), jsonArray.toString());
                                updateHistory();
                                return;
                            }
                        }
                        jsonArray.put(jsonStr);
                        SharedUtils.putData(ViolationActivity.class.getSimpleName(), jsonArray.toString());
                        updateHistory();
                    }

                }
            }
        } else {
            // Any failed response closes progress and drops the selection, so the next query
            // resolves the plate again. It then shows the server message.
            dismissProgress();
            mSearch.setTag(null);
            ToastUtil.warning(this, response.getMessage());
        }
    }

}
