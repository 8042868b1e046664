/*
 * Binds one per-vehicle violation summary. It shows the plate and the point, fine, total, handled
 * and not-handled counts, each passed with its value and a colour to a text helper, with the total
 * in red. When the group carries violations, a nested list inside the row shows them through
 * ViolationReportDataAdapter, along with an expanded icon and a divider line. Otherwise that list
 * and line are hidden and a "more" icon is shown.
 */
package com.solriria.admin.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.model.client.OpenGroupViolation;
import com.work.api.open.model.client.OpenViolation;
import com.work.util.StringUtils;

import java.util.List;

public class ViolationReportAdapter extends BaseQuickAdapter<OpenGroupViolation, BaseViewHolder> {

    public ViolationReportAdapter(List<OpenGroupViolation> data) {
        super(R.layout.adapter_violation_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenGroupViolation item) {
        helper.setText(R.id.plate_no, item.getPlateNo());
        // The summary figures arrive as strings and are passed unchanged into the format
        // resources.
        String total = item.getTotal();
        String fen = item.getSumFen();
        String money = item.getSumMoney();
        helper.setText(R.id.fen, StringUtils.getTextHeight(getContext().getResources().getString(R.string.text_violation_fen, fen), fen, ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.money, StringUtils.getTextHeight(getContext().getResources().getString(R.string.text_violation_money, money), money, ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.total, StringUtils.getTextHeight(getContext().getString(R.string.text_violation_total, total), total, ContextCompat.getColor(getContext(), R.color.red_error)));
        helper.setText(R.id.handled, StringUtils.getTextHeight(getContext().getString(R.string.label_violation_report_handled, item.getHandled()), item.getHandled(), ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.not_handled, StringUtils.getTextHeight(getContext().getString(R.string.label_violation_report_not_handled, item.getNotHandled()), item.getNotHandled(), ContextCompat.getColor(getContext(), R.color.color_333333)));

        ImageView executed = helper.getView(R.id.executed);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        List<OpenViolation> violations = item.getViolations();
        View line = helper.getView(R.id.line);
        // A null list and an empty list are both treated as "no details".
        if (violations != null && violations.size() != 0) {
            line.setVisibility(View.VISIBLE);
            executed.setImageResource(R.mipmap.icon_diaodu_down);
            recyclerView.setVisibility(View.VISIBLE);
            // A recycled row may already hold a nested adapter from an earlier bind; the cast
            // assumes only this adapter type is ever set on that view.
            ViolationReportDataAdapter adapter = (ViolationReportDataAdapter) recyclerView.getAdapter();
            // Setup runs only on the first bind of this view; without the check, every rebind
            // would stack another divider decoration.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).
                        sizeResId(R.dimen.dp_4).colorResId(R.color.background_color).build());
            }
            if (adapter == null) {
                adapter = new ViolationReportDataAdapter(violations);
                recyclerView.setAdapter(adapter);
                recyclerView.setTag(adapter);
            } else {
                // Reuses the existing nested adapter and swaps in this group's violations instead
                // of creating a new adapter each bind.
                adapter.setNewData(violations);
            }
        } else {
            // Hides the nested list and line explicitly, because a recycled row may have shown
            // them for another group.
            recyclerView.setVisibility(View.GONE);
            executed.setImageResource(R.mipmap.icon_diaodu_more);
            line.setVisibility(View.GONE);
        }
    }
}
