/*
 * Lists the operation history for the type id passed as an intent extra keyed by this class's
 * simple name. onInitView sets up the refreshable list and its adapter, and onInitValue starts a
 * refresh. Each pull-down sends ListHistoryReq through requestData, and onResult puts the returned
 * list into the adapter or shows the server's message.
 */
package com.solriria.admin.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.SchedulingOperationsHistoryAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListHistoryReq;
import com.work.api.open.model.ListHistoryResp;
import com.work.util.ToastUtil;

/**
 * 操作历史
 */
public class SchedulingOperationsHistoryActivity extends BaseActivity {

    private SchedulingOperationsHistoryAdapter mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setAdapter(mAdapter = new SchedulingOperationsHistoryAdapter(null));
        // 添加分割线
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background_color)
                .build());
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        showProgressLoading();
        // Paging is off because the history arrives whole in one response.
        setMore(false);
        // The first load is started through the refresh control instead of calling requestData
        // directly, so it takes the same route as a later pull-down.
        doPullRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        requestData();
    }

    private void requestData() {
        ListHistoryReq req = new ListHistoryReq();
        req.setTypeId(getIntent().getStringExtra(SchedulingOperationsHistoryActivity.class.getSimpleName()));
        Solriria.getSession().listHistory(req, this);
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListHistoryResp) {
                // Each response replaces the whole list, so repeated refreshes don't stack
                // entries.
                mAdapter.setNewData(((ListHistoryResp) resp).getData());
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
