/*
 * Offers five fixed expense categories as a selectable list and reports the value string of the
 * selected category. onInitValue builds the menu and adapter on first use and reuses them
 * afterwards, so an earlier selection stays marked. Tapping a row moves the selection and notifies
 * the optional OnMenuParamCallbackListener without closing the dialog. value() reads the current
 * selection back, and the close icon only dismisses.
 */
package com.solriria.admin.dialog;

import android.view.View;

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

public class ExpenseInOutDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private OnMenuParamCallbackListener mMenuParamCallback;
    private ExpenseDialogAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    public void onInitView() {
        super.onInitView();
        mRecyclerView = findViewById(R.id.recycler_view);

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

        // The adapter is kept across calls, so only the first run builds the menu. Later runs
        // reattach the same adapter with its selection intact.
        if (mAdapter == null) {
            List<MenuParam> menu = new ArrayList<>();
            // Each entry holds the unselected icon, the selected icon, the label and the value
            // string that value() returns.
            menu.add(new MenuParam(R.mipmap.feiyong_feiyong_n, R.mipmap.feiyong_feiyong_s, R.string.label_expense_all, "15"));
            menu.add(new MenuParam(R.mipmap.feiyong_shouru_n, R.mipmap.feiyong_shouru_s, R.string.label_expense_in, "1"));
            menu.add(new MenuParam(R.mipmap.feiyong_zhichu_n, R.mipmap.feiyong_zhichu_s, R.string.label_expense_out, "2"));
            menu.add(new MenuParam(R.mipmap.feiyong_other_shouru_n, R.mipmap.feiyong_other_shouru_s, R.string.label_expense_other_in, "4"));
            menu.add(new MenuParam(R.mipmap.feiyong_other_zhichu_n, R.mipmap.feiyong_other_zhichu_s, R.string.label_expense_other_out, "8"));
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
        // Refreshes every row so that both the previous and the newly selected row are redrawn.
        mAdapter.notifyDataSetChanged();
        if (mMenuParamCallback != null) {
            mMenuParamCallback.onMenuClick(mAdapter.getItem(position));
        }
    }

    public String value() {
        // Depends on onInitValue having created the adapter. The null check covers getItem finding
        // no entry at the selected index.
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
