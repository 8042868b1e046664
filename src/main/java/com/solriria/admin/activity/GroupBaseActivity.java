/*
 * Abstract base for screens with a horizontal strip of selected groups, filled either by picking
 * in GroupActivity or by matching groups against a combined group code. The current strip contents
 * go to GroupActivity as the preselection and come back through onActivityResult under the same
 * key. getGroupCode ORs the codes of all groups in the strip into one number; requestGroup sends
 * such a number, and onResult keeps only the groups whose code bits are all present in it. The
 * layout must contain group_view; select_group is optional.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.GroupSelectorAdapter;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListGroupResp;
import com.work.api.open.model.client.OpenGroup;

import java.io.Serializable;
import java.util.List;

/**
 * 选择部门 底部滑动 基类
 */

public abstract class GroupBaseActivity extends BaseActivity implements View.OnClickListener {

    private GroupSelectorAdapter mGroupAdapter;
    private RecyclerView mGroupView;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        this.mGroupView = findViewById(R.id.group_view);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // isEditor() also sets reverseLayout, so in editor mode the strip is laid out from the
        // end.
        mGroupView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, isEditor()));
        mGroupView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT).sizeResId(R.dimen.dp_4).build());
        // Starts empty; filled by onActivityResult or onResult.
        this.mGroupAdapter = new GroupSelectorAdapter(null, isEditor());
        mGroupView.setAdapter(this.mGroupAdapter);
        final View selectGroup = findViewById(R.id.select_group);
        if (selectGroup != null) {
            selectGroup.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_group) {
            startActivityForResult(new Intent(this, GroupActivity.class)
                    .putExtra(GroupActivity.class.getSimpleName(), (Serializable) mGroupAdapter.getData()), Constants.GroupCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without setting a result, e.g. on back, so the strip
        // is left unchanged.
        if (data == null) return;
        if (requestCode == Constants.GroupCode) {
            final List<OpenGroup> openGroups = (List<OpenGroup>) data.getSerializableExtra(GroupActivity.class.getSimpleName());
            // Replaces the strip with exactly the groups the picker returned.
            this.mGroupAdapter.setNewData(openGroups);
        }
    }

    /**
     * 获取已选群组Code
     *
     * @return 所有选中的群组
     */
    protected Long getGroupCode() {
        // ORs the codes together, e.g. codes 1 and 4 give 5; an empty strip returns null rather
        // than 0, so callers can tell "no group" apart.
        final List<OpenGroup> data = mGroupAdapter.getData();
        if (data.size() > 0) {
            long groupCode = 0;
            for (OpenGroup openGroup : data) {
                groupCode |= openGroup.getCode();
            }
            return groupCode;
        }
        return null;
    }

    protected void requestGroup(long groupCode) {
        Solriria.getSession().listGroup(this, groupCode);
    }

    public GroupSelectorAdapter getGroupAdapter() {
        return mGroupAdapter;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListGroupResp) {
                // The first positional parameter of the response, cast to long, is used as the
                // mask.
                long group = (long) resp.getPositionParams(0);
                final List<OpenGroup> openGroups = ((ListGroupResp) resp).getData();
                mGroupAdapter.clear();
                for (OpenGroup og : openGroups) {
                    long code = og.getCode();
                    // Keeps a group only if all its bits are in the mask: with mask 5, code 4
                    // passes (5&4=4), while code 2 (5&2=0) and code 6 (5&6=4) are dropped; code 0
                    // always passes.
                    if ((group & code) == code) {
                        mGroupAdapter.addData(og);
                    }
                }
            }
        }
    }

    /**
     * Defaults to true; subclasses override it to change the strip direction and the adapter mode.
     */
    protected boolean isEditor() {
        return true;
    }
}
