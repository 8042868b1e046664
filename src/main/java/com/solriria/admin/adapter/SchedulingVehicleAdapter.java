/*
 * Binds a vehicle row through VehicleAdapter, then fills a nested list with that vehicle's
 * schedulings using a SchedulingDateAdapter.
 */
package com.solriria.admin.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenScheduling;
import com.work.api.open.model.client.OpenVehicle;

import java.util.List;

public class SchedulingVehicleAdapter extends VehicleAdapter {

    public SchedulingVehicleAdapter(List<OpenVehicle> data) {
        super(R.layout.adapter_scheduling_vehicle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenVehicle item) {
        super.convert(helper, item);

        TextView phone = helper.getView(R.id.driver_phone);
        // Clears any click handler on the driver phone, so tapping it does nothing in this list.
        phone.setOnClickListener(null);

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A layout manager is set only once per row view; rebinding a recycled row keeps the
        // existing one.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // The nested adapter is cached in the RecyclerView's tag. A recycled row swaps its data
        // with setNewData instead of creating a new adapter on each bind.
        SchedulingDateAdapter adapter = (SchedulingDateAdapter) recyclerView.getTag();
        List<OpenScheduling> schedulings = item.getSchedulings();

        if (adapter == null) {
            adapter = new SchedulingDateAdapter(schedulings);
            recyclerView.setAdapter(adapter);
            recyclerView.setTag(adapter);
        } else {
            adapter.setNewData(schedulings);
        }
    }
}
