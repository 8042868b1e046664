/*
 * Lists oil cards from the server, filtered by a keyword typed into a search box, and lets the
 * user add a card or, in picker mode, pick one. Each text change and each pull-down clears the
 * adapter and calls requestData. requestData stores the new request in mLastReq before sending it.
 * onResult drops list answers whose request is not that same object, so a slow reply to an older
 * keyword cannot overwrite the newer list. The search bar is shown or hidden from the result size
 * and from the pull gesture.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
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
import com.solriria.admin.adapter.OilCardAdapter;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.pull.refresh.listener.ILoadingLayout;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListOilCardReq;
import com.work.api.open.model.ListOilCardResp;
import com.work.api.open.model.client.OpenOilCard;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

//油卡管理
public class OilCardActivity extends BaseActivity implements TextWatcher
        , BaseQuickAdapter.OnItemClickListener {
    private EditText mSearch;
    /**
     * Holds the search bar; it is toggled by onPullDownToRefreshing and onResult.
     */
    private View mSearchLayout;
    private OilCardAdapter mAdapter;
    /**
     * The most recent list request. Answers to any other are ignored.
     */
    private ListOilCardReq mLastReq;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mSearchLayout = findViewById(R.id.temp_view);
        mSearch = findViewById(R.id.search);
        FrameLayout frameLayout = findViewById(R.id.container);
        // -1 is MATCH_PARENT for both width and height. The margins push the list 50 dp down and
        // 10 dp in from the left and right.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.setMargins(SizeUtils.dp2px(this, 10), SizeUtils.dp2px(this, 50),
                SizeUtils.dp2px(this, 10), 0);
        frameLayout.addView(createRefreshRecyclerView(), params);
        RecyclerView recyclerView = getRecyclerView();
        mAdapter = new OilCardAdapter(null);
        mAdapter.setActivity(this);
        Intent intent = getIntent();
        // Taps are handled only when the caller set this boolean extra to true; otherwise rows do
        // nothing when tapped.
        if (intent.getBooleanExtra(OilCardActivity.class.getSimpleName(), false)) {
            mAdapter.setOnItemClickListener(this);
        }
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .sizeResId(R.dimen.dp_4)
                        .color(Color.TRANSPARENT)
                        .build()
        );
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mSearch.setHint(R.string.hint_oil_card_search);
        getPullToRefreshBase().setBackgroundColor(Color.TRANSPARENT);
        mSearch.addTextChangedListener(this);
        // The first load sends whatever the search box holds at this point as the keyword.
        showProgressLoading();
        requestData();
        setMore(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Old rows are cleared first, so they are not shown while the new request is out.
        mAdapter.clear();
        requestData();
    }

    private void requestData() {
        ListOilCardReq request = new ListOilCardReq();
        // The trimmed text is the filter, so "  abc " sends "abc".
        request.setKeyword(mSearch.getText().toString().trim());
        // This must be set before sending, so onResult can recognise the reply to this exact
        // request.
        mLastReq = request;
        Solriria.getSession().listOilCard(request, this);
    }

    @Override
    public void onPullDownToRefreshing(float value, ILoadingLayout.State state) {
        super.onPullDownToRefreshing(value, state);
        // When the pull value is back at 0 the search bar reappears; during any non-zero pull it
        // is hidden.
        if (value == 0) {
            mSearchLayout.setVisibility(View.VISIBLE);
        } else {
            if (mSearchLayout.isShown()) {
                mSearchLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        startActivityForResult(new Intent(this, OilCardAddActivity.class), 0);
    }

    @Override
    public View onCustomTitleRight(TextView view) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.nav_add);
        return imageView;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // The empty view is set on every reply, before the stale check, so it is in place even for
        // a dropped or failed answer.
        setEmptyView(SolririaApplication.isCarOA() ? R.layout.empty_view_caroa : R.layout.empty_view);
        if (resp.isSuccess()) {
            if (resp instanceof ListOilCardResp) {
                // This is a reference comparison. For example, a reply for "a" that arrives after
                // "ab" was typed returns here without touching the list.
                if (req != mLastReq) {
                    return;
                }
                ListOilCardResp listOilCardResp = (ListOilCardResp) resp;
                mAdapter.setNewData(listOilCardResp.getData());
                // The bar shows only when the count is above one. A count of 2 gives 2-1=1>0, so
                // it is shown; a count of 1 or 0 hides it.
                if (mAdapter.getItemCount() - 1 > 0) {
                    mSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    mSearchLayout.setVisibility(View.GONE);
                }
            }
        } else {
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
        // Every edit sends a new request; the stale check in onResult keeps only the reply to the
        // last one.
        mAdapter.clear();
        requestData();
    }

    @Override
    public int onCustomContentId() {
        return R.layout.activity_remind;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OilCardAddActivity sets Constants.ReloadCode only after a successful save, so the list
        // reloads only then.
        if (resultCode == Constants.ReloadCode) {
            doPullRefreshing();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In picker mode the chosen card goes back to the caller under this class's simple name
        // with result code 0, and this screen closes.
        OpenOilCard openOilCard = mAdapter.getItem(position);
        if (openOilCard != null) {
            Intent intent = new Intent();
            intent.putExtra(OilCardActivity.class.getSimpleName(), openOilCard);
            setResult(0, intent);
            finish();
        }
    }
}
