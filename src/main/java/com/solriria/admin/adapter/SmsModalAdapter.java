/*
 * Lists SMS notice templates by name, showing the default_modal marker only for notices whose
 * isIsDefault is true.
 */
package com.solriria.admin.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenNotice;

import java.util.List;

public class SmsModalAdapter extends BaseQuickAdapter<OpenNotice, BaseViewHolder> {
    public SmsModalAdapter(List<OpenNotice> data) {
        super(R.layout.adapter_sms_modal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenNotice item) {
        helper.setText(R.id.name, item.getNoticeName());
        // Visibility is set in both cases so a recycled row does not keep the marker from another
        // notice.
        helper.getView(R.id.default_modal).setVisibility(item.isIsDefault() ? View.VISIBLE : View.GONE);
    }
}
