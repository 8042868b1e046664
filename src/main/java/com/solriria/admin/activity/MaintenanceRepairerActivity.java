/*
 * Lets the user search a paged server list of maintenance stops and pick one, which is sent back
 * to the calling screen. requestListData builds each request from the search box text and the
 * current offset, in pages of 40, and remembers it in mLastListReq. onResult appends rows only for
 * that latest request, so replies overtaken by a newer search or refresh are dropped. Pull-down,
 * the search action and every text edit reset the offset and clear the adapter before requesting;
 * pull-up advances one page.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.ListStopAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListStopReq;
import com.work.api.open.model.ListStopResp;
import com.work.api.open.model.client.OpenStop;
import com.work.util.KeyboardUtils;
import com.work.util.ToastUtil;

import java.util.List;

public class MaintenanceRepairerActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher, BaseQuickAdapter.OnItemClickListener {


    /**
     * Row index of the first item to fetch; it stays a multiple of 40 because it is only reset to
     * 0 or moved by 40 either way.
     */
    private int mOffset = 0;
    private EditText mSearch;
    private ListStopAdapter mAdapter;
    /**
     * Identity of the newest request sent; onResult compares references, not contents, against it.
     */
    private ListStopReq mLastListReq;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        ((LinearLayout) findViewById(R.id.container)).addView(createRefreshRecyclerView(), new LinearLayout.LayoutParams(-1, -1));
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());

        mAdapter = new ListStopAdapter(null);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        mSearch = findViewById(R.id.search);
        mSearch.setOnEditorActionListener(this);
        mSearch.addTextChangedListener(this);

        // mSearch must be assigned above before this call, since requestListData reads its text.
        requestListData();

        setTitleName(R.string.text_select_repairer);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);

        mOffset = 0;
        mAdapter.clear();
        requestListData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);

        // Next page: after pages at 0 and 40, the third pull-up asks for rows 80 to 119.
        mOffset += 40;
        requestListData();
    }

    protected void requestListData() {
        ListStopReq param = new ListStopReq();
        // Whitespace-only input counts as no keyword, so the request goes out unfiltered.
        String keyword = mSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            param.setKeyword(keyword);
        }

        param.setOffset(mOffset);
        param.setLength(40);
        mLastListReq = param;
        Solriria.getSession().maintenanceManufactor(param, this);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            showProgressLoading();
            mOffset = 0;
            mAdapter.clear();
            requestListData();
            KeyboardUtils.hideSoftInput(mSearch);
        }
        // Returning false lets the editor keep its default handling of the action.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit restarts from the first page, so typing sends one request per keystroke and
        // only the last reply is applied.
        mAdapter.clear();
        mOffset = 0;
        requestListData();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenStop item = mAdapter.getItem(position);
        if (item != null) {
            // The stop travels back under this class's simple name as the extra key, so callers
            // must read the same key.
            setResult(RESULT_CANCELED, new Intent().putExtra(MaintenanceRepairerActivity.class.getSimpleName(), item));
            finish();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListStopResp) {
                // A reply for a request already replaced by a later one is ignored, so its rows
                // don't mix into the current results.
                if (req != mLastListReq) {
                    return;
                }
                List<OpenStop> data = ((ListStopResp) resp).getData();

                mAdapter.addData(data);
                // Loading more stays enabled while a page returns any rows; an empty page turns it
                // off.
                setMore(data.size() != 0);
            }


        } else {
            // Rolls back the page step when the newest page fails, so the next pull-up retries it:
            // offset 80 fails, drops to 40, and the next pull-up asks for 80 again.
            if (req == mLastListReq && mOffset > 0) mOffset -= 40;
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
