/*
 * Searches scheduling tasks by keyword within a date range and lists the matches. Text edits, the
 * keyboard search action, a calendar range pick and a reload result from the detail screen all go
 * through requestData. requestData clears the list and sends a new list request only when the
 * trimmed keyword is non-empty. The latest request is kept in mLastReq, and onResult drops any
 * list response that belongs to an older request, so results from earlier keystrokes never
 * overwrite newer ones. Tapping a task opens its detail screen for a result.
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
import com.solriria.admin.adapter.SchedulingTaskAdapter;
import com.solriria.admin.dialog.CalendarDialog;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListSchedulingReq;
import com.work.api.open.model.ListSchedulingResp;
import com.work.api.open.model.SetGrabingReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.KeyboardUtils;
import com.work.util.ToastUtil;

public class SchedulingTaskSearchActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener {
    private EditText mSearch;
    private TextView mStartDate;
    private TextView mEndDate;
    private CalendarDialog mCalendar;
    private SchedulingTaskAdapter mAdapter;
    /**
     * The list request whose response may fill the adapter. It is null after a search with an
     * empty keyword, so every list response still in flight is then ignored.
     */
    private ListSchedulingReq mLastReq;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mSearch = findViewById(R.id.search);
        mStartDate = findViewById(R.id.s_date);
        mEndDate = findViewById(R.id.e_date);
        findViewById(R.id.select_date_layout).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.container)).addView(createRefreshRecyclerView(),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Starts with no data; rows appear only after a keyword search returns.
        mAdapter = new SchedulingTaskAdapter(this, null);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mSearch.addTextChangedListener(this);
        mSearch.setOnEditorActionListener(this);
        // The caller passes one date under this class's simple name. It becomes both the start and
        // the end of the range, so the first search covers that single day.
        String chooseDate = getIntent().getStringExtra(SchedulingTaskSearchActivity.class
                .getSimpleName());
        mStartDate.setText(chooseDate);
        mEndDate.setText(chooseDate);
        // Focus is requested from a posted Runnable, so it happens after the current
        // initialization work on the main thread rather than during it.
        mSearch.post(new Runnable() {
            @Override
            public void run() {
                mSearch.requestFocus();
            }
        });
    }

    private void requestData(boolean isLoading) {
        // The list is cleared and mLastReq reset before the keyword check. Clearing the search
        // field therefore empties the list and makes any pending response stale.
        mAdapter.clear();
        mLastReq = null;
        String keyword = mSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ListSchedulingReq req = new ListSchedulingReq();
        req.setFromDate(mStartDate.getText().toString());
        req.setToDate(mEndDate.getText().toString());
        req.setLength(-1);
        req.setKeyword(keyword);
        if (isLoading) {
            showProgressLoading(false, false);
        }
        // Stored before sending, so the response to this request passes the mLastReq check in
        // onResult.
        mLastReq = req;
        Solriria.getSession().listScheduling(req, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_date_layout) {
            // The dialog and its listener are built once and reused on later clicks.
            if (mCalendar == null) {
                mCalendar = CalendarDialog.newInstance(this);
                mCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                    @Override
                    public void onSelectRangeDate(String sDate, String eDate) {
                        super.onSelectRangeDate(sDate, eDate);
                        mStartDate.setText(sDate);
                        mEndDate.setText(eDate);
                        requestData(true);
                        KeyboardUtils.hideSoftInput(mSearch);
                        mCalendar.dismiss();
                    }
                });
            }
            mCalendar.show(getSupportFragmentManager(), "calendar");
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
        // Runs on every keystroke without a progress indicator. Only the response to the latest
        // list request replaces the adapter data.
        requestData(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action runs the query. Returning false reports every action as not
        // consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            requestData(true);
            KeyboardUtils.hideSoftInput(mSearch);
        }
        return false;
    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork res) throws Exception {
        super.onResult(req, res);
        // Only list responses are filtered by identity; responses to other requests always pass.
        // For example, typing "ab" sends a request for "a" and then one for "ab". If the "a"
        // response arrives last, it differs from mLastReq and is dropped.
        if (req instanceof ListSchedulingReq && req != mLastReq) {
            return;
        }
        if (res.isSuccess()) {
            if (res instanceof ListSchedulingResp) {
                mAdapter.setNewData(((ListSchedulingResp) res).getData());
                setMore(false);
            } else if (req instanceof SetGrabingReq || req instanceof UpdateStatusReq) {
                requestData(true);
            }
        } else {
            ToastUtil.warning(this, res.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenScheduling item = mAdapter.getItem(position);
        if (item != null) {
            // The task id is passed under the detail class's simple name with request code 0.
            startActivityForResult(new Intent(this, SchedulingTaskDetailActivity
                            .class).putExtra(SchedulingTaskDetailActivity.class.getSimpleName(),
                    item.getId()),
                    0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Constants.ReloadCode from the detail screen reruns the search with the current keyword
        // and dates, whatever the request code.
        if (resultCode == Constants.ReloadCode) {
            requestData(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open calendar dialog and only leaves the screen when none is
        // showing.
        if (mCalendar != null && mCalendar.isShow()) {
            mCalendar.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
