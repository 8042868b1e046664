/*
 * Renders one row per report entry, showing its name and a horizontal nested list of expense types
 * with matching amounts. The last amount is also shown as the profit. Each row's RecyclerView
 * keeps its own layout manager and SynthesizeAdapter across binds, and rebinding only swaps in the
 * new data.
 */
package com.solriria.admin.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenExpenseReport;

import java.util.List;

public class ExpenseSynthesizeReportAdapter extends BaseQuickAdapter<OpenExpenseReport, BaseViewHolder> {

    public ExpenseSynthesizeReportAdapter(List<OpenExpenseReport> data) {
        super(R.layout.adapter_expense_synthesize, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenExpenseReport item) {
        helper.setText(R.id.plate_no, item.getName());

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A recycled row already has a layout manager, so one is created only on the first bind of
        // each view.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }

        List<String> types = item.getExpenseTypes();
        List<String> amounts = item.getExpenseAmounts();
        // The cast assumes any adapter already on this view was set by this method. Amounts are
        // set before setNewData, so the refresh it triggers binds types against the new amounts.
        SynthesizeAdapter adapter = (SynthesizeAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new SynthesizeAdapter(types);
            adapter.setExpenseAmounts(amounts);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setExpenseAmounts(amounts);
            adapter.setNewData(types);
        }

        // The last amount is shown as profit; with no amounts the profit text is cleared.
        if (amounts != null && amounts.size() > 0)
            helper.setText(R.id.profit, amounts.get(amounts.size() - 1));
        else
            helper.setText(R.id.profit, "");
    }
}
