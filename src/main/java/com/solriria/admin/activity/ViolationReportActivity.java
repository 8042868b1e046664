/*
 * Shows a violation report for a date range and a handled filter, grouped per vehicle, with totals
 * in a header view. requestData sends a GroupByVehicleReq, and onResult removes the last entry of
 * the reply as the summary for the header and puts the remaining groups in the adapter. Tapping a
 * vehicle row toggles its detail. An empty group requests its violations with a ListViolationReq
 * that carries the group and row position, so onResult can attach the list and refresh that row; a
 * filled group is cleared. The dates, filter value and adapter come from FloatToolbarActivity.
 */
package com.solriria.admin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.ViolationReportAdapter;
import com.solriria.admin.model.MenuParam;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GroupByVehicleReq;
import com.work.api.open.model.GroupByVehicleResp;
import com.work.api.open.model.ListViolationReq;
import com.work.api.open.model.ListViolationResp;
import com.work.api.open.model.client.OpenGroupViolation;
import com.work.api.open.model.client.OpenViolation;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ViolationReportActivity extends FloatToolbarActivity<ViolationReportAdapter> implements BaseQuickAdapter.OnItemClickListener {
    private TextView mTotal;
    private TextView mHandled;
    private TextView mNotHandled;
    private TextView mSumTitle;

    @Override
    public void onInitValue() throws Exception {
        // The default start date is one year before today, with month and day padded to two digits
        // (month 3 becomes "03", day 15 stays "15").
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr;
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = String.valueOf(month);
        }

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayStr;
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = String.valueOf(day);
        }
        // The date string is formatted from year, padded month and padded day, and is written
        // before super.onInitValue() runs.
        mStartDate.setText(getResources().getString(R.string.text_expense_report_date, year, monthStr, dayStr));
        super.onInitValue();
        setTitleName(R.string.label_violation_report);
    }

    @Override
    protected void requestData() {
        super.requestData();
        GroupByVehicleReq request = new GroupByVehicleReq();
        request.setFromDate(getStartDate());
        request.setToDate(getEndDate());
        // The same date range and filter are sent again in onItemClick, so the detail rows match
        // the grouped totals.
        request.setHandled(getReportType());
        Solriria.getSession().groupByVehicle(request, this);
    }

    @Override
    protected View onHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_violation_report,
                getPullToRefreshBase(), false);
        mTotal = headerView.findViewById(R.id.total);
        mHandled = headerView.findViewById(R.id.handled);
        mNotHandled = headerView.findViewById(R.id.not_handled);
        mSumTitle = headerView.findViewById(R.id.sum_title);
        return headerView;
    }

    @Override
    protected List<MenuParam> getMenuParam() {
        List<MenuParam> menuParams = new ArrayList<>();
        // Each entry pairs a label with the filter code "3", "2" or "1", listed in this order.
        menuParams.add(new MenuParam(R.string.label_expense_settled_all, "3"));
        menuParams.add(new MenuParam(R.string.label_violation_report_type_2, "2"));
        menuParams.add(new MenuParam(R.string.label_violation_report_type_1, "1"));
        return menuParams;
    }

    @Override
    protected ViolationReportAdapter onAdapter() {
        ViolationReportAdapter adapter = new ViolationReportAdapter(null);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        // Clears the header to zeros and renders the sum title with zero values before new data
        // arrives.
        mTotal.setText("0");
        mNotHandled.setText("0");
        mHandled.setText("0");
        String sumTitle = getString(R.string.text_violation_sum_title, String.valueOf(0), String.valueOf(0));
        mSumTitle.setText(sumTitle);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenGroupViolation item = getAdapter().getItem(position);
        if (item == null) {
            return;
        }
        // A null or empty violation list counts as collapsed and triggers a fetch; otherwise the
        // row collapses by dropping its list.
        if (item.getViolations() == null || item.getViolations().size() == 0) {
            ListViolationReq request = new ListViolationReq();
            request.setFromDate(getStartDate());
            request.setToDate(getEndDate());
            request.setHandled(getReportType());
            request.setVehicleId(item.getVehicleId());
            showProgressLoading(false, false);
            // The item and position + 1 travel with the request and come back through
            // getPositionParams(0) and (1); the +1 skips the single header view ahead of the data
            // rows.
            Solriria.getSession().listViolation(request, this, item, position + 1);
        } else {
            item.setViolations(null);
            // Same header offset as in the request: data index position is layout row position +
            // 1.
            getAdapter().notifyItemChanged(position + 1);
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess()) {
            if (response instanceof GroupByVehicleResp) {
                List<OpenGroupViolation> groupViolations = ((GroupByVehicleResp) response).getData();
                // The summary entry is removed before setNewData so it never appears as a vehicle
                // row; an empty list leaves the header text as it was.
                if (groupViolations.size() > 0) {
                    // The last entry carries the totals for the whole report
                    OpenGroupViolation sumGroupViolation = groupViolations.remove(groupViolations.size() - 1);
                    mTotal.setText(sumGroupViolation.getTotal());
                    String sumTitle = getString(R.string.text_violation_sum_title, sumGroupViolation.getSumFen(), sumGroupViolation.getSumMoney());
                    mSumTitle.setText(sumTitle);
                    mHandled.setText(String.valueOf(sumGroupViolation.getHandled()));
                    mNotHandled.setText(String.valueOf(sumGroupViolation.getNotHandled()));
                }
                getAdapter().setNewData(groupViolations);
            } else if (response instanceof ListViolationResp) {
                List<OpenViolation> violations = ((ListViolationResp) response).getData();
                OpenGroupViolation groupViolation = (OpenGroupViolation) response.getPositionParams(0);
                // An empty result leaves the row collapsed, so the next tap requests again.
                if (groupViolation != null && violations.size() > 0) {
                    groupViolation.setViolations(violations);
                    // This position already includes the header offset added in onItemClick.
                    int position = (Integer) response.getPositionParams(1);
                    getAdapter().notifyItemChanged(position);
                }
            }
        } else {
            ToastUtil.warning(ViolationReportActivity.this, response.getMessage());
        }
    }
}
