/*
 * Binds a message row: the message type goes into the title slot, the message title into the
 * content slot, and the creation time is formatted through DateUtil.
 */
package com.solriria.admin.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenMessage;

import java.util.List;

/**
 *          消息
 */

public class MessageAdapter extends BaseQuickAdapter<OpenMessage, BaseViewHolder> {

    public MessageAdapter(@Nullable List<OpenMessage> data) {
        super(R.layout.adapter_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenMessage item) {
        helper.setText(R.id.title, item.getMsgType());
        helper.setText(R.id.content, item.getTitle());
        helper.setText(R.id.time, DateUtil.getMM_DD_HH_mm(item.getGmtCreated()));
        // The is_read marker is visible only when hasRead is 1. Any other value hides it, and
        // because INVISIBLE is used, the marker still keeps its space in the row.
        helper.getView(R.id.is_read).setVisibility(item.getHasRead() == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
