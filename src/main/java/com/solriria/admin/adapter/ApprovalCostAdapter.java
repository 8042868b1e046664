/*
 * Binds one expense approval record to a row of the cost layout, and reuses the approve and veto
 * controls of ApprovalVehicleAdapter through its editor method. convert fills in the date, plate
 * number, applicant, type and content. It then gathers up to five picture fields into a list that
 * drives an image viewer button. It picks the amount's label and color from the in/out code before
 * handing the row to editor, which shows either the action buttons or the final status.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.ImageActivity;
import com.solriria.admin.fragment.BaseFragment;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenApproval;
import com.work.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ApprovalCostAdapter extends ApprovalVehicleAdapter {
    public ApprovalCostAdapter(BaseFragment fragment, List<OpenApproval> data) {
        super(fragment, R.layout.adapter_approval_cost, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenApproval item) {
        helper.setText(R.id.date, DateUtil.getMM_dd(item.getDate()));
        helper.setText(R.id.plate_no, StringUtils.getTextHeight(getContext().getResources().getString(R.string.text_expense_plate_no, item.getPlateNo()), item.getPlateNo(), ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.driver, StringUtils.getTextHeight(getContext().getResources().getString(R.string.text_vehicle_driver, item.getApplicantName()), item.getApplicantName(), ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.type_name, item.getTypeName());
        helper.setText(R.id.content, item.getContent());
        View view = helper.getView(R.id.check_image);
        // Non-empty pictures are kept in field order and gaps are skipped. TextUtils.isEmpty
        // treats null as empty, so pic1 and pic3 set with the rest null gives the two-item list
        // [pic1, pic3].
        List<String> picList = new ArrayList<>();
        String pic1 = item.getPic1();
        String pic2 = item.getPic2();
        String pic3 = item.getPic3();
        String pic4 = item.getPic4();
        String pic5 = item.getPic5();
        if (!TextUtils.isEmpty(pic1)) {
            picList.add(pic1);
        }
        if (!TextUtils.isEmpty(pic2)) {
            picList.add(pic2);
        }
        if (!TextUtils.isEmpty(pic3)) {
            picList.add(pic3);
        }
        if (!TextUtils.isEmpty(pic4)) {
            picList.add(pic4);
        }
        if (!TextUtils.isEmpty(pic5)) {
            picList.add(pic5);
        }
        // With no pictures the image button is set to GONE, so it takes no space in the row;
        // otherwise a tap opens ImageActivity on the collected list.
        if (picList.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageActivity.launcherImageActivity(getContext(), picList, 0);
                }
            });
        }

        // Codes 1 and 4 show the add label, with both label and amount in blue. Every other code,
        // such as 0 or 2, shows the subtract label in red. So inOut 4 reads as an addition and
        // inOut 2 as a deduction.
        int inOut = item.getInOut();
        if (inOut == 1 || inOut == 4) {
            helper.setText(R.id.amount_label, R.string.text_expense_add);
            helper.setTextColor(R.id.amount_label, ContextCompat.getColor(getContext(), R.color.color_2da0f0));
            helper.setTextColor(R.id.amount, ContextCompat.getColor(getContext(), R.color.color_2da0f0));
        } else {
            helper.setText(R.id.amount_label, R.string.text_expense_subtract);
            helper.setTextColor(R.id.amount_label, ContextCompat.getColor(getContext(), R.color.red_error));
            helper.setTextColor(R.id.amount, ContextCompat.getColor(getContext(), R.color.red_error));
        }
        helper.setText(R.id.amount, item.getAmount());

        // Runs last, after all fields are bound, so the approval controls act on this row's item.
        editor(helper, item);
    }
}
