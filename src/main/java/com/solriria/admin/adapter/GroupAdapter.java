/*
 * Lists groups with a checkbox each and keeps a list of selected groups. Each click on a checkbox
 * adds the group to that list or removes it.
 */
package com.solriria.admin.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<OpenGroup, BaseViewHolder> {

    private List<OpenGroup> mSelectGroups = new ArrayList<>();

    public GroupAdapter(List<OpenGroup> data) {
        super(R.layout.adapter_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenGroup item) {
        helper.setText(R.id.name, item.getGroupName());

        AppCompatCheckBox checked = helper.getView(R.id.checked);
        // An OnClickListener is used instead of a checked-change listener, so this programmatic
        // setChecked on a recycled row does not change the selection.
        checked.setChecked(mSelectGroups.contains(item));
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows list membership, not the checkbox state. A click on a
                // selected group removes it, and a click on any other group adds it.
                if (mSelectGroups.contains(item)) {
                    mSelectGroups.remove(item);
                } else {
                    mSelectGroups.add(item);
                }
            }
        });
    }

    public List<OpenGroup> getSelectGroups() {
        return mSelectGroups;
    }

    /**
     * Replaces the selection with the caller's list and edits that list from then on. Rows are not
     * refreshed here.
     */
    public void setSelectGroups(List<OpenGroup> selectGroups) {
        mSelectGroups = selectGroups;
    }
}
