/*
 * Binds countries to rows, showing the name as is and the item's number inserted into the
 * text_country_code format string from resources.
 */
package com.solriria.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenCountry;

import java.util.List;

public class CountryAdapter extends BaseQuickAdapter<OpenCountry, BaseViewHolder> {
    public CountryAdapter(List<OpenCountry> data) {
        super(R.layout.adapter_country, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenCountry item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.code, getContext().getResources().getString(R.string.text_country_code, item.getNumber()));
    }
}
