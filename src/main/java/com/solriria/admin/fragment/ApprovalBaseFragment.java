/*
 * Shared base for paged approval lists: it builds the adapter through newAdapter, reads the
 * approval status from the arguments, and turns pull-down and pull-up into an offset that
 * requestData sends. Results arrive in onResult, which replaces the list at offset 0, appends
 * otherwise, and reloads after an approve or veto request succeeds. Subclasses supply the adapter,
 * the list request and the item click.
 */
package com.solriria.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.ApprovalVehicleAdapter;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.model.ApprovalApproveReq;
import com.work.api.open.model.ApprovalVetoReq;
import com.work.api.open.model.ListApprovalResp;
import com.work.api.open.model.client.OpenApproval;
import com.work.util.ToastUtil;

import java.util.List;

public abstract class ApprovalBaseFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private ApprovalVehicleAdapter mAdapter;

    /**
     * Status passed to the adapter and to every list request; onInitValue replaces it with the
     * "status" argument, which reads as 0 if the bundle lacks that key.
     */
    private int mStatus = 1;
    /**
     * Offset of the next page, in steps of 10 to match the page length the subclasses request.
     */
    private int mOffset;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView recyclerView = getRecyclerView();

        // onInitValue uses mAdapter, so it relies on this having run first.
        mAdapter = newAdapter();
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStatus = bundle.getInt("status");
        }
        mAdapter.setApprovalStatus(mStatus);

        // A loading indicator is shown before the first request is sent.
        mActivity.showProgressLoading(false,false);

        requestData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Going back to offset 0 makes the response replace the whole list.
        mOffset = 0;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Pull-up moves on one page, for example from 0 to 10, and the response is appended.
        mOffset += 10;
        requestData();
    }

    /**
     * Left empty here; subclasses build their request from getOffset and getStatus.
     */
    protected void requestData() {

    }

    int getOffset() {
        return mOffset;
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    public int getStatus() {
        return mStatus;
    }

    public ApprovalVehicleAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload result refreshes the list; for status 1 it also marks "refresh" in the
        // arguments.
        if (resultCode == Constants.ReloadCode) {
            doPullRefreshing();

            if (getStatus() == 1) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    bundle.putBoolean("refresh", true);
                }
            }
        }
    }

    @Override
    public void onResult(final RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // The empty view is chosen by app flavour on every response.
        if (SolririaApplication.isCarOA()) {
            setEmptyView(R.layout.empty_view_caroa);
        }else {
            setEmptyView(R.layout.empty_view);
        }
        if (resp.isSuccess()) {
            if (resp instanceof ListApprovalResp) {
                ListApprovalResp lsp = (ListApprovalResp) resp;
                List<OpenApproval> list = lsp.getData();
                // Offset 0 means a first load or a pull-down, so the page replaces the list.
                if (mOffset == 0) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                // An empty page turns off further loading.
                setMore(list.size() != 0);
            } else if (req instanceof ApprovalApproveReq || req instanceof ApprovalVetoReq) {
                // A successful approve or veto reloads from the first page and sets the "refresh"
                // flag.
                doPullRefreshing(0);
                Bundle bundle = getArguments();
                if (bundle != null) {
                    bundle.putBoolean("refresh", true);
                }
            }
        } else {
            // For example, a failed load at offset 20 goes back to 10, so the next pull-up asks
            // for 20 again; approve or veto failures leave the offset alone.
            if (mOffset > 0 && !(req instanceof ApprovalApproveReq || req instanceof ApprovalVetoReq)) {
                // A failed load-more keeps the same page for the next pull-up.
                mOffset -= 10;
            }
            ToastUtil.warning(mActivity, resp.getMessage());
        }
    }

    protected abstract ApprovalVehicleAdapter newAdapter();
}
