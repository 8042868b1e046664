/*
 * Shows travel statistics for the chosen date range, grouped by date, driver or vehicle according
 * to the menu option. The server's list ends with a totals row: that row is removed and shown in
 * the header (distance, average speed, travel time, maximum speed), and the remaining rows fill
 * the list. The right title opens the detailed TravelListActivity.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.TravelReportAdapter;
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
import java.util.Locale;

public class TravelReportActivity extends FloatToolbarActivity<TravelReportAdapter> {
    private TextView mTravel;
    private TextView mAvgSpeed;
    private TextView mTravelTime;
    private TextView mMaxSpeed;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.activity_travel_report);
        TextView rightTitle = findViewById(R.id.right_title);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(R.string.label_definite);
    }

    @Override
    public void onRightClickListener(View v) {
        // Replaces the base right-click behaviour entirely by opening the per-trip list.
        startActivity(new Intent(this, TravelListActivity.class));
    }

    @Override
    protected void requestData() {
        super.requestData();
        GetTravelReportReq req = new GetTravelReportReq();
        req.setFromDate(getStartDate());
        req.setToDate(getEndDate());
        req.setReportType(getReportType());
        Solriria.getSession().getTravelReport(req, this);
    }

    @Override
    protected List<MenuParam> getMenuParam() {
        List<MenuParam> data = new ArrayList<>();
        // Each option carries normal and selected icons, a label, and the type code that
        // getReportType returns in the request.
        data.add(new MenuParam(R.mipmap.type_date_n, R.mipmap.type_date_s, R.string.label_expense_report_type_1, "1"));
        data.add(new MenuParam(R.mipmap.type_driver_n, R.mipmap.type_driver_s, R.string.label_expense_report_type_2, "2"));
        data.add(new MenuParam(R.mipmap.type_cheliang_n, R.mipmap.type_cheliang_s, R.string.label_expense_report_type_3, "3"));
        return data;
    }

    /**
     * The header returns to zeros whenever the list is reset, so old totals never sit beside an
     * empty list.
     */
    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        mTravel.setText("0");
        mAvgSpeed.setText("0");
        mTravelTime.setText("0");
        mMaxSpeed.setText("0");
    }

    @Override
    protected View onHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_travel_report, getPullToRefreshBase(), false);
        mTravel = header.findViewById(R.id.travel);
        mAvgSpeed = header.findViewById(R.id.avg_speed);
        mTravelTime = header.findViewById(R.id.travel_time);
        mMaxSpeed = header.findViewById(R.id.max_speed);
        return header;
    }

    @Override
    protected TravelReportAdapter onAdapter() {
        return new TravelReportAdapter(null);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof GetTravelReportResp) {
                GetTravelReportResp result = (GetTravelReportResp) resp;
                List<OpenTravelReport> data = result.getData();
                if (data.size() > 0) {
                    // The last row is taken as the totals row and removed, so the list shows only
                    // the breakdown rows; with an empty list the header keeps its values.
                    OpenTravelReport total = data.remove(data.size() - 1);

                    mAvgSpeed.setText(total.getAvgSpeed());
                    // Travel time arrives in seconds and is turned into milliseconds for
                    // formatting: 5400 becomes 5,400,000.
                    mTravelTime.setText(DateUtil.formatHoursMinutesDuring(total.getTravelTime() * 1000L));
                    mMaxSpeed.setText(total.getMaxSpeed());
                    // Mileage is divided by 1000 and shown with two decimals: 12345 gives "12.35".
                    // The default locale decides the decimal separator.
                    double meter = total.getMileage() / 1000.0;
                    mTravel.setText(String.format(Locale.getDefault(), "%.2f", meter));
                }

                // The report type is set before the data, so the rows bind using the current
                // grouping.
                getAdapter().setReportType(getReportType());
                getAdapter().setNewData(data);
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }


}
