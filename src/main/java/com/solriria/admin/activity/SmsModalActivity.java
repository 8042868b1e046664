/*
 * Shows notices in a pull-to-refresh list and returns the one the user taps to the calling
 * activity. onInitValue and each pull-down send the same listNotice request, with this activity as
 * the callback. onResult receives the response and replaces the adapter's data on success, or
 * shows the server's message on failure. Tapping an item puts that OpenNotice into the result
 * intent and closes the screen.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.SmsModalAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListNoticeResp;
import com.work.api.open.model.client.OpenNotice;
import com.work.util.ToastUtil;

import java.util.List;

public class SmsModalActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private SmsModalAdapter mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView recyclerView = getRecyclerView();
        // The adapter starts with no data; its content is filled only by onResult.
        mAdapter = new SmsModalAdapter(null);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Load-more is turned off, so the whole notice list comes in one response and pull-up
        // never pages.
        setMore(false);
        showProgressLoading();
        // The progress indicator shown above is expected to be cleared by the base onResult, since
        // this class never hides it.
        Solriria.getSession().listNotice(this);
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        Solriria.getSession().listNotice(this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // A successful response of any other type is ignored. A failed one keeps the list as it
        // was and only warns.
        if (resp.isSuccess()) {
            if (resp instanceof ListNoticeResp) {
                List<OpenNotice> list = ((ListNoticeResp) resp).getData();
                // setNewData replaces the list rather than appending to it, so a refresh never
                // duplicates notices.
                mAdapter.setNewData(list);
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenNotice openNotice = mAdapter.getItem(position);
        // A null item (for example, a position outside the data) leaves the screen open with no
        // result.
        if (openNotice != null) {
            Intent intent = new Intent();
            intent.putExtra(SmsModalActivity.class.getSimpleName(), openNotice);
            // The result code is 0, and the caller must read the notice from the extra named with
            // SmsModalActivity's simple name.
            setResult(0, intent);
            finish();
        }
    }
}
