/*
 * Requests the expense report for the chosen date range and report type, then splits the reply.
 * The last element fills a two-column grid of totals in the header, and the rest become list rows.
 * There are two list adapters, the base class's ExpenseReportAdapter and mSynthesize for vehicle
 * reports, and on each result the one header view moves to whichever of them is active.
 * getStartDate, getEndDate, getReportType and the type menu handling are inherited.
 */
package com.solriria.admin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.ExpenseReportAdapter;
import com.solriria.admin.adapter.ExpenseReportHeaderAdapter;
import com.solriria.admin.adapter.ExpenseSynthesizeReportAdapter;
import com.solriria.admin.model.MenuParam;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetExpenseReportReq;
import com.work.api.open.model.GetExpenseReportResp;
import com.work.api.open.model.client.OpenExpenseReport;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用统计: the header shows the totals; rows by date or driver show the six amounts, rows by
 * vehicle show each expense type.
 */
public class ExpenseReportActivity extends FloatToolbarActivity<BaseQuickAdapter> {
    /**
     * Single header view, shared between the two list adapters.
     */
    private View mHeader;
    private ExpenseReportHeaderAdapter mTotal;
    /**
     * Adapter for vehicle reports (type "3"), cleared alongside the base adapter in resetAdapter.
     */
    private ExpenseSynthesizeReportAdapter mSynthesize;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.activity_expense_report);
    }

    @Override
    protected void requestData() {
        super.requestData();
        GetExpenseReportReq req = new GetExpenseReportReq();
        req.setFromDate(getStartDate());
        req.setToDate(getEndDate());
        req.setReportType(getReportType());
        Solriria.getSession().getExpenseReport(req, this);
    }

    /**
     * Date, driver and vehicle entries with ids "1" to "3"; onResult treats "3" as the vehicle
     * report.
     */
    @Override
    protected List<MenuParam> getMenuParam() {
        List<MenuParam> data = new ArrayList<>();
        data.add(new MenuParam(R.mipmap.type_date_n, R.mipmap.type_date_s, R.string.label_expense_report_type_1, "1"));
        data.add(new MenuParam(R.mipmap.type_driver_n, R.mipmap.type_driver_s, R.string.label_expense_report_type_2, "2"));
        data.add(new MenuParam(R.mipmap.type_cheliang_n, R.mipmap.type_cheliang_s, R.string.label_expense_report_type_3, "3"));
        return data;
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        // Clears the vehicle adapter and the totals as well, so neither keeps data from an earlier
        // report.
        mSynthesize.clear();
        mTotal.clear();
    }

    @Override
    protected View onHeaderView() {
        // Inflated against the refresh view for its layout params but not attached; addHeaderView
        // attaches it later.
        mHeader = LayoutInflater.from(this).inflate(R.layout.header_expense_report, getPullToRefreshBase(), false);
        RecyclerView totals = mHeader.findViewById(R.id.recycler_view);
        // Seven totals in two columns give four rows, the last with one cell.
        totals.setLayoutManager(new GridLayoutManager(this, 2));
        totals.setAdapter(mTotal = new ExpenseReportHeaderAdapter(null));
        mSynthesize = new ExpenseSynthesizeReportAdapter(null);
        return mHeader;
    }

    @Override
    protected BaseQuickAdapter onAdapter() {
        return new ExpenseReportAdapter(null);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof GetExpenseReportResp) {
                List<OpenExpenseReport> data = ((GetExpenseReportResp) resp).getData();
                List<MenuParam> totals = new ArrayList<>();
                // The last element is the totals row, shown in the header rather than as a row.
                if (data.size() > 0) {
                    // The reply list is changed in place: for n elements, n-1 become rows, and a
                    // one-element reply gives the totals and an empty list.
                    OpenExpenseReport total = data.remove(data.size() - 1);
                    totals.add(new MenuParam(R.string.text_receivable, total.getReceivable()));
                    totals.add(new MenuParam(R.string.text_payable, total.getPayable()));
                    totals.add(new MenuParam(R.string.text_received, total.getReceived()));
                    totals.add(new MenuParam(R.string.text_paid, total.getPaid()));
                    totals.add(new MenuParam(R.string.text_un_collect, total.getUncollected()));
                    totals.add(new MenuParam(R.string.text_unpaid, total.getUnpaid()));
                    totals.add(new MenuParam(R.string.text_expense_profit, total.getProfit()));
                }
                // An empty reply sets an empty grid, which clears the old totals.
                mTotal.setNewData(totals);
                // By vehicle the list switches to the per-type rows; the header moves with it, taken
                // off the adapter that holds it first (a view added under a second parent throws).
                BaseQuickAdapter adapter = "3".equals(getReportType()) ? mSynthesize : getAdapter();
                ((ViewGroup) mHeader.getParent()).removeView(mHeader);
                adapter.addHeaderView(mHeader);
                // Setting the adapter on every result swaps between the two list kinds when the
                // report type changes.
                getRecyclerView().setAdapter(adapter);
                adapter.setNewData(data);
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
