/*
 * Shows a list of assignment types and returns the tapped one to the caller. Loading goes through
 * requestData and the adapter comes from newAdapter. Both are protected, so a subclass can list
 * other data while keeping the same load, refresh and pick-and-return flow. Each reply replaces
 * the whole list, and paging is turned off.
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
import com.work.api.open.model.ListOrderTypeResp;
import com.work.util.ToastUtil;

/**
 * 选择指派方式. The picked entry goes back under the started screen's simple name with result 0;
 * CityListActivity picks a city the same way.
 */
public class SchedulingAssignTypeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private SchedulingOrderTypeAdapter mAdapter;

    /**
     * Called once in onInitView; the adapter starts empty until onResult fills it.
     */
    protected SchedulingOrderTypeAdapter newAdapter() {
        return new SchedulingOrderTypeAdapter(null);
    }

    protected void requestData() {
        Solriria.getSession().listSchAssignTypes(this);
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView recyclerView = getRecyclerView();
        mAdapter = newAdapter();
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
        requestData();
        setMore(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // A pull-down reloads the whole list; setNewData in onResult replaces the rows rather than
        // appending to them.
        requestData();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListOrderTypeResp) {
                mAdapter.setNewData(((ListOrderTypeResp) resp).getData());
                setMore(false);
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The key is getClass().getSimpleName(), so a subclass returns its item under its own
        // name.
        setResult(0, new Intent().putExtra(getClass().getSimpleName(), mAdapter.getItem(position)));
        finish();
    }
}
