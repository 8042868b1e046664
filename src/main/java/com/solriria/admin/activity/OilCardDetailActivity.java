/*
 * Shows the transaction list of one oil card, which arrives in the Intent as a serialized
 * OpenOilCard. onInitValue stores the card before calling doPullRefreshing. Each pull-down asks
 * for the details by the card's id, and the reply, read as a ListOilCardResp, replaces the
 * adapter's data.
 */
package com.solriria.admin.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.OilCardDetailAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListOilCardDetailReq;
import com.work.api.open.model.ListOilCardResp;
import com.work.api.open.model.client.OpenOilCard;
import com.work.util.ToastUtil;

//油卡交易明细
public class OilCardDetailActivity extends BaseActivity {

    private OpenOilCard mOpenOilCard;
    private OilCardDetailAdapter mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView recyclerView = getRecyclerView();
        mAdapter = new OilCardDetailAdapter(null);
        mAdapter.setActivity(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // This must be set before any pull-down, since onPullDownToRefresh reads the card's id.
        mOpenOilCard = (OpenOilCard) getIntent()
                .getSerializableExtra(OilCardDetailActivity.class.getSimpleName());
        setMore(false);
        doPullRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Each pull sends a new request, and setNewData in onResult replaces the rows rather than
        // adding to them.
        ListOilCardDetailReq request = new ListOilCardDetailReq();
        request.setId(mOpenOilCard.getId());
        Solriria.getSession().listOilCardDetail(request, this);
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // The empty view is set on every reply, whether it succeeded or failed.
        setEmptyView(SolririaApplication.isCarOA() ? R.layout.empty_view_caroa : R.layout.empty_view);
        if (resp.isSuccess()) {
            if (resp instanceof ListOilCardResp) {
                ListOilCardResp listOilCardResp = (ListOilCardResp) resp;
                mAdapter.setNewData(listOilCardResp.getData());
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
