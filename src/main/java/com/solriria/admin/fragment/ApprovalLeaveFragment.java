/*
 * Lists leave approvals in pages of 10 for the status given at creation, using
 * ApprovalLeaveAdapter and opening ApprovalLeaveDetailActivity on tap. Requests are sent with this
 * fragment as the callback, so responses reach ApprovalBaseFragment.onResult.
 */
package com.solriria.admin.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.activity.ApprovalLeaveDetailActivity;
import com.solriria.admin.adapter.ApprovalLeaveAdapter;
import com.solriria.admin.adapter.ApprovalVehicleAdapter;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListApprovalReq;
import com.work.api.open.model.client.OpenApproval;

public class ApprovalLeaveFragment extends ApprovalBaseFragment {

    @Override
    protected void requestData() {
        ListApprovalReq request = new ListApprovalReq();
        // Type 4 with a length of 10; offset and status come from the base class, so its paging
        // applies.
        request.setType(4);
        request.setLength(10);
        request.setOffset(getOffset());
        request.setApprovalStatus(getStatus());
        Solriria.getSession().listForLeave(request, this);
    }

    public static ApprovalLeaveFragment newFragment(int status) {
        ApprovalLeaveFragment fragment = new ApprovalLeaveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        // "refresh" starts false; the base class sets it true after a reload result or a
        // successful approve or veto.
        bundle.putBoolean("refresh", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenApproval approval = getAdapter().getItem(position);
        if (approval != null) {
            // The last argument is true only when the list status is 1.
            ApprovalLeaveDetailActivity.launcherApprovalDetail(this, approval.getTypeId(), approval.getType(), getStatus() == 1);
        }
    }

    @Override
    protected ApprovalVehicleAdapter newAdapter() {
        return new ApprovalLeaveAdapter(this, null);
    }
}
