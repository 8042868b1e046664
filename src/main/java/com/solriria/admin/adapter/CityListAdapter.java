/*
 * Shows cities using the row views of SchedulingOrderTypeAdapter by overriding its convert: the
 * short_name view is hidden and type_name gets the city name.
 */
package com.solriria.admin.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenOrderType;

import java.util.List;

public class CityListAdapter extends SchedulingOrderTypeAdapter {
    public CityListAdapter(List<OpenOrderType> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenOrderType item) {
        TextView view = helper.getView(R.id.short_name);
        view.setVisibility(View.GONE);
        helper.setText(R.id.type_name, item.getCityName());
    }
}
