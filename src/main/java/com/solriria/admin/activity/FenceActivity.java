/*
 * Lists geofences from the session, with pull-down refresh, an add button, and taps that open a
 * fence's details. The first load shows a progress indicator, but a pull-down refresh calls
 * requestData without one. FenceAddActivity and FenceDetailActivity are both started for a result,
 * and a Constants.ReloadCode reply from either triggers doPullRefreshing to fetch the list again.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.FenceAdapter;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListFenceReq;
import com.work.api.open.model.ListFenceResp;
import com.work.api.open.model.client.OpenFence;
import com.work.util.ToastUtil;

import java.util.List;

public class FenceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private FenceAdapter mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView mRecyclerView = getRecyclerView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The list fills its container but is pushed down from the top by the dp_10 dimension.
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);

        // The adapter is created with no data; setNewData in onResult supplies the rows.
        mAdapter = new FenceAdapter(this, null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setMore(false);
        showProgressLoading();
        requestData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Pull-down refresh reuses requestData and shows no progress dialog, unlike the first
        // load.
        requestData();
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    private void requestData() {
        // No fields are set on the request, so every request asks for the same full list.
        ListFenceReq request = new ListFenceReq();
        Solriria.getSession().listFence(request, this);
    }

    @Override
    public View onCustomTitleRight(TextView tv) {
        ImageView action = new ImageView(this);
        action.setImageResource(R.mipmap.nav_add);
        return action;
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        Intent intent = new Intent(this, FenceAddActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.ReloadCode) {
            // Other result codes leave the list unchanged.
            doPullRefreshing();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // The empty view is set on every reply, so it can appear only after the first response.
        // SolririaApplication.isCarOA() chooses between the two empty layouts.
        setEmptyView(SolririaApplication.isCarOA() ? R.layout.empty_view_caroa : R.layout.empty_view);

        if (resp.isSuccess()) {
            if (resp instanceof ListFenceResp) {
                List<OpenFence> data = ((ListFenceResp) resp).getData();
                // Each reply replaces all rows, so a refresh never duplicates fences.
                mAdapter.setNewData(data);
            }
        } else {
            // On failure the previous rows stay, and only the server message is shown.
            ToastUtil.warning(this, resp.getMessage());
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenFence item = mAdapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, FenceDetailActivity.class);
            // Only the id is passed, keyed by FenceDetailActivity's simple name, which that screen
            // must read back.
            intent.putExtra(FenceDetailActivity.class.getSimpleName(), item.getId());
            startActivityForResult(intent, 0);
        }
    }
}
