/*
 * Shows one goods task loaded by id, reusing the goods detail screen and replacing its request,
 * editor intent, removal and body. showData fills mContent with the task's label rows, its custom
 * fields and one clickable row per goods item, then sets the bottom bar from the task's status and
 * type. The bar's two buttons read mGoods and do nothing while it is null. Next doubles the
 * status; cancel sets it to 8 after a confirmation dialog.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.SchedulingTaskAdapterDriverAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.work.api.open.Solriria;
import com.work.api.open.model.RemoveGoodsTaskReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.client.OpenGoods;

/**
 * A waybill (task type 1) or a delivery task (type 2) with its goods; a goods row opens the goods
 * detail. A delivery task moves from waiting (1) to delivering (2) to delivered (4); either kind
 * can be cancelled (8) before it is delivered.
 */
public class SchedulingCargoGoodsListActivity extends SchedulingCargoGoodsDetailActivity {

    private View mActionLayout;
    private View mCancel;
    private TextView mNext;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mActionLayout = findViewById(R.id.action_layout);
        mCancel = findViewById(R.id.cancel_task);
        mNext = findViewById(R.id.next_status);
        // This screen has no driver step, so the inherited assign button stays hidden.
        findViewById(R.id.assign_driver).setVisibility(View.GONE);
        mCancel.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    @Override
    protected void requestData() {
        showProgressLoading();
        // Progress is shown here; the reply goes to this activity as the listener.
        Solriria.getSession().getGoodsTaskFromId(idReq(), this);
    }

    @Override
    protected Intent editorIntent(String id) {
        // The editor is the cargo add screen, which gets the id under its own simple name.
        return new Intent(this, SchedulingCargoAddActivity.class).putExtra(SchedulingCargoAddActivity.class.getSimpleName(), id);
    }

    @Override
    protected void remove(String id) {
        RemoveGoodsTaskReq req = new RemoveGoodsTaskReq();
        req.setIds(id);
        // The task's type is sent with the id, so the request states which of the two kinds is
        // being removed.
        req.setTaskType(mGoods.getTaskType());
        Solriria.getSession().removeGoodsTask(req, this);
    }

    @Override
    protected void showData(OpenGoods g) {
        // Values pair with the array's labels by position, and an empty value drops its row; the
        // status code becomes its text first.
        SchedulingTaskDetailActivity.addRows(mContent, R.array.scheduling_goods_task_detail,
                getString(SchedulingTaskAdapterDriverAdapter.getCargoStatus(g.getTaskStatus())), g.getContactsName(),
                g.getContactsPhone(), g.getDriverName(), g.getPlateNo(),
                SchedulingTaskDetailActivity.time(g.getStartDate(), g.getStartTime()),
                SchedulingTaskDetailActivity.time(g.getEndDate(), g.getEndTime()), g.getRemark());
        SchedulingTaskDetailActivity.addCustomize(mContent, g.getOpenExtend());
        // A task without goods adds no goods rows.
        if (g.getGoods() != null) {
            for (final OpenGoods goods : g.getGoods()) {
                SchedulingTaskDetailActivity.addRow(mContent, goods.getGoodsName(), getString(R.string.text_cargo_goods_row,
                        goods.getQuantity(), goods.getSpec(), goods.getStartName(), goods.getEndName()))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener keeps its own goods item, so each row opens the
                                // detail of the item it shows.
                                startActivityForResult(new Intent(SchedulingCargoGoodsListActivity.this, SchedulingCargoGoodsDetailActivity.class)
                                        .putExtra(SchedulingCargoGoodsDetailActivity.class.getSimpleName(), goods.getId()), 0);
                            }
                        });
            }
        }
        int status = g.getTaskStatus();
        // Only waiting (1) and delivering (2) show the bar; delivered (4) and cancelled (8) hide
        // it.
        mActionLayout.setVisibility(status < 4 ? View.VISIBLE : View.GONE);
        // Waybills (type 1) only get cancel; only delivery tasks can step forward.
        mNext.setVisibility(g.getTaskType() == 2 ? View.VISIBLE : View.GONE);
        // Status 1 labels the button start (1 becomes 2); otherwise it reads arrive (2 becomes 4).
        mNext.setText(status == 1 ? R.string.label_cargo_start : R.string.label_cargo_arrive);
    }

    private void updateTaskStatus(int status) {
        UpdateStatusReq req = new UpdateStatusReq();
        req.setIds(mGoods.getId());
        req.setTaskStatus(status);
        // The id sent is the loaded task's, not one from the intent.
        showProgressLoading(false, false);
        Solriria.getSession().updateTaskStatus(req, this);
    }

    @Override
    public void onClick(View v) {
        if (mGoods == null) {
            return;
        }
        if (v.getId() == R.id.next_status) {
            // Doubling walks the status bits: 1 times 2 is 2, and 2 times 2 is 4.
            updateTaskStatus(mGoods.getTaskStatus() * 2);
        } else if (v.getId() == R.id.cancel_task) {
            new ConfirmDialog().setContent(R.string.text_cancel_goods_task).setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status changes only once the user confirms the dialog.
                    updateTaskStatus(8);
                }
            }).show(getSupportFragmentManager(), "cancel");
        }
    }
}
