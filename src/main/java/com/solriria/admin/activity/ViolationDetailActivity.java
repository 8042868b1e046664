/*
 * Shows the violation records of one vehicle passed in the intent under this class's simple name,
 * fetched once by plate data when the screen opens. The list has a count header, pull-down and
 * load-more turned off, and an empty view created on the first response. That empty view shows
 * either the no-records text or the failure message.
 */
package com.solriria.admin.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.ViolationAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.pull.refresh.view.RecyclerViewWithEmptyAndLoadMore;
import com.work.api.open.Solriria;
import com.work.api.open.model.QueryByPlateNoReq;
import com.work.api.open.model.QueryByVehicleIdResp;
import com.work.api.open.model.client.OpenVehicle;
import com.work.api.open.model.client.OpenViolation;
import com.work.util.StringUtils;

import java.util.List;

public class ViolationDetailActivity extends BaseActivity {

    private TextView mEmptyText;
    private TextView mHeaderCount;
    private ViolationAdapter mAdapter;
    /**
     * Must be present in the intent; onInitValue reads its plate for the title and its plate data
     * for the request.
     */
    private OpenVehicle mOpenVehicle;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        RecyclerView recyclerView = getRecyclerView();
        // The empty-header option is only applied when the created view is a
        // RecyclerViewWithEmptyAndLoadMore.
        if (recyclerView instanceof RecyclerViewWithEmptyAndLoadMore) {
            ((RecyclerViewWithEmptyAndLoadMore) recyclerView).setEmptyHeader(true);
        }
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background_color)
                .build());
        mAdapter = new ViolationAdapter(null);

        View headerView = LayoutInflater.from(this).inflate(R.layout.header_violation_sticky, getPullToRefreshBase(), false);
        mHeaderCount = headerView.findViewById(R.id.header_count);
        mAdapter.addHeaderView(headerView);

        recyclerView.setAdapter(mAdapter);
        // Load-more is off because the single plate query returns the whole result.
        setMore(false);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        // Runs before the request, so the header reads 0 until data arrives.
        updateCount();

        mOpenVehicle = (OpenVehicle) getIntent().getSerializableExtra(ViolationDetailActivity.class.getSimpleName());
        setTitleName(mOpenVehicle.getPlateNo().toUpperCase());

        showProgressLoading(false, null, 0, false);
        QueryByPlateNoReq req = new QueryByPlateNoReq();
        req.setEngineNo(mOpenVehicle.getEngineNo());
        req.setPlateNo(mOpenVehicle.getPlateNo());
        req.setVin(mOpenVehicle.getVin());
        req.setVioType(mOpenVehicle.getVioType());
        Solriria.getSession().queryByPlateNo(req, this);
    }

    private void updateCount() {
        int size = mAdapter.getData().size();
        String count = getString(R.string.text_violation_count, size);
        mHeaderCount.setText(StringUtils.getTextHeight(count, String.valueOf(size), ContextCompat.getColor(this, R.color.color_2da0f0)));
    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        // The empty view is set lazily on the first response. SolririaApplication.isCarOA() picks
        // its layout, and both layouts are looked up for the same empty_text id.
        if (mEmptyText == null) {
            setEmptyView(SolririaApplication.isCarOA() ? R.layout.empty_view_caroa : R.layout.empty_view);
            mEmptyText = getEmptyView().findViewById(R.id.empty_text);
        }
        if (response.isSuccess()) {
            if (response instanceof QueryByVehicleIdResp) {
                List<OpenViolation> data = ((QueryByVehicleIdResp) response).getData();
                mAdapter.setNewData(data);
                // An empty result keeps the empty view and explains it with the no-records text;
                // the count still updates to 0.
                if (data.size() == 0) {
                    mEmptyText.setText(R.string.text_violation_empty);
                }
                updateCount();
            }
        } else {
            // On failure the server message is shown, or a generic error text when that message is
            // empty.
            if (TextUtils.isEmpty(response.getMessage())) {
                mEmptyText.setText(R.string.text_violation_error);
            } else {
                mEmptyText.setText(response.getMessage());
            }
        }
    }
}
