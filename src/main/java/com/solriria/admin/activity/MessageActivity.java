/*
 * Shows a paged list of messages filtered by a read-state tab, a type chosen from a dialog and a
 * search keyword, and opens a detail screen when an item is tapped. Every filter change goes
 * through requestData. It builds a ListMessageReq from the current tab, mOffset, the dialog's
 * value and the trimmed search text, and remembers that request in mListReq. onResult replaces the
 * rows when mOffset is 0 and appends them otherwise, and ignores list responses that are not the
 * latest request. Tapping an unread item first sends a mark-read request, and that request's
 * response opens the detail screen.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.MessageAdapter;
import com.solriria.admin.dialog.ExpenseReportDialog;
import com.solriria.admin.inter.OnMenuParamCallbackListener;
import com.solriria.admin.model.MenuParam;
import com.google.android.material.tabs.TabLayout;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListMessageReq;
import com.work.api.open.model.ListMessageResp;
import com.work.api.open.model.ReadMessageReq;
import com.work.api.open.model.client.OpenMessage;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends TabRecyclerViewActivity<MessageAdapter> implements TextWatcher, View.OnClickListener {

    private ExpenseReportDialog mExpenseReport;
    private TextView mReportType;
    private EditText mSearch;
    /**
     * Paging position sent as the list offset. It grows by 20 on each pull-up and goes back to 0
     * whenever a filter changes, which tells onResult to replace the rows instead of appending.
     */
    private int mOffset = 0;
    /**
     * The most recent list request. Responses to any other list request are ignored.
     */
    private ListMessageReq mListReq;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Inflated with no parent because the adapter takes it as a list header. It holds both the
        // search box and the type label.
        View headerSearch = LayoutInflater.from(this).inflate(R.layout.header_message_search, null, false);
        mSearch = headerSearch.findViewById(R.id.search);
        // Each edit fires afterTextChanged and a new request, so fast typing sends several
        // overlapping requests; mListReq makes sure only the last one's response is shown.
        mSearch.addTextChangedListener(this);
        mReportType = headerSearch.findViewById(R.id.report_type);
        mReportType.setOnClickListener(this);
        mAdapter.addHeaderView(headerSearch);

        mExpenseReport = new ExpenseReportDialog();
        mExpenseReport.setMenu(getMenuParam());
        mExpenseReport.setMenuParamCallback(new OnMenuParamCallbackListener() {
            @Override
            public void onMenuClick(MenuParam param) {
                // Reset before requestData so the first page for the new filter replaces the old
                // rows.
                mOffset = 0;
                mReportType.setText(param.getTitle());
                mExpenseReport.dismiss();
                showProgressLoading(false, false);
                // requestData takes the type filter from mExpenseReport.value(), not from param.
                requestData();
            }
        });
        showProgressLoading(false, false);
        // First page load, with mOffset still 0.
        requestData();
    }

    /**
     * Builds the type-filter menu. Each entry's string is a comma-separated list of type codes,
     * passed unchanged as the request's type.
     */
    private List<MenuParam> getMenuParam() {
        List<MenuParam> data = new ArrayList<>();
        data.add(new MenuParam(R.string.label_expense_settled_all, "0"));
        data.add(new MenuParam(R.string.label_message_type_system, "5,13"));
        data.add(new MenuParam(R.string.label_message_type_scheduling, "6,8,9,12,16,18,22,24"));
        data.add(new MenuParam(R.string.label_message_type_location, "3,4,7,14,15,17,20,21,25"));
        data.add(new MenuParam(R.string.label_message_type_remind, "1,2"));
        data.add(new MenuParam(R.string.label_message_type_other, "10,11,19,23"));
        return data;
    }

    @Override
    protected String[] tabs() {
        return getResources().getStringArray(R.array.message_tab);
    }

    @Override
    protected MessageAdapter newAdapter() {
        return new MessageAdapter(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Moves to the next page of 20, for example from offset 20 to 40. If that request fails,
        // onResult steps the offset back.
        mOffset += 20;
        requestData();
    }

    @Override
    public boolean isPullDownLoad() {
        // Pull-down refresh is off, so rows reload only through pull-up paging and tab, type or
        // search changes.
        return false;
    }

    private void requestData() {
        // Maps the tab index to the hasRead filter: tab 1 sends 1, tab 2 sends 2, and tab 0 or no
        // selection (-1) sends 3.
        final int hasRead;
        if (mTabLayout.getSelectedTabPosition() == 1) {
            hasRead = 1;
        } else if (mTabLayout.getSelectedTabPosition() == 2) {
            hasRead = 2;
        } else {
            hasRead = 3;
        }
        ListMessageReq req = new ListMessageReq();
        req.setHasRead(hasRead);
        req.setOffset(mOffset);
        req.setType(mExpenseReport.value());
        req.setKeyword(mSearch.getText().toString().trim());
        // Stored before sending so the identity check in onResult can drop responses from any
        // older list request.
        mListReq = req;
        Solriria.getSession().listMessage(req, this);
    }

    @Override
    public void onEmptyReloadListener() {
        super.onEmptyReloadListener();
        showProgressLoading(false, false);
        requestData();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // The empty-state layout is chosen again on every response, depending on
        // SolririaApplication.isCarOA().
        setEmptyView((SolririaApplication.isCarOA() ? R.layout.empty_view_caroa : R.layout.empty_view));
        if (resp.isSuccess()) {
            if (resp instanceof ListMessageResp && req == mListReq) {
                List<OpenMessage> data = ((ListMessageResp) resp).getData();
                // Offset 0 means a first load or a new filter, so the rows are replaced; any other
                // offset appends a page.
                if (mOffset == 0) {
                    mAdapter.setNewData(data);
                } else {
                    mAdapter.addData(data);
                }
                // An empty page turns off further loading, and a non-empty page keeps it on.
                setMore(data.size() != 0);
            } else if (req instanceof ReadMessageReq) {
                // Reads the first position param as the tapped OpenMessage, the object handed to
                // readMessages in onItemClick.
                OpenMessage openMessage = (OpenMessage) resp.getPositionParams(0);
                openMessage.setHasRead(2);
                intentDetail(openMessage);
                // Redraws the list so the item, now flipped to read locally, shows as read.
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Only a failed latest list request rolls the offset back. For example, a failed
            // pull-up from 40 returns to 20, so the next pull-up asks for the same page again; a
            // failed mark-read leaves the offset alone.
            if (req == mListReq && mOffset > 0) mOffset -= 20;
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A new tab starts from the first page and turns loading-more back on, since the previous
        // tab may have run out of pages.
        mOffset = 0;
        setMore(true);
        showProgressLoading(false, false);
        requestData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenMessage openMessage = mAdapter.getItem(position);
        if (openMessage != null) {
            // Only unread messages (1) go through the server mark-read. After it succeeds, onResult
            // sets the local copy to 2 and opens the detail screen. Messages already read open
            // directly.
            if (openMessage.getHasRead() == 1) {
                ReadMessageReq req = new ReadMessageReq();
                req.setIds(openMessage.getId());
                showProgressLoading(false, false);
                // Stores the row index on the message before the message is sent along with the
                // request.
                openMessage.setPosition(position);
                Solriria.getSession().readMessages(req, this, openMessage);
            } else intentDetail(openMessage);
        }
    }

    private void intentDetail(OpenMessage openMessage) {
        Intent intent = new Intent(this, MessageDetailActivity.class);
        // The message id goes in an extra keyed by MessageDetailActivity's simple class name,
        // which that activity reads back.
        intent.putExtra(MessageDetailActivity.class.getSimpleName(), openMessage.getId());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Runs before the default back handling.
        MainActivity.launcherNeedMainActivity(this);
        super.onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unlike tab and type changes, a search edit reloads without showing the progress
        // indicator.
        mOffset = 0;
        requestData();
    }

    @Override
    public void onClick(View v) {
        // The type label is the only view given this listener, so any click opens the type dialog.
        if (mExpenseReport != null) mExpenseReport.show(getSupportFragmentManager(), "report");
    }
}
