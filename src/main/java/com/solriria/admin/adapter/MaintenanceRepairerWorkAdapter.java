/*
 * Shows each maintenance record as a horizontal row of text cells built from the record's fields,
 * using MaintenanceRepairerWorkItemAdapter per row. Type 0 builds repair columns and any other
 * type builds work columns. In edit mode an extra action column is added, and tapping a row's
 * delete cell removes that record. After a removal, the amount is recalculated when the host is
 * MaintenanceAddActivity.
 */
package com.solriria.admin.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.MaintenanceAddActivity;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.model.client.OpenMaintenance;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceRepairerWorkAdapter extends BaseQuickAdapter<OpenMaintenance, BaseViewHolder> {

    private int     type;
    private boolean isEditor;

    public MaintenanceRepairerWorkAdapter(List<OpenMaintenance> data, int type, boolean isEditor) {
        super(R.layout.adapter_maintenance_repairs_works, data);
        this.type = type;
        this.isEditor = isEditor;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OpenMaintenance item) {

        // An existing list on the item is reused as is; a new one is built only when none is set.
        List<String> repairWorks = item.getRepairWorks();
        if (null == repairWorks) {
            repairWorks = new ArrayList<>();
            // Type 0 gives seven columns and caches them on the item. Other types give three and
            // are rebuilt on every bind.
            if (type == 0) {
                repairWorks.add(item.getRepairName()); // 项目名称
                repairWorks.add(item.getRepairModel()); // 项目型号
                repairWorks.add(item.getRepairDate()); // 项目日期
                repairWorks.add(item.getWorkFee()); // 工时费
                repairWorks.add(item.getPrice()); // 单价
                repairWorks.add(item.getQuantity());// 数量
                repairWorks.add(item.getAmount());// 总金额
                item.setRepairWorks(repairWorks);
            } else {
                repairWorks.add(item.getWorkName());
                repairWorks.add(item.getWorkDate());
                repairWorks.add(item.getAmount());
            }
            // In edit mode, row 0 gets the action label as its extra column and other rows get
            // "##". For example, a type 0 row at position 2 has eight cells, the last shown as a
            // delete icon.
            if (isEditor) {
                if(helper.getLayoutPosition() == 0) {
                    repairWorks.add(getContext().getString(R.string.text_cz));
                } else {
                    repairWorks.add("##"); // 操作
                }
            }
        }

        RecyclerView                      recyclerView = helper.getView(R.id.recycler_view);
        MaintenanceRepairerWorkItemAdapter adapter     = (MaintenanceRepairerWorkItemAdapter) recyclerView.getAdapter();
        // The nested list is set up only once per view holder. A recycled row swaps in the new
        // cells with setNewData.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

            adapter = new MaintenanceRepairerWorkItemAdapter(repairWorks);

            recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext()).colorResId(R.color.background_color).build());
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String action = (String) adapter.getItem(position);
                    if("##".equals(action)) {
                        // The helper captured here belongs to the holder that owns this nested
                        // list, so its current layout position is the row being removed.
                        remove(helper.getLayoutPosition());

                        if(getContext() instanceof MaintenanceAddActivity) {
                            ((MaintenanceAddActivity)getContext()).amountFee();
                        }
                    }
                }
            });

        } else {
            adapter.setNewData(repairWorks);
        }
    }


}
