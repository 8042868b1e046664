/*
 * Lists expense types with their amounts, pairing each type with the entry at the same position in
 * a separate amounts list.
 */
package com.solriria.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;

import java.util.List;

public class SynthesizeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> expenseAmounts;

    SynthesizeAdapter(List<String> data) {
        super(R.layout.adapter_synthesize, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.type, item);
        // setExpenseAmounts must be called before binding, with at least as many entries as the
        // data; otherwise get throws.
        helper.setText(R.id.amount, expenseAmounts.get(helper.getLayoutPosition()));
    }

    void setExpenseAmounts(List<String> expenseAmounts) {
        this.expenseAmounts = expenseAmounts;
    }
}
