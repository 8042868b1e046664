/*
 * Lists vehicle scheduling approvals in pages of 10 for the status given at creation, using
 * ApprovalVehicleAdapter and opening ApprovalVehicleDetailActivity on tap. Requests go through
 * listForScheduling with this fragment as the callback.
 */
package com.solriria.admin.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.activity.ApprovalVehicleDetailActivity;
import com.solriria.admin.adapter.ApprovalVehicleAdapter;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListApprovalReq;
import com.work.api.open.model.client.OpenApproval;

public class ApprovalVehicleFragment extends ApprovalBaseFragment {

    @Override
    protected void requestData() {
        ListApprovalReq request = new ListApprovalReq();
        // Type 1 with a length of 10; offset and status come from the base class, so its paging
        // applies.
        request.setType(1);
        request.setLength(10);
        request.setOffset(getOffset());
        request.setApprovalStatus(getStatus());
        Solriria.getSession().listForScheduling(request, this);
    }

    public static ApprovalVehicleFragment newFragment(int status) {
        ApprovalVehicleFragment fragment = new ApprovalVehicleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        // "refresh" starts false; the base class sets it true after a reload result or a
        // successful approve or veto.
        bundle.putBoolean("refresh", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ApprovalVehicleAdapter newAdapter() {
        return new ApprovalVehicleAdapter(this, null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenApproval approval = getAdapter().getItem(position);
        // Nothing opens when the adapter has no item at that position.
        if (approval != null)
            ApprovalVehicleDetailActivity.launcherApprovalDetail(this, approval.getTypeId(), approval.getType(), getStatus() == 1);
    }
}
