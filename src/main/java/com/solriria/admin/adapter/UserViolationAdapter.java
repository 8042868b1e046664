/*
 * Binds account records, one per row. Each row shows the creation date as year-month-day, a label
 * chosen by billing type with the record's number embedded, and the balance. Types "1" to "3" each
 * have their own string, while "0" and any other value share a fallback string.
 */
package com.solriria.admin.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenSmsWz;
import com.work.util.StringUtils;

import java.util.List;

public class UserViolationAdapter extends BaseQuickAdapter<OpenSmsWz,BaseViewHolder> {

    public UserViolationAdapter(List<OpenSmsWz> data) {
        super(R.layout.adapter_user_violation,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenSmsWz item) {
        // The creation timestamp is reduced to a year-month-day string for the date view.
        helper.setText(R.id.date, DateUtil.getYYYY_MM_DD(item.getGmtCreated()));

        String billingType = item.getBillingType();
        // A switch on a String dereferences it, so the billing type must be non-null here.
        switch (billingType) {
            case "1":
                helper.setText(R.id.label1,StringUtils.getTextHeight(getContext().getString(R.string.label_wz_1,item.getNum()),item.getNum(),ContextCompat.getColor(getContext(),R.color.color_333333)));
                break;
            case "2":
                helper.setText(R.id.label1,StringUtils.getTextHeight(getContext().getString(R.string.label_wz_2,item.getNum()),item.getNum(),ContextCompat.getColor(getContext(),R.color.color_333333)));
                break;
            case "3":
                helper.setText(R.id.label1,StringUtils.getTextHeight(getContext().getString(R.string.label_wz_3,item.getNum()),item.getNum(),ContextCompat.getColor(getContext(),R.color.color_333333)));
                break;
            // "0" falls into default, so any unknown type renders the same as "0". For example,
            // "5" uses the same string as "0".
            case "0":
            default:
                helper.setText(R.id.label1,StringUtils.getTextHeight(getContext().getString(R.string.label_wz_0,item.getNum()),item.getNum(),ContextCompat.getColor(getContext(),R.color.color_333333)));
                break;
        }
        // The balance label is set for every record, whatever its billing type, with the balance
        // also passed separately to be shown in the dark color.
        helper.setText(R.id.label2,StringUtils.getTextHeight(getContext().getString(R.string.label_wz_,item.getBalance()),item.getBalance(),ContextCompat.getColor(getContext(),R.color.color_333333)));
    }
}
