/*
 * Binds one leave approval record to a row of the leave layout, and reuses the shared approve and
 * veto handling of ApprovalVehicleAdapter. convert writes the date, applicant, leave type, the
 * start-to-end range and the day count. It then collects the non-empty picture fields pic1 to pic5
 * into a list for the image button. It ends by calling editor, which shows either the action
 * buttons or the final status.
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

public class ApprovalLeaveAdapter extends ApprovalVehicleAdapter {
    public ApprovalLeaveAdapter(BaseFragment fragment, List<OpenApproval> data) {
        super(fragment, R.layout.adapter_approval_leave, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenApproval item) {
        helper.setText(R.id.date, DateUtil.getMM_dd(item.getDate()));
        helper.setText(R.id.name, StringUtils.getTextHeight(getContext().getString(R.string.text_applicant_name, item.getApplicantName()), item.getApplicantName(), ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.type_name, item.getTypeName());
        // The range is built as the start date, the character 至, then the end date, each date
        // formatted by DateUtil.getMM_dd. The full text, that character and the grey color are
        // passed to StringUtils.getTextHeight.
        helper.setText(R.id.content, StringUtils.getTextHeight(DateUtil.getMM_dd(item.getStartDate()) + " 至 " + DateUtil.getMM_dd(item.getEndDate()), "至", ContextCompat.getColor(mContext, R.color.color_999999)));
        // The day count is inserted into the label_days_num format string from resources.
        helper.setText(R.id.days, mContext.getResources().getString(R.string.label_days_num, item.getDays()));
        View view = helper.getView(R.id.check_image);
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
        // With no pictures the button is set to GONE so it takes no space; otherwise a tap opens
        // ImageActivity with the list in field order.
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
        editor(helper, item);
    }
}
