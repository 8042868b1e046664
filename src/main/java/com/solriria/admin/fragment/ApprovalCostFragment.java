/*
 * Lists expense approvals in pages of 10 for the status given at creation, using
 * ApprovalCostAdapter and opening ApprovalCostDetailActivity on tap. Requests are sent with this
 * fragment as the callback, so responses reach ApprovalBaseFragment.onResult.
 */
package com.solriria.admin.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.activity.ApprovalCostDetailActivity;
import com.solriria.admin.adapter.ApprovalCostAdapter;
import com.solriria.admin.adapter.ApprovalVehicleAdapter;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListApprovalReq;
import com.work.api.open.model.client.OpenApproval;

public class ApprovalCostFragment extends ApprovalBaseFragment {

    @Override
    protected ApprovalVehicleAdapter newAdapter() {
        return new ApprovalCostAdapter(this, null);
    }

    @Override
    protected void requestData() {
        ListApprovalReq request = new ListApprovalReq();
        // Type 2 with a length of 10; offset and status come from the base class, so its pull-down
        // and pull-up paging apply.
        request.setType(2);
        request.setLength(10);
        request.setOffset(getOffset());
        request.setApprovalStatus(getStatus());
        // The fragment itself receives the response through onResult.
        Solriria.getSession().listForExpense(request, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenApproval approval = getAdapter().getItem(position);
        if (approval != null) {
            // The last argument is true only when the list status is 1.
            ApprovalCostDetailActivity.launcherApprovalDetail(this, approval.getTypeId(), approval.getType(), getStatus() == 1);
        }
    }

    /**
     * Only "status" is stored in the arguments; onInitValue reads it back.
     */
    public static ApprovalCostFragment newFragment(int status) {
        ApprovalCostFragment fragment = new ApprovalCostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }
}
