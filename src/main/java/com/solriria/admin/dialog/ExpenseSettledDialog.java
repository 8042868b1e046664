/*
 * Offers three fixed settlement options as a selectable list and reports the value string of the
 * chosen option. It shares the expense dialog layout and sets its own heading in onInitValue. The
 * menu and adapter are built only on the first run, so the selection survives later runs. Tapping
 * a row updates the selection and notifies the optional callback without closing the dialog; the
 * close icon dismisses it.
 */
package com.solriria.admin.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.ExpenseDialogAdapter;
import com.solriria.admin.inter.OnMenuParamCallbackListener;
import com.solriria.admin.model.MenuParam;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.util.ArrayList;
import java.util.List;

public class ExpenseSettledDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private OnMenuParamCallbackListener mMenuParamCallback;
    private ExpenseDialogAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mSelectTitle;

    @Override
    public void onInitView() {
        super.onInitView();
        mRecyclerView = findViewById(R.id.recycler_view);
        mSelectTitle = findViewById(R.id.select_title);

        MaterialMenuView closeView = findViewById(R.id.close);
        closeView.setState(MaterialMenuDrawable.IconState.X);
        closeView.setOnClickListener(this);
    }

    @Override
    public int onCustomContentId() {
        return R.layout.dialog_expense_dialog;
    }

    @Override
    public void onInitValue() {
        super.onInitValue();

        // The heading is fixed here, unlike ExpenseReportDialog, where the caller chooses it.
        mSelectTitle.setText(R.string.label_select_settled);

        // Built once; later runs keep the adapter and its current selection.
        if (mAdapter == null) {
            List<MenuParam> menu = new ArrayList<>();
            menu.add(new MenuParam(R.mipmap.jieqing_all_n, R.mipmap.jieqing_all_s, R.string.label_expense_settled_all, "3"));
            menu.add(new MenuParam(R.mipmap.jieqing_wei_n, R.mipmap.jieqing_wei_s, R.string.label_expense_settled_1, "1"));
            menu.add(new MenuParam(R.mipmap.jieqing_yi_n, R.mipmap.jieqing_yi_s, R.string.label_expense_settled_2, "2"));
            mAdapter = new ExpenseDialogAdapter(menu);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getDialogContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mAdapter.setSelected(position);
        // Redraws all rows so both the old and the new selected rows are updated.
        mAdapter.notifyDataSetChanged();
        if (mMenuParamCallback != null) {
            mMenuParamCallback.onMenuClick(mAdapter.getItem(position));
        }
    }

    public String value() {
        // Valid only after onInitValue has created the adapter. It returns null when getItem finds
        // nothing at the selected index.
        MenuParam params = mAdapter.getItem(mAdapter.getSelected());
        if (params == null) return null;
        return params.getValue();
    }

    public void setMenuParamCallback(OnMenuParamCallbackListener menuParamCallback) {
        this.mMenuParamCallback = menuParamCallback;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
