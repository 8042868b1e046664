/*
 * Lists referral records. Each row shows the creation time, the phone number inside a labelled
 * line, the nickname and the referrer name.
 */
package com.solriria.admin.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenReferral;
import com.work.util.StringUtils;

import java.util.List;

public class ReferralAdapter extends BaseQuickAdapter<OpenReferral, BaseViewHolder> {

    public ReferralAdapter(List<OpenReferral> data) {
        super(R.layout.adapter_referral, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenReferral item) {
        helper.setText(R.id.date, item.getGmtCreated());
        String phone = item.getPhone();

        // The phone is formatted into a string resource. The full label, the phone part and a dark
        // grey colour are then passed to StringUtils.getTextHeight, and its result becomes the
        // phone view's text.
        String label = getContext().getString(R.string.label_phone_report, phone);
        helper.setText(R.id.phone, StringUtils.getTextHeight(
                label,
                phone,
                ContextCompat.getColor(getContext(), R.color.color_333333)
        ));
        helper.setText(R.id.name, item.getNickname());
        helper.setText(R.id.company, item.getReferName());
    }
}
