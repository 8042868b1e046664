/*
 * Loads a scheduling report for the date range and report type that the inherited toolbar holds,
 * and lists its rows. Five report types are offered, and the adapter is told which one is current
 * before it gets new rows. The reply's last row is taken off the list and its total goes into the
 * header, so the list never shows that row.
 */
package com.solriria.admin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.SchedulingReportAdapter;
import com.solriria.admin.model.MenuParam;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetSchedulingReportReq;
import com.work.api.open.model.GetSchedulingReportResp;
import com.work.api.open.model.client.OpenSchedulingReport;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 调度统计: task counts by date, driver or vehicle; types "5" and "6" show completion rates.
 */
public class SchedulingReportActivity extends FloatToolbarActivity<SchedulingReportAdapter> {
    private TextView mTotal;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.activity_scheduling_report);
    }

    @Override
    protected void requestData() {
        // The parent call runs before this screen's own report request is built.
        super.requestData();
        GetSchedulingReportReq req = new GetSchedulingReportReq();
        req.setFromDate(getStartDate());
        req.setToDate(getEndDate());
        req.setReportType(getReportType());
        Solriria.getSession().getSchedulingReport(req, this);
    }

    @Override
    protected List<MenuParam> getMenuParam() {
        List<MenuParam> data = new ArrayList<>();
        // Types 1 to 3 reuse the expense report's labels; 5 and 6 have their own.
        data.add(new MenuParam(R.string.label_expense_report_type_1, "1"));
        data.add(new MenuParam(R.string.label_expense_report_type_2, "2"));
        data.add(new MenuParam(R.string.label_expense_report_type_3, "3"));
        data.add(new MenuParam(R.string.label_scheduling_report_type_5, "5"));
        data.add(new MenuParam(R.string.label_scheduling_report_type_6, "6"));
        return data;
    }

    @Override
    protected View onHeaderView() {
        // The header is inflated into the pull-to-refresh view without being attached; the caller
        // adds it.
        View view = LayoutInflater.from(this).inflate(R.layout.header_leave_report, getPullToRefreshBase(), false);
        // mTotal is set only here, so it is null until the header has been created.
        mTotal = view.findViewById(R.id.total);
        return view;
    }

    @Override
    protected SchedulingReportAdapter onAdapter() {
        // The adapter starts empty; rows arrive in onResult.
        return new SchedulingReportAdapter(null);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof GetSchedulingReportResp) {
                List<OpenSchedulingReport> data = ((GetSchedulingReportResp) resp).getData();
                // The last element is the totals row; its task count goes to the header.
                if (data.size() > 0) {
                    // remove() shortens the list itself, so the totals row never reaches the
                    // adapter.
                    mTotal.setText(data.remove(data.size() - 1).getTotal());
                }
                // The type is set before the rows so that they bind for the current report type.
                getAdapter().setReportType(getReportType());
                getAdapter().setNewData(data);
            }
        } else {
            // A failed reply leaves the old rows and total on screen.
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
