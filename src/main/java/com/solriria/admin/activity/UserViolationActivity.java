/*
 * Lists the user's violation records for a month, 40 at a time, and shows a balance and a record
 * total in a list header. A menu choice sets the date range to the current or previous month and
 * resets paging. requestData sends that range and offset through listWz, and pull-up adds 40 to
 * the offset before asking again. onResult appends each page and stops loading on an empty page,
 * while the balance comes from an updateToken call made on every resume.
 */
package com.solriria.admin.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.UserViolationAdapter;
import com.solriria.admin.model.MenuParam;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListBillReq;
import com.work.api.open.model.ListWzResp;
import com.work.api.open.model.UpdateTokenResp;
import com.work.api.open.model.client.OpenSmsWz;
import com.work.api.open.model.client.OpenWz;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserViolationActivity extends FloatToolbarActivity<UserViolationAdapter> {

    private TextView mTotal;
    private TextView mTotalNumber;
    /**
     * Start index of the next page sent to listWz; it steps up by 40 on pull-up, drops back by 40
     * when that request fails, and returns to 0 on a menu change.
     */
    private int mOffset = 0;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        setTitleName(R.string.label_my_violation);

        TextView right = findViewById(R.id.right_title);
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.label_etc);

        setMore(true);
    }

    @Override
    protected void requestData() {
        super.requestData();

        ListBillReq listWzReq = new ListBillReq();
        listWzReq.setFromDate(getStartDate());
        listWzReq.setToDate(getEndDate());
        listWzReq.setOffset(mOffset);
        Solriria.getSession().listWz(listWzReq, this);
    }

    @Override
    public void onMenuClick(MenuParam item) {
        // Builds the first and last day of the chosen month as year-MM-dd, with getActualMaximum
        // giving the month's length; for month 11 the range runs from -11-01 to -11-30, and since
        // that length is at least 28 the end day never needs zero padding.
        Calendar c = Calendar.getInstance();
        boolean isPage = "2".equals(getReportType());
        if (isPage) {
            c.add(Calendar.MONTH, -1);
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        String start = year + "-" + (month < 10 ? "0" + month : month) + "-" + "01";
        int maximum = c.getActualMaximum(Calendar.DATE);
        String end = year + "-" + (month < 10 ? "0" + month : month) + "-" + maximum;

        mStartDate.setText(start);
        mEndDate.setText(end);
        mOffset = 0;
        setMore(true);
        super.onMenuClick(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching the token again on each resume refreshes the balance in the header, for example
        // after returning from the shopping page opened by the title button.
        Solriria.getSession().updateToken(this);
    }

    @Override
    protected View onHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_user_violation, getPullToRefreshBase(), false);

        mTotal = header.findViewById(R.id.total);
        mTotalNumber = header.findViewById(R.id.total_num);

        return header;
    }

    @Override
    protected List<MenuParam> getMenuParam() {
        List<MenuParam> items = new ArrayList<>();
        items.add(new MenuParam(R.string.label_c_month, "1"));
        items.add(new MenuParam(R.string.label_p_month, "2"));
        return items;
    }

    @Override
    protected UserViolationAdapter onAdapter() {
        return new UserViolationAdapter(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);

        mOffset += 40;
        requestData();
    }

    @Override
    public void onRightClickListener(View v) {
        ShoppingWebActivity.launcherShopping(this, 0, "WZ");
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);

        if (response.isSuccess()) {
            if (response instanceof ListWzResp) {
                OpenWz resp = ((ListWzResp) response).getData();
                List<OpenSmsWz> items = resp.getItems();
                getAdapter().addData(items);
                // An empty page means no more records, so pull-up loading is switched off.
                setMore(0 != items.size());

                mTotalNumber.setText(getString(R.string.text_violation_total_number, resp.getTotal()));
            } else if (response instanceof UpdateTokenResp) {
                UpdateTokenResp resp = (UpdateTokenResp) response;
                String wzBalance = TextUtils.isEmpty(resp.getData().getWzBalance()) ? "0" : resp.getData().getWzBalance();
                mTotal.setText(wzBalance);
            }
        } else {
            // Only a failed page request with a non-zero offset is rolled back, so the next
            // pull-up asks for the same page again.
            if (request instanceof ListBillReq && mOffset > 0) mOffset -= 40;
            ToastUtil.warning(this, response.getMessage());
        }
    }

    @Override
    public boolean isPullUpLoad() {
        return true;
    }
}
