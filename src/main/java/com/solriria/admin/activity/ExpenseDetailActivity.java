/*
 * Loads an expense by the id under this class's simple name and shows it through showExpense, a
 * static helper that the expense approval detail also uses. mOpenExpense holds the last loaded
 * record; the settle button and the edit and delete menu entries all act on it and do nothing
 * until it arrives. Each successful change sets ReloadCode as the result so the caller reloads.
 * Settling and editing then reload this screen, and deleting finishes it.
 */
package com.solriria.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.DetailImageAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetExpenseFromIdReq;
import com.work.api.open.model.GetExpenseFromIdResp;
import com.work.api.open.model.RemoveExpenseReq;
import com.work.api.open.model.UpdateExpenseSettlementReq;
import com.work.api.open.model.client.OpenExpense;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one expense loaded by id, settles it, and offers edit and delete from the title menu.
 */
public class ExpenseDetailActivity extends BaseActivity {

    /**
     * Settle button, visible only while the loaded expense is unsettled.
     */
    private View mSettle;
    /**
     * Created on the first title-menu tap and reused afterwards.
     */
    private PopMenuHelper mMenu;
    /**
     * Null until the first load succeeds; the menu and settle handlers check it.
     */
    private OpenExpense mOpenExpense;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.activity_expensedetail);
        mSettle = findViewById(R.id.settle);
        mSettle.setOnClickListener(this);
        requestData();
    }

    /**
     * Also run after settling and after an edit, so the screen picks up the server's copy of the
     * change.
     */
    private void requestData() {
        showProgressLoading();
        GetExpenseFromIdReq req = new GetExpenseFromIdReq();
        req.setId(getIntent().getStringExtra(ExpenseDetailActivity.class.getSimpleName()));
        Solriria.getSession().getExpenseFromId(req, this);
    }

    @Override
    public View onCustomTitleRight(TextView tv) {
        ImageView more = new ImageView(this);
        more.setPadding(SizeUtils.dp2px(this, 15), SizeUtils.dp2px(this, 10), 0, SizeUtils.dp2px(this, 10));
        more.setImageResource(R.mipmap.nav_caozuo_more);
        return more;
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        // The popup is anchored to the view from the first tap and kept for later taps.
        if (mMenu == null) {
            mMenu = new PopMenuHelper(R.menu.detail, view, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Before the first load there is no id to edit or delete, so a toast explains
                    // and the menu does nothing.
                    if (mOpenExpense == null) {
                        ToastUtil.error(ExpenseDetailActivity.this, R.string.toast_menu_editor_fail);
                        return false;
                    }
                    // Final copy of the id, captured by the delete confirm listener, which runs
                    // later.
                    final String id = mOpenExpense.getId();
                    if (item.getItemId() == R.id.editor) {
                        // The edit screen gets the id; a ReloadCode result comes back through
                        // onActivityResult, which reloads this record.
                        startActivityForResult(new Intent(ExpenseDetailActivity.this, ExpenseAddActivity.class)
                                .putExtra(ExpenseAddActivity.class.getSimpleName(), id), 0);
                    } else if (item.getItemId() == R.id.delete) {
                        new ConfirmDialog().setContent(R.string.text_delete_expense)
                                .setOnConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sent only after the user confirms; its success finishes
                                        // this screen in onResult.
                                        RemoveExpenseReq req = new RemoveExpenseReq();
                                        req.setIds(id);
                                        showProgressLoading(false, false);
                                        Solriria.getSession().removeExpenses(req, ExpenseDetailActivity.this);
                                    }
                                }).show(getSupportFragmentManager(), "delete");
                    }
                    return false;
                }
            });
        }
        mMenu.showMenu(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ignored until a record is loaded.
        if (v.getId() == R.id.settle && mOpenExpense != null) {
            UpdateExpenseSettlementReq req = new UpdateExpenseSettlementReq();
            req.setIds(mOpenExpense.getId());
            // 2 is the settled state, the one showExpense labels label_expense_settled_2.
            req.setIsSettled(2);
            showProgressLoading(false, false);
            Solriria.getSession().updateExpenseSettlement(req, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved edit passes ReloadCode on to this screen's own caller and reloads the record.
        if (resultCode == Constants.ReloadCode) {
            setResult(resultCode);
            requestData();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // A failed load, settle or delete ends in a warning toast and nothing else changes.
        if (!resp.isSuccess()) {
            ToastUtil.warning(this, resp.getMessage());
        } else if (resp instanceof GetExpenseFromIdResp) {
            mOpenExpense = ((GetExpenseFromIdResp) resp).getData();
            showExpense(this, mOpenExpense);
            // 1 = not yet settled, the only state that can be settled here.
            mSettle.setVisibility(mOpenExpense.getIsSettled() == 1 ? View.VISIBLE : View.GONE);
        } else if (req instanceof UpdateExpenseSettlementReq) {
            // The reload that follows hides the settle button once the server reports the expense
            // as settled.
            ToastUtil.success(this, resp.getMessage());
            setResult(Constants.ReloadCode);
            requestData();
        } else if (req instanceof RemoveExpenseReq) {
            // Deleted: the caller is told to reload and this screen closes.
            setResult(Constants.ReloadCode);
            finish();
        }
    }

    /**
     * Fills the rows of activity_expense_detail; also used by the expense approval detail.
     */
    static void showExpense(Activity activity, OpenExpense expense) {
        ((TextView) activity.findViewById(R.id.type_name)).setText(expense.getTypeName());
        // Only inOut 1 and 4 are income, as in the expense list.
        boolean in = expense.getInOut() == 1 || expense.getInOut() == 4;
        TextView amount = activity.findViewById(R.id.amount);
        ((TextView) activity.findViewById(R.id.amount_label)).setText(in ? R.string.text_expense_add : R.string.text_expense_subtract);
        // The amount is shown as stored, without a sign; income or expense shows only in the label
        // and colour.
        amount.setText(String.valueOf(expense.getAmount()));
        amount.setTextColor(ContextCompat.getColor(activity, in ? R.color.color_2da0f0 : R.color.red_error));
        ((TextView) activity.findViewById(R.id.date)).setText(expense.getDate());
        // payTo 1 is a contact, 2 a driver, anything else nobody.
        int payTo = expense.getPayTo();
        ((TextView) activity.findViewById(R.id.pay_to)).setText(payTo == 1 ? expense.getContactsName() : payTo == 2 ? expense.getDriverName() : null);
        ((TextView) activity.findViewById(R.id.vehicle)).setText(expense.getPlateNo());
        ((TextView) activity.findViewById(R.id.settlement_name)).setText(expense.getSettlementName());
        ((TextView) activity.findViewById(R.id.oil_card)).setText(expense.getCardNumber());
        ((TextView) activity.findViewById(R.id.travel)).setText(expense.getTravel());
        ((TextView) activity.findViewById(R.id.content)).setText(expense.getContent());
        ((TextView) activity.findViewById(R.id.settled)).setText(expense.getIsSettled() == 1 ? R.string.label_expense_settled_1 : R.string.label_expense_settled_2);
        ((TextView) activity.findViewById(R.id.remark)).setText(expense.getRemark());
        List<String> images = new ArrayList<>();
        // Up to five pictures; empty or null slots are dropped, so pic1 and pic3 alone give a
        // two-item list.
        for (String pic : new String[]{expense.getPic1(), expense.getPic2(), expense.getPic3(), expense.getPic4(), expense.getPic5()}) {
            if (!TextUtils.isEmpty(pic)) {
                images.add(pic);
            }
        }
        // The picture section hides when no slot has a picture.
        activity.findViewById(R.id.other_layout).setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = activity.findViewById(R.id.other_recycler_view);
        // The layout manager and divider are set only once: showExpense runs again on every
        // reload, and adding the decoration each time would stack the 10dp gaps.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(activity)
                    .color(Color.TRANSPARENT).sizeResId(R.dimen.dp_10).build());
        }
        // A fresh adapter on each call replaces the old picture list.
        recyclerView.setAdapter(new DetailImageAdapter(images));
    }
}
