/*
 * Builds on DriverAdapter's row binding for the scheduling layout. After the parent binds, it sets
 * the driver name and phone and fills a nested list with the driver's scheduling entries. The
 * nested adapter is created once per row view and kept in the RecyclerView's tag, so later binds
 * only replace its data.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenScheduling;

import java.util.List;

public class SchedulingDriverAdapter extends DriverAdapter {

    public SchedulingDriverAdapter(List<OpenDriver> data) {
        super(R.layout.adapter_scheduling_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenDriver item) {
        // The parent binding runs first, so the text, visibility and listener set below win over
        // anything it set for the same views.
        super.convert(helper, item);

        helper.setText(R.id.username, item.getDriverName());
        TextView phone = helper.getView(R.id.phone);
        String mobile = item.getDriverPhone();
        // Clears any click listener on the phone view, so the number is shown but tapping it does
        // nothing.
        phone.setOnClickListener(null);

        if (TextUtils.isEmpty(mobile)) {
            phone.setVisibility(View.GONE);
        } else {
            phone.setVisibility(View.VISIBLE);
            phone.setText(mobile);
        }
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // The layout manager is set only once per RecyclerView and stays in place when the row is
        // reused.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // The tag holds the nested adapter made on an earlier bind. On reuse, setNewData swaps in
        // this driver's entries instead of building a new adapter.
        SchedulingDateAdapter dateAdapter = (SchedulingDateAdapter) recyclerView.getTag();
        List<OpenScheduling> sOrders = item.getSchedulings();
        if (dateAdapter == null) {
            dateAdapter = new SchedulingDateAdapter(sOrders);
            recyclerView.setAdapter(dateAdapter);
            recyclerView.setTag(dateAdapter);
        } else {
            dateAdapter.setNewData(sOrders);
        }
    }
}
