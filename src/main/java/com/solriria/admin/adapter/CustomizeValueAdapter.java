/*
 * Lists strings, one adapter_customize_value row per string, with the string set as the text of
 * that row's value view.
 */
package com.solriria.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;

import java.util.List;

/**
 * One row per value, showing the value's text.
 */
public class CustomizeValueAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CustomizeValueAdapter(List<String> data) {
        super(R.layout.adapter_customize_value, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.value, item);
    }
}
