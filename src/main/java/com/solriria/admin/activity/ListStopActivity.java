/*
 * Searches stops by keyword and hands one back to a calling screen. requestListData sends listStop
 * with the search text and the base class's length. Each successful ListStopResp replaces the
 * shown data and turns off loading more, so a search yields one page. A tap returns a result only
 * when the caller asked for picking.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.ListStopAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListStopReq;
import com.work.api.open.model.ListStopResp;
import com.work.api.open.model.client.OpenStop;
import com.work.util.ToastUtil;

/**
 * 常用地址: the company's stops by letter. A tap returns the stop under
 * StickyRecyclerActivity's simple name, with the caller's "Position" extra (a waypoint row)
 * given back unchanged.
 */
public class ListStopActivity extends StickyRecyclerActivity<OpenStop, ListStopAdapter> {

    @Override
    protected ListStopAdapter getAdapter() {
        return new ListStopAdapter(null);
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_search_stop;
    }

    @Override
    protected void requestListData(String query) {
        ListStopReq req = new ListStopReq();
        req.setKeyword(query);
        req.setLength(getLength());
        Solriria.getSession().listStop(req, this);
    }

    /**
     * No view is supplied for the right side of the title.
     */
    @Override
    public View onCustomTitleRight(TextView title) {
        return null;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListStopResp) {
                // Clearing first keeps a new search from being appended to the previous results.
                // setMore(false) means no further page is requested after this one.
                clearData();
                setNewData(((ListStopResp) resp).getData());
                setMore(false);
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenStop stop = mAdapter.getItem(position);
        // Without the picker extra, a tap does nothing. A missing "Position" extra is returned as
        // -1. Result code 0 equals Activity.RESULT_CANCELED, so callers such as
        // MaintenanceAddActivity test the returned data, not the code.
        if (stop != null && getIntent().getBooleanExtra(StickyRecyclerActivity.class.getSimpleName(), false)) {
            setResult(0, new Intent().putExtra(StickyRecyclerActivity.class.getSimpleName(), stop)
                    .putExtra("Position", getIntent().getIntExtra("Position", -1)));
            finish();
        }
    }
}
