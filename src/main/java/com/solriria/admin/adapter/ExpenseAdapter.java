/*
 * Binds expense records to rows showing a date, optional plate and counterparty lines, the type
 * and amount, and a settled state. The payee kind decides which optional lines exist. The
 * direction code picks income or expense styling, with icon, label and colour set together.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenExpense;
import com.work.util.StringUtils;

import java.util.List;

public class ExpenseAdapter extends BaseQuickAdapter<OpenExpense, BaseViewHolder> {

    public ExpenseAdapter(List<OpenExpense> data) {
        super(R.layout.adapter_expense, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenExpense item) {
        helper.setText(R.id.date, DateUtil.getMM_dd(item.getDate()));
        String plateNo = null, driver = null, contacts = null;
        // A payee code of 1 gives a contact line, 2 gives a driver line, and both also give a
        // plate line. A code of 4 gives only the plate line. Any other code leaves every line
        // null, so both views are hidden below.
        switch (item.getPayTo()) {
            case 1:
                contacts = item.getContactsName();
                driver = getContext().getResources().getString(R.string.text_expense_contacts, contacts);
                plateNo = getContext().getResources().getString(R.string.text_expense_plate_no, item.getPlateNo());
                break;
            case 2:
                contacts = item.getDriverName();
                driver = getContext().getResources().getString(R.string.text_vehicle_driver, contacts);

                plateNo = getContext().getResources().getString(R.string.text_expense_plate_no, item.getPlateNo());
                break;
            case 4:
                plateNo = getContext().getResources().getString(R.string.text_expense_plate_no, item.getPlateNo());
                break;
        }
        TextView plateNOView = helper.getView(R.id.plate_no);
        if (TextUtils.isEmpty(plateNo))
            plateNOView.setVisibility(View.GONE);
        else {
            plateNOView.setVisibility(View.VISIBLE);
            // The full formatted line and the raw plate inside it are passed to
            // StringUtils.getTextHeight with the same colour, so the plate is styled apart from
            // the label text.
            plateNOView.setText(StringUtils.getTextHeight(plateNo, item.getPlateNo(), ContextCompat.getColor(getContext(), R.color.color_333333)));
        }

        TextView driverView = helper.getView(R.id.driver);
        if (TextUtils.isEmpty(driver))
            driverView.setVisibility(View.GONE);
        else {
            driverView.setVisibility(View.VISIBLE);
            // The name used as the styled part is the same value that was formatted into the line,
            // either the contact name or the driver name.
            driverView.setText(StringUtils.getTextHeight(driver, contacts, ContextCompat.getColor(getContext(), R.color.color_333333)));
        }

        int inOut = item.getInOut();
        double amount = item.getAmount();
        helper.setText(R.id.amount_label, item.getTypeName());
        // String.valueOf on a double always shows a decimal part, so 100 is shown as "100.0" and
        // 12.5 as "12.5".
        helper.setText(R.id.number, String.valueOf(amount));
        // Direction codes 1 and 4 use the income icon, label and blue colour. Every other code
        // uses the expense set in red.
        if (inOut == 1 || inOut == 4) {
            helper.setImageResource(R.id.amount_icon, R.mipmap.list_shouru);
            helper.setText(R.id.number_label, R.string.text_expense_add);
            helper.setTextColor(R.id.number_label, ContextCompat.getColor(getContext(), R.color.color_2da0f0));
            helper.setTextColor(R.id.number, ContextCompat.getColor(getContext(), R.color.color_2da0f0));
        } else {
            helper.setImageResource(R.id.amount_icon, R.mipmap.list_zhichu);
            helper.setText(R.id.number_label, R.string.text_expense_subtract);
            helper.setTextColor(R.id.number_label, ContextCompat.getColor(getContext(), R.color.red_error));
            helper.setTextColor(R.id.number, ContextCompat.getColor(getContext(), R.color.red_error));
        }

        // Only the value 1 shows the first settled label in orange. Any other value shows the
        // second label in blue.
        if (item.getIsSettled() == 1) {
            helper.setText(R.id.settled, R.string.label_expense_settled_1);
            helper.setTextColor(R.id.settled, ContextCompat.getColor(getContext(), R.color.color_ff9f42));
        } else {
            helper.setText(R.id.settled, R.string.label_expense_settled_2);
            helper.setTextColor(R.id.settled, ContextCompat.getColor(getContext(), R.color.color_2da0f0));
        }
    }
}
