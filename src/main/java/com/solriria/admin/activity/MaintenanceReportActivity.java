/*
 * Shows maintenance records for a date range in one of two report types chosen from a menu, with a
 * total in the list header. requestData picks the server calls from getReportType: type "1" sends
 * a single report request, and any other type sends a list request and a count request side by
 * side. onResult routes each reply by its response class. The add button opens
 * MaintenanceAddActivity, and a ReloadCode result from it triggers a fresh request.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.MaintenanceReportAdapter;
import com.solriria.admin.model.MenuParam;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.CountMaintenanceResp;
import com.work.api.open.model.ListMaintenanceReq;
import com.work.api.open.model.ListMaintenanceResp;
import com.work.api.open.model.client.OpenMaintenance;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceReportActivity extends FloatToolbarActivity<MaintenanceReportAdapter> implements BaseQuickAdapter.OnItemClickListener {


    /**
     * Header label for the total, filled either from the count reply or from the last row of a
     * type "1" list.
     */
    private TextView mTotal;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        setTitleName(R.string.label_maintenance_report);
        TextView right_title = findViewById(R.id.right_title);
        right_title.setVisibility(View.VISIBLE);
        right_title.setText(R.string.label_add);
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);

        startActivityForResult(new Intent(this, MaintenanceAddActivity.class), 0);
    }


    @Override
    protected void requestData() {
        super.requestData();

        ListMaintenanceReq param = new ListMaintenanceReq();
        param.setFromDate(getStartDate());
        param.setToDate(getEndDate());

        // Type codes come from getMenuParam below; comparing against the literal keeps a null type
        // on the list-and-count path.
        if ("1".equals(getReportType())) {
            Solriria.getSession().getMaintenanceReport(param, this);
        } else {
            Solriria.getSession().listMaintenance(param, this);
            Solriria.getSession().countMaintenance(param, this);
        }

    }

    @Override
    protected View onHeaderView() {
        // The refresh view is passed only to supply layout parameters; attaching the header is
        // left to the caller.
        View view = LayoutInflater.from(this).inflate(R.layout.header_leave_report, getPullToRefreshBase(), false);
        mTotal = view.findViewById(R.id.total);
        return view;
    }

    @Override
    protected List<MenuParam> getMenuParam() {
        List<MenuParam> list = new ArrayList<>();
        // The second argument is the code getReportType returns, so these strings must match the
        // checks in requestData, onResult and onItemClick.
        list.add(new MenuParam(R.string.label_expense_report_type_1, "2"));
        list.add(new MenuParam(R.string.label_expense_report_type_3, "1"));
        return list;
    }

    @Override
    protected MaintenanceReportAdapter onAdapter() {
        MaintenanceReportAdapter adapter = new MaintenanceReportAdapter(null);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListMaintenanceResp) {
                List<OpenMaintenance> data = ((ListMaintenanceResp) resp).getData();
                // The adapter is given the type before the rows, so it can lay them out for that
                // type.
                getAdapter().setReportType(getReportType());
                getAdapter().setNewData(data);
                if ("1".equals(getReportType())) {
                    if (data.size() > 0) {
                        // For type "1" the last row carries the total rather than a record; it is
                        // removed and its days value is shown in the header. An empty list leaves
                        // the previous total in place.
                        OpenMaintenance item = data.remove(data.size() - 1);
                        mTotal.setText(item.getDays());
                    }
                }

            } else if (resp instanceof CountMaintenanceResp) {
                // Count and list replies arrive independently, so the total and the rows may
                // update in either order.
                mTotal.setText(((CountMaintenanceResp) resp).getData());
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only the result code decides whether to reload.
        if (resultCode == Constants.ReloadCode) {
            requestData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows of the type "1" report have no detail screen, so taps on them are ignored.
        if ("1".equals(getReportType())) {
            return;
        }

        OpenMaintenance item = (OpenMaintenance) adapter.getItem(position);
        if (item != null) {
            ApprovalMaintenanceDetailActivity.launcherApprovalDetail(this, item.getId());
        }
    }
}
