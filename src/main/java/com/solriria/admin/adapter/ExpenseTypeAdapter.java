/*
 * Lists expense types by name. Each row's detail button starts ExpenseTypeDetailActivity for a
 * result, passing the item's id.
 */
package com.solriria.admin.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.activity.ExpenseTypeDetailActivity;
import com.work.api.open.model.client.OpenExpense;

import java.util.List;

public class ExpenseTypeAdapter extends BaseQuickAdapter<OpenExpense, BaseViewHolder> {

    public ExpenseTypeAdapter(List<OpenExpense> data) {
        super(R.layout.adapter_expense_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenExpense item) {
        helper.setText(R.id.name, item.getTypeName());
        // The context is cast to BaseActivity so the result goes back to that activity. Hosting
        // this adapter elsewhere would throw ClassCastException on tap. The extra's key is the
        // target class's simple name, and the request code is 0.
        helper.getView(R.id.detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getContext()).startActivityForResult(new Intent(getContext(), ExpenseTypeDetailActivity.class)
                        .putExtra(ExpenseTypeDetailActivity.class.getSimpleName(), item.getId()), 0);
            }
        });
    }
}
