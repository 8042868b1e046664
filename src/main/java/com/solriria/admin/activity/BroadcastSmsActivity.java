/*
 * Shows a paged list of broadcast SMS tasks with a keyword search bar above it. Every load goes
 * through requestData, which builds a ListTaskReq from the shared mOffset and the trimmed search
 * text, records it in mLastReq and sends it with this activity as the callback. onResult appends a
 * page to the adapter only when the reply belongs to that latest request. Pull-down, typing and a
 * ReloadCode result from the add screen start again near offset 0, and pull-up moves forward by
 * one page of 40.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.BroadcastSmsAdapter;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.pull.refresh.listener.ILoadingLayout;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListTaskReq;
import com.work.api.open.model.ListTaskResp;
import com.work.api.open.model.client.OpenTask;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

import java.util.List;

/**
 * 群发短信任务列表
 */
public class BroadcastSmsActivity extends BaseActivity implements TextWatcher {

    /**
     * Container with id temp_view. It is shown or hidden by scroll position and by how many items
     * the adapter holds.
     */
    private EditText mSearch;
    private View mSearchLayout;
    /**
     * Offset of the next page to request. It moves in steps of 40 and is set back by 40 when the
     * latest page fails.
     */
    private int mOffset = 0;
    private BroadcastSmsAdapter mAdapter;
    /**
     * Most recent request sent. Replies to any other ListTaskReq are ignored, so out-of-order
     * replies caused by fast typing cannot mix pages.
     */
    private ListTaskReq mLastReq;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mSearchLayout = findViewById(R.id.temp_view);
        mSearch = findViewById(R.id.search);
        FrameLayout container = findViewById(R.id.container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int dp_10 = SizeUtils.dp2px(this, 10f);
        int dp_50 = SizeUtils.dp2px(this, 50f);
        // Leaves a 50dp strip at the top of the container above the list, with 10dp on each side.
        params.setMargins(dp_10, dp_50, dp_10, 0);
        View view = createRefreshRecyclerView();
        container.addView(view, params);
        RecyclerView recyclerView = getRecyclerView();
        // The adapter starts with no data and is filled only by onResult.
        mAdapter = new BroadcastSmsAdapter(null);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.dp_4).color(Color.TRANSPARENT).build());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mSearch.setHint(R.string.hint_broadcast_sms_search);
        getPullToRefreshBase().setBackgroundColor(Color.TRANSPARENT);
        // The listener is attached after the hint is set and before the first request. From then
        // on, each text edit reloads from offset 0.
        mSearch.addTextChangedListener(this);
        showProgressLoading();
        requestData();
    }

    @Override
    public int onCustomContentId() {
        return R.layout.activity_remind;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Restarts from the first page. The offset is reset and the adapter cleared before the
        // request, so the new page replaces the old list instead of being added to it.
        mOffset = 0;
        mAdapter.clear();
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Asks for the next page of 40; for example, after two pull-ups the offset is 80.
        mOffset += 40;
        requestData();
    }

    @Override
    public void onPullDownToRefreshing(float scrollY, ILoadingLayout.State state) {
        super.onPullDownToRefreshing(scrollY, state);
        // The search bar is shown only while the list rests at the top (scrollY 0) and is hidden
        // at any pull distance.
        if (scrollY == 0) {
            mSearchLayout.setVisibility(View.VISIBLE);
        } else if (mSearchLayout.isShown()) {
            mSearchLayout.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        ListTaskReq req = new ListTaskReq();
        req.setOffset(mOffset);
        String keyword = mSearch.getText().toString().trim();
        // Empty or whitespace-only text sends no keyword, so the unfiltered list is requested.
        if (!TextUtils.isEmpty(keyword))
            req.setKeyword(keyword);

        mLastReq = req;
        Solriria.getSession().listTask(req, BroadcastSmsActivity.this);
    }

    @Override
    public void onRightClickListener(View titleRight) {
        super.onRightClickListener(titleRight);
        Intent addCustomize = new Intent(this, BroadcastSmsAddActivity.class);
        startActivityForResult(addCustomize, 0);
    }

    @Override
    public View onCustomTitleRight(TextView mTitleRight) {
        ImageView view = new ImageView(this);
        view.setImageResource(R.mipmap.nav_add);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.ReloadCode) {
            doPullRefreshing();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        setEmptyView(SolririaApplication.isCarOA() ? R.layout.empty_view_caroa : R.layout.empty_view);

        if(resp.isSuccess()) {
            if (resp instanceof ListTaskResp) {
                // Stale reply: a newer request has replaced mLastReq, so this page is dropped to
                // keep results from different keywords or offsets apart.
                if (req != mLastReq) {
                    return;
                }
                List<OpenTask> results = ((ListTaskResp) resp).getData();
                mAdapter.addData(results);
                // An empty page is treated as the end of the list and passed to setMore as false.
                setMore(results.size() != 0);
                // The search bar stays visible only when the adapter reports at least two items;
                // one or zero items hides it.
                if (mAdapter.getItemCount() - 1 > 0) {
                    mSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    mSearchLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Undoes the pull-up step for the failed latest page so the next pull-up asks for the
            // same offset again, for example 40 back to 0. An offset of 0 is never lowered.
            if (req == mLastReq && mOffset > 0) mOffset -= 40;
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including clearing the text, restarts the search from page 0 with an empty
        // list.
        mOffset = 0;
        mAdapter.clear();
        requestData();
    }
}
