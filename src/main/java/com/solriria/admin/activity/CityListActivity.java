package com.solriria.admin.activity;

import com.solriria.admin.adapter.CityListAdapter;
import com.solriria.admin.adapter.SchedulingOrderTypeAdapter;
import com.work.api.open.Solriria;

/**
 * 选择城市: the picked city (an OpenOrderType) goes back under this class's simple name.
 */
public class CityListActivity extends SchedulingAssignTypeActivity {

    @Override
    protected SchedulingOrderTypeAdapter newAdapter() {
        return new CityListAdapter(null);
    }

    @Override
    protected void requestData() {
        Solriria.getSession().listCity(this);
    }
}
