/*
 * Shows the order types for a use type and returns the one the user taps. The use type comes from
 * an int intent extra keyed by this class's simple name. onInitValue and each pull-down send
 * ListOrderTypeReq with it, and onResult puts the reply into the adapter. onItemClick returns the
 * tapped item under the same key with result code 0 and finishes.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.SchedulingOrderTypeAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListOrderTypeReq;
import com.work.api.open.model.ListOrderTypeResp;
import com.work.util.ToastUtil;

/**
 * 选择订单类型
 */
public class SchedulingOrderTypeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private SchedulingOrderTypeAdapter mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView recyclerView = getRecyclerView();
        mAdapter = new SchedulingOrderTypeAdapter(null);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background_color)
                .build());
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        showProgressLoading();
        ListOrderTypeReq req = new ListOrderTypeReq();
        // A missing extra falls back to use type 1.
        req.setUseType(getIntent().getIntExtra(SchedulingOrderTypeActivity.class.getSimpleName(), 1));
        Solriria.getSession().listOrderType(req, this);
        // Paging is switched off because all order types come in one reply, and onResult switches
        // it off again after each load.
        setMore(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // A refresh sends a new request carrying the use type from the extra, defaulting to 1.
        ListOrderTypeReq req = new ListOrderTypeReq();
        req.setUseType(getIntent().getIntExtra(SchedulingOrderTypeActivity.class.getSimpleName(), 1));
        Solriria.getSession().listOrderType(req, this);
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListOrderTypeResp) {
                // Each reply replaces the list entirely, so a refresh doesn't duplicate types.
                mAdapter.setNewData(((ListOrderTypeResp) resp).getData());
                setMore(false);
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent data = new Intent();
        // The result uses the same key as the incoming extra, so callers read the chosen type
        // under SchedulingOrderTypeActivity's simple name.
        data.putExtra(SchedulingOrderTypeActivity.class.getSimpleName(), mAdapter.getItem(position));
        setResult(0, data);
        finish();
    }
}
