/*
 * Shows a filterable, paged list of expense records under a header that holds the filters (date
 * range, settled state, income/outgoing type, keyword search) and the income and outgoing totals.
 * Every filter change, search or return with the reload code follows the same order: resetAdapter
 * clears rows, totals and offset, then requestData sends a list request and, on the first page, a
 * summary request built from the same request object. onResult appends each page and advances the
 * offset, or stores the summary totals in the two number views' tags and redraws them. Scrolling
 * fades in the custom action bar's background.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.ExpenseAdapter;
import com.solriria.admin.dialog.CalendarDialog;
import com.solriria.admin.dialog.ExpenseInOutDialog;
import com.solriria.admin.dialog.ExpenseSettledDialog;
import com.solriria.admin.inter.OnMenuParamCallbackListener;
import com.solriria.admin.model.MenuParam;
import com.solriria.admin.utils.Constants;
import com.solriria.admin.utils.DateUtil;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.jaeger.library.StatusBarUtil;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Solriria;
import com.work.api.open.model.ExpenseProfileResp;
import com.work.api.open.model.ListExpenseReq;
import com.work.api.open.model.ListExpenseResp;
import com.work.api.open.model.client.OpenExpense;
import com.work.util.ToastUtil;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.util.Calendar;
import java.util.List;

public class ExpenseActivity extends BaseActivity implements View.OnClickListener, TextWatcher, TextView
        .OnEditorActionListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Custom action bar whose background alpha follows the list's scroll position.
     */
    private LinearLayout mActionbarLayout;

    private ExpenseAdapter mAdapter;
    /**
     * The tag on this view and on mSubtractNum holds the income or outgoing total as a Double, and
     * updateInOut renders the text from these tags.
     */
    private TextView mAddNum;
    private TextView mSubtractNum;
    private TextView mStartDate;
    private TextView mEndDate;

    private CalendarDialog mCalendar;
    private ExpenseSettledDialog mExpenseSettled;
    private ExpenseInOutDialog mExpenseInOut;

    private TextView mSettledState;
    private TextView mInOutType;

    /**
     * Number of rows already requested. Zero marks a first page, which also fetches the summary;
     * it is advanced in onResult and zeroed by resetAdapter.
     */
    private int mOffset = 0;

    private EditText mSearch;
    /**
     * The most recent list request, which the summary request shares. Answers to any other are
     * ignored.
     */
    private ListExpenseReq mLastReq;

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    /**
     * 加载过程中， 加载该资源布局
     */
    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mActionbarLayout = findViewById(R.id.action_bar_layout);
        MaterialMenuView materialMenu = findViewById(R.id.back);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        materialMenu.setOnClickListener(this);
        findViewById(R.id.add_finance).setOnClickListener(this);

        FrameLayout mContainer = findViewById(R.id.container);
        // Inserted at index 0 so the list is drawn beneath any views already declared in the
        // container.
        mContainer.addView(createRefreshRecyclerView(), 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(this);

        // The parent supplies layout params only; the header is not attached here because the
        // adapter adds it.
        View header = inflater.inflate(R.layout.header_expense, getPullToRefreshBase(), false);
        header.findViewById(R.id.date_layout).setOnClickListener(this);
        header.findViewById(R.id.expense_settled).setOnClickListener(this);
        header.findViewById(R.id.expense_in_out).setOnClickListener(this);
        mSearch = header.findViewById(R.id.search);
        mEndDate = header.findViewById(R.id.e_date);
        mStartDate = header.findViewById(R.id.s_date);
        mAddNum = header.findViewById(R.id.add_number);
        mSettledState = header.findViewById(R.id.settled_state);
        mInOutType = header.findViewById(R.id.in_out_type);
        mSubtractNum = header.findViewById(R.id.subtract_number);

        mAdapter = new ExpenseAdapter(null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.addHeaderView(header);

        final RecyclerView mRecyclerView = getRecyclerView();
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    View child = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (null != child) {
                        // Estimates scroll distance from the first visible child, assuming every
                        // row shares its height. Example: position 0 with top -40 gives 40;
                        // position 2, height 100, top -30 gives 230.
                        int scrollY = -child.getTop() + firstVisibleItemPosition * child.getHeight();
                        // Capped at 255, full opacity, so past that point the bar stays opaque.
                        scrollY = Math.min(scrollY, 0xFF);
                        // mutate gives this view its own drawable state, so other drawables built
                        // from the same resource keep their alpha.
                        mActionbarLayout.getBackground().mutate().setAlpha(scrollY);
                    }
                }
            }
        });

        mSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Deferred to run after the current focus event, so the header at position 0
                    // with the search box is scrolled fully into view.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollToPosition(0);
                        }
                    });
                }
            }
        });

    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mSearch.setOnEditorActionListener(this);

        // Both tags must be Doubles before anything calls updateInOut, which casts them back to
        // double.
        mAddNum.setTag(0D);
        mSubtractNum.setTag(0D);

        Calendar calendar = Calendar.getInstance();
        // Default range runs from the first of the current month to today; on the 17th it covers
        // days 1 to 17.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        mStartDate.setText(DateUtil.getYYYY_MM_DD(calendar.getTimeInMillis()));
        mEndDate.setText(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()));
        // 请求账单统计接口
        showProgressLoading();
        requestData();
    }

    /**
     * 更新收支信息
     */
    private void updateInOut() {
        // The cast unboxes the Double tag, so a tag of any other type would throw
        // ClassCastException.
        final double add = (double) mAddNum.getTag();
        final double subtract = (double) mSubtractNum.getTag();
        mAddNum.setText(String.valueOf(add));
        // Outgoing is shown without sign, so a total of -120.5 is shown as 120.5.
        mSubtractNum.setText(String.valueOf(Math.abs(subtract)));
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.add_finance:
                startActivityForResult(new Intent(this, ExpenseAddActivity.class), 0);
                break;
            case R.id.date_layout:
                // Each dialog and its listener are created once, on first tap, and then reused.
                if (mCalendar == null) {
                    mCalendar = CalendarDialog.newInstance(this);
                    mCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectRangeDate(String startDate, String endDate) {
                            // An empty start or end date keeps the dialog open and shows an error
                            // instead of reloading.
                            if (TextUtils.isEmpty(startDate)) {
                                ToastUtil.error(ExpenseActivity.this, R.string.toast_select_s_date_empty);
                                return;
                            }

                            if (TextUtils.isEmpty(endDate)) {
                                ToastUtil.error(ExpenseActivity.this, R.string.toast_select_e_date_empty);
                                return;
                            }
                            mCalendar.dismiss();
                            mStartDate.setText(startDate);
                            mEndDate.setText(endDate);

                            // Resetting before requestData makes the offset zero, so the totals
                            // are requested again for the new range.
                            resetAdapter();
                            showProgressLoading();
                            requestData();
                        }
                    });
                }
                mCalendar.show(getSupportFragmentManager(), "calendar");
                break;
            case R.id.expense_settled:
                if (mExpenseSettled == null) {
                    mExpenseSettled = new ExpenseSettledDialog();
                    mExpenseSettled.setMenuParamCallback(new OnMenuParamCallbackListener() {
                        @Override
                        public void onMenuClick(MenuParam param) {
                            // Only the title is shown here; requestData reads the chosen value
                            // from the dialog itself.
                            mSettledState.setText(param.getTitle());
                            showProgressLoading();
                            resetAdapter();
                            requestData();
                            mExpenseSettled.dismiss();
                        }
                    });
                }
                mExpenseSettled.show(getSupportFragmentManager(), "settled");
                break;
            case R.id.expense_in_out:
                if (mExpenseInOut == null) {
                    mExpenseInOut = new ExpenseInOutDialog();
                    mExpenseInOut.setMenuParamCallback(new OnMenuParamCallbackListener() {
                        @Override
                        public void onMenuClick(MenuParam param) {
                            mInOutType.setText(param.getTitle());
                            showProgressLoading();
                            resetAdapter();
                            requestData();
                            mExpenseInOut.dismiss();
                        }
                    });
                }
                mExpenseInOut.show(getSupportFragmentManager(), "inout");
                break;
        }
    }

    /**
     * 返回后重新加载账单
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and the detail screens are started with request code 0, so only the result
        // code decides whether to reload.
        if (resultCode == Constants.ReloadCode) {
            showProgressLoading();
            resetAdapter();
            requestData();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // Covers the summary response too, since it carries the same request object; only answers
        // to mLastReq get past this point.
        if (req instanceof ListExpenseReq && req != mLastReq) {
            return;
        }
        if (resp.isSuccess()) {
            if (resp instanceof ListExpenseResp) {
                List<OpenExpense> expenses = ((ListExpenseResp) resp).getData();
                mAdapter.addData(expenses);
                // An empty page passes false to setMore.
                setMore(expenses.size() != 0);
                int length = ((ListExpenseReq) req).getLength();
                // Advances by the requested length, not by the rows received. If 20 were requested
                // and 7 came back, the next page starts at offset 20.
                mOffset += length;
            } else if (resp instanceof ExpenseProfileResp) {
                OpenExpense data = ((ExpenseProfileResp) resp).getData();
                mAddNum.setTag(Double.valueOf(data.getIn()));
                mSubtractNum.setTag(Double.valueOf(data.getOut()));
                updateInOut();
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
        // Reloads from the first page without showing the progress indicator.
        resetAdapter();
        requestData();
    }

    /**
     * 重置适配器
     */
    private void resetAdapter() {
        // Clears the rows, zeros both totals and the offset, and redraws the totals as 0.0 until
        // the new summary arrives.
        mAdapter.clear();
        mAddNum.setTag(0D);
        mSubtractNum.setTag(0D);
        mOffset = 0;
        updateInOut();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenExpense item = mAdapter.getItem(position);
        // A null item makes the tap do nothing.
        if (item == null) {
            return;
        }
        Intent intent = new Intent(this, ExpenseDetailActivity.class);
        // The record id is passed under the detail class's simple name as the extra key.
        intent.putExtra(ExpenseDetailActivity.class.getSimpleName(), item.getId());
        startActivityForResult(intent, 0);
    }

    @SuppressWarnings("ALL")
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Uses the current mOffset to fetch the next page; since it is above zero, the summary is
        // not requested again.
        requestData();
    }

    private void requestData() {
        String sDate = mStartDate.getText().toString();
        String eDate = mEndDate.getText().toString();
        ListExpenseReq request = new ListExpenseReq();
        request.setFromDate(sDate);
        request.setToDate(eDate);
        // Until a filter dialog has been opened, its field stays unset in the request.
        if (mExpenseInOut != null) {
            request.setInOut(mExpenseInOut.value());
        }
        if (mExpenseSettled != null) {
            request.setIsSettled(mExpenseSettled.value());
        }

        // The keyword is trimmed, and a blank keyword is left out of the request.
        String key = mSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            request.setKeyword(key);
        }
        request.setOffset(mOffset);
        // Recorded before sending, so any response to an earlier request is dropped in onResult.
        mLastReq = request;
        Solriria.getSession().listExpense(request, this);
        // The totals depend only on the filters, so they are fetched once per reset, with the same
        // request object as the list.
        if (mOffset == 0) {
            // 显示账单收支详情
            Solriria.getSession().expenseProfile(request, this);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key resets and reloads, then clears focus from the box; returning false
        // leaves the event to the default handling as well.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            resetAdapter();
            showProgressLoading();
            requestData();
            mSearch.clearFocus();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open calendar first, and only otherwise leaves the screen.
        if (mCalendar != null && mCalendar.isShow()) {
            mCalendar.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
