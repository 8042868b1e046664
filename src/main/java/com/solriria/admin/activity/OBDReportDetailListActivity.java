/*
 * Shows a read-only list of travel reports handed over by another screen, and opens one report's
 * detail when a row is tapped. launcherOBDDetail turns the list into a JSON string and puts it in
 * the Intent under the class's simple name, with the title under "title". onInitView parses that
 * JSON back and gives it to the adapter, and onInitValue sets the title from the extra. No network
 * request is made here, so pull-down loading is turned off.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.adapter.OBDDetailReportAdapter;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.model.client.OpenTravelReport;
import com.work.util.SizeUtils;

import java.util.List;

//详情列表
public class OBDReportDetailListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private final static String TITLE = "title";

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // This key must match the one written in launcherOBDDetail, or the list cannot be read
        // back.
        String json = getIntent().getStringExtra(OBDReportDetailListActivity.class.getSimpleName());
        List<OpenTravelReport> list = ObjectMapperFactory.getObjectMapper().json2List(json, OpenTravelReport.class);
        RecyclerView recyclerView = getRecyclerView();
        OBDDetailReportAdapter adapter = new OBDDetailReportAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The cast needs the refresh view's parent to be a LinearLayout. It adds a 10 dp top
        // margin above the list.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) getPullToRefreshBase().getLayoutParams();
        layoutParams.setMargins(0, SizeUtils.dp2px(this, 10), 0, 0);
        setMore(false);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(getIntent().getStringExtra(TITLE));
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    public static void launcherOBDDetail(BaseActivity activity, List<OpenTravelReport> list, String title) {
        Intent intent = new Intent(activity, OBDReportDetailListActivity.class);
        intent.putExtra(TITLE, title);
        String json = ObjectMapperFactory.getObjectMapper().model2JsonStr(list);
        intent.putExtra(OBDReportDetailListActivity.class.getSimpleName(), json);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the IMEI, plate number and end time of the tapped report are passed on, not the
        // whole object.
        OpenTravelReport openTravelReport = (OpenTravelReport) adapter.getItem(position);
        if (openTravelReport != null) {
            OBDReportDetailActivity.launcherOBDDetail(this, openTravelReport.getImei(), openTravelReport.getPlateNo(), openTravelReport.getEndTime());
        }
    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }
}
