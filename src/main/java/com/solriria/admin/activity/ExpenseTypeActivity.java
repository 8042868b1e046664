/*
 * Shows the expense types fetched from the session in a divided list and lets the user pick one to
 * hand back to the calling screen. onInitValue attaches the click listener and sends the first
 * list request, and onResult puts the reply into the adapter. The add icon in the title opens
 * ExpenseTypeAddActivity for a result. When that screen returns with Constants.ReloadCode, the
 * list is requested again. Tapping a row ends the activity with that row as its result.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.ExpenseTypeAdapter;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListExpenseTypeReq;
import com.work.api.open.model.ListExpenseTypeResp;
import com.work.api.open.model.client.OpenExpense;
import com.work.util.ToastUtil;

import java.util.List;

public class ExpenseTypeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private ExpenseTypeAdapter mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView mRecyclerView = getRecyclerView();
        // The adapter starts with no data; rows arrive only through setNewData in onResult.
        mAdapter = new ExpenseTypeAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // View Decoration
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background_color)
                .build();
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mAdapter.setOnItemClickListener(this);
        // No onPullDownToRefresh override exists here, so the list reloads only from this call and
        // from onActivityResult.
        setMore(false);
        requestData();
    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public View onCustomTitleRight(TextView tv) {
        ImageView action = new ImageView(this);
        action.setImageResource(R.mipmap.nav_add);
        return action;
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);

        Intent intent = new Intent(this, ExpenseTypeAddActivity.class);
        startActivityForResult(intent, 0);
    }

    // 初始化数据
    private void requestData() {
        showProgressLoading();
        ListExpenseTypeReq request = new ListExpenseTypeReq();
        // The activity itself receives the reply in onResult.
        Solriria.getSession().listExpenseType(request, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // Successful replies of other types are ignored, while a failed reply to any request
            // shows its message.
            if (resp instanceof ListExpenseTypeResp) {
                List<OpenExpense> data = ((ListExpenseTypeResp) resp).getData();
                mAdapter.setNewData(data);
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes leave the list as it is.
        if (resultCode == Constants.ReloadCode) {
            requestData();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenExpense item = mAdapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent();
            // The chosen OpenExpense goes back under this class's simple name with result code 0,
            // so the caller must read that key.
            intent.putExtra(ExpenseTypeActivity.class.getSimpleName(), item);
            setResult(0, intent);
            finish();
        }
    }
}
