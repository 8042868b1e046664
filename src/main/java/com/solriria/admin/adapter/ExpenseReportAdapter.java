/*
 * Binds report rows with a name, a raw profit value and six money lines: receivable, payable,
 * received, paid, uncollected and unpaid. Each money line comes from a format string and passes
 * the same value separately to StringUtils.getTextHeight in one colour, so the amount is styled
 * inside its label.
 */
package com.solriria.admin.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenExpenseReport;
import com.work.util.StringUtils;

import java.util.List;

public class ExpenseReportAdapter extends BaseQuickAdapter<OpenExpenseReport, BaseViewHolder> {

    public ExpenseReportAdapter(List<OpenExpenseReport> data) {
        super(R.layout.adapter_expense_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenExpenseReport item) {
        helper.setText(R.id.date, item.getName());
        // Profit is set as-is, without a label or the styled treatment the other values get.
        helper.setText(R.id.profit, item.getProfit());
        // The amount goes into the format string and is also passed as the part to style. If the
        // format changed how it prints the value, the two would no longer match.
        helper.setText(R.id.receivable, StringUtils.getTextHeight(getContext().getString(R.string.text_receivable, item.getReceivable()), item.getReceivable(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.payable, StringUtils.getTextHeight(getContext().getString(R.string.text_payable, item.getPayable()), item.getPayable(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.received, StringUtils.getTextHeight(getContext().getString(R.string.text_received, item.getReceived()), item.getReceived(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.paid, StringUtils.getTextHeight(getContext().getString(R.string.text_paid, item.getPaid()), item.getPaid(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.un_collect, StringUtils.getTextHeight(getContext().getString(R.string.text_un_collect, item.getUncollected()), item.getUncollected(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.unpaid, StringUtils.getTextHeight(getContext().getString(R.string.text_unpaid, item.getUnpaid()), item.getUnpaid(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));

    }
}
