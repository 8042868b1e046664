/*
 * Renders header items whose title is a string resource formatted with the item's value.
 */
package com.solriria.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.model.MenuParam;

import java.util.List;

public class ExpenseReportHeaderAdapter extends BaseQuickAdapter<MenuParam, BaseViewHolder> {

    public ExpenseReportHeaderAdapter(List<MenuParam> data) {
        super(R.layout.adapter_header_expense_report_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuParam item) {
        // getTitle is used directly as a resource id here, so every item must carry a valid format
        // string id.
        helper.setText(R.id.title, getContext().getString(item.getTitle(), item.getValue()));
    }
}
