/*
 * Loads one expense by the "type_id" extra and fills the shared expense layout through
 * ExpenseDetailActivity.showExpense. It then hands the record to the base class so the
 * approve/veto bar can appear; approving, vetoing and their results stay in
 * ApprovalDetailActivity.
 */
package com.solriria.admin.activity;

import android.content.Intent;

import com.solriria.admin.R;
import com.solriria.admin.fragment.BaseFragment;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetExpenseFromIdReq;
import com.work.api.open.model.GetExpenseFromIdResp;
import com.work.api.open.model.client.OpenExpense;

/**
 * Detail of one expense awaiting or past approval; it shows the expense as its detail screen does.
 */
public class ApprovalCostDetailActivity extends ApprovalDetailActivity {

    @Override
    public int onCustomContentId() {
        return R.layout.activity_expense_detail;
    }

    @Override
    public void onInitValue() throws Exception {
        setTitleName(R.string.activity_approvalcostdetail);
        super.onInitValue();
    }

    @Override
    protected void requestData() {
        super.requestData();
        GetExpenseFromIdReq req = new GetExpenseFromIdReq();
        req.setId(getIntent().getStringExtra("type_id"));
        Solriria.getSession().getExpenseFromId(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // Super already shows a warning on failure and finishes after an approve or veto, so this
        // branch only acts on a successful expense load.
        super.onResult(req, resp);
        if (resp.isSuccess() && resp instanceof GetExpenseFromIdResp) {
            OpenExpense expense = ((GetExpenseFromIdResp) resp).getData();
            // The rows are filled before loadData makes the bar visible for a pending approval.
            ExpenseDetailActivity.showExpense(this, expense);
            loadData(expense);
        }
    }

    /**
     * Started for a result so the calling fragment sees the ReloadCode set after an approve or
     * veto; type and typeId are what those requests send.
     */
    public static void launcherApprovalDetail(BaseFragment target, String typeId, int type, boolean isEditor) {
        Intent intent = new Intent(target.getActivity(), ApprovalCostDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("type_id", typeId);
        intent.putExtra("editor", isEditor);
        target.startActivityForResult(intent, 0);
    }
}
