/*
 * Binds one report row whose four text views change meaning with the report type given to
 * setReportType. Types "5" and "6" parse the executed and unexecuted counts and derive a total and
 * an executed percentage. Any other type shows the total, no-driver, no-notice and executed values
 * straight from the item. Each line is built from a string resource and passed, with its value and
 * a color, to StringUtils.getTextHeight.
 */
package com.solriria.admin.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenSchedulingReport;
import com.work.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SchedulingReportAdapter extends BaseQuickAdapter<OpenSchedulingReport, BaseViewHolder> {

    /**
     * Compared with equals against "5" and "6"; null or any other value takes the plain-count
     * branch.
     */
    private String reportType;

    /**
     * Formats a fraction between 0 and 1 as a percentage with two decimals, so 0.75 becomes
     * "75.00%". Shared by every instance.
     */
    private static DecimalFormat df = new DecimalFormat("0.00%");

    public SchedulingReportAdapter(List<OpenSchedulingReport> data) {
        super(R.layout.adapter_scheduling_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenSchedulingReport item) {
        helper.setText(R.id.date, item.getName());
        if ("6".equals(reportType)) {
            String executed = item.getExecuted();
            String unExecuted = item.getUnExecuted();

            // Both counts must be integer strings; null or non-numeric text makes parseInt throw
            // NumberFormatException during binding.
            int executedCount = Integer.parseInt(executed);
            int unExecutedCount = Integer.parseInt(unExecuted);
            int sum = executedCount + unExecutedCount;
            // The sum == 0 guard shows "0.00%" instead of dividing by zero. For example, executed
            // "3" and unexecuted "1" give a sum of 4, and 3/4 = 0.75 is shown as "75.00%".
            String tmp = df.format(sum == 0 ? 0d : ((double) executedCount) / sum);

            // The percentage line uses color_ff9f42 and the other three lines use color_333333.
            // This branch takes its percentage string from the type 5 resource and its other three
            // lines from the type 6 resources.
            helper.setText(R.id.total, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_report_type_5_percentage, tmp), tmp, ContextCompat.getColor(getContext(), R.color.color_ff9f42)));
            helper.setText(R.id.no_driver, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_report_type_6_all, String.valueOf(sum)), String.valueOf(sum), ContextCompat.getColor(getContext(), R.color.color_333333)));
            helper.setText(R.id.no_notice, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_report_type_6_unexecuted, unExecuted), unExecuted, ContextCompat.getColor(getContext(), R.color.color_333333)));
            helper.setText(R.id.executed, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_report_type_6_executed, executed), executed, ContextCompat.getColor(getContext(), R.color.color_333333)));

        } else if ("5".equals(reportType)) {
            String executed = item.getExecuted();
            String unExecuted = item.getUnExecuted();

            // Same parsing, total and percentage as the type 6 branch, with the type 5 string
            // resources.
            int executedCount = Integer.parseInt(executed);
            int unExecutedCount = Integer.parseInt(unExecuted);
            int sum = executedCount + unExecutedCount;
            String tmp = df.format(sum == 0 ? 0d : ((double) executedCount) / sum);

            helper.setText(R.id.total, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_report_type_5_percentage, tmp), tmp, ContextCompat.getColor(getContext(), R.color.color_ff9f42)));
            helper.setText(R.id.no_driver, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_report_type_5_all, String.valueOf(sum)), String.valueOf(sum), ContextCompat.getColor(getContext(), R.color.color_333333)));
            helper.setText(R.id.no_notice, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_report_type_5_unexecuted, unExecuted), unExecuted, ContextCompat.getColor(getContext(), R.color.color_333333)));
            helper.setText(R.id.executed, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_report_type_5_executed, executed), executed, ContextCompat.getColor(getContext(), R.color.color_333333)));

        } else {
            // Other types pass the item's string values unchanged into the format strings, so no
            // parsing happens here.
            helper.setText(R.id.total, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_total, item.getTotal()), item.getTotal(), ContextCompat.getColor(getContext(), R.color.color_ff9f42)));
            helper.setText(R.id.no_driver, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_report_type_1, item.getNoDriver()), item.getNoDriver(), ContextCompat.getColor(getContext(), R.color.color_333333)));
            helper.setText(R.id.no_notice, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_report_type_2, item.getNoNotice()), item.getNoNotice(), ContextCompat.getColor(getContext(), R.color.color_333333)));
            helper.setText(R.id.executed, StringUtils.getTextHeight(getContext().getString(R.string.text_scheduling_report_type_3, item.getExecuted()), item.getExecuted(), ContextCompat.getColor(getContext(), R.color.color_333333)));
        }
    }

    /**
     * Read on every bind; a change affects only rows bound afterwards unless the list is
     * refreshed.
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
