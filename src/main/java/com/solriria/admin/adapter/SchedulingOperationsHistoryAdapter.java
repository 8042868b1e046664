/*
 * Fills each operations-history row with the record's user type, user name, content, creation time
 * and remark. The values are copied as they are, with no formatting or visibility changes.
 */
package com.solriria.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenHistory;

import java.util.List;

public class SchedulingOperationsHistoryAdapter extends BaseQuickAdapter<OpenHistory, BaseViewHolder> {
    public SchedulingOperationsHistoryAdapter(List<OpenHistory> data) {
        super(R.layout.adapter_scheduling_operations_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenHistory item) {
        helper.setText(R.id.user_type, item.getUserType());
        helper.setText(R.id.user_name, item.getUserName());
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.gmt_created, item.getGmtCreated());
        helper.setText(R.id.remark, item.getRemark());
    }
}
