/*
 * Loads leave data for the start and end dates held by FloatToolbarActivity and shows it in a
 * list, with a total in the header. requestData chooses the calls by report type. Type "1" sends
 * one getLeaveReport call. Any other type sends listLeave and countLeave, whose answers reach
 * onResult separately. A ListLeaveResp fills the adapter, and in report mode its last element is
 * first moved out to the header. A CountLeaveResp only writes the header.
 */
package com.solriria.admin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.LeaveReportAdapter;
import com.solriria.admin.model.MenuParam;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.CountLeaveResp;
import com.work.api.open.model.ListLeaveReq;
import com.work.api.open.model.ListLeaveResp;
import com.work.api.open.model.client.OpenLeave;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假统计: leave records between the chosen dates, or with report type "1" the days per person.
 * The header shows the record count or the total days.
 */
public class LeaveReportActivity extends FloatToolbarActivity<LeaveReportAdapter> {
    private TextView mTotal;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.activity_leave_report);
    }

    /**
     * Each call rebuilds the request from the current dates and report type, so a changed range or
     * mode takes effect on the next load.
     */
    @Override
    protected void requestData() {
        super.requestData();
        ListLeaveReq param = new ListLeaveReq();
        param.setFromDate(getStartDate());
        param.setToDate(getEndDate());
        if ("1".equals(getReportType())) {
            Solriria.getSession().getLeaveReport(param, this);
        } else {
            Solriria.getSession().listLeave(param, this);
            Solriria.getSession().countLeave(param, this);
        }
    }

    /**
     * mTotal, kept here, is the only view that onResult writes totals into, so the header has to
     * exist before a result is shown.
     */
    @Override
    protected View onHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_leave_report, getPullToRefreshBase(), false);
        mTotal = view.findViewById(R.id.total);
        return view;
    }

    /**
     * Each entry pairs a label with the report-type value it selects. The first label selects "2",
     * which sends the list and count calls. The second selects "1", which sends the single report
     * call.
     */
    @Override
    protected List<MenuParam> getMenuParam() {
        List<MenuParam> list = new ArrayList<>();
        list.add(new MenuParam(R.string.label_expense_report_type_1, "2"));
        list.add(new MenuParam(R.string.label_expense_report_type_2, "1"));
        return list;
    }

    @Override
    protected LeaveReportAdapter onAdapter() {
        return new LeaveReportAdapter(null);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListLeaveResp) {
                List<OpenLeave> data = ((ListLeaveResp) resp).getData();
                // In report mode the last element carries the total days, not a person.
                if ("1".equals(getReportType()) && data.size() > 0) {
                    mTotal.setText(data.remove(data.size() - 1).getDays());
                }
                // The adapter is given the mode before setNewData, so the new rows are bound with
                // the current report type rather than the previous one.
                getAdapter().setReportType(getReportType());
                getAdapter().setNewData(data);
            } else if (resp instanceof CountLeaveResp) {
                mTotal.setText(((CountLeaveResp) resp).getData());
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
