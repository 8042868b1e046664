/*
 * Shows a travel report for a date range and a report type picked from a three-entry menu, with a
 * header of totals above a list of rows. The base class supplies the range and type and triggers
 * reloads. requestData sends them as a GetTravelReportReq, and onResult splits the response into
 * the header totals and the list rows. Tapping a row opens its detail list, or a notice dialog
 * when the row has no details.
 */
package com.solriria.admin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.OBDReportAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.model.MenuParam;
import com.solriria.admin.utils.DateUtil;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetTravelReportReq;
import com.work.api.open.model.GetTravelReportResp;
import com.work.api.open.model.client.OpenTravelReport;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OBDReportActivity extends FloatToolbarActivity<OBDReportAdapter> implements BaseQuickAdapter.OnItemClickListener {

    private TextView mTravel;
    private TextView mAvgCost;
    private TextView mTravelTime;
    private TextView mTotalCost;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.activity_obd_report);
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        // The header totals go back to 0 along with the list, so old figures are not left above
        // cleared rows.
        mTravel.setText("0");
        mAvgCost.setText("0");
        mTravelTime.setText("0");
        mTotalCost.setText("0");
    }

    @Override
    protected View onHeaderView() {
        // Inflated against the pull-to-refresh view for its layout params but not attached; the
        // view is returned for the caller to place.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_obd_report, getPullToRefreshBase(), false);
        mTravel = headerView.findViewById(R.id.travel);
        mAvgCost = headerView.findViewById(R.id.avg_cost);
        mTravelTime = headerView.findViewById(R.id.travel_time);
        mTotalCost = headerView.findViewById(R.id.total_cost);
        return headerView;
    }

    @Override
    protected void requestData() {
        super.requestData();
        GetTravelReportReq req = new GetTravelReportReq();
        // The dates and the report type come from the base class's current selection.
        req.setFromDate(getStartDate());
        req.setToDate(getEndDate());
        req.setReportType(getReportType());
        Solriria.getSession().getObdTravelReport(req, this);
    }

    @Override
    protected List<MenuParam> getMenuParam() {
        List<MenuParam> data = new ArrayList<>();
        // Each entry has two icons, a label and the report-type code that is sent with the
        // request.
        data.add(new MenuParam(R.mipmap.type_date_n, R.mipmap.type_date_s, R.string.label_expense_report_type_1, "1"));
        data.add(new MenuParam(R.mipmap.type_driver_n, R.mipmap.type_driver_s, R.string.label_expense_report_type_2, "2"));
        data.add(new MenuParam(R.mipmap.type_cheliang_n, R.mipmap.type_cheliang_s, R.string.label_expense_report_type_3, "3"));
        return data;
    }

    @Override
    protected OBDReportAdapter onAdapter() {
        OBDReportAdapter obdReportAdapter = new OBDReportAdapter(null);
        obdReportAdapter.setOnItemClickListener(this);
        return obdReportAdapter;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof GetTravelReportResp) {
                List<OpenTravelReport> data = ((GetTravelReportResp) resp).getData();
                // With no data, the header keeps its current figures and the list is cleared.
                if (data.size() > 0) {
                    // The last entry holds the totals for the header
                    OpenTravelReport obdReport = data.remove(data.size() - 1);
                    mAvgCost.setText(obdReport.getAvgTravelOilCost());
                    mTotalCost.setText(obdReport.getTotTravelOilCost());
                    // Travel time is scaled by 1000 before formatting, for example 5400 becomes
                    // 5,400,000. The L suffix keeps the product in long arithmetic.
                    mTravelTime.setText(DateUtil.formatHoursMinutesDuring(obdReport.getTravelTime() * 1000L));

                    double mileage = obdReport.getMileage();
                    // A double prints with its decimal part, so a mileage of 12 shows as 12.0.
                    mTravel.setText(String.valueOf(mileage));
                }
                // The totals row has already been removed from data, so only per-entry rows reach
                // the list.
                getAdapter().setNewData(data);
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenTravelReport obdReport = (OpenTravelReport) adapter.getItem(position);
        if (obdReport != null) {
            List<OpenTravelReport> child = obdReport.getDetailList();
            // A null or empty detail list gets an info dialog with only a confirm button instead
            // of opening another screen.
            if (child == null || child.size() == 0) {
                new ConfirmDialog()
                        .setContent(R.string.text_obd_detail_list)
                        .setHiddenCancel(true)
                        .setConfirmTextResId(R.string.label_know)
                        .show(getSupportFragmentManager(), "empty");
            } else {
                // Passes the row's detail entries and its name on to the detail list screen.
                OBDReportDetailListActivity.launcherOBDDetail(this, child, obdReport.getName());
            }
        }
    }
}
