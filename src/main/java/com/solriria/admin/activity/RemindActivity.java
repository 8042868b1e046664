/*
 * Lists reminders page by page, filtered by the search box, and sends edits and completions back
 * into a reload. Every load goes through requestData, which builds a request from the current
 * offset and keyword and records it in mListReq. onResult accepts list replies only for that
 * latest request, appends them, and keeps paging on while pages are non-empty. Typing, pull-down
 * and a ReloadCode result from the editor all restart from offset 0, while pull-up moves forward
 * by 40.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.RemindAdapter;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.pull.refresh.listener.ILoadingLayout;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListRemindReq;
import com.work.api.open.model.ListRemindResp;
import com.work.api.open.model.RemindDoneReq;
import com.work.api.open.model.client.OpenRemind;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

import java.util.List;

/**
 * 提醒列表: search, pages of 40, a tap opens the editor, the row's complete button answers here.
 */
public class RemindActivity extends BaseActivity implements TextWatcher, BaseQuickAdapter.OnItemClickListener {

    private EditText mSearch;
    private View mSearchLayout;
    /**
     * Start of the page to fetch. It moves in steps of 40 and is reset to 0 whenever the list is
     * rebuilt from scratch.
     */
    private int mOffset = 0;
    private RemindAdapter mAdapter;
    /**
     * The most recent list request. Replies to any earlier request are ignored, so a slow old
     * reply cannot append rows to a newer search.
     */
    private ListRemindReq mListReq;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mSearchLayout = findViewById(R.id.temp_view);
        mSearch = findViewById(R.id.search);
        FrameLayout container = findViewById(R.id.container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // The 50dp top margin leaves room above the list for the search bar held in mSearchLayout.
        params.setMargins(SizeUtils.dp2px(this, 10f), SizeUtils.dp2px(this, 50f), SizeUtils.dp2px(this, 10f), 0);
        container.addView(createRefreshRecyclerView(), params);
        RecyclerView recyclerView = getRecyclerView();
        mAdapter = new RemindAdapter(null);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.dp_4).color(Color.TRANSPARENT).build());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.activity_remind);
        mSearch.setHint(R.string.hint_remind_search);
        getPullToRefreshBase().setBackgroundColor(Color.TRANSPARENT);
        mSearch.addTextChangedListener(this);
        showProgressLoading();
        requestData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        mOffset = 0;
        // Clearing before the request keeps the new first page from being appended after the old
        // rows.
        mAdapter.clear();
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Example: after the first page at 0, the next pull-up asks for offset 40, then 80.
        mOffset += 40;
        requestData();
    }

    @Override
    public void onPullDownToRefreshing(float scrollY, ILoadingLayout.State state) {
        super.onPullDownToRefreshing(scrollY, state);
        // The search bar is shown only when the pull distance is exactly 0, and it is hidden as
        // soon as the list is pulled.
        if (scrollY == 0) {
            mSearchLayout.setVisibility(View.VISIBLE);
        } else if (mSearchLayout.isShown()) {
            mSearchLayout.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        ListRemindReq req = new ListRemindReq();
        req.setOffset(mOffset);
        String keyword = mSearch.getText().toString().trim();
        // A blank or whitespace-only search leaves the keyword unset, so the full list is
        // requested.
        if (!TextUtils.isEmpty(keyword))
            req.setKeyword(keyword);
        mListReq = req;
        Solriria.getSession().listRemind(req, this);
    }

    @Override
    public void onRightClickListener(View titleRight) {
        super.onRightClickListener(titleRight);
        startActivityForResult(new Intent(this, RemindAddActivity.class), 0);
    }

    @Override
    public View onCustomTitleRight(TextView mTitleRight) {
        ImageView view = new ImageView(this);
        view.setImageResource(R.mipmap.nav_add);
        return view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenRemind item = mAdapter.getItem(position);
        if (item != null) {
            startActivityForResult(new Intent(this, RemindAddActivity.class)
                    .putExtra(RemindAddActivity.class.getSimpleName(), item.getId()), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.ReloadCode) {
            // ReloadCode comes from RemindAddActivity after a save or delete.
            doPullRefreshing();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // The empty layout is chosen by SolririaApplication.isCarOA() before any reply is applied.
        setEmptyView(SolririaApplication.isCarOA() ? R.layout.empty_view_caroa : R.layout.empty_view);
        if (resp.isSuccess()) {
            if (resp instanceof ListRemindResp) {
                // The requests are compared by identity. Each keystroke issues a new request, so
                // only the reply to the last one is shown.
                if (req != mListReq) {
                    return;
                }
                List<OpenRemind> results = ((ListRemindResp) resp).getData();
                mAdapter.addData(results);
                // Paging stays on until a page comes back with no rows.
                setMore(results.size() != 0);
                mSearchLayout.setVisibility(mAdapter.getItemCount() - 1 > 0 ? View.VISIBLE : View.GONE);
            } else if (req instanceof RemindDoneReq) {
                // A completed remind moves on to its next date or mileage, so the list reloads.
                ToastUtil.success(this, resp.getMessage());
                doPullRefreshing();
            }
        } else {
            // A failed list request rolls the offset back one page so the next pull-up retries it.
            // For example, 80 returns to 40, and a failed first page stays at 0.
            if (req == mListReq && mOffset > 0) mOffset -= 40;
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
        // Every text change restarts from the first page with the new keyword.
        mOffset = 0;
        mAdapter.clear();
        requestData();
    }
}
