/*
 * Binds each reminder to a row from adapter_remind_type that shows only its name, with no click
 * handling or other state kept here.
 */
package com.solriria.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenRemind;

import java.util.List;

public class RemindTypeAdapter extends BaseQuickAdapter<OpenRemind, BaseViewHolder> {

    public RemindTypeAdapter(List<OpenRemind> data) {
        super(R.layout.adapter_remind_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenRemind item) {
        helper.setText(R.id.name, item.getName());
    }
}
