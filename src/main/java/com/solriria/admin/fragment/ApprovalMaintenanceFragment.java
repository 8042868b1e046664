/*
 * Lists maintenance approvals in pages of 10 for the status given at creation, using
 * ApprovalMaintenanceAdapter and opening ApprovalMaintenanceDetailActivity on tap. Requests are
 * sent with this fragment as the callback, so responses reach ApprovalBaseFragment.onResult.
 */
package com.solriria.admin.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.activity.ApprovalMaintenanceDetailActivity;
import com.solriria.admin.adapter.ApprovalMaintenanceAdapter;
import com.solriria.admin.adapter.ApprovalVehicleAdapter;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListApprovalReq;
import com.work.api.open.model.client.OpenApproval;

public class ApprovalMaintenanceFragment extends ApprovalBaseFragment {

    @Override
    protected ApprovalVehicleAdapter newAdapter() {
        return new ApprovalMaintenanceAdapter(this, null);
    }

    @Override
    protected void requestData() {
        ListApprovalReq request = new ListApprovalReq();
        // No type is set on this request, unlike the other approval lists; length 10 matches the
        // base class's offset step.
        request.setLength(10);
        request.setOffset(getOffset());
        request.setApprovalStatus(getStatus());
        Solriria.getSession().listForMaintenance(request, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenApproval approval = getAdapter().getItem(position);
        if (approval != null) {
            // The last argument is true only when the list status is 1.
            ApprovalMaintenanceDetailActivity.launcherApprovalDetail(this, approval.getTypeId(), approval.getType(), getStatus() == 1);
        }
    }

    public static ApprovalMaintenanceFragment newFragment(int status) {
        ApprovalMaintenanceFragment fragment = new ApprovalMaintenanceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        // "refresh" starts false; the base class sets it true after a reload result or a
        // successful approve or veto.
        bundle.putBoolean("refresh", false);
        fragment.setArguments(bundle);
        return fragment;
    }
}
