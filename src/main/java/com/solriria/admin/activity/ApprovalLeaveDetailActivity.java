/*
 * Loads one leave request by the "type_id" extra and writes its fields into the leave detail
 * layout. It then passes the record to the base class's loadData, which shows the approve/veto bar
 * when the approval is pending.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.fragment.BaseFragment;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetLeaveFromIdReq;
import com.work.api.open.model.GetLeaveFromIdResp;
import com.work.api.open.model.client.OpenLeave;

/**
 * Detail of one leave request awaiting or past approval.
 */
public class ApprovalLeaveDetailActivity extends ApprovalDetailActivity {

    @Override
    public void onInitValue() throws Exception {
        setTitleName(R.string.activity_approvalleavedetail);
        super.onInitValue();
    }

    @Override
    protected void requestData() {
        super.requestData();
        GetLeaveFromIdReq req = new GetLeaveFromIdReq();
        req.setId(getIntent().getStringExtra("type_id"));
        Solriria.getSession().getLeaveFromId(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // Super handles failures and approve/veto results, so only a successful leave load is
        // handled here.
        super.onResult(req, resp);
        if (resp.isSuccess() && resp instanceof GetLeaveFromIdResp) {
            OpenLeave leave = ((GetLeaveFromIdResp) resp).getData();
            ((TextView) findViewById(R.id.username)).setText(leave.getUserName());
            ((TextView) findViewById(R.id.phone)).setText(leave.getPhone());
            ((TextView) findViewById(R.id.type_name)).setText(leave.getLeaveTypeName());
            ((TextView) findViewById(R.id.s_date)).setText(leave.getStartDate());
            ((TextView) findViewById(R.id.e_date)).setText(leave.getEndDate());
            ((TextView) findViewById(R.id.days)).setText(leave.getDays());
            ((TextView) findViewById(R.id.reason)).setText(leave.getReason());
            ((TextView) findViewById(R.id.date)).setText(leave.getDate());
            // Called last, after every row is filled, so the bar only appears on a complete screen
            // and clicks are ignored until then.
            loadData(leave);
        }
    }

    /**
     * Same extras as the other approval details: type and typeId go into the approve or veto
     * request, editor decides whether the bar shows, and the result returns to the fragment.
     */
    public static void launcherApprovalDetail(BaseFragment target, String typeId, int type, boolean isEditor) {
        Intent intent = new Intent(target.getActivity(), ApprovalLeaveDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("type_id", typeId);
        intent.putExtra("editor", isEditor);
        target.startActivityForResult(intent, 0);
    }
}
