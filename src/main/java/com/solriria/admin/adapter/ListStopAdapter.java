/*
 * Binds stops to a sticky list, showing each stop's name.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenStop;

import java.util.List;

public class ListStopAdapter extends StickyRecyclerAdapter<OpenStop> {

    public ListStopAdapter(List<OpenStop> data) {
        super(R.layout.adapter_list_stop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenStop item) {
        // The manufacturer name is shown when it is not empty; otherwise the stop name is used,
        // for example when the manufacturer name is null or "".
        if(!TextUtils.isEmpty(item.getManufactorName())) {
            helper.setText(R.id.name, item.getManufactorName());
        } else {
            helper.setText(R.id.name, item.getStopName());
        }
    }

}
