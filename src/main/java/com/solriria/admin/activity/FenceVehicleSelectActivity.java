/*
 * Lets the user choose which vehicles belong to one fence, given by its id in the intent. The list
 * comes from ListVehicleInFenceReq; a full copy is kept in mVehicles, and vehicles with a
 * non-empty status start out selected. Search text filters that copy in the background instead of
 * calling the server again. A footer checkbox selects or clears every vehicle, and the header
 * shows the total and the selected count. The check icon in the title sends the selected ids with
 * UpdateVehiclesReq; on success the screen returns Constants.ReloadCode and closes.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.adapter.FenceVehicleSelectAdapter;
import com.solriria.admin.inter.OnSelectDataChangeListener;
import com.solriria.admin.task.SearchModelTask;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListVehicleInFenceReq;
import com.work.api.open.model.ListVehicleInFenceResp;
import com.work.api.open.model.UpdateVehiclesReq;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.SizeUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.util.ArrayList;
import java.util.List;

public class FenceVehicleSelectActivity extends StickyRecyclerActivity<OpenVehicle, FenceVehicleSelectAdapter>
        implements OnSelectDataChangeListener, View.OnClickListener {

    /**
     * Full list from the last server fetch; search results and select-all are built from it, so
     * filtering never loses vehicles.
     */
    private List<OpenVehicle> mVehicles;
    /**
     * Footer "select all" box; updateCount keeps it checked only while every vehicle is selected.
     */
    private AppCompatCheckBox mCheckedAll;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RelativeLayout container = findViewById(R.id.container);
        View bottomView = LayoutInflater.from(this).inflate(R.layout.footer_select_all_bottom, container, false);
        mCheckedAll = bottomView.findViewById(R.id.checked_all);
        mCheckedAll.setOnClickListener(this);
        // The footer is added to the base layout's container, so it stays at the bottom outside
        // the scrolling list.
        container.addView(bottomView);
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_vehicle_search;
    }

    @Override
    protected void requestListData(final String text) {
        super.requestListData(text);
        // Goes to the server when the search is cleared or nothing has been loaded yet; otherwise
        // it filters mVehicles locally.
        if (TextUtils.isEmpty(text) || mVehicles == null) {
            ListVehicleInFenceReq req = new ListVehicleInFenceReq();
            req.setFenceId(getIntent().getStringExtra(FenceVehicleSelectActivity.class.getSimpleName()));
            Solriria.getSession().listVehicleInFence(req, this);
        } else {
            new SearchModelTask<>(mVehicles, mAdapter,
                    new SearchModelTask.OnSearchModelDoInBackgroundListener<OpenVehicle>() {
                        @Override
                        public List<OpenVehicle> doInBackground(List<OpenVehicle> oldData, String text) {
                            List<OpenVehicle> searchData = new ArrayList<>();
                            for (OpenVehicle model : mVehicles) {
                                // Case-sensitive substring match on plate number, or on getPy when
                                // present; for example, "A1" matches plate "XA123".
                                if (model.getPlateNo().contains(text)
                                        || (!TextUtils.isEmpty(model.getPy()) && model.getPy().contains(text))) {
                                    searchData.add(model);
                                }
                            }
                            return searchData;
                        }
                    }).execute(text);
        }
    }

    @Override
    protected int getHeaderCountIcon() {
        return R.mipmap.icon_cheliang;
    }

    @Override
    public View onCustomTitleRight(TextView rightTextView) {
        MaterialMenuView menuView = new MaterialMenuView(this);
        menuView.setState(MaterialMenuDrawable.IconState.CHECK);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, SizeUtils.dp2px(this, 8), 0);
        menuView.setLayoutParams(params);
        return menuView;
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        List<OpenVehicle> datas = mAdapter.getSelectVehicle();
        // Nothing selected: shows an error and sends no request.
        if (datas.size() <= 0) {
            ToastUtil.error(this, R.string.toast_select_fence_vehicle);
        } else {
            StringBuilder builder = new StringBuilder();
            for (OpenVehicle vehicle : datas) {
                builder.append(vehicle.getId());
                builder.append(",");
            }
            if (builder.length() > 0) {
                UpdateVehiclesReq req = new UpdateVehiclesReq();
                req.setFenceId(getIntent().getStringExtra(FenceVehicleSelectActivity.class.getSimpleName()));
                // Drops the trailing comma; ids "a" and "b" build "a,b," and are sent as "a,b".
                req.setIds(builder.substring(0, builder.length() - 1));
                showProgressLoading(false, false);
                Solriria.getSession().updateVehicles(req, this);
            }
        }
    }

    @Override
    protected void updateCount() {
        if (mAdapter != null) {
            // Counts 0 before the first load; with no selection, 0 equals 0 and the box shows as
            // checked.
            int countVehicle = mVehicles == null ? 0 : mVehicles.size();
            int selectCount = mAdapter.getSelectVehicle().size();
            // With 5 vehicles and 2 selected the box is unchecked; it becomes checked once all 5
            // are selected.
            mCheckedAll.setChecked(countVehicle == selectCount);
            String countText = getString(R.string.text_vehicle_count, countVehicle);
            String selectText = getString(R.string.text_vehicle_select, selectCount);
            // The text, the number inside it and the color are passed to
            // StringUtils.getTextHeight; the total and the selection are then joined into one
            // header line.
            SpannableString count = StringUtils.getTextHeight(countText, String.valueOf(countVehicle),
                    ContextCompat.getColor(this, R.color.color_2da0f0));
            SpannableString select = StringUtils.getTextHeight(selectText, String.valueOf(selectCount),
                    ContextCompat.getColor(this, R.color.color_2da0f0));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(count);
            builder.append(select);
            setHeaderCount(builder);
        }
    }

    @Override
    protected FenceVehicleSelectAdapter getAdapter() {
        FenceVehicleSelectAdapter adapter = new FenceVehicleSelectAdapter(null);
        // Selection changes in the adapter call back onChange, which keeps the header and the
        // checkbox current.
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListVehicleInFenceResp) {
                List<OpenVehicle> vehicles = ((ListVehicleInFenceResp) resp).getData();
                // Copied, so mVehicles is a separate list from the one handed to the adapter.
                mVehicles = new ArrayList<>(vehicles);
                setNewData(vehicles);
                // Earlier picks are dropped, so the selection after each fetch is only the
                // pre-selected vehicles.
                mAdapter.getSelectVehicle().clear();
                final List<OpenVehicle> statusData = new ArrayList<>();
                // Pre-select the vehicles that already carry a status
                new SearchModelTask<>(mVehicles, mAdapter,
                        new SearchModelTask.OnSearchModelDoInBackgroundListener<OpenVehicle>() {
                            @Override
                            public List<OpenVehicle> doInBackground(List<OpenVehicle> oldData, String text) {
                                // A separate list is filled here and added to the adapter's
                                // selection in onPostExecute. The return value is unused, and
                                // onPostExecute refreshes the rows and the counts.
                                for (OpenVehicle vehicle : mVehicles) {
                                    if (!TextUtils.isEmpty(vehicle.getStatus())) {
                                        statusData.add(vehicle);
                                    }
                                }
                                return null;
                            }

                            @Override
                            public void onPostExecute(BaseQuickAdapter<OpenVehicle, BaseViewHolder> adapter,
                                                      List<OpenVehicle> models) {
                                mAdapter.getSelectVehicle().addAll(statusData);
                                adapter.notifyDataSetChanged();
                                updateCount();
                            }
                        }).execute();
            } else if (req instanceof UpdateVehiclesReq) {
                // Tells the vehicle list screen to reload after the change is saved.
                setResult(Constants.ReloadCode);
                finish();
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    public static void launcherFenceVehicleSelect(BaseActivity activity, String fenceId) {
        Intent intent = new Intent(activity, FenceVehicleSelectActivity.class);
        intent.putExtra(FenceVehicleSelectActivity.class.getSimpleName(), fenceId);
        // Opened for a result, so FenceVehicleActivity receives the ReloadCode.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onChange() {
        updateCount();
    }

    @Override
    public void onClick(View v) {
        List<OpenVehicle> selectData = mAdapter.getSelectVehicle();
        // isChecked already holds the state after the tap: when checked, every vehicle is
        // selected; when unchecked, the selection is emptied.
        if (mCheckedAll.isChecked()) {
            ArrayList<OpenVehicle> newData = mVehicles == null
                    ? new ArrayList<OpenVehicle>() : new ArrayList<>(mVehicles);
            mAdapter.setSelectVehicle(newData);
        } else {
            selectData.clear();
        }
        // Every row is redrawn, since any number of checkboxes may have changed.
        mAdapter.notifyDataSetChanged();
        updateCount();
    }
}
