/*
 * Loads one expense type by the id passed in its intent and shows its name, remark and in/out
 * label, with deletion offered from a title-bar menu. onInitValue sends the lookup, and onResult
 * fills the views and keeps the loaded object in mOpenExpense, which the menu needs. Deleting asks
 * for confirmation and sends a remove request. On success the activity finishes with
 * Constants.ReloadCode so the caller can refresh.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.solriria.admin.R;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetExpenseTypeFromIdReq;
import com.work.api.open.model.GetExpenseTypeFromIdResp;
import com.work.api.open.model.RemoveExpenseTypeReq;
import com.work.api.open.model.client.OpenExpense;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

public class ExpenseTypeDetailActivity extends BaseActivity {

    private TextView mTypeName;
    private TextView mTypeGroup;
    private TextView mRemark;

    private PopMenuHelper mMenu;
    /**
     * This stays null until the lookup reply arrives, and the menu refuses to act while it is
     * null.
     */
    private OpenExpense mOpenExpense;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mTypeName = findViewById(R.id.type_name);
        mTypeGroup = findViewById(R.id.type_group);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        showProgressLoading();
        Intent intent = getIntent();
        GetExpenseTypeFromIdReq request = new GetExpenseTypeFromIdReq();
        // The caller must put the id under this class's simple name; the lookup is sent with
        // whatever that extra holds.
        request.setId(intent.getStringExtra(ExpenseTypeDetailActivity.class.getSimpleName()));
        Solriria.getSession().getExpenseTypeFromId(request, this);
    }

    @Override
    public View onCustomTitleRight(TextView tv) {
        ImageView mActionMore = new ImageView(this);
        // The icon gets 15dp of padding on the left and 10dp above and below, with none on the
        // right.
        mActionMore.setPadding(SizeUtils.dp2px(this, 15), SizeUtils.dp2px(this, 10), 0, SizeUtils.dp2px(this, 10));
        mActionMore.setImageResource(R.mipmap.nav_caozuo_more);
        return mActionMore;
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        // The popup helper is built on the first tap and reused after that. Its listener reads
        // mOpenExpense at click time, so it sees data loaded after the helper was created.
        if (mMenu == null) {
            mMenu = new PopMenuHelper(R.menu.delete, view, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (mOpenExpense == null) {
                        ToastUtil.error(ExpenseTypeDetailActivity.this, R.string.toast_menu_editor_fail);
                        return false;
                    }
                    // The id is captured here, so the confirm callback deletes the item that was
                    // shown when the menu was used.
                    final String id = mOpenExpense.getId();
                    if (item.getItemId() == R.id.delete) {
                        new ConfirmDialog()
                                .setContent(R.string.text_delete_expense_type)
                                .setOnConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RemoveExpenseTypeReq req = new RemoveExpenseTypeReq();
                                        // Only this single id is sent in the removal request.
                                        req.setIds(id);
                                        showProgressLoading(false, false);
                                        Solriria.getSession().removeExpenseTypes(req, ExpenseTypeDetailActivity.this);
                                    }
                                })
                                .show(getSupportFragmentManager(), "delete");
                    }
                    return false;
                }
            });

        }
        mMenu.showMenu(this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof GetExpenseTypeFromIdResp) {
                // Lookup replies are told apart by response type, and removal replies by request
                // type.
                mOpenExpense = ((GetExpenseTypeFromIdResp) resp).getData();

                mTypeName.setText(mOpenExpense.getTypeName());
                mRemark.setText(mOpenExpense.getRemark());
                // Only an inOut of 4 gets the type-4 label; every other value, not just 8, shows
                // the type-8 label.
                mTypeGroup.setText(mOpenExpense.getInOut() == 4 ? R.string.label_expense_type_4 : R.string.label_expense_type_8);
            } else if (req instanceof RemoveExpenseTypeReq) {
                // Finishing with ReloadCode lets a caller that checks for it reload its list.
                setResult(Constants.ReloadCode);
                finish();
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }

    }
}
