/*
 * Lists the vehicles bound to one fence, where the fence id and the title come in through the
 * intent from launcherFenceDetail. The list is fetched when the screen opens and again on
 * pull-down; each response replaces the adapter's data. The add button opens
 * FenceVehicleSelectActivity for the same fence. When that screen returns Constants.ReloadCode,
 * the code is passed on to this screen's caller and the list is reloaded.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.FenceVehicleAdapter;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListFenceVehicleReq;
import com.work.api.open.model.ListFenceVehicleResp;
import com.work.util.ToastUtil;

public class FenceVehicleActivity extends BaseActivity {

    /**
     * Intent extra key for the screen title; the fence id uses this class's simple name as its
     * key.
     */
    private static final String TITLE = "title";
    private FenceVehicleAdapter mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView recyclerView = getRecyclerView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int dp10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        // Leaves a 10dp gap above the list.
        params.setMargins(0, dp10, 0, 0);
        recyclerView.setLayoutParams(params);
        // Starts with no data; rows arrive in onResult.
        recyclerView.setAdapter(mAdapter = new FenceVehicleAdapter(null));
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Uses the fence name that FenceDetailActivity put in the intent.
        setTitleName(getIntent().getStringExtra(TITLE));
        showProgressLoading();
        requestData();
        setMore(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        requestData();
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public View onCustomTitleRight(TextView rightTextView) {
        ImageView addView = new ImageView(this);
        addView.setImageResource(R.mipmap.nav_add);
        return addView;
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        FenceVehicleSelectActivity.launcherFenceVehicleSelect(this,
                getIntent().getStringExtra(FenceVehicleActivity.class.getSimpleName()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.ReloadCode) {
            // Forwards the reload code, so the fence detail screen can refetch its vehicle count
            // too.
            setResult(resultCode);
            // Reloads the list through the refresh control.
            doPullRefreshing();
        }
    }

    private void requestData() {
        ListFenceVehicleReq req = new ListFenceVehicleReq();
        req.setFenceId(getIntent().getStringExtra(FenceVehicleActivity.class.getSimpleName()));
        Solriria.getSession().listFenceVehicle(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // Set on every response before the data, so an empty result shows the variant chosen by
        // SolririaApplication.isCarOA().
        setEmptyView(SolririaApplication.isCarOA() ? R.layout.empty_view_caroa : R.layout.empty_view);
        if (resp.isSuccess()) {
            if (resp instanceof ListFenceVehicleResp) {
                // setNewData replaces the whole list rather than appending, matching a full
                // reload.
                mAdapter.setNewData(((ListFenceVehicleResp) resp).getData());
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    public static void launcherFenceDetail(BaseActivity activity, String id, String title) {
        Intent intent = new Intent(activity, FenceVehicleActivity.class);
        intent.putExtra(FenceVehicleActivity.class.getSimpleName(), id);
        intent.putExtra(TITLE, title);
        // Opened for a result, so the ReloadCode this screen sets reaches the caller.
        activity.startActivityForResult(intent, 0);
    }
}
