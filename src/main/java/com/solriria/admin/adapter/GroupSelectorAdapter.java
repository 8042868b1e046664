/*
 * Lists selected groups by name, with a delete button in edit mode that removes that row from the
 * adapter's data.
 */
package com.solriria.admin.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenGroup;

import java.util.List;

public class GroupSelectorAdapter extends BaseQuickAdapter<OpenGroup, BaseViewHolder> {

    private boolean isEditor;

    public GroupSelectorAdapter(List<OpenGroup> data,boolean isEditor) {
        super(R.layout.adapter_group_selector, data);
        this.isEditor = isEditor;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OpenGroup item) {
        helper.setText(R.id.name, item.getGroupName());
        View delete = helper.getView(R.id.delete);
        if (isEditor) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row is bound, so
                    // the correct row is removed after earlier rows have been deleted.
                    remove(helper.getLayoutPosition());
                }
            });
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    /**
     * Re-binds every row so the delete buttons appear or disappear right away.
     */
    public void setEditor(boolean editor) {
        isEditor = editor;
        notifyDataSetChanged();
    }
}
