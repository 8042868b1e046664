/*
 * Binds sent broadcast SMS tasks to rows, showing the name, the creation time formatted by
 * DateUtil, the template name, the content and a receiver line.
 */
package com.solriria.admin.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenTask;
import com.work.util.StringUtils;

import java.util.List;

public class BroadcastSmsAdapter extends BaseQuickAdapter<OpenTask, BaseViewHolder> {
    public BroadcastSmsAdapter(List<OpenTask> data) {
        super(R.layout.adapter_broadcast_sms, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenTask item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.date, DateUtil.getMM_DD_HH_mm(item.getGmtCreated()));
        helper.setText(R.id.template, item.getTemplateName());
        helper.setText(R.id.content, item.getContent());
        // The receiver count is inserted into text_broadcast_sms_receiver. The full text, that
        // same count and the blue color then go to StringUtils.getTextHeight.
        helper.setText(R.id.receiver, StringUtils.getTextHeight(getContext().getResources().getString(R.string.text_broadcast_sms_receiver, item.getReceiverCount()), item.getReceiverCount(), ContextCompat.getColor(getContext(), R.color.color_2da0f0)));
    }
}
