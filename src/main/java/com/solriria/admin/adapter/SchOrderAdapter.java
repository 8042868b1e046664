/*
 * Lists orders with a checkbox each, a coloured status, the creator's name and phone, the amount
 * and the creation time. Each row's checked state is read from a selection list owned by the
 * adapter, while checkbox clicks go to a listener supplied from outside. Tapping the creator line
 * dials their phone. Tapping the fourth label opens the scheduling task detail screen, using a
 * number held in the order's remark.
 */
package com.solriria.admin.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.SchedulingTaskDetailActivity;
import com.work.api.open.model.client.OpenOrder;
import com.work.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class SchOrderAdapter extends BaseQuickAdapter<OpenOrder, BaseViewHolder> {

    /**
     * Membership is tested with contains, so selection depends on OpenOrder equality.
     * getSelectOrder returns this same list, so changes made through it show on the next bind.
     */
    private List<OpenOrder> mSelectOrder = new ArrayList<>();
    private View.OnClickListener mCheckedListener;

    public SchOrderAdapter(List<OpenOrder> data) {
        super(R.layout.adapter_sch_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenOrder item) {
        AppCompatCheckBox check = helper.getView(R.id.order_no);
        check.setText(item.getOrderNo());
        // The order is stored as the checkbox tag, so the shared click listener can read from the
        // clicked view which order it belongs to.
        check.setTag(item);
        check.setChecked(mSelectOrder.contains(item));
        check.setOnClickListener(mCheckedListener);

        TextView status = helper.getView(R.id.status);
        // Status codes other than 1, 2, 8 and 16 set neither text nor colour here.
        switch (item.getOrderStatus()) {
            case 1:
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.red_error));
                status.setText(R.string.label_sch_order_1);
                break;
            case 2:
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_28a745));
                status.setText(R.string.label_sch_order_2);
                break;
            case 8:
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2da0f0));
                status.setText(R.string.label_sch_order_8);
                break;
            case 16:
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                status.setText(R.string.label_sch_order_16);
                break;
        }

        TextView label1 = helper.getView(R.id.label1);
        label1.setText(item.getCreateName() + "/" + item.getCreatePhone());
        label1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.dial(getContext(), item.getCreatePhone());
            }
        });
        helper.setText(R.id.label2, getContext().getString(R.string.text_rmb) + item.getAmount());
        helper.setText(R.id.label3, item.getGmtCreated());
        helper.getView(R.id.label4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The remark is parsed as a decimal number and passed on as hex text, so "255"
                    // becomes "ff". A remark that is not a number throws; the exception is printed
                    // and no screen opens.
                    long id = Long.parseLong(item.getRemark());
                    String remark = Long.toHexString(id);
                    getContext().startActivity(new Intent(getContext(), SchedulingTaskDetailActivity.class)
                            .putExtra(SchedulingTaskDetailActivity.class.getSimpleName(), remark));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public List<OpenOrder> getSelectOrder() {
        return mSelectOrder;
    }

    public void setCheckedListener(View.OnClickListener checkedListener) {
        mCheckedListener = checkedListener;
    }
}
