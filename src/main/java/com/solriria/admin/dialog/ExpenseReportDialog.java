/*
 * Lets the caller supply any list of MenuParam options and a title, shows them as a selectable
 * list, and reports the chosen entry. setMenu stores the options. onInitValue either builds the
 * adapter from them or swaps them into the existing adapter, and resetData can replace them at any
 * time. Once the adapter exists, value() and menuParam() read its selection; before that they fall
 * back to the first menu entry. The menu must therefore be set and non-empty before either is
 * called.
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

import java.util.List;

public class ExpenseReportDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private OnMenuParamCallbackListener mMenuParamCallback;
    private ExpenseDialogAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mSelectTitle;
    private int mTitleResId = R.string.label_select_report;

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

        // The title comes from setTitle, or label_select_report if it was never called.
        mSelectTitle.setText(mTitleResId);

        if (mAdapter == null) {
            mAdapter = new ExpenseDialogAdapter(mMenu);
        } else {
            // Replaces the rows but keeps the selected index. resetData is the path that also
            // returns the selection to the first row.
            mAdapter.setNewData(mMenu);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getDialogContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping only moves the selection and reports it; the dialog stays open.
        mAdapter.setSelected(position);
        mAdapter.notifyDataSetChanged();
        if (mMenuParamCallback != null) {
            mMenuParamCallback.onMenuClick(mAdapter.getItem(position));
        }
    }

    public String value() {
        MenuParam params;
        if (mAdapter != null) {
            params = mAdapter.getItem(mAdapter.getSelected());
        } else {
            // Before the dialog has been initialized there is no selection, so the first entry
            // serves as the default.
            params = mMenu.get(0);
        }
        if (params == null) return null;
        return params.getValue();
    }

    public MenuParam menuParam(){
       // Same rule as value(), but returns the whole entry instead of its value string.
       return mAdapter != null ? mAdapter.getItem(mAdapter.getSelected()) : mMenu.get(0);
    }

    private List<MenuParam> mMenu;

    public ExpenseReportDialog setMenu(List<MenuParam> menu) {
        this.mMenu = menu;
        return this;
    }

    /**
     * Resets the selection to the first row and swaps the rows in an existing adapter. It always
     * stores the list, so the next onInitValue uses it. Example: after row 2 is picked, resetData
     * makes value() return the new list's first value.
     */
    public void resetData(List<MenuParam> menu) {
        if (mAdapter != null) {
            mAdapter.setSelected(0);
            mAdapter.setNewData(menu);
        }
        setMenu(menu);
    }

    public ExpenseReportDialog setTitle(int titleRes) {
        this.mTitleResId = titleRes;
        return this;
    }

    public void setMenuParamCallback(OnMenuParamCallbackListener menuParamCallback) {
        this.mMenuParamCallback = menuParamCallback;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
