/*
 * Screen for choosing one or more groups from the list the server returns and handing them back to
 * the caller. onInitValue requests the list, and onResult installs it, first preselecting any
 * groups the launching intent carried under this class's simple name. Tapping a row toggles it in
 * the adapter's selection. The check icon returns the selection under the same key and finishes,
 * or shows an error toast when nothing is selected.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.GroupAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListGroupResp;
import com.work.api.open.model.client.OpenGroup;
import com.work.util.ToastUtil;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.io.Serializable;
import java.util.List;

/**
 * 选择部门
 */

public class GroupActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private GroupAdapter mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        final RecyclerView rv = getRecyclerView();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background_color).build());
        // Starts with no rows; data arrives in onResult.
        this.mAdapter = new GroupAdapter(null);
        this.mAdapter.setOnItemClickListener(this);
        rv.setAdapter(this.mAdapter);
    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        showProgressLoading();
        // The response comes back through onResult.
        Solriria.getSession().listGroup(this);
    }

    @Override
    public View onCustomTitleRight(TextView right_title) {
        final MaterialMenuView materialMenuView = new MaterialMenuView(this);
        // A check-mark icon replaces the text of the right title.
        materialMenuView.setState(MaterialMenuDrawable.IconState.CHECK);
        materialMenuView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return materialMenuView;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        final List<OpenGroup> mSelectGroups = this.mAdapter.getSelectGroups();
        // An empty selection keeps the screen open with an error toast.
        if (mSelectGroups.size() == 0) {
            ToastUtil.error(this, R.string.toast_group_error);
        } else {
            final Intent intent = new Intent();
            // The cast requires the selection list to be Serializable; the key matches the one
            // GroupBaseActivity reads in onActivityResult.
            intent.putExtra(GroupActivity.class.getSimpleName(), (Serializable) mSelectGroups);
            // Result code 0; GroupBaseActivity's onActivityResult checks only the request code and
            // non-null data, not this code.
            setResult(0, intent);
            finish();
        }
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final OpenGroup openGroup = mAdapter.getItem(position);
        final List<OpenGroup> selectGroups = this.mAdapter.getSelectGroups();
        // Toggles the group: contains and remove compare with OpenGroup.equals.
        if (selectGroups.contains(openGroup)) {
            selectGroups.remove(openGroup);
        } else {
            selectGroups.add(openGroup);
        }

        // Redraws every row so the selection marks match the updated list.
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // The empty-view layout depends on which app variant SolririaApplication reports.
        setEmptyView(SolririaApplication.isCarOA() ? R.layout.empty_view_caroa : R.layout.empty_view);
        if (resp.isSuccess()) {
            if (resp instanceof ListGroupResp) {
                // Groups passed in by the caller are set as the selection before the rows arrive,
                // so they show as selected on first bind.
                List<OpenGroup> mSelectGroup = (List<OpenGroup>) getIntent().getSerializableExtra(GroupActivity.class.getSimpleName());
                if (mSelectGroup != null) {
                    this.mAdapter.setSelectGroups(mSelectGroup);
                }

                this.mAdapter.setNewData(((ListGroupResp) resp).getData());
                setMore(false);
            }
        } else {
            // On failure the server's message is shown and the list stays as it was.
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
