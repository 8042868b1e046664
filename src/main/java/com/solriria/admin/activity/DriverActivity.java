/*
 * Shows the driver list loaded through the Solriria session inside the shared sticky list screen.
 * requestListData sends a ListDriverReq with an optional keyword, a length of 1000 and the current
 * offset. onResult puts the rows into the list or shows the error message. The right title action
 * opens DriverAddActivity. A row tap opens DriverDetailActivity with the driver's id, unless the
 * boolean extra keyed by StickyRecyclerActivity's simple name is true.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.DriverAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListDriverReq;
import com.work.api.open.model.ListDriverResp;
import com.work.api.open.model.client.OpenDriver;
import com.work.util.ToastUtil;

import java.util.List;

public class DriverActivity extends StickyRecyclerActivity<OpenDriver, DriverAdapter> {

    @Override
    protected DriverAdapter getAdapter() {
        return new DriverAdapter(null);
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_driver_search;
    }

    @Override
    protected int getHeaderCountIcon() {
        return R.mipmap.heji_siji;
    }

    @Override
    protected int getLength() {
        return 1000;
    }
    @Override
    protected int getResCount() {
        // String resource the base screen uses for the header count text.
        return R.string.text_driver_count;
    }

    @Override
    protected void requestListData(String search) {
        super.requestListData(search);
        ListDriverReq listDriverReq = new ListDriverReq();
        // A keyword is only sent for a non-empty search; otherwise the full list is requested.
        if (!TextUtils.isEmpty(search)) {
            listDriverReq.setKeyword(search);
        }
        listDriverReq.setLength(getLength());
        listDriverReq.setOffset(getOffset());
        Solriria.getSession().listDriver(listDriverReq, this);
    }

    @Override
    public void onResult(RequestWork work, ResponseWork resp) throws Exception {
        super.onResult(work, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListDriverResp) {
                List<OpenDriver> data = ((ListDriverResp) resp).getData();
                setNewData(data);
                // An empty page turns off loading more.
                setMore(data.size() != 0);
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        // Opens the add-driver form with request code 0.
        startActivityForResult(new Intent(this, DriverAddActivity.class), 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // When the StickyRecyclerActivity-named extra is true, as when another screen opens this
        // list to pick from, no detail screen opens and only the super call runs.
        if (!getIntent().getBooleanExtra(StickyRecyclerActivity.class.getSimpleName(), false)) {
            OpenDriver driver = mAdapter.getItem(position);
            if (driver != null) {
                startActivityForResult(new Intent(this, DriverDetailActivity.class)
                        .putExtra(DriverDetailActivity.class.getSimpleName(), driver.getId()), 0);
            }
        }
    }
}
